/*
 * Dialog with no title that shows the dialog_loading layout and starts the loading animation on
 * its icon as soon as it is constructed.
 */
package com.zenritia.uiselector;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.zenritia.trial.R;

public class LoadingDialog extends Dialog {
	
	public LoadingDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_loading);


	       ImageView loading_icon;
           loading_icon    = (ImageView)findViewById(R.id.loading_icon);
           Animation myRotationAnim = AnimationUtils.loadAnimation(context, R.anim.loading);
           // reset rewinds the loaded animation before it starts on the icon.
           myRotationAnim.reset();
           loading_icon.startAnimation(myRotationAnim);

	}
}
