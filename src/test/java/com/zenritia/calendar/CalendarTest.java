/*
 * Tests the calendar screen through its month pager and day grids. Each test reaches the screen
 * the way a user would, so the intent it gets decides the mode. Opened from the recent-sessions
 * list, a tap on a day that has a session opens that session. Opened from the session editor, a
 * tap on any day returns that date as the result. The helpers below find the pager, take one
 * month's grid from it, and tap a cell by the day number it shows. The last test builds the grid
 * adapter directly to check how it reuses cells.
 */
package com.zenritia.calendar;

import static com.zenritia.TestSupport.session;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.zenritia.TestSupport;
import com.zenritia.exercise.SessionRecord;
import com.zenritia.trial.R;
import com.zenritia.workout.CreateSessionView;
import com.zenritia.workout.ViewSessions;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

	/**
	 * The adapter is attached after the screen starts, so this polls until one exists; any page
	 * lookup made earlier would see no adapter.
	 */
	private static ViewPager pager(CalendarFragmentActivity calendar) {
		ViewPager pager = (ViewPager) calendar.findViewById(R.id.viewpager);
		TestSupport.await(() -> pager.getAdapter() != null);
		return pager;
	}

	/**
	 * Takes the grid from the fragment the adapter returns for that page. That fragment's view
	 * must already be created, or getView() gives null and the lookup throws.
	 */
	private static GridView month(ViewPager pager, int page) {
		return (GridView) ((MonthPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.gridView);
	}

	/** Taps the cell of the given day of the month, returning the cell. */
	private static View tap(GridView grid, int day) {
		// Each cell is built fresh with no convertView and matched on the text of its date field.
		// Only the first cell showing that number is clicked.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			if (((TextView) cell.findViewById(R.id.date)).getText().toString().equals(String.valueOf(day))) {
				grid.performItemClick(cell, i, 0);
				return cell;
			}
		}
		throw new AssertionError("no day " + day);
	}

	@Test
	public void monthsArePagedSessionDaysMarkedAndATappedDayOpensItsSession() {
		Context c = TestSupport.installed();
		// Stores one session, which the assertions below expect to fall in the current month.
		SessionRecord today = session(c, 0, 0, 20, 10);
		ViewSessions recent = TestSupport.start(ViewSessions.class);
		recent.calendar_clicked(recent.findViewById(R.id.calendarButton));
		CalendarFragmentActivity calendar = TestSupport.start(CalendarFragmentActivity.class, TestSupport.next(recent));

		ViewPager pager = pager(calendar);
		// There are twelve month pages, and the newest, index 11, is the one selected on opening.
		assertEquals(12, pager.getAdapter().getCount());
		assertEquals(11, pager.getCurrentItem());
		View page = ((MonthPagerAdapter) pager.getAdapter()).getItem(11).getView();
		assertEquals(c.getResources().getStringArray(R.array.monthList)[today.getMonth()],
				((TextView) page.findViewById(R.id.title)).getText().toString());
		GridView grid = month(pager, 11);
		// Picks a day of the same month that has no session: day 1, or day 2 when the session
		// itself falls on the 1st.
		int other = today.getDay() == 1 ? 2 : 1;
		assertEquals(View.INVISIBLE, tap(grid, other).findViewById(R.id.date_icon).getVisibility());
		// A day without a session neither shows the marker nor starts another screen.
		assertNull(TestSupport.next(calendar));

		assertEquals(View.VISIBLE, tap(grid, today.getDay()).findViewById(R.id.date_icon).getVisibility());
		Intent next = TestSupport.next(calendar);
		assertEquals(CreateSessionView.class.getName(), next.getComponent().getClassName());
		// The chosen session reaches the editor through the "activitystate" preferences rather
		// than the intent, and the calendar closes itself.
		assertEquals(today.getId(), c.getSharedPreferences("activitystate", 0).getInt("sessionid", -1));
		assertTrue(calendar.isFinishing());
	}

	@Test
	public void pickModeReturnsTheTappedDate() {
		TestSupport.installed();
		CreateSessionView editor = TestSupport.start(CreateSessionView.class);
		// Opening the calendar from the editor starts it in pick mode.
		editor.calendar_clicked(editor.findViewById(R.id.title));
		CalendarFragmentActivity calendar = TestSupport.start(CalendarFragmentActivity.class, TestSupport.next(editor));

		tap(month(pager(calendar), 10), 5);
		// Page 10 is the month before the current one. Starting from day 1 and subtracting a month
		// gives that month and its year, so in January the expected year is the previous one.
		Calendar last = Calendar.getInstance();
		last.set(Calendar.DAY_OF_MONTH, 1);
		last.add(Calendar.MONTH, -1);
		assertEquals(Activity.RESULT_OK, shadowOf(calendar).getResultCode());
		assertArrayEquals(new int[] { 5, last.get(Calendar.MONTH), last.get(Calendar.YEAR) },
				shadowOf(calendar).getResultIntent().getIntArrayExtra("selectedDate"));
		assertTrue(calendar.isFinishing());
	}

	@Test
	public void aRestoredCalendarKeepsItsMonthsAndPickMode() {
		TestSupport.installed();
		CreateSessionView editor = TestSupport.start(CreateSessionView.class);
		editor.calendar_clicked(editor.findViewById(R.id.title));
		Intent pick = TestSupport.next(editor);
		// The first instance is fully set up, with its pages created, before its state is saved
		// and the activity is destroyed.
		ActivityController<CalendarFragmentActivity> first = Robolectric.buildActivity(CalendarFragmentActivity.class, pick).setup();
		pager(first.get());
		Bundle saved = new Bundle();
		first.pause().saveInstanceState(saved).stop().destroy();

		// The system starts the screen anew from its saved state, recreating the month pages.
		CalendarFragmentActivity calendar = Robolectric.buildActivity(CalendarFragmentActivity.class, pick).setup(saved).get();
		pager(calendar);
		// Uses the tag that FragmentPagerAdapter gives its fragments to find page 10 as the
		// fragment manager restored it, rather than one the adapter makes anew.
		View page = calendar.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":10").getView();
		Calendar last = Calendar.getInstance();
		last.set(Calendar.DAY_OF_MONTH, 1);
		last.add(Calendar.MONTH, -1);
		assertEquals(calendar.getResources().getStringArray(R.array.monthList)[last.get(Calendar.MONTH)], TestSupport.text(page, R.id.title));
		// Tapping the restored page still returns a date, so pick mode survives the restart along
		// with the month titles.
		tap((GridView) page.findViewById(R.id.gridView), 5);
		assertArrayEquals(new int[] { 5, last.get(Calendar.MONTH), last.get(Calendar.YEAR) },
				shadowOf(calendar).getResultIntent().getIntArrayExtra("selectedDate"));
	}

	@Test
	public void aBlankCellReusedForADayShowsTheDay() {
		Calendar march = Calendar.getInstance();
		march.set(2025, Calendar.MARCH, 1);
		// March 2025 starts on a Saturday, so six blank cells come first.
		CalendarGridAdapter days = new CalendarGridAdapter(TestSupport.app(), march);
		GridView grid = new GridView(TestSupport.app());
		// With no view to reuse, position 0 is a leading blank and is hidden.
		View blank = days.getView(0, null, grid);
		assertEquals(View.INVISIBLE, blank.getVisibility());
		// Handing the hidden blank back as the view to reuse for day 1 checks that the adapter
		// sets visibility again instead of keeping what the recycled cell had.
		View first = days.getView(6, blank, grid);
		assertEquals("1", TestSupport.text(first, R.id.date));
		assertEquals(View.VISIBLE, first.getVisibility());
	}
}
