/*
 * Robolectric test that finds the gym finder card on the home menu by its title, checks that a tap
 * opens FindAGym, and checks that its search sends a geo map query built from the gym term stored
 * in the "zenriTia" preferences.
 */
package com.zenritia.findagym;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zenritia.TestSupport;
import com.zenritia.nav.MenuFragmentActivity;
import com.zenritia.trial.R;

@RunWith(RobolectricTestRunner.class)
public class FindAGymTest {

	@Test
	public void cardOpensTheFinderWhichSearchesTheMapForTheStoredTerm() {
		Context app = TestSupport.installed();
		MenuFragmentActivity home = TestSupport.start(MenuFragmentActivity.class);
		ListView list = (ListView) home.findViewById(android.R.id.list);
		int card = list.getHeaderViewsCount();
		// Steps through the cards from the first one after the headers until a title matches the
		// finder's string.
		while (!app.getString(R.string.findagym).equals(((TextView) list.getAdapter().getView(card, null, list)
				.findViewById(R.id.cardText)).getText().toString()))
			card++;
		list.performItemClick(list.getAdapter().getView(card, null, list), card, 0);
		Intent next = TestSupport.next(home);
		assertEquals(FindAGym.class.getName(), next.getComponent().getClassName());

		FindAGym finder = TestSupport.start(FindAGym.class, next);
		finder.search_clicked(null);
		Intent search = TestSupport.next(finder);
		assertEquals(Intent.ACTION_VIEW, search.getAction());
		// With no term stored, the search defaults to "gym".
		assertEquals("geo:0,0?q=gym", search.getDataString());

		app.getSharedPreferences("zenriTia", 0).edit().putString("gym", "Boxing Club").commit();
		finder.search_clicked(null);
		// "Boxing Club" comes back lower-cased, with its space encoded as %20.
		assertEquals("geo:0,0?q=boxing%20club", TestSupport.next(finder).getDataString());
	}
}
