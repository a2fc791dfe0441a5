/*
 * Robolectric tests of the start-up path: splash screen, database copy, profile wizard,
 * walkthrough and home menu. The launch helper starts SplashScreen from the package's launch
 * intent and waits for the screen it starts next, which shows where a fresh or an installed app
 * goes. Other tests drive DatabaseHelper, WorkoutWizard, WelcomeWalkthrough and
 * MenuFragmentActivity directly and check the preferences, tables and cards they leave behind.
 */
package com.zenritia.firstlaunch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zenritia.TestSupport;
import com.zenritia.database.DatabaseHelper;
import com.zenritia.exercise.SessionRecord;
import com.zenritia.nav.MenuFragmentActivity;
import com.zenritia.trial.R;
import com.zenritia.workout.SelectWorkoutActivity;

@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest {

	/**
	 * Only app() is used here, not installed(), so a launch behaves as a first start unless the
	 * test calls installed() itself.
	 */
	private final Context app = TestSupport.app();

	private Intent launch() {
		SplashScreen splash = TestSupport.start(SplashScreen.class,
				app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		// The one-slot array lets the lambda keep the intent it found, since a lambda may only
		// read effectively final locals.
		Intent[] next = new Intent[1];
		TestSupport.await(() -> (next[0] = TestSupport.next(splash)) != null);
		return next[0];
	}

	@Test
	public void firstStartCopiesTheDatabaseOnceAndOpensTheProfileWizard() {
		Intent next = launch();
		assertEquals(WorkoutWizard.class.getName(), next.getComponent().getClassName());
		File db = app.getDatabasePath("zenriTia");
		assertTrue(db.exists());
		// The "created" value of 1 in the "zenriTia" preferences records that the copy was made.
		assertEquals(1, app.getSharedPreferences("zenriTia", 0).getInt("created", 0));

		// A second start keeps the user's data: the bundled copy is not laid over it again.
		new SessionRecord(1, 2, 2026, "mine").save(app);
		launch();
		// A highest session id of 1 shows that the session saved between the two launches survived
		// the second one.
		assertEquals(1, new com.zenritia.database.DatabaseManager(app).getMaxSessionId());
	}

	@Test
	public void theHelperThatCopiedTheDatabaseOpensTheCopyAndUpgradesIt() {
		DatabaseHelper helper = new DatabaseHelper(app);
		// The copy is written under the files directory path. The helper then opens it at version
		// 4.
		assertTrue(helper.createDatabaseFromFile(app.getFilesDir().getPath()));
		SQLiteDatabase db = helper.getReadableDatabase();
		assertEquals(4, db.getVersion());
		// Counts sqlite_master rows for the two table names; a count of 2 means both tables exist.
		Cursor tables = db.rawQuery("select name from sqlite_master where name in ('session', 'supplement')", null);
		assertEquals(2, tables.getCount());
		tables.close();
		helper.close();
	}

	@Test
	public void profileAndTermsAreStoredAndTheWalkthroughOpens() {
		WorkoutWizard wizard = TestSupport.start(WorkoutWizard.class);
		((RadioButton) wizard.findViewById(R.id.option2)).setChecked(true);
		wizard.next_clicked(null);
		// With option2 chosen but no age picked, the wizard starts nothing.
		assertNull("the age prompt is refused", TestSupport.next(wizard));

		((Spinner) wizard.findViewById(R.id.ageSpinner)).setSelection(15);
		wizard.next_clicked(null);
		assertNull("terms not accepted", TestSupport.next(wizard));

		((CheckBox) wizard.findViewById(R.id.checkbox)).setChecked(true);
		wizard.next_clicked(null);
		assertEquals(WelcomeWalkthrough.class.getName(), TestSupport.next(wizard).getComponent().getClassName());
		SharedPreferences prefs = app.getSharedPreferences("zenriTia", 0);
		assertTrue(prefs.getBoolean("terms", false));
		assertEquals(30, prefs.getInt("age", 0));
		// The unit from option2 reads back as the lb string.
		assertEquals(app.getString(R.string.lb), com.zenritia.database.DatabaseManager.getMetric(app));
		// The install year stored is the current calendar year.
		assertEquals(Calendar.getInstance().get(Calendar.YEAR), prefs.getInt("installed_year", 0));
	}

	@Test
	public void theQuoteTimerEndsOnceTheSplashScreenMovesOn() throws InterruptedException {
		SplashScreen splash = TestSupport.start(SplashScreen.class);
		TestSupport.await(() -> TestSupport.next(splash) != null);
		int timers = 0;
		// Finds this splash screen's timer among all live threads by its type and its splashScreen
		// field. Each match must end within five seconds of the join, and exactly one must exist.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof SplashTimerThread && ((SplashTimerThread) t).splashScreen == splash) {
				t.join(5000);
				assertFalse(t.isAlive());
				timers++;
			}
		}
		assertEquals(1, timers);
	}

	@Test
	public void walkthroughEndsOnItsLastPageAtTheHomeMenu() {
		WelcomeWalkthrough walkthrough = TestSupport.start(WelcomeWalkthrough.class);
		ViewPager pager = (ViewPager) walkthrough.findViewById(R.id.pager);
		// Page index 3 starts nothing. Page 4 opens the home menu, sets the "walkthough"
		// preference to 1 and finishes the walkthrough.
		pager.setCurrentItem(3);
		assertNull(TestSupport.next(walkthrough));
		pager.setCurrentItem(4);
		assertEquals(MenuFragmentActivity.class.getName(), TestSupport.next(walkthrough).getComponent().getClassName());
		assertEquals(1, com.zenritia.database.DatabaseManager.getIntPref(app, "walkthough"));
		assertTrue(walkthrough.isFinishing());
	}

	@Test
	public void laterStartsGoStraightToTheHomeMenu() {
		TestSupport.installed();
		assertEquals(MenuFragmentActivity.class.getName(), launch().getComponent().getClassName());
	}

	/**
	 * Collects each card's title, skipping header views, in list order.
	 */
	private static List<String> cardTitles(MenuFragmentActivity home) {
		ListView list = (ListView) home.findViewById(android.R.id.list);
		List<String> titles = new ArrayList<String>();
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
			titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.cardText)).getText().toString());
		}
		return titles;
	}

	@Test
	public void homeMenuShowsItsCardsAndATapOpensTheCard() {
		TestSupport.installed();
		MenuFragmentActivity home = TestSupport.start(MenuFragmentActivity.class);
		List<String> titles = cardTitles(home);
		assertEquals(app.getString(R.string.selectworkout), titles.get(0));
		assertEquals(app.getString(R.string.feedback_title), titles.get(titles.size() - 1));
		// Before any session is stored, the recovery card is absent.
		assertFalse(titles.contains(app.getString(R.string.menu_reocvery)));

		ListView list = (ListView) home.findViewById(android.R.id.list);
		int first = list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(first, null, list), first, 0);
		assertEquals(SelectWorkoutActivity.class.getName(), TestSupport.next(home).getComponent().getClassName());

		// Once a session is stored, the recovery and timeline cards follow the workout card.
		new SessionRecord(1, 2, 2026, "legs").save(app);
		home = TestSupport.start(MenuFragmentActivity.class);
		titles = cardTitles(home);
		assertEquals(app.getString(R.string.menu_reocvery), titles.get(1));
		assertEquals(app.getString(R.string.timeline5), titles.get(2));
		// The ad layout is present on the home menu.
		assertNotNull(home.findViewById(R.id.adlayout));
	}
}
