/*
 * Stores and reads the app's exercise, session, supplement, bodyweight and food records in SQLite,
 * and keeps user settings in the "zenriTia" SharedPreferences file. SQL is built by concatenating
 * column-name constants from SessionRecord, WeightSet and MuscleGroup with the caller's values;
 * only the UPC lookup binds an argument. Exercise definitions come from the exercises.json asset
 * and workout templates from personalworkouts.json, each parsed on first use into a static list.
 * Many queries depend on those definitions, for example to tell cardio sets from weight sets.
 * Writes that should mirror to the cloud call insertJournalEntry, which returns at once while
 * isCloudSyncEnabled reports false.
 */
package com.zenritia.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zenritia.TheoryView;
import com.zenritia.cloud.SyncOperation;
import com.zenritia.cloud.SyncRecord;
import com.zenritia.exercise.BodyweightEntry;
import com.zenritia.exercise.CardioSet;
import com.zenritia.exercise.DayPlan;
import com.zenritia.exercise.Exercise;
import com.zenritia.exercise.ExerciseLists;
import com.zenritia.exercise.ExerciseSet;
import com.zenritia.exercise.MenuItemData;
import com.zenritia.exercise.MuscleGroup;
import com.zenritia.exercise.Session;
import com.zenritia.exercise.SessionRecord;
import com.zenritia.exercise.SupplementEntry;
import com.zenritia.exercise.WeightSet;
import com.zenritia.exercise.Workout;
import com.zenritia.fooddatabase.Food;
import com.zenritia.fooddatabase.FoodEatenRecord;
import com.zenritia.timeline.ResultTable;
import com.zenritia.timeline.ResultRow;
import com.zenritia.trial.R;

import java.io.InputStream;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Data access for the app: SQLite reads and writes through one database handle per instance, plus
 * settings in the "zenriTia" SharedPreferences file. Every database method opens the handle with
 * setupDatabase and closes it again before it returns. The exercise and personal-workout caches
 * are static, so all instances share them.
 */
public class DatabaseManager {

	public static boolean loaded = false;

	/**
	 * Used for preference files, string and array resources, and asset streams; also passed on to
	 * CardioSet, WeightSet and DayPlan constructors.
	 */
	private Context context;
	/**
	 * The one open handle for this instance. setupDatabase replaces it and closeDatabase closes
	 * it, so a method that opens the database in the middle of another's work switches this field
	 * to a new handle.
	 */
	private SQLiteDatabase database;

	/**
	 * Supplies the writable database on each setupDatabase call.
	 */
	private DatabaseHelper helper;

	public DatabaseManager(Context context) {
		this.context = context;
		helper = new DatabaseHelper(context);
	}

	/**
	 * Static lookup that loads the shared exercise cache on first use through a temporary manager
	 * built on the given context. It then scans the cache in asset order and returns the first
	 * exercise whose index equals id, or null when none matches.
	 */
	public static Exercise findExerciseById(Context context, int id) {
		if (exerciseCache == null)
			exerciseCache = new DatabaseManager(context).getExercises();
		for (int i = 0; i < exerciseCache.size(); i++)
			if (id == ((Exercise) exerciseCache.get(i)).getExerciseIndex())
				return (Exercise) exerciseCache.get(i);
		return null;
	}

	/**
	 * Builds one menu entry from a template object in personalworkouts.json. The title is not
	 * taken from the JSON; it is looked up in a string array, using personalWorkoutID as the
	 * index. If any step throws, the error is logged and whatever was built so far is returned.
	 * That result is null if the constructor failed, or a partly filled item if a later step
	 * failed.
	 */
	private MenuItemData parsePersonalWorkout(Context context, JSONObject object) {
		MenuItemData menuItemData = null;

		try {
			menuItemData = new MenuItemData(object.getInt("personalWorkoutID"));
			menuItemData.setTitle(context.getResources().getStringArray(R.array.workoutWizardDescriptionsArray)[object
					.getInt("personalWorkoutID")]);
			menuItemData.setDescription(object.getString("description"));
			menuItemData.setWeeks(object.getInt("weeks"));
			menuItemData.setImageName(object.getString("image"));
			// Each frequency block that is present contributes one DayPlan, built from its "day1"
			// array only; blocks that are absent are skipped.
			String[] labels = { "OneDayAweek", "TwoDayAweek", "ThreeDayAweek" };
			int dayIndex = 0;
			int j = 0;
			List<DayPlan> dayPlans = new LinkedList<DayPlan>();
			for (int i = 0; i < labels.length; i++) {

				if (object.has(labels[i])) {
					JSONObject frequencyBlock = object.getJSONObject(labels[i]);
					JSONArray jsonArray = frequencyBlock.getJSONArray("day1");
					List<Exercise> sets = new LinkedList<Exercise>();
					// j is reset for each block, so after the loop it holds the exercise count of
					// the last block that was present.
					j = 0;
					for (int k = 0; k < jsonArray.length(); k++) {
						sets.add(findExerciseById(context, jsonArray.getInt(k)));
						j++;
					}
					// The plan's group comes from its first exercise. An empty "day1" array
					// therefore throws here, and the outer catch ends the parse.
					DayPlan dayPlan = new DayPlan(sets, ((Exercise) sets.get(0)).getGroupIndex());
					dayPlans.add(dayPlan);
					dayPlan.setDayIndex(dayIndex);
					dayPlan.setSets(sets);
					// Plans are numbered two apart in the order found. If all three blocks exist,
					// their day indexes are 0, 2 and 4; if only the first and third exist, they
					// get 0 and 2.
					dayIndex += 2;
				}
			}
			menuItemData.setDayPlans(dayPlans);
			// The exercise count of the last block picks the plan index: 2 exercises gives 0, 3
			// gives 1 and 4 gives 2. Any other count leaves the plan index as the constructor set
			// it.
			if (j == 2)
				menuItemData.setPlanIndex(0);
			else if (j == 3)
				menuItemData.setPlanIndex(1);
			else if (j == 4)
				menuItemData.setPlanIndex(2);

		} catch (Exception e) {
			Log.e("DATABASECONTROLLER", "getPersonalWorkoutByID " + e.toString());
		}
		return menuItemData;
	}

	/**
	 * Falls back to the kg string resource until setMetric has stored a value.
	 */
	public static String getMetric(Context context) {
		SharedPreferences settings = context.getSharedPreferences("zenriTia", 0);
		return settings.getString("metric", context.getResources().getString(R.string.kg));
	}

	/**
	 * Besides the unit, each call overwrites "installed" with the text of Calendar.toString() for
	 * the current moment. That is a field dump, not a millisecond timestamp.
	 */
	public static void setMetric(Context context, String metric) {
		SharedPreferences prefs = context.getSharedPreferences("zenriTia", 0);
		SharedPreferences.Editor editor = prefs.edit();

		editor.putString("metric", metric);
		editor.putString("installed", Calendar.getInstance().toString());
		editor.putString("metric", metric);
		editor.commit();
	}

	/**
	 * The generic savePreference setters write to the same "zenriTia" file the getters read (mode
	 * 0 is Context.MODE_PRIVATE). commit() writes synchronously, and its success flag is not
	 * returned.
	 */
	public static void savePreferenceInt(Context context, String key, int value) {
		SharedPreferences prefs = context.getSharedPreferences("zenriTia", 0);
		SharedPreferences.Editor editor = prefs.edit();

		editor.putInt(key, value);

		editor.commit();
	}

	public static void savePreferenceString(Context context, String key, String value) {
		SharedPreferences prefs = context.getSharedPreferences("zenriTia", 0);
		SharedPreferences.Editor editor = prefs.edit();

		editor.putString(key, value);

		editor.commit();
	}

	public static void savePreferenceBoolean(Context context, String key, boolean value) {
		SharedPreferences prefs = context.getSharedPreferences("zenriTia", 0);
		SharedPreferences.Editor editor = prefs.edit();

		editor.putBoolean(key, value);

		editor.commit();
	}

	/**
	 * Appends one row to the local journal table "localj", recording the operation code, three
	 * values taken from the record and the current time in epoch milliseconds. It returns false
	 * without touching the database when cloud sync is off.
	 */
	private boolean insertJournalEntry(SyncRecord dbObject, SyncOperation operation) {
		boolean result = false;
		if (!isCloudSyncEnabled(context))
			return result;

		ContentValues values = new ContentValues();
		values.put("crud", operation.getCode());
		values.put("csvdata", dbObject.getId());
		values.put("tablename", dbObject.getPayload());
		values.put("tablerecordid", dbObject.getVersion());
		values.put("timestamp", Calendar.getInstance().getTimeInMillis());

		// The handle is opened only after the sync check, so the common disabled path never opens
		// the database.
		setupDatabase(97);
		try {
			// SQLiteDatabase.insert reports most SQL failures by returning -1 rather than
			// throwing, so the catch handles only exceptions that escape insert itself.
			database.insert("localj", null, values);
		} catch (Exception e) {
			Log.e("DATABASECONTROLLER", "insertJournalEntry:" + e.toString());
			closeDatabase(97);
			return result;
		}
		closeDatabase(97);

		return true;
	}

	/**
	 * Defaults to 18 when no age has been saved.
	 */
	public static int getAge(Context context) {
		SharedPreferences settings = context.getSharedPreferences("zenriTia", 0);
		return settings.getInt("age", 18);
	}

