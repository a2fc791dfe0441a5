/*
 * Gives SQLiteOpenHelper the database name and version and brings older files forward in
 * onUpgrade. It can also seed the file by copying a bundled asset over it. onUpgrade picks one
 * branch from the stored version. Each branch calls addExtraColumns for the WeightSet columns,
 * then createTableIfMissing for its tables, which checks sqlite_master first, so a step already
 * applied is not repeated. createDatabaseFromFile opens and closes the database before
 * copyDatabaseFile overwrites it, and an integer preference named created records whether a copy
 * has already succeeded.
 */
package com.zenritia.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.zenritia.exercise.SessionRecord;
import com.zenritia.exercise.WeightSet;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the "zenriTia" database at schema version 4. Upgrades add the extra WeightSet columns and
 * create whichever tables are missing.
 */
public class DatabaseHelper extends SQLiteOpenHelper{
    private SQLiteDatabase database;
    private final String logTag                 = "CreateDatabaseHelper";
    /**
     * Used for the created preference and for opening the bundled asset in copyDatabaseFile.
     */
    private final Context context;
    /**
     * Serves both as the name SQLiteOpenHelper opens and as the file name copyDatabaseFile writes,
     * so the copy replaces the file the helper uses.
     */
    private static String databaseName          = "zenriTia";

