/*
 * Opens the note editor for a clicked view whose Integer tag is an index into notesView.notes, and
 * records that note as editingNote first.
 */
package com.zenritia.uiselector;

import android.view.View;

class NotesViewClickListener implements View.OnClickListener {
	final NotesView notesView;

    NotesViewClickListener (NotesView notesView) {
		this.notesView=notesView;
    }

	@Override
	public void onClick(View view) {
        notesView.editingNote=notesView.notes.get((Integer)view.getTag());
	    notesView.showEditor(notesView.editingNote);
	    
		
	}


}
