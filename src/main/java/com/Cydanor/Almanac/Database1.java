/*
 * Keeps notes, credential pairs and calendar events in three tables of one SQLite database, with
 * insert, update, delete and search calls for each table. The constructor only builds the helper.
 * open must run before any other call, because every method goes through the db field it sets, and
 * close releases the connection afterwards. The helper creates all three tables on first open, and
 * drops and recreates them when the version rises. Queries return Cursors whose column order
 * follows either the create statements (for select *) or the projection each method lists, so
 * callers read values by index.
 */
package com.Cydanor.Almanac;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class Database1 {
	
	/**
	 * Column names of note_table; they must match DATABASE_CREATE, since ContentValues keys and
	 * projections use them exactly as written.
	 */
	public static final String KEY_LOC = "note_location";
	public static final String KEY_DATE = "note_date";
	public static final String KEY_TIME = "note_time";
	public static final String KEY_ROWID = "id";
	public static final String KEY_TITLE = "title";
	public static final String KEY_TEXT = "note_text";
	public static final String KEY_MONTH = "note_month";
	public static final String KEY_YEAR = "note_year";
	public static final String KEY_IMAGE = "note_image";
	public static final String KEY_FLAG = "note_flag";
	
	/**
	 * Columns of Second_table.
	 */
	public static final String KEY_CREDITNAME = "creditname";
	public static final String KEY_CREDITPASSWORD= "creditpassword";
	
	/**
	 * Columns of Third_table, down to KEY_EVE.
	 */
	public static final String KEY_EVENTNAME = "eventname";
	
	
	public static final String KEY_EVENTDATE = "eventdate";
	public static final String KEY_EVENTTIME = "eventtime";
	public static final String KEY_EVENTDESCP = "eventdescp";
	public static final String KEY_EVENTMONTH = "eventmonth";
	public static final String KEY_EVENTYEAR = "eventyear";
	public static final String KEY_EVENTDAY = "eventday";
	public static final String KEY_EVENTHOUR = "eventhour";
	public static final String KEY_EVENTMINUTE = "eventminute";
	public static final String KEY_EVENTCHECK = "eventcheck";
	public static final String KEY_EVENTMONTHVIEW = "eventmonthview";
	public static final String KEY_EVE = "eve";
	
	
	/**
	 * The table names here must match the create and drop statements below, which spell them out
	 * again as literals.
	 */
	private static final String DATABASE_NAME = "Secure_DB";
	private static final String DATABASE_TABLE = "note_table";
	private static final String DATABASE_SECONDTABLE = "Second_table";
	private static final String DATABASE_THIRDTABLE = "Third_table";
	/**
	 * Raising DATABASE_VERSION makes the helper run onUpgrade on an existing file, which empties
	 * every table.
	 */
	private static final int DATABASE_VERSION = 2;
	
	/**
	 * This column order fixes the indexes that select * returns: 0 id, 1 note_location, 2
	 * note_date, 3 note_time, 4 title, 5 note_text, 6 note_month, 7 note_year, 8 note_image, 9
	 * note_flag. Only note_image may be null.
	 */
	private static final String DATABASE_CREATE =
			"create table note_table (id integer primary key autoincrement, " + "note_location  text not null, note_date text not null, note_time text not null," +
			"title text not null," + "note_text text not null,"+ "note_month text not null, note_year text not null," +  "note_image text,note_flag text not null);";
			private static final String DATABASE_CREATE_BTABLE =
					"create table Second_table (id integer primary key autoincrement," +
							"creditname text not null,creditpassword text not null);";
			/**
			 * Month, year, day, hour, minute, check and eve are integer columns, while date, time
			 * and eventmonthview are kept as text.
			 */
			private static final String DATABASE_CREATE_CTABLE =
					"create table Third_table (id integer primary key autoincrement, " +
							"eventname  text not null, eventdate text not null, eventtime text not null,eventdescp text not null,eventmonth integer not null,eventyear integer not null,eventday integer not null,eventhour integer not null,eventminute integer not null,eventcheck integer not null,eventmonthview text not null,eve integer not null);";
					
					

	
			private final Context context;
	
			/**
			 * DBHelper owns the connection. db stays null until open is called, so a query made
			 * before open throws NullPointerException.
			 */
			private DatabaseHelper DBHelper;
			private SQLiteDatabase db;
	
				public Database1(Context ctx) 
				{
					this.context = ctx;
					// Building the helper neither opens nor creates the file; that happens in
					// open.
					DBHelper = new DatabaseHelper(context);
				}
	        
				/**
				 * SQLiteOpenHelper calls back into this helper when the file is first created or
				 * when its stored version is lower than DATABASE_VERSION.
				 */
				private static class DatabaseHelper extends SQLiteOpenHelper 
				{
					DatabaseHelper(Context context) 
					{
						super(context, DATABASE_NAME, null, DATABASE_VERSION);
					}

					@Override
		            public void onCreate(SQLiteDatabase db) 
					{
						// All three tables are created in the same onCreate, so a new file always
						// has them together.
						db.execSQL(DATABASE_CREATE);
						db.execSQL(DATABASE_CREATE_BTABLE);
						db.execSQL(DATABASE_CREATE_CTABLE);
					}

					@Override
		            public void onUpgrade(SQLiteDatabase db, int oldVersion, 
		            int newVersion) 
					{
						Log.w("Updated", "Upgrading database from version " + oldVersion 
								+ " to "
		                        + newVersion + ", which will destroy all old data");
		                // Each drop uses IF EXISTS, so an upgrade does not fail when a table is
		                // missing; onCreate then rebuilds the tables empty. For example, a file at
		                // version 1 opened at version 2 loses every note, credential and event.
		                db.execSQL("DROP TABLE IF EXISTS note_table");
		                db.execSQL("DROP TABLE IF EXISTS Second_table");
		                db.execSQL("DROP TABLE IF EXISTS Third_table");
		                onCreate(db);
					}    
			}    
	    
				// ---opens the database---
				public Database1 open() throws SQLException 
				{
					// getWritableDatabase creates the file and runs onCreate or onUpgrade when
					// needed. Returning this lets callers chain open with a query.
					db = DBHelper.getWritableDatabase();
					return this;
				}

				// ---closes the database---    
				public void close() 
				{
					// Closing the helper ends the connection for every call on this instance; call
					// open again before any further use.
					DBHelper.close();
				}

				// ---insert a note into the database---
				public long insert(String note_location, String note_date, String note_time, String title, String note_text,String note_month ,String note_year,String note_image, String note_flag) 
				{
					// Every column except note_image is declared not null. Passing null for any
					// other string makes SQLiteDatabase.insert fail and return -1; on success it
					// returns the new row id.
					ContentValues initialValues = new ContentValues();
					initialValues.put(KEY_LOC, note_location);
					initialValues.put(KEY_DATE, note_date);
					initialValues.put(KEY_TIME, note_time);
					initialValues.put(KEY_TITLE, title);
					initialValues.put(KEY_TEXT, note_text);
					initialValues.put(KEY_MONTH,note_month);
					initialValues.put(KEY_YEAR,note_year);
					initialValues.put(KEY_IMAGE,note_image);
					initialValues.put(KEY_FLAG,note_flag);
					
					
					return db.insert(DATABASE_TABLE, null, initialValues);
				}
				
				public long insertEvent(String eventname, String eventdate, String eventtime, String eventdescp,int eventmonth,int eventyear,int eventday,int eventhour,int eventminute,int eventcheck,String eventmonthview,int eve) 
				{
					// All event columns are not null, so a null string argument makes this return
					// -1 instead of the new row id.
					ContentValues initialValues = new ContentValues();
					initialValues.put(KEY_EVENTNAME, eventname);
					initialValues.put(KEY_EVENTDATE, eventdate);
					initialValues.put(KEY_EVENTTIME, eventtime);
					initialValues.put(KEY_EVENTDESCP, eventdescp);
					initialValues.put(KEY_EVENTMONTH,eventmonth);
					initialValues.put(KEY_EVENTYEAR,eventyear);
					initialValues.put(KEY_EVENTDAY,eventday);
					initialValues.put(KEY_EVENTHOUR,eventhour);
					initialValues.put(KEY_EVENTMINUTE,eventminute);
					initialValues.put(KEY_EVENTCHECK,eventcheck);
					initialValues.put(KEY_EVENTMONTHVIEW,eventmonthview);
					initialValues.put(KEY_EVE,eve);
					return db.insert(DATABASE_THIRDTABLE, null, initialValues);
					
				
				}
				
				
				 public long insertCredit(String creditname, String creditpassword) 
				    {
				         // Both columns are not null, so a null argument also yields -1.
				         ContentValues initialValues = new ContentValues();
				         initialValues.put(KEY_CREDITNAME, creditname);
				         initialValues.put(KEY_CREDITPASSWORD, creditpassword);
				         
				         return db.insert(DATABASE_SECONDTABLE, null, initialValues);
				    }



				// ---deletes a particular note---
				public boolean delete(long rowId) 
				{
					// rowId is a long, so concatenating it gives a plain numeric condition. The
					// result is true only when a row with that id existed and was removed.
					return db.delete(DATABASE_TABLE, KEY_ROWID +
					"=" + rowId, null) > 0;
				}
				
				 public boolean deleteCredit(long rowId) 
				    {
				         return db.delete(DATABASE_SECONDTABLE, KEY_ROWID +
				                                      "=" + rowId, null) > 0;
				    }
				
				public boolean deleteEvent(long rowId) 
				{
					// Works the same way as delete, on Third_table; an unknown id returns false.
					return db.delete(DATABASE_THIRDTABLE, KEY_ROWID +
					"=" + rowId, null) > 0;
				}

				// ---retrieves all the notes with the given flag---
				public Cursor getAllTitles(String note_flag) 
				{
					// note_flag is bound as an argument and compared exactly. All ten columns come
					// back, and no order is requested.
					return db.rawQuery("select * from note_table where note_flag = ?", new String[] { note_flag });
				}

				
				// ---retrieves all the notes, newest first---
				public Cursor getTitle() throws SQLException 
				{
					// The projection leaves out note_flag, so index 8 is note_image here just as
					// in select *. Ordering by id desc puts the most recently inserted note first,
					// because ids autoincrement.
					Cursor mCursor =
							db.query(DATABASE_TABLE, new String[] {
									KEY_ROWID, 
									KEY_LOC,
									KEY_DATE,
									KEY_TIME,
									KEY_TITLE, 
									KEY_TEXT,KEY_MONTH,KEY_YEAR,KEY_IMAGE}, 
									null, 
									null, 
									null, 
									null, 
									KEY_ROWID + " desc");
					return mCursor;
				}

				
				 public Cursor getCreditTitle() throws SQLException 
				    {
				        // There is no selection and no order, so every credential row comes back
				        // with id, creditname and creditpassword.
				        Cursor mCursor =
				                db.query(DATABASE_SECONDTABLE, new String[] {
				                                                KEY_ROWID,                                                
				                                                KEY_CREDITNAME,
				                                                KEY_CREDITPASSWORD
				                                                },
				                                                null, 
				                                                null, 
				                                                null, 
				                                                null, 
				                                                null);
				        return mCursor;
				    }
				 
				 public Cursor getEvents() throws SQLException 
					{
						// The projection stops at eventmonthview, so eve is not returned. Rows
						// come back oldest id first.
						Cursor mCursor =
								db.query(DATABASE_THIRDTABLE, new String[] {
										KEY_ROWID, 
										KEY_EVENTNAME,
										KEY_EVENTDATE,
										KEY_EVENTTIME,
										KEY_EVENTDESCP,
										KEY_EVENTMONTH,
										KEY_EVENTYEAR,
										KEY_EVENTDAY,
										KEY_EVENTHOUR,
										KEY_EVENTMINUTE,
										KEY_EVENTCHECK,
										KEY_EVENTMONTHVIEW}, 
										null, 
										null, 
										null, 
										null, 
										KEY_ROWID + " asc");
						return mCursor;
					}
				// ---updates a note---
				public boolean updateTitle(long rowId, String note_location, String note_date, String note_time, String title, String note_text, String note_month ,String note_year,String note_image,String note_flag) 
				{
					// Every column is overwritten, so callers must pass the current values of any
					// fields they leave unchanged. The result is true only when a row with rowId
					// exists.
					ContentValues args = new ContentValues();
					args.put(KEY_LOC,note_location);
					args.put(KEY_DATE, note_date);
					args.put(KEY_TIME, note_time);
					args.put(KEY_TITLE, title);
					args.put(KEY_TEXT, note_text);
					args.put(KEY_MONTH, note_month);
					args.put(KEY_YEAR,note_year);
					args.put(KEY_IMAGE,note_image);
					args.put(KEY_FLAG,note_flag);


					return db.update(DATABASE_TABLE, args, 
							KEY_ROWID + " =" + rowId, null) > 0;
				}

				public boolean updateEvents(long rowId, String eventname, String eventdate,   String eventtime,    String eventdescp, int eventmonth, int eventyear,int eventday,int eventhour,int eventminute,int eventcheck,String eventmonthview,int eve)	
				{
					// The same rule as updateTitle applies: all twelve event columns are replaced.
					ContentValues args = new ContentValues();
					
					args.put(KEY_EVENTNAME,eventname);
					args.put(KEY_EVENTDATE, eventdate);
					args.put(KEY_EVENTTIME, eventtime);
					args.put(KEY_EVENTDESCP, eventdescp);
					args.put(KEY_EVENTMONTH, eventmonth);
					args.put(KEY_EVENTYEAR, eventyear);
					args.put(KEY_EVENTDAY,eventday);
					args.put(KEY_EVENTHOUR,eventhour);
					args.put(KEY_EVENTMINUTE,eventminute);
					args.put(KEY_EVENTCHECK,eventcheck);
					args.put(KEY_EVENTMONTHVIEW,eventmonthview);
					args.put(KEY_EVE,eve);
					
					
					return db.update(DATABASE_THIRDTABLE, args, 
							KEY_ROWID + " =" + rowId, null) > 0;
				}
				
				
				public boolean insertEventCheck(long rowId, String eventname, String eventdate,   String eventtime,    String eventdescp, int eventmonth, int eventyear,int eventday,int eventhour,int eventminute,int eventcheck, String eventmonthview)	
				{
					// Replaces the same columns as updateEvents except eve, which keeps its stored
					// value. This changes an existing row and never adds one.
					ContentValues args = new ContentValues();
					
					args.put(KEY_EVENTNAME,eventname);
					args.put(KEY_EVENTDATE, eventdate);
					args.put(KEY_EVENTTIME, eventtime);
					args.put(KEY_EVENTDESCP, eventdescp);
					args.put(KEY_EVENTMONTH, eventmonth);
					args.put(KEY_EVENTYEAR, eventyear);
					args.put(KEY_EVENTDAY,eventday);
					args.put(KEY_EVENTHOUR,eventhour);
					args.put(KEY_EVENTMINUTE,eventminute);
					args.put(KEY_EVENTCHECK,eventcheck);
					args.put(KEY_EVENTMONTHVIEW,eventmonthview);
					
					return db.update(DATABASE_THIRDTABLE, args, 
							KEY_ROWID + " =" + rowId, null) > 0;
				}
				
				
				public boolean updateCreditTitle(long rowId, String creditname, String creditpassword) 
				{
					ContentValues args = new ContentValues();
			         // Both credential columns of the row with rowId are replaced.
			         args.put(KEY_CREDITNAME, creditname);
			         args.put(KEY_CREDITPASSWORD, creditpassword);
					return db.update(DATABASE_SECONDTABLE, args, 
							KEY_ROWID + " =" + rowId, null) > 0;
				}
				
				public Cursor search(String username)throws SQLException {
					// The term is wrapped in %, and SQLite LIKE ignores ASCII case, so "mee"
					// matches both "Meeting" and "Team meet". Results come newest id first.
					Cursor mCursor =
							db.rawQuery("select * from " + DATABASE_TABLE + " where " + KEY_TITLE + " LIKE ? order by id desc", new String[] { "%" + username + "%" });
					return mCursor;
				}
				public Cursor getEventsbyId(String id)throws SQLException {
					Cursor mCursor =
							db.rawQuery("select * from " + DATABASE_THIRDTABLE + " where " + KEY_ROWID + " LIKE ?", new String[] { id });
					return mCursor;
				}
				public Cursor getNotesbyId(String id)throws SQLException {
					Cursor mCursor =
							db.rawQuery("select * from " + DATABASE_TABLE + " where " + KEY_ROWID + " LIKE ?", new String[] { id });
					return mCursor;
				}
				
				public Cursor searchyear(String s,String note_flag) throws SQLException 
				{
					
							Cursor mCursor =
					db
							.rawQuery("select * from "+ DATABASE_TABLE + " where " + KEY_YEAR+ " LIKE ?"+" and " + KEY_FLAG + " LIKE ? " , new String[] {"%" + s + "%",note_flag  });
											return mCursor;
				}
				
				public Cursor searchEvent(String date, String time) throws SQLException 
				{
					
							Cursor mCursor =
					db
							.rawQuery("select * from "+ DATABASE_THIRDTABLE + " where " + KEY_EVENTDATE+ " LIKE ?"+" and " + KEY_EVENTTIME + " LIKE ? "  , new String[] {date  , time });
					return mCursor;
				}
				
				public Cursor Eventsearch(String eventname)throws SQLException {
					Cursor mCursor =
							db.rawQuery("select * from " + DATABASE_THIRDTABLE + " where " + KEY_EVENTNAME + " LIKE ?  ", new String[] {  "%" + eventname + "%"});
					return mCursor;
				}
				
				public Cursor searchEventAlarm(String event,String descp,String date, String time)throws SQLException {
					Cursor mCursor =
							db.rawQuery("select * from " + DATABASE_THIRDTABLE + " where " + KEY_EVENTNAME + " LIKE ? and " +KEY_EVENTDESCP + " LIKE ? and "+KEY_EVENTDATE+" LIKE ? and "+KEY_EVENTTIME+ " LIKE ? ", new String[] {event,descp,date, time});
					return mCursor;
				}
				
				
				public Cursor searchmonth(String m, String y,String note_flag) throws SQLException 
				{
					
							Cursor mCursor =
					db
							.rawQuery("select * from "+ DATABASE_TABLE + " where " + KEY_MONTH+ " LIKE ?" +" and " + KEY_YEAR+ " LIKE ?" +" and " + KEY_FLAG+ " LIKE ? order by id desc"  , new String[] {"%" + m + "%","%" + y+ "%" ,note_flag });
					return mCursor;
				}
				public Cursor searchEventmonth(String m, Integer y) throws SQLException 
				{
					
							Cursor mCursor =
					db
							.rawQuery("select * from "+ DATABASE_THIRDTABLE + " where " + KEY_EVENTMONTHVIEW+ " LIKE ?" +" and " + KEY_EVENTYEAR+ " LIKE ? order by id desc"  , new String[] {"%" + m + "%","%" + y+ "%"  });
					return mCursor;
				}
				public Cursor searchEventyear(Integer y) throws SQLException 
				{
					
							Cursor mCursor =
					db
							.rawQuery("select * from "+ DATABASE_THIRDTABLE + " where " + KEY_EVENTYEAR+ " LIKE ? order by id desc"  , new String[] { "%" + y+ "%"  });
					return mCursor;
				}
				
				public Cursor getSearchList(String searchString,String note_flag) throws SQLException 
				 {
					
					Cursor mCursor =
					     db.rawQuery("select * from " + DATABASE_TABLE+ " where " + KEY_TITLE + " LIKE ?"+" and " +KEY_FLAG+ " LIKE ? order by id desc", new String[] {"%" + searchString + "%", note_flag });
				    return mCursor;
				 }
				
}