    public DatabaseHelper(Context c){
	    	// When a file with a lower stored version is opened, SQLiteOpenHelper calls onUpgrade
	    	// with that version as oldVersion.
	    	super(c, databaseName, null, 4);  
	    	this.context    = c;        
    	}

/**
 * The empty body lets a file with a higher stored version open unchanged, where SQLiteOpenHelper's
 * default would throw; final stops subclasses from restoring that behaviour.
 */
@Override
public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {      


}


/**
 * Only the branch matching oldVersion runs; branches do not fall through to later ones. So each
 * branch carries every step its version lacks, and a version 1 file gets all seven tables in one
 * pass. An exception from a create statement leaves onUpgrade, and because SQLiteOpenHelper runs
 * upgrades in a transaction, the stored version is then left unchanged.
 */
@Override
public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {      
    // Only the version 1 branch creates steptable.
    String stepTable	= "create table steptable (id integer primary key autoincrement not null,"+
    													SessionRecord.dayColumn+" integer not null,"+
    													SessionRecord.monthColumn+" integer not null,"+
												    	SessionRecord.yearColumn+" integer not null,"+
												    	"challenge integer not null,"+
												    	"morning integer not null,"+
												    	"lunch integer not null,"+
												    	"afternoon integer not null,"+												    	
												    	"night integer not null"+
														");";
    
    // The supplement definition is shared by the version 1, 2 and 3 branches.
    String supplement	= "create table supplement (supplementid integer primary key autoincrement not null,"+
																SessionRecord.dayColumn+" integer not null,"+
																SessionRecord.monthColumn+" integer not null,"+
												    			SessionRecord.yearColumn+" integer not null,"+
																"type integer not null,"+
																"amount integer not null,"+
																"nameid integer not null"+
																");";
    // Version 1 files get the extra columns and seven tables: steptable, supplement,
    // supplementname, localj, locals, foodobject and foodentry.
    if (oldVersion == 1){
    	//add all columns needed
    	addExtraColumns(db);
    	createTableIfMissing(db, "steptable", stepTable);
    	createTableIfMissing(db, "supplement", supplement);
    	String supplementNmae	= "create table supplementname (supplementid integer primary key autoincrement not null,"+
																"name char(255) not null,"+
																"type integer not null"+
																");";
    	createTableIfMissing(db, "supplementname", supplementNmae);
    	
    	
		String query	= "create table localj (colid integer primary key autoincrement not null,"+
				"crud integer not null,"+
				"csvdata char(500) not null,"+
				"tablename char(50) not null,"+				
				"tablerecordid integer not null,"+
				"timestamp long not null"+
				");";				
		createTableIfMissing(db, "localj", query);
		
		// locals repeats the localj layout and adds a seqid column; each table is checked and
		// created separately.
		String lquery	= "create table locals (colid integer primary key autoincrement not null,"+
				"crud integer not null,"+
				"csvdata char(500) not null,"+
				"tablename char(50) not null,"+				
				"tablerecordid integer not null,"+
				"timestamp long not null,"+
				"seqid long not null"+
				");";				
		createTableIfMissing(db, "locals", lquery);

		// The default clauses give uploaded and custom the value 0 and identified the value 1 when
		// an insert leaves them out.
		String foodobject	= "create table foodobject (foodid integer primary key autoincrement not null,"+
				"des1 char(100) not null,"+
				"des2 char(100) not null,"+
				"des3 char(100) not null,"+
				"upc char(20) not null,"+
				"upctype integer not null,"+
				"uploaded integer not null default 0,"+
				"custom integer not null default 0,"+
				"identified integer not null default 1"+

				");";				
		createTableIfMissing(db, "foodobject", foodobject);				

		// foodentry keeps its date in DAY, MONTH and year and its time in HR and MIN, with MIN
		// defaulting to 0. It refers to foodobject only through the plain foodid integer; no
		// foreign key is declared.
		String foodentryentry	= "create table foodentry (foodentryid integer primary key autoincrement not null,"+
				"DAY integer not null,"+
				"HR integer not null,"+
				"MIN integer not null default 0,"+		
				"MONTH integer not null,"+		
				"timezone char (10) not null,"+
				"uploaded integer not null default 0,"+		
				"year integer not null,"+
				"foodid integer not null"+
				");";				

		createTableIfMissing(db, "foodentry", foodentryentry);				
    }
    else if (oldVersion == 2){
    	//add the extra columns and the missing tables
    	addExtraColumns(db);
    	// Versions 2 and 3 create the same six tables as version 1, leaving out only steptable.
    	createTableIfMissing(db, "supplement", supplement);
    	String supplementNmae	= "create table supplementname (supplementid integer primary key autoincrement not null,"+
																"name char(255) not null,"+
																"type integer not null"+
																");";
    	createTableIfMissing(db, "supplementname", supplementNmae);
		String query	= "create table localj (colid integer primary key autoincrement not null,"+
				"crud integer not null,"+
				"csvdata char(500) not null,"+
				"tablename char(50) not null,"+				
				"tablerecordid integer not null,"+
				"timestamp long not null"+
				");";				
		createTableIfMissing(db, "localj", query);
		
		String lquery	= "create table locals (colid integer primary key autoincrement not null,"+
				"crud integer not null,"+
				"csvdata char(500) not null,"+
				"tablename char(50) not null,"+				
				"tablerecordid integer not null,"+
				"timestamp long not null,"+
				"seqid long not null"+
				");";				
		createTableIfMissing(db, "locals", lquery);

		String foodobject	= "create table foodobject (foodid integer primary key autoincrement not null,"+
				"des1 char(100) not null,"+
				"des2 char(100) not null,"+
				"des3 char(100) not null,"+
				"upc char(20) not null,"+
				"upctype integer not null,"+
				"uploaded integer not null default 0,"+
				"custom integer not null default 0,"+
				"identified integer not null default 1"+

				");";				
		createTableIfMissing(db, "foodobject", foodobject);				

		String foodentryentry	= "create table foodentry (foodentryid integer primary key autoincrement not null,"+
				"DAY integer not null,"+
				"HR integer not null,"+
				"MIN integer not null default 0,"+		
				"MONTH integer not null,"+		
				"timezone char (10) not null,"+
				"uploaded integer not null default 0,"+		
				"year integer not null,"+
				"foodid integer not null"+
				");";				

		createTableIfMissing(db, "foodentry", foodentryentry);				
    }
    else if (oldVersion == 3){
    	//add the extra columns and the missing tables
    	addExtraColumns(db);
    	// Same steps as the version 2 branch.
    	createTableIfMissing(db, "supplement", supplement);
    	String supplementNmae	= "create table supplementname (supplementid integer primary key autoincrement not null,"+
																"name char(255) not null,"+
																"type integer not null"+
																");";
    	createTableIfMissing(db, "supplementname", supplementNmae);
		String query	= "create table localj (colid integer primary key autoincrement not null,"+
				"crud integer not null,"+
				"csvdata char(500) not null,"+
				"tablename char(50) not null,"+				
				"tablerecordid integer not null,"+
				"timestamp long not null"+
				");";				
		createTableIfMissing(db, "localj", query);
		
		String lquery	= "create table locals (colid integer primary key autoincrement not null,"+
				"crud integer not null,"+
				"csvdata char(500) not null,"+
				"tablename char(50) not null,"+				
				"tablerecordid integer not null,"+
				"timestamp long not null,"+
				"seqid long not null"+
				");";				
		createTableIfMissing(db, "locals", lquery);

		String foodobject	= "create table foodobject (foodid integer primary key autoincrement not null,"+
				"des1 char(100) not null,"+
				"des2 char(100) not null,"+
				"des3 char(100) not null,"+
				"upc char(20) not null,"+
				"upctype integer not null,"+
				"uploaded integer not null default 0,"+
				"custom integer not null default 0,"+
				"identified integer not null default 1"+

				");";				
		createTableIfMissing(db, "foodobject", foodobject);				

		String foodentryentry	= "create table foodentry (foodentryid integer primary key autoincrement not null,"+
				"DAY integer not null,"+
				"HR integer not null,"+
				"MIN integer not null default 0,"+		
				"MONTH integer not null,"+		
				"timezone char (10) not null,"+
				"uploaded integer not null default 0,"+		
				"year integer not null,"+
				"foodid integer not null"+
				");";				

		createTableIfMissing(db, "foodentry", foodentryentry);				
    }
    else if (oldVersion == 4){
    	//add the extra columns and the food tables
    	addExtraColumns(db);
		// Version 4 gets only the extra columns and the two food tables.
		String foodobject	= "create table foodobject (foodid integer primary key autoincrement not null,"+
				"des1 char(100) not null,"+
				"des2 char(100) not null,"+
				"des3 char(100) not null,"+
				"upc char(20) not null,"+
				"upctype integer not null,"+
				"uploaded integer not null default 0,"+
				"custom integer not null default 0,"+
				"identified integer not null default 1"+

				");";				
		createTableIfMissing(db, "foodobject", foodobject);				

		String foodentryentry	= "create table foodentry (foodentryid integer primary key autoincrement not null,"+
				"DAY integer not null,"+
				"HR integer not null,"+
				"MIN integer not null default 0,"+		
				"MONTH integer not null,"+		
				"timezone char (10) not null,"+
				"uploaded integer not null default 0,"+		
				"year integer not null,"+
				"foodid integer not null"+
				");";				

		createTableIfMissing(db, "foodentry", foodentryentry);				
   
    }    
	else {
    	//add the extra columns and the food tables
    	addExtraColumns(db);
		// Any stored version not matched above takes this path, which repeats the version 4 steps.
		String foodobject	= "create table foodobject (foodid integer primary key autoincrement not null,"+
				"des1 char(100) not null,"+
				"des2 char(100) not null,"+
				"des3 char(100) not null,"+
				"upc char(20) not null,"+
				"upctype integer not null,"+
				"uploaded integer not null default 0,"+
				"custom integer not null default 0,"+
				"identified integer not null default 1"+

				");";				
		createTableIfMissing(db, "foodobject", foodobject);				

		String foodentryentry	= "create table foodentry (foodentryid integer primary key autoincrement not null,"+
				"DAY integer not null,"+
				"HR integer not null,"+
				"MIN integer not null default 0,"+		
				"MONTH integer not null,"+		
				"timezone char (10) not null,"+
				"uploaded integer not null default 0,"+		
				"year integer not null,"+
				"foodid integer not null"+
				");";				

		createTableIfMissing(db, "foodentry", foodentryentry);				

    }
}

/**
 * A new file gets no tables here. SQLiteOpenHelper then stamps it with version 4, so onUpgrade
 * does not run for it, and its tables exist only if another step, such as the asset copy, supplies
 * them.
 */
@Override
public void onCreate(SQLiteDatabase db) {      
}

private boolean addExtraColumns( SQLiteDatabase db ){
	//add the extra columns we missed 
	String columnName			= "field3";
	// DEFAULT -1 gives rows already in the table the value -1 in each new column.
	String alterDatabase		= "ALTER TABLE "+WeightSet.tableName+" ADD COLUMN "+columnName+" INTEGER DEFAULT -1;";
	String alterDatabase1		= "ALTER TABLE "+WeightSet.tableName+" ADD COLUMN "+"field4"+" INTEGER DEFAULT -1;";
	String alterDatabase2		= "ALTER TABLE "+WeightSet.tableName+" ADD COLUMN "+"field5"+" INTEGER DEFAULT -1;";
	String alterDatabase3		= "ALTER TABLE "+WeightSet.tableName+" ADD COLUMN "+"field6"+" INTEGER DEFAULT -1;";


	//if table already has column it will throw an error 
	try {
		// All four statements share one try block, so an exception from any of them skips the ones
		// after it. The exception is swallowed, and the method returns true in every case.
		db.execSQL(alterDatabase);
		db.execSQL(alterDatabase1);
		db.execSQL(alterDatabase2);
		db.execSQL(alterDatabase3);
	}
	catch (Exception e){

	}
	return true;
}

/**
 * The name is passed as a bound argument and compared with = against tbl_name; any matching row
 * means the table exists.
 */
private boolean tableExists( SQLiteDatabase database, String tableName  ){
	//look the table up in sqlite_master
	String query		= "select DISTINCT tbl_name from sqlite_master where tbl_name = ?";

	Cursor cursor		= database.rawQuery(query, new String[]{tableName});
	// A null cursor counts as a missing table, which makes createTableIfMissing run its create
	// statement.
	if ( cursor == null )
		return false;

	// The cursor is closed on both the found and the not-found paths before returning.
	if (cursor.getCount() > 0){
		cursor.close();
		return true;
	}
	else
		cursor.close();		
	return  false;
}

/**
 * Returns true only when it ran createQuery. createQuery must create a table with exactly
 * tableName, or the next check will not find it and will run the statement again.
 */
private boolean createTableIfMissing( SQLiteDatabase database, String tableName, String createQuery ){

	//lets create table in database
	if ( tableExists( database,  tableName)== false){
		Log.e("CreateDatabaseHelper","\nonUpgrade() Creating Table\n"+tableName);
		database.execSQL(createQuery);					        
		return true;							
	}
	return false;
}


/************************************************************************
 * copy the bundled database from the assets into the app's databases folder,
 * unless that has already been done
 */
private boolean copyDatabaseFile( String databasePath){
	//try to copy data over from the right folder if it has not been done already
	if ( DatabaseManager.getIntPref(context, "created") == 1){
		// When created is 1, this returns true without copying, so after one successful copy every
		// later call does nothing, whatever path it gets.
		return true;
	}
	InputStream myInput     = null;        
	try {
		// The source is always the asset named zenriTia; databasePath only decides where the copy
		// is written.
		myInput = context.getAssets().open("zenriTia");
	} catch (Exception e1) {
		Log.e(logTag,"CreateDatabaseHelper: copyDataBase() myInput.e="+e1.toString());
		// Every failure path resets created to 0 before returning false, so the next call tries
		// the copy again.
		DatabaseManager.savePreferenceInt(context, "created", 0);
		return false;
	}
	// Path to the just created empty db
	if (databasePath == null || databasePath.lastIndexOf("/") == -1){
		Log.e(logTag,"CreateDatabaseHelper:NO PATH IN "+databasePath);
		DatabaseManager.savePreferenceInt(context, "created", 0);
		return false;
	}
	// The last path segment is dropped and "/databases/zenriTia" is appended, e.g. "/a/b/file"
	// becomes "/a/b/databases/zenriTia".
	String outFileName = databasePath.substring(0, databasePath.lastIndexOf("/")) + "/databases/" + databaseName;
	//Open the empty db as the output stream
	OutputStream myOutput = null;
	try {
		// FileOutputStream creates or truncates the target, but the databases folder must already
		// exist; if it does not, this throws and the method returns false.
		myOutput = new FileOutputStream(outFileName);
	}catch (Exception e) {
		Log.e(logTag,"CreateDatabaseHelper: copyDataBase() myOutput.e="+e.toString());
		DatabaseManager.savePreferenceInt(context, "created", 0);
		return false;
	}

	//transfer bytes from the inputfile to the outputfile
	byte[] buffer = new byte[1024];
	int length = 0;
	boolean successStatus	= true;
	try {
		// read returns -1 at the end of the asset, which ends the loop; each pass writes exactly
		// the bytes read, up to 1024.
		while ((length = myInput.read(buffer))>0){
			myOutput.write(buffer, 0, length);
		}

		myOutput.flush();
		myOutput.close();
		myInput.close();
	} catch (Exception e) {
		Log.e(logTag,"CreateDatabaseHelper: copyDataBase() writing bytes.e="+e.toString());
		DatabaseManager.savePreferenceInt(context, "created", 0);
		return false;
	}
	//save created preference
	DatabaseManager.savePreferenceInt(context, "created", 1);
	// successStatus is never changed, so reaching this line always returns true.
	return successStatus;
}

/**
 * Creates a empty database on the system and rewrites it with your own database.
 * */
public boolean createDatabaseFromFile(String inputFilename) {
	// Candidates are tried in order: the caller's path first, then a fixed path under the app's
	// data folder. The fixed one ends in databases, which copyDatabaseFile drops and appends
	// again, so the copy lands in that same folder.
	String[] pathArray	= {inputFilename, "/data/data/com.zenritia.trial/databases"};
	boolean success		= false;
	for ( int i = 0; i < pathArray.length; i++){
		Log.e(logTag, "createDatabaseIfNotExistsFromFile checking "+pathArray[i]);
		// open the path - in the best case making a copy - and close it before the copy overwrites
		// the file
		getReadableDatabase();					
		close();
		// The loop stops at the first candidate that reports success; once created is 1, the first
		// candidate succeeds without touching the file.
		success	= copyDatabaseFile(pathArray[i]);
		if ( success )
			break;
	}
	// False only when both candidates failed.
	return success;
}



/**
 * Closes the database field if it is set, then lets SQLiteOpenHelper close its own connection. The
 * method is synchronized like the one it overrides.
 */
@Override
public synchronized void close() {
	if(database != null)
		database.close();
	super.close();
}


}
