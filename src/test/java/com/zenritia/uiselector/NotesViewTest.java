/*
 * Exercises the notes screen together with the notes card, both reading the "notes" shared
 * preferences. The tests add, edit, save on back and delete notes through the activity's click
 * handlers. They then check what the list rows show, what the card shows, and how many entries the
 * preferences hold. Starting a second screen reads back what the first one stored.
 */
package com.zenritia.uiselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zenritia.TestSupport;
import com.zenritia.nav.NotesCard;
import com.zenritia.trial.R;

@RunWith(RobolectricTestRunner.class)
public class NotesViewTest {

	/**
	 * Set in setUp so each test gets the context returned by a fresh TestSupport.installed() call.
	 */
	private Context app;

	@Before
	public void setUp() {
		app = TestSupport.installed();
	}

	private static void type(NotesView screen, String text) {
		((EditText) screen.findViewById(R.id.noteEditText)).setText(text);
	}

	private static TableLayout list(NotesView screen) {
		return (TableLayout) screen.findViewById(R.id.notesListView);
	}

	/** The texts the list shows, sorted. */
	private static List<String> shown(NotesView screen) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list(screen).getChildCount(); i++)
			texts.add(((TextView) list(screen).getChildAt(i).findViewById(R.id.quoteTextView)).getText().toString());
		// Sorted so the comparison does not depend on the order in which the table adds its rows.
		Collections.sort(texts);
		return texts;
	}

	/**
	 * Builds a new card view on each call so it reflects the preferences at that moment; its text
	 * view is GONE while no note exists.
	 */
	private TextView card() {
		View card = new NotesCard(R.string.workoutsnotes, R.drawable.ic_navigation_notes, R.layout.card_startworkout)
				.createView(app);
		return (TextView) card.findViewById(R.id.cardTextCustom);
	}

	@Test
	public void notesAreAddedEditedKeptAndDeletedAndTheCardShowsThem() {
		assertEquals(View.GONE, card().getVisibility());
		NotesView notes = TestSupport.start(NotesView.class);
		assertEquals("no notes: the editor opens", View.VISIBLE, notes.findViewById(R.id.addnoteView).getVisibility());
		// The typed semicolon comes back as a space: "Bench; 60 kg" is listed as "Bench  60 kg".
		// The card shows the same text, limited to two lines.
		type(notes, "Bench; 60 kg\nnext time 62");
		notes.save_clicked(null);
		assertEquals(List.of("Bench  60 kg\nnext time 62"), shown(notes));
		assertEquals("Bench  60 kg\nnext time 62", card().getText().toString());
		assertEquals(2, card().getMaxLines());

		// Tapping a row loads its text into the editor. The edit replaces that note, so the
		// preferences still hold a single entry.
		list(notes).getChildAt(0).performClick();
		assertEquals("Bench  60 kg\nnext time 62", ((EditText) notes.findViewById(R.id.noteEditText)).getText().toString());
		type(notes, "Squat 100");
		// Back while editing saves.
		assertTrue(notes.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, app.getSharedPreferences("notes", 0).getAll().size());

		NotesView again = TestSupport.start(NotesView.class);
		assertEquals(List.of("Squat 100"), shown(again));
		list(again).getChildAt(0).performClick();
		again.delete_clicked(null);
		assertTrue(app.getSharedPreferences("notes", 0).getAll().isEmpty());
		// With no notes left, saving an empty note leaves the screen.
		again.save_clicked(null);
		assertTrue(again.isFinishing());
	}

	@Test
	public void anEmptySaveStoresNothingAndTheNextNoteIsANewOne() {
		NotesView notes = TestSupport.start(NotesView.class);
		type(notes, "first");
		notes.save_clicked(null);
		// Tapping "first" selects it for editing. Saving an empty text then keeps the note, closes
		// the editor and stays on the screen, because a note remains.
		list(notes).getChildAt(0).performClick();
		type(notes, "");
		notes.save_clicked(null);
		assertFalse(notes.isFinishing());
		assertEquals(View.GONE, notes.findViewById(R.id.addnoteView).getVisibility());
		assertEquals(List.of("first"), shown(notes));

		// After that empty save, the add button starts a new note rather than editing "first", so
		// both texts end up listed.
		notes.addnote_clicked(null);
		type(notes, "second");
		notes.save_clicked(null);
		assertEquals(List.of("first", "second"), shown(notes));
	}
}
