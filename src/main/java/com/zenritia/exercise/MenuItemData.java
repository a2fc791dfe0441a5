package com.zenritia.exercise;

import android.content.Context;

import com.zenritia.cloud.SyncRecord;
import com.zenritia.database.DatabaseManager;
import com.zenritia.trial.R;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

/**
 * A personal workout: one of personalworkouts.json, or the user's own plan that
 * DatabaseManager.savePersonalWorkout keeps in the "zenriTia" preferences. It holds one DayPlan
 * per training day of the week. The title is also its name, the session id the current session
 * id, and the workouts completed the workouts done.
 */
public class MenuItemData implements SyncRecord, Cloneable {

	private int personalWorkoutIndex = 0;
	private String title = "";
	private String description = "";
	private String imageName = "";
	private String sessionHistory = "";
	private int weeks = 0;
	private int planIndex = 0;
	private int sessionsPerWeek = 0;
	private int workoutsCompleted = 0;
	private int sessionId = -1;
	private int lastSessionId = -1;
	private List<DayPlan> dayPlans = new LinkedList<DayPlan>();
	/**
	 * True for the user's own plan, which loadPersonalWorkout builds with the no-argument
	 * constructor. Only its progress is stored.
	 */
	private boolean saved = false;

	public MenuItemData() {
		saved = true;
	}

	public MenuItemData(int personalWorkoutID) {
		personalWorkoutIndex = personalWorkoutID;
	}

	/**
	 * A copy with its own day plans, so changing it leaves this workout as it is.
	 */
	public MenuItemData copy(Context c) {
		try {
			MenuItemData copy = (MenuItemData) clone();
			copy.dayPlans = new LinkedList<DayPlan>();
			for (int i = 0; i < dayPlans.size(); i++)
				copy.dayPlans.add(new DayPlan(c, dayPlans.get(i).serialize()));
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String getId() {
		return new String("@" + personalWorkoutIndex + "@" + sessionsPerWeek);
	}

	@Override
	public String getPayload() {
		return "personalworkout";
	}

	@Override
	public int getVersion() {
		return personalWorkoutIndex;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	/**
	 * The drawable named by imageName, or the app icon when there is none.
	 */
	public int getIconResource() {
		try {
			return R.drawable.class.getField(imageName).getInt(null);
		} catch (Exception e) {
			return R.drawable.icon;
		}
	}

	public int getIcon() {
		return getIconResource();
	}

	public String getSessionHistory() {
		return sessionHistory;
	}

	public void setSessionHistory(String sessionHistory) {
		this.sessionHistory = sessionHistory;
	}

	public void setWeeks(int weeks) {
		this.weeks = weeks;
	}

	/**
	 * The number of weeks the plan repeats.
	 */
	public int getRepeatCount() {
		return weeks;
	}

	public void setPlanIndex(int planIndex) {
		this.planIndex = planIndex;
	}

	public int getSessionsPerWeek() {
		return sessionsPerWeek;
	}

	public void setSessionsPerWeek(int count) {
		sessionsPerWeek = count;
	}

	public int getDayCount() {
		return sessionsPerWeek;
	}

	/**
	 * count must not exceed the number of day plans.
	 */
	public void setDayCount(int count) {
		sessionsPerWeek = count;
	}

	public int getPersonalWorkoutIndex() {
		return personalWorkoutIndex;
	}

	public void setPersonalWorkoutIndex(int index) {
		personalWorkoutIndex = index;
	}

	public int getWorkoutsCompleted() {
		return workoutsCompleted;
	}

	public void setWorkoutsCompleted(int count) {
		workoutsCompleted = count;
	}

	public int getWorkoutsDone() {
		return workoutsCompleted;
	}

	public void setWorkoutsDone(int count) {
		workoutsCompleted = count;
	}

	public int getSessionId() {
		return sessionId;
	}

	public void setSessionId(int id) {
		sessionId = id;
	}

	public int getCurrentSessionId() {
		return sessionId;
	}

	public void setCurrentSessionId(int id) {
		sessionId = id;
	}

	public void setLastSessionId(int id) {
		lastSessionId = id;
	}

	/**
	 * Also sets the day count to the number of plans.
	 */
	public void setDayPlans(List<DayPlan> plans) {
		dayPlans = plans;
		sessionsPerWeek = plans.size();
	}

	public List getDayPlans() {
		return dayPlans;
	}

	public List<DayPlan> getDays() {
		return dayPlans;
	}

	/**
	 * Sets every day to the duration, or to its longest one when it has too few exercises.
	 */
	public void setDurationIndex(int index) {
		for (int i = 0; i < dayPlans.size(); i++) {
			dayPlans.get(i).setDurationIndex(Math.min(index, dayPlans.get(i).getMaxDurationIndex()));
		}
	}

	/**
	 * The longest duration the day's exercises allow: 15, 30 or 45.
	 */
	public int getDurationMinutes(int dayIndex) {
		return (dayPlans.get(dayIndex).getMaxDurationIndex() + 1) * 15;
	}

	/**
	 * Replaces the day's exercises by the first ones of its muscle group, as many as the duration
	 * uses, and returns them.
	 */
	public List<Exercise> buildExercises(Context c, int dayIndex, int durationIndex, int planDay) {
		DayPlan day = dayPlans.get(dayIndex);
		List group = new DatabaseManager(c).getExercisesByGroup(day.getGroupIndex());
		List<Exercise> built = new LinkedList<Exercise>();
		for (int i = 0; i < group.size() && built.size() < durationIndex + 2; i++) {
			built.add((Exercise) group.get(i));
		}
		day.setSets(built);
		day.setDurationIndex(durationIndex);
		return day.getExercises();
	}

	/**
	 * Today's session of this workout: the latest stored session dated today whose label is the
	 * title. Null when there is none, so each day starts a new session.
	 */
	public Session loadSession(Context c) {
		Calendar cal = Calendar.getInstance();
		List sessions = new DatabaseManager(c).getSessionsByMonthYear(true, cal.get(Calendar.MONTH),
				cal.get(Calendar.YEAR));
		Session today = null;
		for (int i = 0; i < sessions.size(); i++) {
			Session s = (Session) sessions.get(i);
			if (s.getDay() == cal.get(Calendar.DAY_OF_MONTH)
					&& s.getDescription().trim().equalsIgnoreCase(title.trim())
					&& (today == null || s.getId() > today.getId())) {
				today = s;
			}
		}
		return today;
	}

	public boolean hasWorkedOutToday(Context c) {
		return loadSession(c) != null;
	}

	/**
	 * The date of today's session, or "" when there is none.
	 */
	public String getLastWorkoutDate(Context c) {
		Session s = loadSession(c);
		return (s == null) ? "" : s.getTitle(c);
	}

	/**
	 * Stores the workouts completed of the user's own plan. The built-in workouts keep their
	 * progress in memory only, and false is returned for them.
	 */
	public boolean saveProgress(Context c) {
		if (!saved) {
			return false;
		}
		DatabaseManager.savePreferenceInt(c, "workoutscompleted", workoutsCompleted);
		return true;
	}
}
