package com.zenritia.workout;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zenritia.exercise.Session;

class ViewSessionsClickListener implements OnClickListener {
	final ViewSessions viewSessions;
	
	ViewSessionsClickListener(ViewSessions viewSessions) {
		this.viewSessions = viewSessions;
	}

public void onClick(View v) {
	   	   if (!"musclebuilder".equals("yogalife")){
		   Intent viewSessionIntent;
			Integer index = (Integer)v.getTag();
			// Outside repeat mode, the session view opens and this list stays open underneath.
			if (!viewSessions.repeatMode) {
				 viewSessionIntent = new Intent(viewSessions, CreateSessionView.class);
				CreateSessionView.storeActivityState(viewSessions.getApplicationContext(), "sessionid", ((Session)viewSessions.sessions.get(index.intValue())).getSessionId());
				viewSessions.startActivity(viewSessionIntent); 			
			} else {
				if (viewSessions.repeatMode) {
					// In repeat mode, RepeatWorkout opens and this list closes; RepeatWorkout reads
					// the session id from the intent. Nothing is stored as activity state, which
					// would make the next advanced session open this one.
					viewSessionIntent = new Intent(viewSessions, RepeatWorkout.class);
					viewSessionIntent.putExtra("sessionid", ((Session)viewSessions.sessions.get(index.intValue())).getSessionId());
					viewSessions.startActivity(viewSessionIntent); 	
					viewSessions.finish();
				}
			}
		   }
	   }
}
