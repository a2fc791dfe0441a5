/*
 * Opens the session editor for a tapped row of the all-sessions list, using the row's tag as the
 * index into ViewAllSessions.sessions.
 */
package com.zenritia.workout;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zenritia.exercise.Session;

class ViewAllSessionsClickListener implements OnClickListener {
	final ViewAllSessions viewAll;
	
	ViewAllSessionsClickListener(ViewAllSessions viewAll) {
		this.viewAll = viewAll;
	}

	public void onClick(View v) {
	   	   if (!"musclebuilder".equals("yogalife")){
		      // The tag is the row's index into sessions, set when fillSessionTable built the row.
		      Integer index = (Integer)v.getTag();
			
			   Intent viewSessionIntent = new Intent(viewAll, CreateSessionView.class);
			   // The session id is passed through storeActivityState, not as an intent extra.
			   CreateSessionView.storeActivityState(viewAll.getApplicationContext(), "sessionid", ((Session)viewAll.sessions.get(index.intValue())).getSessionId());
			   viewAll.startActivity(viewSessionIntent);
	   	   }
	}
}
