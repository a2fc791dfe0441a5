/*
 * Robolectric tests of the food diary on an installed app. Quick add stores a food once by its
 * normalised name and records one eaten entry per add; the habits table, its row taps and the
 * all-foods list are then checked. Barcode scans go through the scanner app's SCAN intent, with
 * results fed back through a shadowed activity result. An unknown code is named by the user and
 * found again on the next scan. Reflection checks the order in which FoodScanFactory asks its
 * lookup sources.
 */
package com.zenritia.fooddatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zenritia.TestSupport;
import com.zenritia.database.DatabaseManager;
import com.zenritia.trial.R;

@RunWith(RobolectricTestRunner.class)
public class FoodDiaryTest {

	/**
	 * The field initialiser marks the app as installed before each test.
	 */
	private final Context app = TestSupport.installed();

	/**
	 * Today's eaten entries; Calendar.MONTH is zero-based and is passed on unchanged.
	 */
	private List todays() {
		Calendar now = Calendar.getInstance();
		return new DatabaseManager(app).getFoodEntriesByDate(now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.MONTH), now.get(Calendar.YEAR));
	}

	@Test
	public void quickAddRecordsTheFoodEatenAndTheHabitsShowIt() {
		RecordBasicFoodActivity diary = TestSupport.start(RecordBasicFoodActivity.class);
		AutoCompleteTextView input = (AutoCompleteTextView) diary.findViewById(R.id.quickFoodTextView);
		input.setText("Porridge");
		diary.addquickfood_clicked(input);
		// the same name again is the same food, eaten twice
		input.setText("porridge ");
		diary.addquickfood_clicked(input);
		// One stored food but two eaten entries: the name is stored trimmed and lower-cased, as
		// "porridge" below shows, so "porridge " matched "Porridge".
		assertEquals(1, new DatabaseManager(app).getFoodObjects(app).size());
		assertEquals(2, todays().size());
		// The diary finishes by itself after a quick add, so the test waits for that.
		TestSupport.await(diary::isFinishing);
		assertTrue(diary.isFinishing());
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DATE, -1);
		// An entry dated yesterday for the same food is added before the habits screen opens.
		new FoodEatenRecord(yesterday, ((Food) new DatabaseManager(app).getFoodObjects(app).get(0)).getDatabaseId()).save(app);

		diary.viewfood_clicked(null);
		Intent next = TestSupport.next(diary);
		FoodHabitsActivity habits = TestSupport.start(FoodHabitsActivity.class, next);
		TableLayout table = (TableLayout) habits.findViewById(R.id.foodTable);
		// The table has two rows. The first row shows porridge in col2 and col3, and tapping col3
		// opens a screen carrying the foodname extra.
		assertEquals(2, table.getChildCount());
		assertEquals("porridge", ((TextView) table.getChildAt(0).findViewById(R.id.col2)).getText().toString());
		TextView today = (TextView) table.getChildAt(0).findViewById(R.id.col3);
		assertEquals("porridge", today.getText().toString());
		today.performClick();
		assertEquals("porridge", TestSupport.next(habits).getStringExtra("foodname"));

		habits.allfood_clicked(null);
		FoodAllActivity all = TestSupport.start(FoodAllActivity.class, TestSupport.next(habits));
		assertEquals(1, all.foods.size());
	}

	/**
	 * Answers the scanner intent the screen started with an OK result carrying the code and format
	 * extras. It then waits for the product text, which the lookup fills in asynchronously.
	 */
	private void scan(RecordFoodActivity screen, String code, String format) {
		Intent asked = TestSupport.next(screen);
		assertEquals("com.google.zxing.client.android.SCAN", asked.getAction());
		Intent result = new Intent().putExtra("SCAN_RESULT", code).putExtra("SCAN_RESULT_FORMAT", format);
		shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, result);
		TestSupport.await(() -> screen.productText.getText().length() > 0);
	}

	@Test
	public void aScanIsLookedUpLocallyThenOnlineAndAnUnknownOneIsNamed() {
		// A package registered under the scanner's name makes the screen send the SCAN intent
		// rather than open the store page.
		shadowOf(app.getPackageManager()).installPackage(scanner());
		RecordFoodActivity first = TestSupport.start(RecordFoodActivity.class);
		// the local database lacks it and the UPC sites can't be reached
		scan(first, "5000000000001", "EAN_13");
		assertNull(first.food);
		assertEquals(app.getString(R.string.product_unknown), first.productText.getText().toString());
		((EditText) first.findViewById(R.id.customFoodEditText)).setText(" Oat Bar ");
		first.done_clicked(null);
		assertTrue(first.isFinishing());

		RecordFoodActivity again = TestSupport.start(RecordFoodActivity.class);
		scan(again, "5000000000001", "EAN_13");
		// The name " Oat Bar " typed after the first scan is stored trimmed and lower-cased, and
		// the second scan of the same code finds it.
		assertEquals("oat bar", again.productText.getText().toString());
		// After the second scan, the "lookupf" counter under "A" is 1.
		assertEquals(1, app.getSharedPreferences("lookupf", 0).getInt("A", 0));
		again.done_clicked(null);
		assertEquals(1, new DatabaseManager(app).getFoodObjects(app).size());
		assertEquals(2, todays().size());
	}

	@Test
	public void theOnlineSourceWithMoreHitsIsAskedFirst() throws Exception {
		// Counts of 2 under B and 5 under C in "lookupf" are expected to yield the order checked
		// below, with FoodDatabaseSource first.
		app.getSharedPreferences("lookupf", 0).edit().putInt("B", 2).putInt("C", 5).commit();
		// The order lives in a private field, so it is read by reflection.
		Field sources = FoodScanFactory.class.getDeclaredField("sources");
		sources.setAccessible(true);
		FoodLookupSource[] order = (FoodLookupSource[]) sources.get(new FoodScanFactory(app, 1));
		assertTrue(order[0] instanceof FoodDatabaseSource);
		assertTrue(order[1] instanceof UpcMachineSource);
		assertTrue(order[2] instanceof UpcDatabaseSource);
	}

	private static PackageInfo scanner() {
		PackageInfo p = new PackageInfo();
		p.packageName = "com.google.zxing.client.android";
		p.applicationInfo = new ApplicationInfo();
		p.applicationInfo.packageName = p.packageName;
		return p;
	}

	@Test
	public void withoutTheScannerItsStorePageOpensAndACancelledScanCloses() {
		RecordFoodActivity scan = TestSupport.start(RecordFoodActivity.class);
		// No scanner package is installed, so the first intent is the scanner's store page.
		assertEquals("market://details?id=com.google.zxing.client.android", TestSupport.next(scan).getDataString());
		// The result is delivered directly as cancelled, with no data intent.
		scan.onActivityResult(0, Activity.RESULT_CANCELED, null);
		assertTrue(scan.isFinishing());
	}
}
