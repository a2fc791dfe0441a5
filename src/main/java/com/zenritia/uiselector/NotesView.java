/*
 * Lists the stored notes and edits one note at a time in an editor that replaces the list.
 * showNotes reloads every note from NoteStore into table rows tagged with their list position, and
 * opens an empty editor when there are none. The editing flag, editingNote and the visibility of
 * the list, editor and add button change together. showEditor and openNewNote enter editing;
 * save_clicked and delete_clicked leave it and reload the list. Pressing back while editing saves
 * instead of leaving.
 */
package com.zenritia.uiselector;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zenritia.TrackedActivity;
import com.zenritia.database.NoteStore;
import com.zenritia.exercise.Note;
import com.zenritia.exerciseoracle.ExportActivity;
import com.zenritia.timeline.ResultRow;
import com.zenritia.trial.R;

import java.util.LinkedList;
import java.util.List;

public class NotesView extends TrackedActivity {
	private TableLayout notesList;
	/**
	 * Replaced on each showNotes; a row's tag is its position in this list.
	 */
	List<Note> notes;
	private ImageButton addNoteButton;
	private boolean editing;
	private EditText noteEditText;
	private LinearLayout noteEditor = null;
	/**
	 * Note being changed; null means save_clicked creates a new note instead.
	 */
	Note editingNote = null;
	
	/**
	 * Enters editing with the text of an existing note; editingNote itself is not set here.
	 */
	void showEditor(Note note){
		editing=true;
		notesList.setVisibility(View.GONE);
		noteEditor.setVisibility(View.VISIBLE);
		noteEditText.setText(note.getText());
		addNoteButton.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Rows are cleared before refilling so repeated calls don't duplicate them. With zero notes
	 * the old rows are left and the editor opens instead.
	 */
	private void showNotes(){
			NoteStore store=new NoteStore();
			notes= store.getAllNotes(this );
			if (notes.size() == 0)
			{
				this.openNewNote();
			}
			else
			{
				notesList.removeAllViews();
				for (int i=0;i <notes.size();i++)
				{
				    LayoutInflater li = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				    TableRow row=(TableRow)li.inflate(R.layout.note_inflater, null);
				    // The tag is the position in notes, so it matches only until the next reload.
				    row.setTag(i);
				    row.setOnClickListener(new NotesViewClickListener(this));
				    TextView noteView=(TextView)row.findViewById(R.id.quoteTextView);
				    noteView.setText(notes.get(i).getText());
				    notesList.addView(row);
				}
				notesList.invalidate();
			}
	       
	}
	
	private void openNewNote()
	{
		editing=true;
		notesList.setVisibility(View.GONE);
		noteEditor.setVisibility(View.VISIBLE);
		addNoteButton.setVisibility(View.INVISIBLE);

	}
	
	private boolean isEditing()
	{
		return editing;
	}
	
	public void addnote_clicked(View view){
		openNewNote();
	}
	
	/**
	 * Leaves the editor and deletes editingNote if one is set; an unsaved new note is simply
	 * discarded.
	 */
	public void delete_clicked(View view){
		notesList.setVisibility(View.VISIBLE);
		noteEditor.setVisibility(View.GONE);
		addNoteButton.setVisibility(View.VISIBLE);
		noteEditText.setText("");
		if (editingNote != null)
		{
			editingNote.delete(this);
			editingNote=null;
		}
		editing=false;
		this.showNotes();
		
	}

	
	/**
	 * Does nothing when no notes are loaded. Otherwise each note's text becomes one ResultRow, and
	 * the rows are handed to ExportActivity's static setter with the all-notes title before the
	 * inherited export runs.
	 */
	@Override
	public void export_clicked(View view) {
		if (notes == null )
			return;
		if (notes.size() == 0)
			return;
		List<ResultRow> exportData = new LinkedList<ResultRow>();
		for (int i=0;i<notes.size();i++)
		{
			Note n=notes.get(i);
			ResultRow r=new ResultRow(n.getText());
			exportData.add(r);
		}
		ExportActivity.setExportData( exportData,	this.getString(R.string.allnotes));

		super.export_clicked(null);
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notesview);
		notesList=(TableLayout)findViewById(R.id.notesListView);
		noteEditor=(LinearLayout)findViewById(R.id.addnoteView);
		noteEditText=(EditText)findViewById(R.id.noteEditText);
		this.addNoteButton=(ImageButton)findViewById(R.id.addNoteImageButton);
		showNotes();
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while editing is consumed and handled as a save.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && isEditing()) {
            save_clicked(null);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
	
	/**
	 * Non-empty text creates a note when editingNote is null, or otherwise updates editingNote and
	 * releases it. Empty text drops the edit, and if there are no notes at all the activity
	 * finishes. In both cases the editor is cleared and hidden and the list is reloaded.
	 */
	public void save_clicked(View view){
		if (noteEditText.getText().toString().length() > 0)
		{
			if (editingNote == null)
			{
				Note note=new Note(noteEditText.getText().toString());
				note.save(this);
				this.trackEvent("note", "saved");
			}
			else
			{
				editingNote.setText(noteEditText.getText().toString());
				editingNote.save(this);
				editingNote=null;
			}	
	}else{
		//empty note
		editingNote=null;
		if (notes.size() == 0)
		{
			finish();
		}
	}
		editing=false;
		noteEditText.setText("");
		noteEditor.setVisibility(View.GONE);
		this.notesList.setVisibility(View.VISIBLE);
		this.addNoteButton.setVisibility(View.VISIBLE);
		
		showNotes();
	}
}
