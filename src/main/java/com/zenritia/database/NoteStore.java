/*
 * Loads notes straight from the private shared-preferences file named notes, where each key and
 * the string form of its value make one Note. getAllNotes wraps every entry in a Note.
 * getFirstNoteText returns the text of whichever entry the map iterator yields first, or null when
 * the file is empty.
 */
package com.zenritia.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenritia.exercise.Note;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NoteStore {

	/*
	 * Methods to load notes from the shared preferences.
	 * doesn't use the database.
	 */
	@SuppressWarnings("unchecked")
	public List getAllNotes(final Context context) {
	    final SharedPreferences prefs = context.getSharedPreferences("notes",Context.MODE_PRIVATE);
	    final Map keys = prefs.getAll();

	    final List allNotes = new LinkedList();
	    final Set<Map.Entry<String,?>> set = keys.entrySet();
	    final Iterator iterator = set.iterator();
	    while(iterator.hasNext()) {
	        final Map.Entry<String,?> entry = (Map.Entry) iterator.next();
	        // toString lets values of any stored type load as text; list order follows the map,
	        // not the order they were saved.
	        final Note note = new Note(entry.getKey(),entry.getValue().toString());
	        allNotes.add(note);
	    }

	    return allNotes;   
	}
	
	

	@SuppressWarnings("unchecked")
	public String getFirstNoteText(Context context){
		final SharedPreferences prefs = context.getSharedPreferences("notes",Context.MODE_PRIVATE);
	    final Map keys = prefs.getAll();
	    // The loop returns on its first pass, so only one entry is read, and it is not necessarily
	    // the earliest saved.
	    if(prefs.getAll().size()>0){
	    	final Set<Map.Entry<String,?>> set = keys.entrySet();
		    final Iterator iterator = set.iterator();
		    while(iterator.hasNext()) {
		        final Map.Entry<String,?> entry = (Map.Entry) iterator.next();
		        final Note note = new Note(entry.getKey(),entry.getValue().toString());
		        return note.getText();
		    }
	    }
	   
	    return null;
	}
}
