/*
 * Builds the notes navigation card, which shows the first stored note from NoteStore in place of
 * the title and opens NotesView when launched.
 */
package com.zenritia.nav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenritia.database.NoteStore;
import com.zenritia.exercise.StringUtil;
import com.zenritia.trial.R;
import com.zenritia.uiselector.NotesView;

public class NotesCard extends NavCard {

	public NotesCard(int titleRes, int iconRes, int layoutRes) {
		super(titleRes, iconRes, layoutRes);

	}
	
	@Override
	public View createView(Context context) {
		
				
			LayoutInflater li = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
			
			view = li.inflate(layoutRes,  null);

			
			TextView  label = (TextView) view.findViewById(R.id.cardText);
			label.setText(context.getString(titleRes));


			TextView  customLabel = (TextView) view.findViewById(R.id.cardTextCustom);
			NoteStore ds = new NoteStore();
			// A null result means there is no note to show; the card then keeps its title and
			// hides the preview label.
			String note = ds.getFirstNoteText(context);
			
			if (note !=null){
		    customLabel.setText(note);
		    // The label is sized to the note's line count: a note "a\nb\nc" has two newlines and
		    // so gets three lines, with the maximum pinned to the same value.
		    int linecount = StringUtil.countOccurrences(note, '\n');
		    customLabel.setLines(linecount+1);
		    customLabel.setMaxLines(linecount+1);
		    customLabel.setVisibility(View.VISIBLE);
		    label.setVisibility(View.GONE);
			}else{
			customLabel.setVisibility(View.GONE);
			}

			ImageView icon = (ImageView) view.findViewById(R.id.cardImage);
			icon.setImageResource(iconRes);
		return view;
	}
	
	@Override
	public void launch(Activity activity) {
		Intent i = new Intent(activity, NotesView.class);
		activity.startActivity(i);
	}

}
