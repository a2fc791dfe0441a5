package com.zenritia.calendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.Session;
import com.zenritia.trial.R;
import com.zenritia.workout.CreateSessionView;

import java.util.Calendar;
import java.util.List;

/**
 * Fragment showing the days of one month, marking the days that have sessions.
 */
public class CalendarFragment extends Fragment { 
	public static int pickDateMode=0;
	public static int openSessionMode = -1;
	private List sessions=null;
	private GridView grid= null;
	private CalendarGridAdapter adapter=null;
	private Calendar month=null;
	private TextView titleView=null, yearView=null;
	private String[] monthNames=null;
	private int position=0;
	private int action=openSessionMode;
	/**
	 * With this constructor, the fragment shows the current month in open-session mode at position
	 * 0, unless the system recreates it with the arguments the other constructor set.
	 */
	public CalendarFragment(){
		month = Calendar.getInstance();
		
	}
	
	public CalendarFragment(Calendar month, int action, int position){
		this.month = month;
		this.action=action;
		this.position= position;
		// Kept as arguments too, which the system hands back to a fragment it recreates.
		Bundle args = new Bundle();
		args.putSerializable("month", month);
		args.putInt("action", action);
		setArguments(args);
	}
	/**
	 * Finds a session by its day of the month.
	 * @return Session object found, or null if not found
	 */
	private Session findSession(int day){
		Session sess=null;
		for (int i=0; i< sessions.size(); i++){
			if (((Session)sessions.get(i)).getDay() == day){
				sess= ((Session)sessions.get(i));
				break;
			}
		}
		return sess;
	}
	/**
	 * Calendar day click event.
	 */
	private void onDayClicked(View v, int position){
		TextView dateLabel = (TextView) v.findViewById(R.id.date);
		// Blank padding cells have empty text and are ignored.
		if (dateLabel instanceof TextView && !dateLabel.getText().equals("") ){
			int day = Integer.valueOf(dateLabel.getText().toString());
			if (action == pickDateMode){
				Intent intent = new Intent();
				int[] pickedDate = new int[3];
				// The result is {day, month, year}, with the month zero-based as in
				// Calendar.MONTH. Day 5 of the third month gives {5, 2, year}.
				pickedDate[0]= day;
				pickedDate[1]= month.get(Calendar.MONTH);
				pickedDate[2] = month.get(Calendar.YEAR);
				intent.putExtra("selectedDate",pickedDate );
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
				
			}else if (action == openSessionMode){
				Session sess = findSession(day);
				if (sess!= null){
					Intent intent = new Intent(getActivity(), CreateSessionView.class);
					// The session id is stored under "sessionid" through
					// CreateSessionView.storeActivityState rather than put in the intent.
					CreateSessionView.storeActivityState(getActivity().getApplicationContext(), "sessionid", sess.getId());
					startActivity(intent);		
					getActivity().finish();
					
				}
		
			}
		}
	}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calendarfragment, container, false);
        if (getArguments() != null) {
        	month = (Calendar) getArguments().getSerializable("month");
        	action = getArguments().getInt("action");
        }
        
        monthNames = getResources().getStringArray(R.array.monthList);
        titleView = (TextView) view.findViewById(R.id.title);
        yearView = (TextView) view.findViewById(R.id.year);
        titleView.setText( monthNames[month.get(Calendar.MONTH)]);
        yearView.setText(String.valueOf(month.get(Calendar.YEAR)));
        // The month passed here is zero-based, as Calendar gives it.
        sessions = (new DatabaseManager(getActivity().getApplicationContext())).getSessionsByMonthYear(true, month.get(Calendar.MONTH), month.get(Calendar.YEAR));
        // The adapter gets this same Calendar and moves it to day 1.
        adapter= new CalendarGridAdapter(getActivity().getApplicationContext(), month);
        adapter.setSessions(sessions);
        adapter.notifyDataSetChanged();
        grid = (GridView) view.findViewById(R.id.gridView);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView parent, View view, int position,
					long id) {
				onDayClicked(view, position);
			}
        	
        });
        grid.setAdapter(adapter);
        grid.invalidate();

         return view;
    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        int groupId = outState.getInt("groupID");
        outState.putInt("groupID", groupId);

    }

	@Override
	public void onResume() {
		super.onResume();
	}

}
