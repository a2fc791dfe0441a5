/*
 * Shared base for the workout screens. It keeps the workout being edited in static fields that
 * other activities and listeners in this package read and write. It also supplies common handlers
 * for the billing and feedback buttons and the back key. A caller stores a workout with setWorkout
 * before opening a screen that reads currentWorkout.
 */
package com.zenritia.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.zenritia.TrackedActivity;
import com.zenritia.billing.util.BillingOptionsActivity;
import com.zenritia.exercise.MenuItemData;
import com.zenritia.feedback.FeedbackView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class BaseWorkoutActivity extends TrackedActivity
{
	/**
	 * Static, so the value carries over between activities; it stays null until setWorkout is
	 * called.
	 */
	protected static MenuItemData currentWorkout=null;
	protected static boolean workoutLoaded=false;
	
	static public void setWorkout(MenuItemData mid)
	{
		currentWorkout=mid;
		workoutLoaded=true;
	}
	
	  static public void billinghelp_clicked(Activity activity,View v)
	  {
	    activity.startActivity(new Intent(activity,BillingOptionsActivity.class));
	    activity.finish();
	  }

	  @Override
	  public void setupOptionalViews()
	  {
	  }
	
	  @Override
	  public void email_clicked(View v)
	  {
		  try
		  {
	    View view = this.getWindow().getDecorView().findViewById(android.R.id.content);
	    view.setDrawingCacheEnabled(true);
	    Bitmap screenshot = Bitmap.createBitmap(view.getDrawingCache());
	    view.setDrawingCacheEnabled(false);
	    startActivity(new Intent(this,FeedbackView.class));
	    ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
	    screenshot.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
	    // The JPEG, compressed at quality 80, goes to a fixed file name in the external storage
	    // root; any failure on the way is only logged under the ZenriTiaActivity tag.
	    File myFile = new File(Environment.getExternalStorageDirectory()+File.separator+"ZenriTiaScreenshot.jpg");
	    myFile.createNewFile();
	    FileOutputStream fos = new FileOutputStream(myFile);
	    fos.write(jpeg.toByteArray());
	    fos.close();
		  }
	  catch (Exception ex)
	  {
		  Log.e("ZenriTiaActivity", "email_clicked " + ex.toString());
	  }
	  }
	  @Override
	  public boolean onKeyDown(int keyCode,KeyEvent event)
	  {
	    boolean consumed = false;
	    switch (event.getAction())
	    {
	      case KeyEvent.ACTION_DOWN:
	      switch (keyCode)
	      {
	        case KeyEvent.KEYCODE_BACK:
	        // On key-down, back returns false without calling super, so this class leaves it
	        // unhandled; key-up events and all other keys go to the superclass.
	        return false;
	        default:
	        break;
	      }
	    }
	    if (!consumed)
	    consumed = super.onKeyDown(keyCode,event);
	    return consumed;
	  }
	
}
