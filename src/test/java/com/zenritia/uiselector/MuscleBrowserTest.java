/*
 * Drives the muscle browser under Robolectric and checks the list, title and image that each
 * muscle selection produces. Each test opens the browser in one of two ways: from the
 * article-group screen's muscles button, or straight from an intent carrying "groupID" and
 * optionally "muscleID". Titles are matched against the names array loaded from the muscles
 * resource. A list position therefore maps to a name index that differs from the position, because
 * the group spinner changes which muscles are listed.
 */
package com.zenritia.uiselector;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zenritia.TestSupport;
import com.zenritia.articles.ArticleGroup;
import com.zenritia.trial.R;

@RunWith(RobolectricTestRunner.class)
public class MuscleBrowserTest {

	/**
	 * Field initialisers run in order, so this context exists before names reads resources through
	 * it; swapping the two lines would dereference a null context.
	 */
	private final Context app = TestSupport.installed();
	private final String[] names = app.getResources().getStringArray(R.array.musclesList);

	private static String title(MuscleFragmentActivity browser) {
		return ((TextView) browser.findViewById(R.id.title_textview)).getText().toString();
	}

	/**
	 * Robolectric records the resource id each drawable was created from. This helper uses that
	 * record to check the image is visible, its foreground came from the given drawable and its
	 * background from mu_0_dark.
	 */
	private static void assertImageShown(MuscleFragmentActivity browser, int muscle) {
		ImageView image = (ImageView) browser.findViewById(R.id.muscleImage1);
		assertEquals(View.VISIBLE, image.getVisibility());
		assertEquals(muscle, shadowOf(image.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.mu_0_dark, shadowOf(image.getBackground()).getCreatedFromResId());
	}

	@Test
	public void groupSpinnerListsTheGroupsMusclesAndATapShowsOne() {
		ArticleGroup groups = TestSupport.start(ArticleGroup.class);
		groups.viewmuscles_clicked(null);
		MuscleFragmentActivity browser = TestSupport.start(MuscleFragmentActivity.class, TestSupport.next(groups));
		ListView list = (ListView) browser.findViewById(R.id.listView);
		// Group 0 lists five muscles, and the title and image start on the first one: names[0]
		// with mu_0_0.
		assertEquals(5, list.getAdapter().getCount());
		assertEquals(names[0], title(browser));
		assertImageShown(browser, R.drawable.mu_0_0);

		// Position 3 in group 0 is muscle 29, so the title becomes names[29] and the list item is
		// that name with each space turned into a line break.
		list.performItemClick(null, 3, 0);
		assertEquals(names[29], title(browser));
		assertImageShown(browser, R.drawable.mu_0_29);
		assertEquals(names[29].replace(' ', '\n'), list.getAdapter().getItem(3));

		// the back group keeps only the muscles it may show
		((Spinner) browser.findViewById(R.id.groupSpinner)).setSelection(1);
		// The spinner's selection is delivered through the main looper, so the looper is drained
		// before the list is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Group 1 lists nine muscles starting at names[20]; its last row, position 8, is muscle
		// 39.
		assertEquals(9, list.getAdapter().getCount());
		assertEquals(names[20], title(browser));
		list.performItemClick(null, 8, 0);
		assertEquals(names[39], title(browser));
		assertImageShown(browser, R.drawable.mu_1_39);
	}

	@Test
	public void aGroupWithoutMusclesKeepsATappableExerciseLink() {
		// Group 6 is opened without a muscle id.
		MuscleFragmentActivity browser = TestSupport.start(MuscleFragmentActivity.class,
				new Intent(app, MuscleFragmentActivity.class).putExtra("groupID", 6));
		shadowOf(Looper.getMainLooper()).idle();
		// An empty list still leaves the exercise link visible, and clicking it must not throw.
		assertEquals(0, ((ListView) browser.findViewById(R.id.listView)).getAdapter().getCount());
		View link = browser.findViewById(R.id.exerciseTextView);
		assertEquals(View.VISIBLE, link.getVisibility());
		link.performClick();
	}

	@Test
	public void aTimelineMuscleOpensInItsGroup() {
		MuscleFragmentActivity browser = TestSupport.start(MuscleFragmentActivity.class,
				new Intent(app, MuscleFragmentActivity.class).putExtra("muscleID", 7).putExtra("groupID", 3));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, ((Spinner) browser.findViewById(R.id.groupSpinner)).getSelectedItemPosition());
		assertEquals(4, ((ListView) browser.findViewById(R.id.listView)).getAdapter().getCount());
		assertEquals(names[7], title(browser));
	}
}