	// dateFilter: 0 today, 1 yesterday, 2 this month, 3 last month, 4 all; supplementType 4 means all types
	private String buildDateWhereClause(int dateFilter, int supplementType) {
		StringBuilder sql = new StringBuilder();
		// Each date branch reads day, month and year from Calendar, where MONTH is zero-based
		// (January is 0), so stored month columns must use the same base. For example, filter 2 on
		// any March day produces " where <month>=2 and <year>=<current year>".
		if (dateFilter == 0) {
			sql.append(" where ");
			sql.append(SessionRecord.dayColumn);
			sql.append("=");
			sql.append(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
			sql.append(" and ");
			sql.append(SessionRecord.monthColumn);
			sql.append("=");
			sql.append(Calendar.getInstance().get(Calendar.MONTH));
			sql.append(" and ");
			sql.append(SessionRecord.yearColumn);
			sql.append("=");
			sql.append(Calendar.getInstance().get(Calendar.YEAR));
		} else if (dateFilter == 1) {
			// Subtracting one from DAY_OF_YEAR lets Calendar roll the larger fields. On January 1
			// this gives December 31 of the previous year, not day 0.
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.DAY_OF_YEAR, -1);
			sql.append(" where ");
			sql.append(SessionRecord.dayColumn);
			sql.append("=");
			sql.append(cal.get(Calendar.DAY_OF_MONTH));
			sql.append(" and ");
			sql.append(SessionRecord.monthColumn);
			sql.append("=");
			sql.append(cal.get(Calendar.MONTH));
			sql.append(" and ");
			sql.append(SessionRecord.yearColumn);
			sql.append("=");
			sql.append(cal.get(Calendar.YEAR));
		} else if (dateFilter == 2) {
			Calendar cal1 = Calendar.getInstance();
			sql.append(" where ");
			sql.append(SessionRecord.monthColumn);
			sql.append("=");
			sql.append(cal1.get(Calendar.MONTH));
			sql.append(" and ");
			sql.append(SessionRecord.yearColumn);
			sql.append("=");
			sql.append(cal1.get(Calendar.YEAR));
		} else if (dateFilter == 3) {
			Calendar cal1 = Calendar.getInstance();
			// Subtracting one month in January yields month 11 of the previous year, so "last
			// month" crosses the year boundary correctly.
			cal1.add(Calendar.MONTH, -1);
			sql.append(" where ");
			sql.append(SessionRecord.monthColumn);
			sql.append("=");
			sql.append(cal1.get(Calendar.MONTH));
			sql.append(" and ");
			sql.append(SessionRecord.yearColumn);
			sql.append("=");
			sql.append(cal1.get(Calendar.YEAR));
		}
		// append last
		if (supplementType != 4) {
			// Filter 4 appends no date condition, so the type test has to open the WHERE itself;
			// every other date branch has already written one. With filter 4 and type 4 the result
			// is an empty string and no rows are filtered out.
			if (dateFilter == 4)
				sql.append(" where ");
			else
				sql.append(" and ");
			sql.append("type");
			sql.append("=");
			sql.append(supplementType);
		}
		return sql.toString();
	}

	/**
	 * Returns an empty string when the key was never saved.
	 */
	public static String getStringPref(Context context, String key) {
		SharedPreferences settings = context.getSharedPreferences("zenriTia", 0);
		return settings.getString(key, "");
	}

	/**
	 * Returns 0 when the key was never saved.
	 */
	public static int getIntPref(Context context, String key) {
		SharedPreferences settings = context.getSharedPreferences("zenriTia", 0);
		return settings.getInt(key, 0);
	}

	/**
	 * Records that a personal plan has been stored. savePersonalWorkout sets it to true after
	 * writing the plan.
	 */
	private void setPasswordCreated(boolean value) {
		SharedPreferences prefs = context.getSharedPreferences("zenriTia", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("pwcreated", value);
		editor.commit();
	}

	/**
	 * Returns false for any context, which makes every insertJournalEntry call return before
	 * writing.
	 */
	public static boolean isCloudSyncEnabled(Context context) {
		return false;
	}

	/**
	 * Returns false for keys that were never saved.
	 */
	public static boolean getBooleanPref(Context context, String key) {
		SharedPreferences settings = context.getSharedPreferences("zenriTia", 0);
		return settings.getBoolean(key, false);
	}

	/**
	 * The default is the localized male string, so stored values are compared against resource
	 * text rather than a fixed code.
	 */
	public static String getGender(Context context) {
		SharedPreferences settings = context.getSharedPreferences("zenriTia", 0);
		return settings.getString("gender", context.getString(R.string.pro_male));
	}

	/**
	 * Defaults to 1 when no limit has been saved.
	 */
	public static int getMessageLimit(Context context) {
		SharedPreferences settings = context.getSharedPreferences("zenriTia", 0);
		return settings.getInt("messagelimit", 1);
	}

	/**
	 * Finds the session already logged for the given date whose label contains the cardio resource
	 * string. LIKE '%…%' matches a substring, and in SQLite it ignores ASCII case. The query has
	 * no ORDER BY, so if several rows match, the first one the database returns is used. The
	 * method returns -1 when there is no match or the query throws an SQLException.
	 */
	public int findCardioSessionId(int day, int month, int year) {
		Cursor cursor = null;
		String selectSessionIDs = "SELECT " + SessionRecord.sessionIdColumn + " FROM session"
				+ " WHERE " + SessionRecord.dayColumn + "=" + day + " AND " + SessionRecord.monthColumn + "=" + month
				+ " AND " + SessionRecord.yearColumn + "=" + year + " AND " + SessionRecord.labelColumn + " LIKE '%"
				+ context.getString(R.string.cardiofat) + "%';";
		int lastSessionId = -1;
		setupDatabase(15);
		try {
			cursor = database.rawQuery(selectSessionIDs, null);
			cursor.moveToFirst();

			if (cursor.isAfterLast() == false) {
				lastSessionId = cursor.getInt(0);
			}

		} catch (SQLException e) {
			Log.e("DATABASECONTROLLER", e.toString());
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDatabase(15);
		}

		return lastSessionId;
	}

	/**
	 * The field name is inserted into the SQL as a column name, so it must be a real column of the
	 * sets table. Only positive values count. getInt truncates fractional values, so a maximum of
	 * 62.5 comes back as 62. If the query fails, the method logs and returns 0.
	 */
	public int getMaxFieldForExercise(String fieldName, int exerciseID) {
		int i = 0;
		String sql = "SELECT MAX(" + fieldName + ") FROM " + WeightSet.tableName + " WHERE exerciseid = " + exerciseID
				+ " AND " + fieldName + " > 0 ;";

		setupDatabase(90);
		try {
			Cursor cursor = database.rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				i = cursor.getInt(0);
			}
		} catch (Exception e) {
			Log.e("DATABASECONTROLLER", "getFieldSUM " + e.toString());
		} finally {
			closeDatabase(90);
		}
		return i;

	}

