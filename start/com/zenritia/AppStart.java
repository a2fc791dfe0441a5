package com.zenritia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.zenritia.trial.R;

/**
 * The program's start. Android hosts this app; here Robolectric does. It starts the launcher activity
 * from the manifest, walks the first-launch path as a user would (profile wizard, terms, walkthrough)
 * to the home menu, then starts the app a second time, which goes straight to the home menu. Each
 * screen reached is printed with its visible texts and drawn to target/screens/.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	private int screenCount = 0;

	@Test
	public void start() throws Exception {
		System.out.println("== first start ==");
		Activity screen = launch();
		while (screen != null) {
			show(screen);
			screen = next(act(screen));
		}
		System.out.println("== second start ==");
		screen = launch();
		while (screen != null) {
			show(screen);
			screen = next(screen instanceof com.zenritia.nav.MenuFragmentActivity ? null : screen);
		}
	}

	/** Starts the manifest's launcher activity with the launcher intent. */
	private Activity launch() throws Exception {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Does what a user does on the screen and returns it; null when the path ends here. */
	private Activity act(Activity screen) {
		if (screen instanceof com.zenritia.firstlaunch.WorkoutWizard) {
			((Spinner) screen.findViewById(R.id.ageSpinner)).setSelection(15);
			((RadioButton) screen.findViewById(R.id.option1)).setChecked(true);
			((CheckBox) screen.findViewById(R.id.checkbox)).setChecked(true);
			((com.zenritia.firstlaunch.WorkoutWizard) screen).next_clicked(null);
		} else if (screen instanceof com.zenritia.firstlaunch.WelcomeWalkthrough) {
			ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
			for (int page = 1; page < pager.getAdapter().getCount(); page++) {
				pager.setCurrentItem(page);
			}
		} else if (screen instanceof com.zenritia.nav.MenuFragmentActivity) {
			return null;
		}
		return screen;
	}

	/** Waits for the screen to start the next one, and starts it. */
	private Activity next(Activity screen) throws Exception {
		if (screen == null) {
			return null;
		}
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent started = shadowOf(screen).getNextStartedActivity();
			while (started != null && started.getComponent() == null) {
				started = shadowOf(screen).getNextStartedActivity();
			}
			if (started != null) {
				Class<? extends Activity> cls = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
				return Robolectric.buildActivity(cls, started).setup().get();
			}
			Thread.sleep(50);
		}
		System.out.println("(" + screen.getClass().getSimpleName() + " opened no other screen)");
		return null;
	}

	/** Prints the screen's visible texts and draws it to a PNG. */
	private void show(Activity screen) throws Exception {
		View root = screen.getWindow().getDecorView();
		List<String> texts = new ArrayList<String>();
		collect(root, texts);
		System.out.println("-- " + screen.getClass().getSimpleName() + " --");
		for (String text : texts) {
			System.out.println("   " + text);
		}
		int width = Math.max(root.getWidth(), 1), height = Math.max(root.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		File png = new File(dir, String.format("%02d-%s.png", ++screenCount, screen.getClass().getSimpleName()));
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/** Visible texts, and for lists every row of the adapter. */
	private void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof AdapterView && !(view instanceof Spinner) && ((AdapterView<?>) view).getAdapter() != null) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				collect(list.getAdapter().getView(i, null, list), texts);
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		} else if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
			texts.add(((TextView) view).getText().toString().trim().replace('\n', ' '));
		}
	}
}