	/**
	 * Both names are inserted into the SQL unquoted, so callers pass fixed identifiers. MAX yields
	 * a single row, and the loop keeps its value. -1 is returned only when an SQLException is
	 * thrown. insertSession, insertFoodObject, insertSupplement and getPreviousBodyWeight use this
	 * to find the id of the newest row.
	 */
	public int getMaxValue(String tableName, String rowName) {
		int val = -1;
		Cursor cursor = null;
		String selectMax = "SELECT MAX(" + rowName + ") FROM " + tableName + ";";

		setupDatabase(7);
		try {
			cursor = database.rawQuery(selectMax, null);
			cursor.moveToFirst();

			while (cursor.isAfterLast() == false) {
				val = cursor.getInt(0);
				cursor.moveToNext();
			}
		} catch (SQLException e) {
			Log.e("DATABASECONTROLLER", e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		closeDatabase(7);

		return val;

	}

	/**
	 * Goes through getExercises, so after the first load this is a scan of the shared cache rather
	 * than a query. Returns null for an id that is not in the asset.
	 */
	public Exercise getExerciseById(int id) {
		List<Exercise> exercises;
		exercises = this.getExercises();
		for (int i = 0; i < exercises.size(); i++) {
			if (exercises.get(i).getExerciseIndex() == id)
				return exercises.get(i);
		}
		return null;
	}

	/**
	 * The session argument only supplies the table name. A new SessionRecord is built from the row
	 * with the given id. The result is null when no row matches; if several rows match, the last
	 * one read wins.
	 */
	public Session loadSessionById(Session session, int id) {
		Cursor cursor = null;
		Session found = null;
		String selectSessionIDs = "SELECT " + SessionRecord.sessionIdColumn + "," + SessionRecord.labelColumn + ","
				+ SessionRecord.dayColumn + "," + SessionRecord.monthColumn + "," + SessionRecord.yearColumn
				+ " FROM " + session.getTableName() + " WHERE " + SessionRecord.sessionIdColumn + "=" + id + ";";
		setupDatabase(15);
		try {
			cursor = database.rawQuery(selectSessionIDs, null);
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				int sessionId = cursor.getInt(0);
				String label = cursor.getString(1);
				int day = cursor.getInt(2);
				int month = cursor.getInt(3);
				int year = cursor.getInt(4);

				found = new SessionRecord(day, month, year, label);
				found.setId(sessionId);

				cursor.moveToNext();
			}
		} catch (SQLException e) {
			Log.e("DATABASECONTROLLER", e.toString());
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDatabase(15);
		}

		return found;
	}

	/**
	 * The arguments are swapped when passed on: local becomes the date filter and type becomes the
	 * supplement type. For example, getSupplements(4, 0) returns today's entries of every type,
	 * sorted oldest first by year, month, then day.
	 */
	public List getSupplements(int type, int local) {
		String sessiongrouporder = " Order By " + SessionRecord.yearColumn + "," + SessionRecord.monthColumn + ","
				+ SessionRecord.dayColumn;
		List<SupplementEntry> supplementsList = new LinkedList<SupplementEntry>();
		String selectSupplementHistory = "SELECT supplementid,amount," + SessionRecord.dayColumn + ","
				+ SessionRecord.monthColumn + "," + SessionRecord.yearColumn + ",type FROM supplement"
				+ this.buildDateWhereClause(local, type) + sessiongrouporder + ";";
		Cursor cursor = null;

		setupDatabase(24);
		try {
			cursor = database.rawQuery(selectSupplementHistory, null);
			cursor.moveToFirst();

			while (cursor.isAfterLast() == false) {
				int day = cursor.getInt(2);
				int month = cursor.getInt(3);
				int year = cursor.getInt(4);
				SupplementEntry supplementEntry = new SupplementEntry(cursor.getInt(0), cursor.getInt(1), new int[] {
						day, month, year }, cursor.getInt(5));
				supplementsList.add(supplementEntry);

				cursor.moveToNext();
			}
		} catch (SQLException e) {
			Log.e("DATABASECONTROLLER", "getSupplementResults " + e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			this.closeDatabase(24);
		}

		return supplementsList;
	}

	/**
	 * The argument only supplies the table name; the variable is then reused for each new
	 * SessionRecord, so the caller's object is never modified. In the ascending query, only the
	 * day column carries ASC, but SQL sorts ascending by default, so all three keys ascend. The
	 * descending form puts the newest date first. Sessions on the same day have no tie-breaker.
	 */
	public List getSessionList(Session session, boolean ascending) {
		Cursor cursor = null;
		List<Session> sessions = new LinkedList<Session>();

		setupDatabase(14);

		String selectRecentSession;
		try {
			if (ascending) {
				selectRecentSession = "SELECT " + SessionRecord.sessionIdColumn + "," + SessionRecord.labelColumn
						+ "," + SessionRecord.dayColumn + "," + SessionRecord.monthColumn + ","
						+ SessionRecord.yearColumn + " FROM " + session.getTableName() + " ORDER BY "
						+ SessionRecord.yearColumn + "," + SessionRecord.monthColumn + "," + SessionRecord.dayColumn
						+ " ASC;";
			} else {
				selectRecentSession = "SELECT " + SessionRecord.sessionIdColumn + "," + SessionRecord.labelColumn
						+ "," + SessionRecord.dayColumn + "," + SessionRecord.monthColumn + ","
						+ SessionRecord.yearColumn + " FROM " + session.getTableName() + " ORDER BY "
						+ SessionRecord.yearColumn + " DESC," + SessionRecord.monthColumn + " DESC,"
						+ SessionRecord.dayColumn + " DESC;";
			}
			cursor = database.rawQuery(selectRecentSession, null);
			cursor.moveToFirst();

			while (cursor.isAfterLast() == false) {
				int id = cursor.getInt(0);
				String label = cursor.getString(1);
				int day = cursor.getInt(2);
				int month = cursor.getInt(3);
				int year = cursor.getInt(4);

				session = new SessionRecord(day, month, year, label);
				session.setId(id);
				sessions.add(session);

				cursor.moveToNext();
			}
		} catch (SQLException e) {
			Log.e("DATABASECONTROLLER", e.toString());
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDatabase(14);
		}

		return sessions;
	}

	/**
	 * Always reads the session table. The returned records take month and year from the arguments
	 * rather than the row, which is equivalent because the WHERE clause makes them equal. The
	 * boolean argument plays no part in the query.
	 */
	public List getSessionsByMonthYear(boolean rec, int month, int year) {
		Cursor cursor = null;
		List sessions = new LinkedList<Session>();

		setupDatabase(13);

		String selectRecentSession;
		try {
			selectRecentSession = "SELECT " + SessionRecord.sessionIdColumn + "," + SessionRecord.labelColumn + ","
					+ SessionRecord.dayColumn + "," + SessionRecord.monthColumn + "," + SessionRecord.yearColumn + " "
					+ "FROM session " + "WHERE " + SessionRecord.monthColumn + "=" + month + " AND "
					+ SessionRecord.yearColumn + "=" + year + " ;";

			cursor = database.rawQuery(selectRecentSession, null);
			cursor.moveToFirst();

			while (cursor.isAfterLast() == false) {
				int id = cursor.getInt(0);
				String label = cursor.getString(1);
				int day = cursor.getInt(2);
				Session session = new SessionRecord(day, month, year, label);
				session.setId(id);
				sessions.add(session);
				cursor.moveToNext();
			}
		} catch (SQLException e) {
			Log.e("DATABASECONTROLLER", e.toString());
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDatabase(13);
		}

		return sessions;
	}

	/**
	 * getLastUrl reads this value back, falling back to TheoryView.baseUrl.
	 */
	public void setLastUrl(String value) {
		SharedPreferences prefs = context.getSharedPreferences("zenriTia", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("lasturl", value);
		editor.commit();
	}

	public void setMetricSet(boolean value) {
		SharedPreferences prefs = context.getSharedPreferences("zenriTia", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("metricset", value);
		editor.commit();
	}

	/**
	 * Deletes the row whose bodyweightid equals the entry's column id. When the delete throws, the
	 * catch returns false before the journal call. The finally block still runs, and closing twice
	 * does nothing because closeDatabase checks isOpen first.
	 */
	public boolean deleteBodyWeight(BodyweightEntry weight) {
		boolean result;
		this.setupDatabase(25);

		try {
			Log.e("DATABASECONTROLLER", "deleting bodyweight=" + weight.getColId());
			database.delete("bodyweight", "bodyweightid=" + weight.getColId(), null);
			result = true;
		} catch (Exception e) {
			Log.e("DATABASECONTROLLER", "deleteBodyWeight " + e.toString());
			closeDatabase(25);
			return false;
		} finally {
			closeDatabase(25);
		}
		// delete on cloud
		insertJournalEntry(weight, SyncOperation.DELETE);
		return result;
	}

	public boolean isValidExercise(Exercise exercise) {
		return true;
	}

	/**
	 * Keeps the exercise's recovery level in the "exerciselevel" preferences, keyed by exercise
	 * index, where getExercises reads it back.
	 */
	public boolean saveExerciseLevel(Exercise exercise) {
		// The commit result is what the method returns; the journal call that follows cannot
		// change it.
		SharedPreferences prefs = context.getSharedPreferences("exerciselevel", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(String.valueOf(exercise.getExerciseIndex()), exercise.getLevel());
		boolean result = editor.commit();
		insertJournalEntry(exercise, SyncOperation.UPDATE);
		return result;
	}

	/**
	 * Maps the generic set onto the sets table: value1 goes to the weight column, value2 to reps,
	 * grip is always -1, and the set id is stored in the session-id column.
	 * getExerciseSetsForSession reads that column back and treats it as the session.
	 */
	public boolean insertExerciseSet(ExerciseSet exerciseSet) {
		ContentValues values = new ContentValues();

		values.put("exerciseid", exerciseSet.getExerciseId());
		values.put(WeightSet.weightColumn, exerciseSet.getValue1());

		values.put(WeightSet.repsColumn, exerciseSet.getValue2());
		values.put(WeightSet.gripColumn, -1);
		values.put(SessionRecord.sessionIdColumn, exerciseSet.getSetId());

		// A value of -1 marks an unused extra field, so that column is left out and keeps its
		// table default. For example, a cardio set with value3 = 12.5 and the other extras at -1
		// writes only field3.
		if (exerciseSet.getValue3() != -1)
			values.put("field3", exerciseSet.getValue3());
		if (exerciseSet.getValue4() != -1)
			values.put("field4", exerciseSet.getValue4());
		if (exerciseSet.getValue5() != -1)
			values.put("field5", exerciseSet.getValue5());
		if (exerciseSet.getValue6() != -1)
			values.put("field6", exerciseSet.getValue6());

		setupDatabase(17);
		try {
			database.insert(WeightSet.tableName, null, values);
			Log.e("DATABASECONTROLLER", "insertExerciseSet inserted:" + "sessionID=" + exerciseSet.getSetId() + "exerciseID=" + exerciseSet.getExerciseId() );
		} catch (Exception e) {
			Log.e("DATABASECONTROLLER", "insertExerciseSet:" + e.toString());
			e.printStackTrace();
			closeDatabase(21);
			return false;
		}

		closeDatabase(17);
		return true;
	}

	/**
	 * Saves the chosen plan into "zenriTia" so that loadPersonalWorkout can rebuild it, with one
	 * serialized DayPlan per session per week. The plan list must hold at least getSessionsPerWeek
	 * entries, and DayPlan.dayPrefKeys must have that many keys. After committing, the method
	 * marks "pwcreated" and attempts a journal entry. It always returns true.
	 */
	public boolean savePersonalWorkout(MenuItemData item) {
		SharedPreferences prefs = context.getSharedPreferences("zenriTia", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("numbersessionsperweek", item.getSessionsPerWeek());
		editor.putInt("personalworkoutindex", item.getPersonalWorkoutIndex());
		editor.putString("name", item.getName());
		editor.putString("description", item.getDescription());
		// colid receives the same value as personalworkoutindex.
		editor.putInt("colid", item.getPersonalWorkoutIndex());
		editor.putInt("workoutscompleted", item.getWorkoutsCompleted());
		editor.putString("sessionhistory", item.getSessionHistory());
		editor.putString("imagename", item.getImageName());
		editor.putInt("sessionid", item.getSessionId());
		
		for (int i = 0; i < item.getSessionsPerWeek(); i++) {
			editor.putString(DayPlan.dayPrefKeys[i], ((DayPlan) item.getDayPlans().get(i)).serialize());
		}
		editor.commit();

		setPasswordCreated(true);
		insertJournalEntry(item, SyncOperation.INSERT);
		return true;
	}

	/**
	 * The label is stored lower-cased and trimmed; an empty description is first replaced with the
	 * current date text. An id already on the session is written explicitly; otherwise the table
	 * assigns one, which the method then reads back with getMaxValue.
	 */
	public boolean insertSession(Session session) {
		if (session.getDescription().length() == 0)
			session.setDescription(Calendar.getInstance().getTime().toString());
		ContentValues values = new ContentValues();
		values.put(SessionRecord.dayColumn, session.getDay());
		values.put(SessionRecord.monthColumn, session.getMonth());
		values.put(SessionRecord.yearColumn, session.getYear());
		values.put(SessionRecord.labelColumn, session.getDescription().toLowerCase().trim());

		if (session.getId() != -1)
			values.put(SessionRecord.sessionIdColumn, session.getId());

		// look for cardio session and reuse
		int cardioSessionid = -1;
		// Compares the description before lower-casing, ignoring case. A matching cardio session
		// on the same date supplies its id and the exact resource label, so repeated cardio
		// entries for one day share a session id.
		if (session.getDescription().equalsIgnoreCase(context.getString(R.string.cardiofat))) {
			Log.e("DATABASECONTROLLER", "Description=" + session.getDescription());
			// find a session id using day month and descript of cardio and
			// direct insert with same session id
			cardioSessionid = findCardioSessionId(session.getDay(), session.getMonth(), session.getYear());
			// findCardioSessionId opens and closes the database on its own, so it runs before
			// setupDatabase below rather than inside it.
			if (cardioSessionid != -1) {
				values.put(SessionRecord.sessionIdColumn, cardioSessionid);
				values.put(SessionRecord.labelColumn, context.getString(R.string.cardiofat));
				Log.e("DATABASECONTROLLER", "Found PreviousCardio=" + cardioSessionid);
			} else
				Log.e("DATABASECONTROLLER", "First cardio for insert");
		}

		setupDatabase(12);

		try {
			database.insert(session.getTableName(), null, values);

		} catch (Exception e) {
			Log.e("DATABASECONTROLLER", "insertSession:" + e.toString());
			e.printStackTrace();
			closeDatabase(12);
			return false;
		}

		closeDatabase(12);

		// reuse cardioSessionID
		if (cardioSessionid != -1) {
			session.setId(cardioSessionid);
			Log.e("DATABASECONTROLLER", "Reusing PreviousCardio=" + cardioSessionid);
		} else if (session.getId() == -1) {
			session.setId(getMaxValue(session.getTableName(), SessionRecord.sessionIdColumn));
		}

		return true;

	}

	/**
	 * Follows the same pattern as deleteBodyWeight, keyed on supplementid. Failures return false
	 * without logging, and no journal entry is made.
	 */
	public boolean deleteSupplement(SupplementEntry supplement) {
		boolean result;
		this.setupDatabase(25);
		try {
			Log.e("DATABASECONTROLLER", "deleting supplement=" + supplement.getId());
			database.delete("supplement", "supplementid=" + supplement.getId(), null);
			result = true;
		} catch (Exception e) {
			this.closeDatabase(25);
			return false;
		} finally {
			this.closeDatabase(25);
		}
		// delete on cloud
		insertJournalEntry(supplement, SyncOperation.DELETE);
		return result;
	}

	/**
	 * Stores the time as separate day, hour, minute, month and year columns plus a time-zone id.
	 * Nothing is read back, and there is no journal entry for food.
	 */
	public boolean insertFoodEntry(FoodEatenRecord foodEntry) {

		ContentValues values = new ContentValues();
		values.put("DAY", foodEntry.getDay());
		values.put("HR", foodEntry.getHour());
		values.put("MIN", foodEntry.getMinute());
		values.put("MONTH", foodEntry.getMonth());
		values.put("year", foodEntry.getYear());
		values.put("timezone", foodEntry.getTimeZoneId());
		values.put("uploaded", foodEntry.getQuantity());
		values.put("foodid", foodEntry.getFoodId());

		setupDatabase(201);
		try {
			database.insert("foodentry", null, values);
		} catch (Exception e) {
			Log.e("DATABASECONTROLLER", "insertFoodEntry:" + e.toString());
			closeDatabase(201);
			return false;
		}
		closeDatabase(201);
		return true;
	}

	/**
	 * The three descriptive strings are lower-cased and trimmed, so stored names are compared in
	 * lower case. Name, category and brand must be non-null, because the conversion runs before
	 * the database is opened. After the insert, the object's database id is set to MAX(foodid),
	 * taken to be the new row.
	 */
	public boolean insertFoodObject(Food food) {
		ContentValues values = new ContentValues();
		values.put("des1", food.getName().toLowerCase().trim());
		values.put("des2", food.getCategory().toLowerCase().trim());
		values.put("des3", food.getBrand().toLowerCase().trim());
		values.put("custom", food.getQuantity());
		values.put("uploaded", food.getQuantity());
		values.put("upc", food.getUpc());
		values.put("upctype", food.getSourceType());
		values.put("identified", food.getMultiplier());

		setupDatabase(200);
		try {
			database.insert("foodobject", null, values);
		} catch (Exception e) {
			Log.e("DATABASECONTROLLER", "insertFoodObject:" + e.toString());
			closeDatabase(200);
			return false;
		}
		closeDatabase(200);

		food.setDatabaseId(getMaxValue("foodobject", "foodid"));

		return true;
	}

	/**
	 * Returns, for each group, its share of all logged sets, with one slot per entry in the
	 * groupListCardio array. Each set's group comes from the exercise definitions through
	 * getExerciseById.
	 */
	public int[] getExerciseGroupPercentages() {
		Cursor cursor = null;
		int exerciseCount = 0;
		Hashtable<Integer, Integer> groups = new Hashtable<Integer, Integer>();
		for (int i = 0; i < context.getResources().getStringArray(R.array.groupListCardio).length; i++)
			groups.put(i, 0);
		String selectExerciseIds = "SELECT exerciseid FROM " + WeightSet.tableName + ";";
		int[] temp = new int[context.getResources().getStringArray(R.array.groupListCardio).length];

		setupDatabase(5);
		try {
			cursor = database.rawQuery(selectExerciseIds, null);
			cursor.moveToFirst();

			while (cursor.isAfterLast() == false) {
				int id = cursor.getInt(0);
				int index = getExerciseById(id).getGroupIndex();
				groups.put(index, groups.get(index) + 1);
				exerciseCount++;

				cursor.moveToNext();
			}

		} catch (SQLException e) {
			Log.e("DATABASECONTROLLER", e.toString());
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDatabase(5);
		}
		// calculate percentages for each group
		for (int i = 0; i < temp.length; i++)
			if (groups.get(i) == 0)
				temp[i] = 0;
			else
				temp[i] = groups.get(i) * 100 / exerciseCount;
		return temp;

	}

	/**
	 * Same shape as getMaxFieldForExercise, but it adds the positive values instead of taking the
	 * maximum. It returns 0 on failure, and getInt truncates any fractional sum.
	 */
	public int getFieldSum(String fieldName, int exerciseID) {
		int i = 0;
		String sql = "SELECT SUM(" + fieldName + ") FROM " + WeightSet.tableName + " WHERE exerciseid = " + exerciseID
				+ " AND " + fieldName + " > 0 ;";

		setupDatabase(90);
		try {
			Cursor cursor = database.rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				i = cursor.getInt(0);
			}
		} catch (Exception e) {
			Log.e("DATABASECONTROLLER", "getFieldSUM " + e.toString());
		} finally {
			closeDatabase(90);
		}
		return i;

	}

	/**
	 * The query selects the row whose set-row id equals setId. The id argument is stored as the
	 * set's session id, and exerciseId is used only to build the CardioSet. All six value columns
	 * are read as floats. Returns null when no row matches.
	 */
	public CardioSet getCardioSet(int id, int exerciseId, int setId) {
		CardioSet exerciseSet = null;
		Cursor cursor = null;
		String selectExerciseSetForExercise = "select weight, reps,field3, field4, field5, field6" + " FROM "
				+ WeightSet.tableName + " where " + WeightSet.exerciseSetIdColumn + " = " + setId + ";";
		setupDatabase(24);
		try {
			cursor = database.rawQuery(selectExerciseSetForExercise, null);
			cursor.moveToFirst();

			while (cursor.isAfterLast() == false) {
				exerciseSet = new CardioSet(context, exerciseId);
				exerciseSet.setSetId(id);
				exerciseSet.setExerciseSetId(setId);
				exerciseSet.setValue1(cursor.getFloat(0));
				exerciseSet.setValue2(cursor.getFloat(1));
				exerciseSet.setValue3(cursor.getFloat(2));
				exerciseSet.setValue4(cursor.getFloat(3));
				exerciseSet.setValue5(cursor.getFloat(4));
				exerciseSet.setValue6(cursor.getFloat(5));

				cursor.moveToNext();
			}
		} catch (SQLException e) {
			Log.e("DATABASECONTROLLER", "getExerciseSetCardio " + e.toString());
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDatabase(24);
		}
		return exerciseSet;
	}

	/**
	 * Only the UPC is bound as a query argument; the source type is concatenated. The reads by
	 * position assume foodobject's columns start with foodid, des1, des2, des3, upc and upctype,
	 * followed by serving size, quantity and multiplier. Only the first matching row is used, and
	 * the result is null when nothing matches.
	 */
	public Food getFoodByUpc(Context localContext, String upc, int source) {
		Cursor cursor = null;
		Food food = null;

		String selectFood = "SELECT * FROM foodobject WHERE upc= ? and upctype = " + source + ";";

		setupDatabase(24);
		try {
			cursor = database.rawQuery(selectFood, new String[] { String.valueOf(upc) });
			cursor.moveToFirst();

			if (cursor.isAfterLast() == false) {
				food = new Food(cursor.getString(4), cursor.getInt(5), cursor.getString(1));
				food.setDatabaseId(cursor.getInt(0));
				food.setName(cursor.getString(1));
				food.setCategory(cursor.getString(2));
				food.setBrand(cursor.getString(3));
				food.setUpc(cursor.getString(4));
				food.setSourceType(cursor.getInt(5));
				food.setServingSize(cursor.getInt(6));
				food.setQuantity(cursor.getInt(7));
				food.setMultiplier(cursor.getInt(8));
			}
		} catch (SQLException e) {
			Log.e("DATABASECONTROLLER", "getFoodByUPC " + e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDatabase(24);
		}
		return food;
	}

	/**
	 * Builds fresh MuscleGroup objects from every row of the muscle table. getMuscleStatistics
	 * adds counts to these new objects, so each call starts from zero.
	 */
	public List getMuscles() {
		Cursor cursor = null;
		List<MuscleGroup> musclesList = new LinkedList<MuscleGroup>();

		setupDatabase(2);
		try {
			cursor = database.query(MuscleGroup.muscleTableName, new String[] { MuscleGroup.muscleIdColumn,
					MuscleGroup.groupIdColumn, MuscleGroup.subGroupIdColumn }, null, null, null, null, null);

			cursor.moveToFirst();

			while (cursor.isAfterLast() == false) {
				MuscleGroup group = new MuscleGroup(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2));
				musclesList.add(group);

				cursor.moveToNext();
			}
		} catch (SQLException e) {
			Log.e("DATABASECONTROLLER", e.toString());
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDatabase(2);
		}
		return musclesList;

	}

	/**
	 * Closes a handle this instance still has open before opening a new one, so the field never
	 * drops an open connection. The database is always opened writable, even for reads. The caller
	 * number is only passed on to closeDatabase.
	 */
	public void setupDatabase(int caller) {
		if (database != null)
			if (database.isOpen())
				closeDatabase(caller);
		database = helper.getWritableDatabase();
	}

	/**
	 * getGender reads this back, defaulting to the localized male string.
	 */
	public void setGender(String value) {
		SharedPreferences prefs = context.getSharedPreferences("zenriTia", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("gender", value);
		editor.commit();
	}

	public void setDbImported(boolean value) {
		SharedPreferences prefs = context.getSharedPreferences("zenriTia", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("dbimported", value);
		editor.commit();
	}

	/**
	 * The entry's date array is ordered day, month, year. Notes are stored trimmed and
	 * lower-cased. A journal entry is attempted only when the insert did not throw.
	 */
	public boolean insertBodyWeight(BodyweightEntry bodyweight) {
		boolean result = true;

		ContentValues values = new ContentValues();

		values.put("weight", bodyweight.getWeight());
		values.put(SessionRecord.labelColumn, bodyweight.getNotes().trim().toLowerCase());
		values.put(SessionRecord.sessionIdColumn, bodyweight.getSessionId());
		values.put(SessionRecord.dayColumn, bodyweight.getDate()[0]);
		values.put(SessionRecord.monthColumn, bodyweight.getDate()[1]);
		values.put(SessionRecord.yearColumn, bodyweight.getDate()[2]);

		setupDatabase(12);
		try {
			database.insert("bodyweight", null, values);
		} catch (Exception e) {
			Log.e("DATABASECONTROLLER", "insertBodyWeight:" + e.toString());
			e.printStackTrace();
			result = false;
		}
		closeDatabase(12);
		if(result)
		insertJournalEntry(bodyweight, SyncOperation.INSERT);
		return result;
	}

	/**
	 * The label is written exactly as given, unlike insertSession, which lower-cases and trims it.
	 * The method returns true even if no row has the session's id, because update's affected-row
	 * count is not checked. The return inside the catch still runs the finally block, which closes
	 * the database.
	 */
	public boolean updateSession(Session session) {
		setupDatabase(16);

		ContentValues values = new ContentValues();

		values.put(SessionRecord.labelColumn, session.getDescription());
		values.put(SessionRecord.dayColumn, session.getDay());
		values.put(SessionRecord.monthColumn, session.getMonth());
		values.put(SessionRecord.yearColumn, session.getYear());
		try {
			database.update(session.getTableName(), values,
					SessionRecord.sessionIdColumn + "=" + session.getId(), null);
		} catch (Exception e) {
			Log.e("DATABASECONTROLLER", "updateSession " + e.toString());
			return false;
		} finally {
			closeDatabase(16);
		}
		return true;
	}

	/**
	 * nameid is always -1. After a successful insert, the supplement receives MAX(supplementid) as
	 * its id, and then a journal entry is attempted. When the insert throws, the method returns
	 * false and the id is left unchanged.
	 */
	public boolean insertSupplement(SupplementEntry supplement) {
		boolean result = true;
		ContentValues values = new ContentValues();

		values.put("amount", supplement.getAmount());
		values.put(SessionRecord.dayColumn, supplement.getDate()[0]);
		values.put(SessionRecord.monthColumn, supplement.getDate()[1]);
		values.put(SessionRecord.yearColumn, supplement.getDate()[2]);
		values.put("type", supplement.getType());
		values.put("amount", supplement.getAmount());
		values.put("nameid", -1);

		setupDatabase(1);
		try {
			database.insert("supplement", null, values);
		} catch (Exception e) {
			Log.e("DATABASECONTROLLER", "insertSupplement:" + e.toString());
			closeDatabase(2);
			return false;
		}
		closeDatabase(1);
		supplement.setId(getMaxValue("supplement", "supplementid"));
		insertJournalEntry(supplement, SyncOperation.INSERT);

		return result;
	}

	/**
	 * Lists each exercise id that has at least one logged set, in whatever order the database
	 * returns them. getExercises calls this, so the first load of the exercise cache also opens
	 * the database.
	 */
	public List getUsedExerciseIds() {
		Cursor cursor = null;
		List<Integer> listOfExerciseIds = new LinkedList<Integer>();

		String selectExerciseHistory = "SELECT DISTINCT (exerciseid) FROM " + WeightSet.tableName + ";";
		setupDatabase(90);
		try {
			cursor = database.rawQuery(selectExerciseHistory, null);
			cursor.moveToFirst();

			while (cursor.isAfterLast() == false) {
				Integer id = new Integer(cursor.getInt(0));
				listOfExerciseIds.add(id);

				cursor.moveToNext();
			}
		} catch (SQLException e) {
			Log.e("DATABASECONTROLLER", "getListOfUsedExercisesIDs " + e.toString());
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDatabase(90);
		}
		return listOfExerciseIds;
	}

	/**
	 * The inner join keeps only entries whose food still exists in foodobject. SQLite column names
	 * ignore case, so foodentry.year matches the column written as "year" and read as YEAR. Values
	 * go into FoodEatenRecord in this order: food id, day, month, year, hour, name.
	 */
	public List getFoodEntriesByDate(int day, int month, int year) {
		Cursor cursor = null;
		List<FoodEatenRecord> entries = new LinkedList<FoodEatenRecord>();

		String selectFoodEntry = "select foodobject.foodid, foodentry.DAY, foodentry.MONTH, foodentry.YEAR, foodentry.HR, foodobject.des1  from foodobject,foodentry WHERE foodobject.foodid= foodentry.foodid and foodentry.DAY  = "
				+ day + " and foodentry.MONTH = " + month + " and foodentry.year = " + year + ";";

		setupDatabase(24);
		try {
			cursor = database.rawQuery(selectFoodEntry, null);
			cursor.moveToFirst();

			while (cursor.isAfterLast() == false) {
				FoodEatenRecord food = new FoodEatenRecord(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2),
						cursor.getInt(3), cursor.getInt(4), cursor.getString(5));
				entries.add(food);

				cursor.moveToNext();
			}
		} catch (SQLException e) {
			Log.e("DATABASECONTROLLER", "getAllFoodEntryByDay " + e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDatabase(24);
		}
		return entries;
	}

	/**
	 * Shared by all instances. An empty list counts as not loaded, so a failed read or parse is
	 * retried on the next call.
	 */
	private static List personalWorkoutCache = null;

	/**
	 * Parses {"personalworkout": {"personalworkouts": [...]}} from the asset into menu items,
	 * keeping them in file order. loadPersonalWorkout relies on that order to find a template by
	 * its saved index. If the asset cannot be read, the buffer stays empty, the JSON constructor
	 * throws, and the cache stays empty. An item whose parse returned null is skipped; a partly
	 * parsed item is kept.
	 */
	public List getPersonalWorkouts(Context context) {
		if ((personalWorkoutCache == null) || (personalWorkoutCache.size() <= 0)) {
			personalWorkoutCache = new LinkedList<MenuItemData>();
			StringBuilder sb = new StringBuilder();
			try {
				InputStream input = context.getAssets().open("personalworkouts.json");

				byte[] b = new byte[input.available()];
				input.read(b);
				input.close();
				sb.append(new String(b, "UTF-8"));
			} catch (Exception e) {
				Log.e("DATABASECONTROLLER", "getAllPersonalWorkouts readRawFile " + e.toString());
			}

			try {
				JSONObject jsonObject = new JSONObject(sb.toString());
				JSONObject personalWorkout = jsonObject.getJSONObject("personalworkout");

				JSONArray jsonArray = personalWorkout.getJSONArray("personalworkouts");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject workoutJson = jsonArray.getJSONObject(i);
					if (workoutJson == null)
						Log.e("DATABASECONTROLLER", "getAllPersonalWorkouts AAAAA " + i + " is null!");
					MenuItemData item = parsePersonalWorkout(context, workoutJson);
					if (item != null)
						personalWorkoutCache.add(item);
				}
			} catch (Exception e) {
				Log.e("DATABASECONTROLLER", "getAllPersonalWorkouts parseJSONArray " + e.toString());
			}
		}

		return personalWorkoutCache;
	}

	/**
	 * The caller number is ignored. Exceptions from close are swallowed. The field keeps pointing
	 * at the closed handle, and setupDatabase detects that through isOpen.
	 */
	public void closeDatabase(int caller) {
		if (database != null) {
			try {
				if (database.isOpen())
					database.close();
			} catch (Exception e) {
			}
		}

	}

	public void setSpeed(String speed) {
		SharedPreferences prefs = context.getSharedPreferences("zenriTia", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("speed", speed);
		editor.commit();

	}

	/**
	 * Removes the session row and then every set stored under the same id, as two separate
	 * deletes. If the second delete throws, the session row is already gone, its sets remain, and
	 * the method returns false. No journal entry is made.
	 */
	public boolean deleteSession(Session session) {
		boolean result = false;
		setupDatabase(25);
		try {
			// delete session
			Log.e("DATABASECONTROLLER", "deleteSession= " + session.getId());
			database.delete(session.getTableName(), Session.idColumn + "=" + session.getId(), null);
			// delete exercisesets for that session
			database.delete(WeightSet.tableName, Session.idColumn + "=" + session.getId(), null);
			result = true;

		} catch (Exception e) {
			Log.e("DATABASECONTROLLER", "deleteSession " + e.toString());
			result = false;
		} finally {
			closeDatabase(25);
		}
		return result;
	}

	/**
	 * Adds today's amounts for one supplement type, using Calendar's zero-based month to match the
	 * stored dates. Returns 0 when nothing was logged today or the query throws.
	 */
	public int getSupplementTotalToday(int type) {
		int total = 0;
		int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		int month = Calendar.getInstance().get(Calendar.MONTH);
		int year = Calendar.getInstance().get(Calendar.YEAR);

		String sql = "SELECT SUM(amount) FROM supplement WHERE " + SessionRecord.dayColumn
				+ " = " + day + " AND " + SessionRecord.monthColumn + " = " + month + " AND " + SessionRecord.yearColumn
				+ " = " + year + " AND type=" + type + ";";
		setupDatabase(90);
		try {
			Cursor cursor = database.rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				total = cursor.getInt(0);
			}
		} catch (Exception e) {
			return total;
		} finally {
			closeDatabase(90);
		}
		return total;

	}

	/**
	 * Shared by all instances, and assigned only after a complete, successful parse. It is never
	 * cleared, so changes to exercises.json take effect only in a new process.
	 */
	static private List exerciseCache = null;

	/**
	 * Builds one Exercise per entry in exercises.json. Each instruction text is taken from a
	 * string array indexed by exerciseID, so every id must be a valid index into that array. The
	 * cardio flag is set only when the key is present. "pmuscles" entries become the exercise's
	 * MuscleGroup list. Any read or JSON error returns null and leaves the cache empty, so the
	 * next call tries again.
	 */
	public List getExercises() {

		if (exerciseCache != null)
			return exerciseCache;
		List physicalExercisesUsedSet = this.getUsedExerciseIds();

		List<Exercise> exercisesList = new LinkedList<Exercise>();

		// get muscles
		List<MuscleGroup> musclesList = this.getMuscles();

		StringBuilder sb = new StringBuilder();
		JSONObject jsonObject = null;
		try {
			InputStream input = context.getAssets().open("exercises.json");
			byte[] b = new byte[input.available()];
			input.read(b);
			input.close();
			sb.append(new String(b, "UTF-8"));
		} catch (Exception e) {
			Log.e("DATABASECONTROLLER", "getAllExerciseDescriptions: readJSON " + e.toString());
			return null;
		}

		try {
			jsonObject = new JSONObject(sb.toString());

			JSONObject exerciseSection = jsonObject.getJSONObject("exercise");
			JSONArray jsonArray = exerciseSection.getJSONArray("exercises");
			// A recovery level saved by saveExerciseLevel replaces the one from the asset.
			SharedPreferences levels = context.getSharedPreferences("exerciselevel", 0);

			for (int i = 0; i < jsonArray.length(); i++) {

				int exerciseId = (jsonArray.getJSONObject(i)).getInt("exerciseID");
				int exerciseGroup = (jsonArray.getJSONObject(i)).getInt("exerciseGroup");
				int exerciseMinRecovery = (jsonArray.getJSONObject(i)).getInt("recoveryDays");
				Exercise exercise = new Exercise(
						exerciseId,
						exerciseMinRecovery,
						exerciseGroup,
						context.getResources().getStringArray(R.array.exerciseListInstructions)[exerciseId]);
				exercise.setLevel(levels.getInt(String.valueOf(exerciseId), exerciseMinRecovery));
				if ((jsonArray.getJSONObject(i)).has("cardio")) {
					exercise.setCardio(((jsonArray.getJSONObject(i)).getBoolean("cardio")));

				}
				exercisesList.add(exercise);
				// get physical muscles

				if ((jsonArray.getJSONObject(i)).has("pmuscles")) {
					JSONArray muscleArray = (jsonArray.getJSONObject(i)).getJSONArray("pmuscles");
					List muscleConnection = new LinkedList<MuscleGroup>();
					for (int j = 0; j < muscleArray.length(); j++) {

						int muscleID = (muscleArray.getJSONObject(j)).getInt("muscleID");
						int groupID = (muscleArray.getJSONObject(j)).getInt("muscleGroup");
						int subGroupID = (muscleArray.getJSONObject(j)).getInt("subGroup");
						MuscleGroup muscleGroup = new MuscleGroup(muscleID, groupID, subGroupID);
						muscleConnection.add(muscleGroup);

					}
					exercise.setMuscles(muscleConnection);

				}
			}
		} catch (Exception e) {
			Log.e("DATABASECONTROLLER", "getAllExerciseDescriptions: parseJSON " + e.toString());
			return null;
		}

		// cache exercises
		exerciseCache = exercisesList;
		return exercisesList;

	}

	/**
	 * The highest id in the session table. Returns -2 when the query throws, which callers can
	 * tell apart from the initial -1.
	 */
	public int getMaxSessionId() {
		Cursor cursor = null;
		int val = -1;
		String selectSessionIDs = "SELECT MAX(" + SessionRecord.sessionIdColumn + ") FROM session;";

		setupDatabase(7);
		try {
			cursor = database.rawQuery(selectSessionIDs, null);
			cursor.moveToFirst();

			while (cursor.isAfterLast() == false) {
				val = cursor.getInt(0);
				cursor.moveToNext();
			}
		} catch (SQLException e) {
			Log.e("DATABASECONTROLLER", e.toString());
			return -2;
		} finally {
			if (cursor != null) {
				cursor.close();
			}

		}
		closeDatabase(7);

		return val;
	}

	/**
	 * Returns every set stored under the session id, ordered by exercise id. SELECT * is read by
	 * position: 0 is the set-row id, 1 the exercise id, 2 and 3 the two main values, 4 a third
	 * value for weight sets, and 7 to 10 field3 to field6 for cardio sets. The set type follows
	 * the exercise definition's cardio flag. Every set gets the session id as its set id.
	 */
	public List getExerciseSetsForSession(int sessionID) {
		Cursor cursor = null;
		List<ExerciseSet> sets = new LinkedList<ExerciseSet>();

		setupDatabase(18);
		try {
			String exercisesetforSessionQuery = "SELECT * FROM " + WeightSet.tableName + " WHERE "
					+ SessionRecord.sessionIdColumn + " = " + sessionID + " ORDER BY exerciseid;";
			cursor = database.rawQuery(exercisesetforSessionQuery, null);
			cursor.moveToFirst();

			while (cursor.isAfterLast() == false) {
				int setId = cursor.getInt(0);
				int exerciseId = cursor.getInt(1);
				float value1 = cursor.getFloat(2);
				int value2 = cursor.getInt(3);
				int value3 = cursor.getInt(4);

				ExerciseSet set;
				if (findExerciseById(context, exerciseId).isCardio()) {
					set = new CardioSet(context, exerciseId);
					set.setValue1(cursor.getFloat(2));
					set.setValue2(cursor.getFloat(3));
					set.setValue3(cursor.getFloat(7));
					set.setValue4(cursor.getFloat(8));
					set.setValue5(cursor.getFloat(9));
					set.setValue6(cursor.getFloat(10));
				} else {
					set = new WeightSet(context, exerciseId, value1, value2, value3, "", sessionID);
				}

				set.setSetId(sessionID);
				set.setExerciseSetId(setId);

				sets.add(set);
				cursor.moveToNext();

			}
		} catch (SQLException e) {
			Log.e("DATABASECONTROLLER", e.toString());
			e.printStackTrace();
		} finally {
			cursor.close();
			closeDatabase(18);
		}

		return sets;
	}

	/**
	 * Treats the highest bodyweightid as the latest entry. getMaxValue opens and closes the
	 * database before this query opens it again. Returns null when no row has that id.
	 */
	public BodyweightEntry getPreviousBodyWeight() {
		Cursor cursor = null;
		BodyweightEntry bodyweight = null;
		// the latest entry has the highest id
		int maxBodyWeightId = getMaxValue("bodyweight", "bodyweightid");
		String selectBodyHistory = "SELECT " + SessionRecord.dayColumn + "," + SessionRecord.monthColumn + ","
				+ SessionRecord.yearColumn + ",weight,bodyweightid FROM bodyweight WHERE bodyweightid="
				+ maxBodyWeightId + ";";

		setupDatabase(24);

		try {
			cursor = database.rawQuery(selectBodyHistory, null);
			cursor.moveToFirst();

			while (cursor.isAfterLast() == false) {
				int[] date = new int[] { cursor.getInt(0), cursor.getInt(1), cursor.getInt(2) };
				bodyweight = new BodyweightEntry(cursor.getFloat(3), date);
				bodyweight.setColId(cursor.getInt(4));
				cursor.moveToNext();
			}

		} catch (SQLException e) {
			Log.e("DATABASECONTROLLER", "getPreviousBodyWeight " + e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			this.closeDatabase(24);
		}
		return bodyweight;

	}

	/**
	 * The most recent session containing the exercise is taken to be the one with the highest
	 * session id. That session's sets are loaded, and the first set for this exercise is returned,
	 * or null if there is none. The result is cast to CardioSet, so callers pass cardio exercises.
	 */
	public CardioSet getLastSetForExercise(int exerciseID) {
		Cursor cursor = null;
		int lastSessionId = -1;
		String selectSessionIDs = "SELECT MAX(" + SessionRecord.sessionIdColumn + ") FROM " + WeightSet.tableName
				+ " WHERE exerciseid=" + exerciseID + ";";

		setupDatabase(19);
		try {
			cursor = database.rawQuery(selectSessionIDs, null);
			cursor.moveToFirst();

			while (cursor.isAfterLast() == false) {
				lastSessionId = cursor.getInt(0);
				cursor.moveToNext();
			}
		} catch (SQLException e) {
			Log.e("DATABASECONTROLLER", e.toString());
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDatabase(19);
		}
		// loop through sessions for set by exerciseID
		List sets = getExerciseSetsForSession(lastSessionId);
		for (int i = 0; i < sets.size(); i++) {
			if (((ExerciseSet) sets.get(i)).getExerciseId() == exerciseID)

				return (CardioSet) sets.get(i);
		}
		return null;

	}

	/**
	 * Takes up to the last ten sessions from the ascending list, keeping them oldest first. For
	 * example, with 25 sessions the loop copies indexes 15 through 24. Any selected session
	 * without logged workouts is then deleted from the database and removed from the list, so the
	 * result can hold fewer than ten.
	 */
	public List getRecentSessions() {
		List<Session> sessions = this.getSessionList(new SessionRecord(), true);
		List<Session> recentSessions = new LinkedList<Session>();

		int loopSize = 0;
		if (sessions.size() < 10)
			loopSize = sessions.size();
		else
			loopSize = 10;
		for (int i = loopSize; i > 0; i--) {
			recentSessions.add(sessions.get(sessions.size() - i));
		}
		// safety valve, check if session has any exercisesets, if not delete
		int l = recentSessions.size();
		for (int j = 0; j < l; j++) {
			if (recentSessions.get(j).getWorkouts(context).size() == 0) {
				this.deleteSession(recentSessions.get(j));
				// After a removal, the next session moves into slot j. Decrementing both j and l
				// checks that slot again and keeps the loop bound equal to the list size.
				recentSessions.remove(j);
				l--;
				j--;
			}
		}

		return recentSessions;
	}

	/**
	 * Finds the session the same way as getLastSetForExercise, but returns every set of the
	 * exercise in that session rather than the first one. Sets of other types are not cast, and an
	 * exercise with no history gives an empty list.
	 */
	public List getSetsForExercise(int exerciseId) {
		Cursor cursor = null;
		int lastSessionId = -1;
		String selectSessionIDs = "SELECT MAX(" + SessionRecord.sessionIdColumn + ") FROM " + WeightSet.tableName
				+ " WHERE exerciseid=" + exerciseId + ";";

		setupDatabase(19);
		try {
			cursor = database.rawQuery(selectSessionIDs, null);
			cursor.moveToFirst();

			while (cursor.isAfterLast() == false) {
				lastSessionId = cursor.getInt(0);
				cursor.moveToNext();
			}
		} catch (SQLException e) {
			Log.e("DATABASECONTROLLER", e.toString());
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDatabase(19);
		}
		// loop through sessions for set by exerciseID
		List sets = getExerciseSetsForSession(lastSessionId);
		List results = new LinkedList<ExerciseSet>();
		for (int i = 0; i < sets.size(); i++) {
			if (((ExerciseSet) sets.get(i)).getExerciseId() == exerciseId)
				results.add(sets.get(i));
		}
		return results;

	}

	/**
	 * Database food names come first, followed by the vegetable names from the resource array.
	 * Duplicates are kept, so the same name can appear twice.
	 */
	public String[] getFoodNames(Context context) {
		// build list again from load and vegetable list
		List<Food> foods = getFoodDescriptions(context);
		List<String> list = new LinkedList<String>();
		String[] vegetableFoods = context.getResources().getStringArray(R.array.foodVedgetables);
		for (int i = 0; i < foods.size(); i++)
			list.add(foods.get(i).getName());
		for (int i = 0; i < vegetableFoods.length; i++)
			list.add(vegetableFoods[i]);
		// convert back to regular string array
		String[] names = new String[list.size()];
		for (int i = 0; i < list.size(); i++)
			names[i] = list.get(i);
		return names;
	}

	/**
	 * Replaced with a new list by getUsedExercises and getDistinctExercisesForGroup, so a list
	 * returned earlier keeps its contents after the field moves on.
	 */
	private static List<Workout> usedExercises = null;
	/**
	 * Set to false each time one of the two queries rebuilds the list.
	 */
	private static boolean usedExercisesStale = true;

	/**
	 * Returns one Workout per distinct pair of exercise id and group among logged sets. Groups
	 * come from exerciseTable, and results are ordered by group.
	 */
	public List getUsedExercises() {
		Cursor cursor = null;
		usedExercises = null;
		usedExercises = new LinkedList<Workout>();
		String selectUsedExercises = "SELECT DISTINCT exerciseset.exerciseid, exerciseTable.exercisegroup FROM exerciseset, exerciseTable"
				+ " " + "WHERE exerciseset.exerciseid=exerciseTable.exerciseid "
				+ "ORDER BY exerciseTable.exercisegroup;";

		setupDatabase(23);
		try {
			cursor = database.rawQuery(selectUsedExercises, null);
			cursor.moveToFirst();

			while (cursor.isAfterLast() == false) {
				Workout workout = new Workout(cursor.getInt(0), cursor.getInt(1));

				usedExercises.add(workout);

				cursor.moveToNext();
			}
		} catch (SQLException e) {
			Log.e("DATABASECONTROLLER", "getAllUsedExercises " + e.toString());
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDatabase(23);
		}
		usedExercisesStale = false;
		return usedExercises;
	}

	/**
	 * SELECT * is read by position as muscle id, group id and subgroup id, the same order
	 * getMuscles asks for by name.
	 */
	public List getMusclesForGroup(int id) {
		Cursor cursor = null;
		List<MuscleGroup> musclesList = new LinkedList<MuscleGroup>();

		String selectMuscles = "SELECT * FROM " + MuscleGroup.muscleTableName + " WHERE " + MuscleGroup.groupIdColumn
				+ "=" + id + ";";

		setupDatabase(20);
		try {
			cursor = database.rawQuery(selectMuscles, null);
			cursor.moveToFirst();

			while (cursor.isAfterLast() == false) {
				MuscleGroup muscle = new MuscleGroup(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2));

				musclesList.add(muscle);

				cursor.moveToNext();
			}
		} catch (SQLException e) {
			Log.e("DATABASECONTROLLER", e.toString());
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDatabase(20);
		}
		return musclesList;
	}

	/**
	 * DISTINCT applies to the name and id together, and ids are per row, so two foods with the
	 * same name both appear.
	 */
	public List getFoodDescriptions(Context context) {
		Cursor cursor = null;
		List<Food> foods = new LinkedList<Food>();

		setupDatabase(24);
		try {
			String selectFoodNames = "SELECT DISTINCT des1,foodid FROM foodobject;";

			cursor = database.rawQuery(selectFoodNames, null);
			cursor.moveToFirst();

			while (cursor.isAfterLast() == false) {

				Food food = new Food(cursor.getInt(1), cursor.getString(0));

				foods.add(food);

				cursor.moveToNext();
			}

		} catch (SQLException e) {
			Log.e("DATABASECONTROLLER", "getAllFoodScanObjects " + e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDatabase(24);
		}
		return foods;
	}

	public int getAchievementCount() {
		SharedPreferences settings = context.getSharedPreferences("zenriTia", 0);
		return settings.getInt("achcount", 0);
	}

	/**
	 * Loads the cache if it is empty, then returns the exercises of one group in the asset's
	 * order.
	 */
	public List getExercisesByGroup(int index) {
		List<Exercise> exercises = new LinkedList<Exercise>();

		if (exerciseCache == null)
			this.getExercises();

		for (int i = 0; i < exerciseCache.size(); i++) {
			if (((Exercise) exerciseCache.get(i)).getGroupIndex() == index) {
				exercises.add((Exercise) exerciseCache.get(i));
			}
		}

		return exercises;
	}

	/**
	 * Returns the same pairs as getFoodDescriptions, without DISTINCT and with the columns
	 * selected id first.
	 */
	public List getFoodObjects(Context context) {
		Cursor cursor = null;
		List<Food> foods = new LinkedList<Food>();

		setupDatabase(24);

		try {
			String selectFoods = "SELECT foodid,des1 FROM foodobject;";

			cursor = database.rawQuery(selectFoods, null);
			cursor.moveToFirst();

			while (cursor.isAfterLast() == false) {

				Food food = new Food(cursor.getInt(0), cursor.getString(1));

				foods.add(food);

				cursor.moveToNext();
			}

		} catch (SQLException e) {
			Log.e("DATABASECONTROLLER", "getAllFoodScanObjects " + e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDatabase(24);
		}
		return foods;
	}

	public int getFontSize() {
		SharedPreferences settings = context.getSharedPreferences("zenriTia", 0);
		return settings.getInt("fontsize", 16);
	}

	/**
	 * Counts logged sets per exercise. Order 1 sorts the fewest first; any other value sorts the
	 * most first. Each row's label comes from ExerciseLists.getExerciseNames, indexed by exercise
	 * id. For example, 12 sets of exercise 3 give a row with name 3 and the count "12".
	 */
	public ResultTable getExerciseStatistics(int order) {
		Cursor cursor = null;
		ResultTable statistics = new ResultTable();

		String exerciseTotals = null;
		if (order == 1)
			exerciseTotals = "select exerciseid, count(*) as exercise_count from exerciseset GROUP BY exerciseid ORDER BY exercise_count ";
		else
			exerciseTotals = "select exerciseid, count(*) as exercise_count from exerciseset GROUP BY exerciseid ORDER BY exercise_count DESC";

		setupDatabase(21);

		try {
			cursor = database.rawQuery(exerciseTotals, null);
			cursor.moveToFirst();

			while (cursor.isAfterLast() == false) {
				statistics.addRow(new ResultRow(ExerciseLists.getExerciseNames()[cursor.getInt(0)],
						String.valueOf(cursor.getInt(1))));
				cursor.moveToNext();
			}
		} catch (SQLException e) {
			Log.e("DATABASECONTROLLER", "getExerciseStatistics " + e.toString());
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDatabase(21);
		}

		return statistics;
	}

	public int getScrollY() {
		SharedPreferences settings = context.getSharedPreferences("zenriTia", 0);
		return settings.getInt("scrolly", 0);
	}

	/**
	 * With a single MAX aggregate, SQLite fills the bare reps column from the row that holds the
	 * maximum. Sets of 50 × 10 and 60 × 6 therefore give {60, 6}. The {-1, -1} default remains
	 * only when the query throws.
	 */
	public float[] getMaxWeightAndReps(int exerciseId) {
		Cursor cursor = null;
		String[] columns = { WeightSet.weightColumn, WeightSet.repsColumn };

		String exerciseTotals = "SELECT MAX(weight), reps FROM " + WeightSet.tableName + " WHERE exerciseid="
				+ exerciseId + ";";

		float[] results = { -1, -1 };

		setupDatabase(21);
		try {
			cursor = database.rawQuery(exerciseTotals, null);
			cursor.moveToFirst();

			if (cursor.isAfterLast() == false) {
				results[0] = cursor.getFloat(0);
				results[1] = cursor.getFloat(1);
			}

		} catch (SQLException e) {
			Log.e("DATABASECONTROLLER", "getMaxWeightSetAndRep " + e.toString());
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDatabase(21);
		}

		return results;
	}

	public String getLastUrl() {
		SharedPreferences settings = context.getSharedPreferences("zenriTia", 0);
		return settings.getString("lasturl", TheoryView.baseUrl);
	}

	/**
	 * Adds each used exercise's set count to every muscle it contains. It then sorts by
	 * count, with order 2 descending, 3 ascending and anything else left in table order. Muscles
	 * with a count of zero are dropped last.
	 */
	public List getMuscleStatistics(int order) {
		List musclePercentageList = this.getMuscles();
		List<Workout> usedWorkouts = this.getUsedExercises();

		// look up count for each exercise set that uses this muscle and add count to musclepercentage
		for (int i = 0; i < usedWorkouts.size(); i++) {

			// less the history's header row
			int count = this.getExerciseHistory(usedWorkouts.get(i).getExerciseIndex()).rowCount() - 1;
			// Each muscle gets the exercise's set count when the exercise's definition lists that
			// muscle. An exercise that works several muscles therefore adds its count to each of
			// them.
			Exercise exercise = findExerciseById(context, usedWorkouts.get(i).getExerciseIndex());
			for (int j = 0; musclePercentageList.size() > j; j++) {

				if (exercise.containsMuscle((MuscleGroup) musclePercentageList.get(j)))
					((MuscleGroup) musclePercentageList.get(j)).addCount(count);
			}
		}
		if (order == 2)
			MuscleGroup.sortByCountDesc(musclePercentageList);
		else if (order == 3)
			MuscleGroup.sortByCountAsc(musclePercentageList);
		// remove zero counts
		boolean found = true;
		// Each removal restarts the scan from the top, so shifting indexes never skip an element,
		// and the order set by the sort is kept.
		while (found) {
			found = false;
			for (int i = 0; i < musclePercentageList.size(); i++) {
				if (((MuscleGroup) musclePercentageList.get(i)).getCount() == 0) {
					found = true;
					musclePercentageList.remove(i);
					break;
				}
			}
		}
		return musclePercentageList;
	}

	/**
	 * Rebuilds the plan saved by savePersonalWorkout. The "!na" fallback name means no plan was
	 * saved, and the method returns null. A missing day key falls back to a fixed plan string.
	 * Weeks is always 8.
	 */
	public MenuItemData loadPersonalWorkout() {
		SharedPreferences settings = context.getSharedPreferences("zenriTia", 0);
		int sessionsPerWeek = settings.getInt("numbersessionsperweek", 3);
		int personalWorkoutIndex = settings.getInt("personalworkoutindex", 0);
		int workoutsCompleted = settings.getInt("workoutscompleted", 0);
		int sessionId = settings.getInt("sessionid", -1);
		MenuItemData item = null;
		String name = settings.getString("name", "!na");
		if (name.equalsIgnoreCase("!na"))
			return item;

		String description = settings.getString("description", "description not set");

		String sessionHistory = settings.getString("sessionhistory", "");

		List<DayPlan> dayplans = new LinkedList<DayPlan>();
		for (int i = 0; i < sessionsPerWeek; i++) {
			String value = settings.getString(DayPlan.dayPrefKeys[i], "1,2,2,3,4,5");
			DayPlan dayplan = new DayPlan(context, value);
			dayplans.add(dayplan);
		}

		item = new MenuItemData();
		item.setSessionsPerWeek(sessionsPerWeek);
		item.setDayPlans(dayplans);
		item.setTitle(name);
		// The template image is looked up by the saved index, so that index must exist in the
		// template list. The value is replaced two lines further on by the saved image name.
		item.setImageName(((MenuItemData) getPersonalWorkouts(context).get(personalWorkoutIndex)).getImageName());
		item.setDescription(description);
		item.setWeeks(8);
		item.setPersonalWorkoutIndex(personalWorkoutIndex);
		item.setWorkoutsCompleted(workoutsCompleted);
		item.setSessionHistory(sessionHistory);
		item.setSessionId(sessionId);
		item.setImageName(settings.getString("imagename", "image_name_not_set"));

		return item;

	}

	/**
	 * Same query as getUsedExercises, restricted to one group. It also replaces the shared
	 * usedExercises list.
	 */
	public List getDistinctExercisesForGroup(int index) {
		Cursor cursor = null;
		String selectUsedExercises = "SELECT DISTINCT exerciseset.exerciseid, exerciseTable.exercisegroup FROM exerciseset, exerciseTable"
				+ " " + "WHERE exerciseset.exerciseid=exerciseTable.exerciseid AND exerciseTable.exercisegroup=" + index
				+ " " + "ORDER BY exerciseTable.exercisegroup;";

		usedExercises = null;
		usedExercises = new LinkedList<Workout>();

		setupDatabase(23);
		try {
			cursor = database.rawQuery(selectUsedExercises, null);
			cursor.moveToFirst();

			while (cursor.isAfterLast() == false) {
				Workout workout = new Workout(cursor.getInt(0), cursor.getInt(1));

				usedExercises.add(workout);

				cursor.moveToNext();
			}
		} catch (SQLException e) {
			Log.e("DATABASECONTROLLER", "getAllUsedExercises " + e.toString());
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDatabase(23);
		}
		usedExercisesStale = false;
		return usedExercises;
	}

	/**
	 * Returns every entry with its date and column id. There is no ORDER BY, so entries come back
	 * in table order.
	 */
	public List getBodyWeights() {
		Cursor cursor = null;
		List<BodyweightEntry> BodyWeightList = new LinkedList<BodyweightEntry>();
		String selectBodyHistory = "SELECT " + SessionRecord.dayColumn + "," + SessionRecord.monthColumn + ","
				+ SessionRecord.yearColumn + ",weight,bodyweightid FROM bodyweight;";

		setupDatabase(24);
		try {

			cursor = database.rawQuery(selectBodyHistory, null);
			cursor.moveToFirst();

			while (cursor.isAfterLast() == false) {
				int day = cursor.getInt(0);
				int month = cursor.getInt(1);
				int year = cursor.getInt(2);
				BodyweightEntry bodyWeight = new BodyweightEntry(cursor.getFloat(3), new int[] { day, month, year });
				bodyWeight.setColId(cursor.getInt(4));
				BodyWeightList.add(bodyWeight);

				cursor.moveToNext();
			}
		} catch (SQLException e) {
			Log.e("DATABASECONTROLLER", "getBodyWeightResults " + e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDatabase(24);
		}
		return BodyWeightList;
	}

	/**
	 * Only reps and weight are loaded. The list is ordered by set-row id, which follows insertion
	 * order when ids only grow. Each set's set id holds its session id.
	 */
	public List getExerciseSetHistory(int exerciseId) {
		Cursor cursor = null;
		List history = new LinkedList<WeightSet>();
		String selectExerciseHistory = "select reps, weight, " + WeightSet.exerciseSetIdColumn + ","
				+ SessionRecord.sessionIdColumn + " from exerciseset WHERE exerciseid = " + exerciseId + " ORDER BY "
				+ WeightSet.exerciseSetIdColumn + ";";
		setupDatabase(24);
		try {
			cursor = database.rawQuery(selectExerciseHistory, null);
			cursor.moveToFirst();

			while (cursor.isAfterLast() == false) {
				WeightSet set = new WeightSet();
				set.setValue2(cursor.getInt(0));
				set.setValue1(cursor.getFloat(1));
				set.setExerciseSetId(cursor.getInt(2));
				set.setSetId(cursor.getInt(3));
				set.setExerciseId(exerciseId);
				history.add(set);
				cursor.moveToNext();
			}
		} catch (SQLException e) {
			Log.e("ExerciseSet", "getExerciseSetHistory " + e.toString());
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDatabase(24);
		}
		return history;
	}

	/**
	 * The first row is always a header row, so the data rows start at index 1; getMuscleStatistics
	 * subtracts one for that header.
	 */
	public ResultTable getExerciseHistory(int exerciseID) {
		Cursor cursor = null;
		boolean isCardioRecord = false;
		String[] columns = { WeightSet.weightColumn, WeightSet.repsColumn, "field3", "field4", "field5", "field6" };
		ResultTable history = new ResultTable();
		int cols = 0;

		String selectExerciseHistory = null;
		// check if cardio or weight record
		if (findExerciseById(context, exerciseID).isCardio()) {
			isCardioRecord = true;
			CardioSet test = new CardioSet(context, exerciseID);
			StringBuilder sb = new StringBuilder();
			sb.append("select ");
			// build headers and names here
			List<String> cells = new LinkedList<String>();
			for (int i = 0; i < test.getFieldCount(); i++)
				if (test.isFieldVisible(i)) {
					cells.add(test.getFieldDescription(i));
					// The comma check runs after the cell is added, so a separator goes before
					// every column except the first.
					if (cells.size() > 1)
						sb.append(",");
					sb.append(columns[i]);
				}
			cols = cells.size();
			history.addRow(new ResultRow(cells));
			sb.append(" from exerciseset WHERE exerciseid = ").append(exerciseID).append(";");
			selectExerciseHistory = sb.toString();
		} else {
			history.addRow(new ResultRow(context.getString(R.string.reps), context.getString(R.string.weight)));
			selectExerciseHistory = "select reps, weight from exerciseset WHERE exerciseid = " + exerciseID + ";";
			isCardioRecord = false;
		}

		setupDatabase(24);
		try {
			cursor = database.rawQuery(selectExerciseHistory, null);
			cursor.moveToFirst();

			while (cursor.isAfterLast() == false) {

				if (isCardioRecord) {
					String[] cells = new String[cols];
					for (int i = 0; i < cols; i++) {
						cells[i] = String.valueOf(cursor.getFloat(i));
					}
					history.addRow(new ResultRow(cells));
				} else {
					// Weight rows show reps as an integer and weight as a float, for example "8"
					// and "62.5", matching the header order of reps then weight.
					ResultRow row = new ResultRow(String.valueOf(cursor.getInt(0)), String.valueOf(cursor.getFloat(1)));
					history.addRow(row);
				}
				cursor.moveToNext();
			}
		} catch (SQLException e) {
			Log.e("DATABASECONTROLLER", "getExerciseHistoryResults " + e.toString());
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDatabase(24);
		}
		return history;
	}

	/**
	 * Returns every supplement entry of every type. The SQL ends without an ORDER BY, so rows
	 * arrive in table order.
	 */
	public List getSupplementList() {
		String sessiongrouporder = " Order By " + SessionRecord.yearColumn + "," + SessionRecord.monthColumn + ","
				+ SessionRecord.dayColumn;

		List<SupplementEntry> supplementsList = new LinkedList<SupplementEntry>();
		String selectSupplementHistory = "SELECT supplementid,amount," + SessionRecord.dayColumn + ","
				+ SessionRecord.monthColumn + "," + SessionRecord.yearColumn + ",type FROM supplement" + ";";

		setupDatabase(24);
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(selectSupplementHistory, null);
			cursor.moveToFirst();

			while (cursor.isAfterLast() == false) {
				int day = cursor.getInt(2);
				int month = cursor.getInt(3);
				int year = cursor.getInt(4);
				SupplementEntry supplementEntry = new SupplementEntry(cursor.getInt(0), cursor.getInt(1), new int[] {
						day, month, year }, cursor.getInt(5));
				supplementsList.add(supplementEntry);

				cursor.moveToNext();
			}
		} catch (SQLException e) {
			Log.e("DATABASECONTROLLER", "getSupplementResults " + e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDatabase(24);

		}

		return supplementsList;
	}

	/**
	 * Defaults to "gym", and the result is always lower-cased.
	 */
	public String getGym() {
		SharedPreferences settings = context.getSharedPreferences("zenriTia", 0);

		return settings.getString("gym", "gym").toLowerCase();
	}

	/**
	 * Deletes the single set row with that id. Returns true even when no row matched, and false
	 * only if delete throws.
	 */
	public boolean deleteExerciseSet(int id) {
		Log.e("CreateExerciseSetView", "deleting " + id);
		boolean result = true;
		setupDatabase(25);
		try {
			database.delete(WeightSet.tableName, WeightSet.exerciseSetIdColumn + "=" + id, null);
		} catch (Exception e) {
			result = false;
		} finally {
			closeDatabase(25);
		}
		return result;
	}

	/**
	 * Returns -1 when no session has been marked for resuming.
	 */
	public int getResumeSession() {
		SharedPreferences settings = context.getSharedPreferences("zenriTia", 0);
		return settings.getInt("resumesession", -1);
	}

	public void setFontSize(int size) {
		SharedPreferences prefs = context.getSharedPreferences("zenriTia", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("fontsize", size);
		editor.commit();
	}

	/**
	 * Reads the count, adds one and writes it back, so each call raises "articlesum" by exactly
	 * one.
	 */
	public void incrementArticleCount() {
		SharedPreferences prefs = context.getSharedPreferences("zenriTia", 0);
		SharedPreferences.Editor editor = prefs.edit();
		Log.e("SplashScreen", "article read count=" + this.getArticleCount());
		editor.putInt("articlesum", this.getArticleCount() + 1);
		editor.commit();
	}

	public void setAchievementCount(int value) {
		SharedPreferences prefs = context.getSharedPreferences("zenriTia", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("achcount", value);
		editor.commit();
	}

	public int getArticleCount() {
		SharedPreferences settings = context.getSharedPreferences("zenriTia", 0);
		return settings.getInt("articlesum", 0);
	}

	public void setScrollY(int value) {
		SharedPreferences prefs = context.getSharedPreferences("zenriTia", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("scrolly", value);
		editor.commit();
	}

	/**
	 * Returns each exercise id logged in the session once, in ascending order.
	 */
	public List getExerciseIdsForSession(int sessionId) {
		Cursor cursor = null;
		List<Integer> ids = new LinkedList<Integer>();

		setupDatabase(25);
		try {
			String selectExerciseHistory = "SELECT DISTINCT exerciseid  FROM " + WeightSet.tableName + " WHERE "
					+ SessionRecord.sessionIdColumn + " = " + sessionId + " ORDER BY exerciseid;";

			cursor = database.rawQuery(selectExerciseHistory, null);
			cursor.moveToFirst();

			while (cursor.isAfterLast() == false) {
				ids.add(cursor.getInt(0));
				cursor.moveToNext();
			}
		} catch (SQLException e) {
			Log.e("DATABASECONTROLLER", e.toString());
		} finally {
			closeDatabase(25);
		}

		return ids;

	}

	public void setResumeSession(int value) {

		SharedPreferences prefs = context.getSharedPreferences("zenriTia", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("resumesession", value);
		editor.commit();
	}

	/**
	 * Returns sessions whose id is at least the given base, in table order, since the query has no
	 * ORDER BY.
	 */
	public List getSessionsFrom(int baseSessionId) {
		Cursor cursor = null;
		List<Session> sessionList = new LinkedList<Session>();

		setupDatabase(14);

		String selectRecentSession;
		try {

			selectRecentSession = "SELECT " + SessionRecord.sessionIdColumn + "," + SessionRecord.labelColumn + ","
					+ SessionRecord.dayColumn + "," + SessionRecord.monthColumn + "," + SessionRecord.yearColumn
					+ " FROM session WHERE " + SessionRecord.sessionIdColumn + " >=" + baseSessionId + ";";
			Log.e("DATABASECONTROLLER", selectRecentSession);

			cursor = database.rawQuery(selectRecentSession, null);
			cursor.moveToFirst();

			while (cursor.isAfterLast() == false) {
				int id = cursor.getInt(0);
				String label = cursor.getString(1);
				int day = cursor.getInt(2);
				int month = cursor.getInt(3);
				int year = cursor.getInt(4);

				Session session = new SessionRecord(day, month, year, label);
				session.setId(id);
				sessionList.add(session);

				cursor.moveToNext();
			}
		} catch (Exception e) {
			Log.e("DATABASECONTROLLER", e.toString());
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDatabase(14);
		}

		return sessionList;
	}

}
