/*
 * Wraps one SQLite file holding four tables. First_table stores titles with a password, a security
 * question and answer, and an integer flag. Second_table stores flag values, Third_table stores
 * financial entries of payee, date and amount, and Fourth_table stores logout values.
 * DatabaseHelper creates the tables on first open and drops and recreates all of them when
 * DATABASE_VERSION rises. Callers construct the class, call open() to set the writable handle in
 * db, run their inserts, updates, deletes or queries, then call close(). The data methods use db,
 * so each needs open() first, and the caller closes the returned cursors.
 */
package com.Cydanor.Almanac;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class Database {
	public static final String KEY_TITLE = "title";
	public static final String KEY_PWORD = "pword";
	public static final String KEY_ROWID = "_id";
	public static final String KEY_FLAG = "flag";
	public static final String KEY_LOGOUT = "logout";
	public static final String KEY_SECURITYQUES = "question";
	public static final String KEY_SECURITYANS = "answer";
	public static final String KEY_PAYEE = "payee";
	public static final String KEY_DATE = "date";
	public static final String KEY_AMOUNT = "amount";


	private static final String TAG = "DBAdapter";
	private static final String DATABASE_NAME = "First_db";
	private static final String DATABASE_TABLE = "First_table";
	private static final String DATABASE_SECONDTABLE = "Second_table";
	private static final String DATABASE_THIRDTABLE = "Third_table";
	private static final String DATABASE_FOURTHTABLE = "Fourth_table";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, and
	 * onUpgrade drops every table along with its data.
	 */
	private static final int DATABASE_VERSION = 2;
	/**
	 * All non-id columns are not null, so an insert that gives null for any of them fails and
	 * returns -1.
	 */
	private static final String DATABASE_CREATE =
			"create table First_table (_id integer primary key autoincrement, "
					+ "title text not null,"
					+ "pword text not null,"
					+"question text not null,"
					+"answer text not null,"+
					"flag integer not null" +
					");";
	/**
	 * Second_table and Fourth_table use integer primary key without autoincrement. An insert that
	 * leaves _id out gets a rowid chosen by SQLite, and that rowid can reuse the highest deleted
	 * id.
	 */
	private static final String DATABASE_CREATE_BTABLE =
			"create table Second_table (_id integer primary key ,"+
					"flag integer not null" +
					");";
	
	/**
	 * date is declared TIMESTAMP but is filled from Java strings, so ordering by date compares the
	 * stored text. Text dates sort by time only when written year first.
	 */
	private static final String DATABASE_CREATE_CTABLE =
			"create table Third_table (_id integer primary key autoincrement ,"
					+ "payee text not null,"
					+ "date TIMESTAMP,"
					+"amount text not null"+
					");";  
	private static final String DATABASE_CREATE_DTABLE =
			"create table Fourth_table (_id integer primary key ,"+
					"logout integer not null" +
					");";
	private final Context context;
	// Use SQLiteOpenHelper
	private DatabaseHelper DBHelper;
	/**
	 * Null until open() is called; every data method goes through it.
	 */
	private SQLiteDatabase db;
	public Database(Context ctx){
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context){
			// Passing null as the factory makes the helper use default cursors.
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs only when the file is first created. All four tables must exist for the queries
			// below to work.
			db.execSQL(DATABASE_CREATE);
			db.execSQL(DATABASE_CREATE_BTABLE);
			db.execSQL(DATABASE_CREATE_CTABLE);
			db.execSQL(DATABASE_CREATE_DTABLE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, 
				int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS First_table");
			db.execSQL("DROP TABLE IF EXISTS Second_table");
			db.execSQL("DROP TABLE IF EXISTS Third_table");
			db.execSQL("DROP TABLE IF EXISTS Fourth_table");
			// Recreates the tables empty after the drops, so an upgrade loses all rows.
			onCreate(db);
		}	  
	}    
	// ---opens the database---
	public Database open() throws SQLException {
		// On first call the helper creates or upgrades the file. Returns this so calls can be
		// chained, as in new Database(ctx).open().
		db = DBHelper.getWritableDatabase();  
		return this;
	}


	// ---closes the database---    
	public void close() {
		// Closes the handle the helper opened, so open() must be called again before further use.
		DBHelper.close();
	}
	//---deletes a particular title---
	public boolean delete(long rowId)
	{
		// Returns true only if a row with that id existed. The id is a long, so joining it into
		// the where clause gives text such as "_id=5".
		return db.delete(DATABASE_TABLE, KEY_ROWID + 
				"=" + rowId, null) > 0;
	}
	
	public boolean deletefin(long rowId)
	{
		return db.delete(DATABASE_THIRDTABLE, KEY_ROWID + 
				"=" + rowId, null) > 0;
	}



	//---insert a title into the database---
	public long insert(String title, String pword, String question ,String answer,
			int flag)
	{
		// Returns the new row id, or -1 if the insert fails, for example when a not-null column
		// gets null.
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_TITLE, title );
		initialValues.put(KEY_PWORD, pword);
		initialValues.put(KEY_SECURITYQUES, question);
		initialValues.put(KEY_SECURITYANS, answer);
		initialValues.put(KEY_FLAG, flag);
		return db.insert(DATABASE_TABLE, null, initialValues);
	}
	
	//---insert a flag into the second table---
	public long insert(int tbuton)
	{
		// Only flag is supplied, so SQLite assigns _id.
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_FLAG,tbuton);
		return db.insert(DATABASE_SECONDTABLE, null, initialValues);
	}
	
	public long insertnew(int logout)
	{
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_LOGOUT, logout);
		return db.insert(DATABASE_FOURTHTABLE, null, initialValues);
	}
	
	//---insert a financial entry into the database---
			public long insert(String payee,String date,String amount)
			{
				// This overload is chosen for three String arguments. The date string is stored as
				// given.
				ContentValues initialValues = new ContentValues();
				initialValues.put(KEY_PAYEE, payee );
				initialValues.put(KEY_DATE, date );
				initialValues.put(KEY_AMOUNT, amount);
				return db.insert(DATABASE_THIRDTABLE, null, initialValues);
			}
	//---deletes all titles---
	public boolean delete()
	{
		// A null where clause removes every row of First_table. The result is true when at least
		// one row was removed.
		return db.delete(DATABASE_TABLE, null, null) > 0;
	}
	//---retrieves all the titles---
	public Cursor getAllTitles()
	{
		// Returns all columns in table order: _id, title, pword, question, answer and flag.
		return db.rawQuery("select * from First_table", null);
	}
	//---retrieves id, title and password of all titles---
	public Cursor getTitle() throws SQLException 
	{
		// Selects only id, title and password, in that order, so callers read them at indexes 0, 1
		// and 2.
		Cursor mCursor =
				db.query(DATABASE_TABLE, new String[] {
						KEY_ROWID, 
						KEY_TITLE,
						KEY_PWORD
				}, 
						null,
						null, 
						null, 
						null, 
						null);
		return mCursor;
	}
	
	public Cursor getFinancials() throws SQLException 
	{
		// Sorted newest first by date as stored; see the Third_table note on ordering.
		Cursor mCursor =
				db.query(DATABASE_THIRDTABLE, new String[] {
						KEY_ROWID, 
						KEY_PAYEE,
						KEY_DATE,
						KEY_AMOUNT
				}, 
						null,
						null, 
						null, 
						null, 
						"date DESC", 
						null);
		return mCursor;
	}
	
	
	//---retrieves all titles with their security question and answer---
		public Cursor getSecurityTitle() throws SQLException 
		{
			// Same row set as getTitle, with question and answer added at indexes 3 and 4.
			Cursor mCursor =
					db.query(DATABASE_TABLE, new String[] {
							KEY_ROWID, 
							KEY_TITLE,
							KEY_PWORD,KEY_SECURITYQUES,KEY_SECURITYANS
					}, 
							null,
							null, 
							null, 
							null, 
							null);
			return mCursor;
		}
	
	

	//---updates a title---
	public boolean updateTitle(long rowId, String note_date, String title, String note_text,
			String note_time, int note_color, int note_style, int note_size)
	{
		ContentValues args = new ContentValues();
		args.put(KEY_TITLE, title);
		// Writes only the title column. Returns true when the id matched a row.
		return db.update(DATABASE_TABLE, args, 
				KEY_ROWID + "=" + rowId, null) > 0;
	}
	
	//---updates a financial entry---
		public boolean updateFinancial(long rowId, String payee, String date, String amount)
		{
			ContentValues args = new ContentValues();
			args.put(KEY_PAYEE, payee);
			args.put(KEY_DATE, date);
			args.put(KEY_AMOUNT, amount);
			return db.update(DATABASE_THIRDTABLE, args, 
					KEY_ROWID + "=" + rowId, null) > 0;
		}


	public Cursor getUsername(String searchString) throws SQLException
	{
		// Uses LIKE with the caller's string unchanged. Without wildcards it matches the whole
		// string, and SQLite ignores ASCII case, so "bob" finds "Bob". Any % or _ in the input
		// acts as a wildcard.
		return db.rawQuery("select * from First_table where title LIKE ?",new String[] {searchString});
	}


	public Cursor getqSecurity(String searchString) throws SQLException
	{
		return db.rawQuery("select question from First_table where title LIKE ?",new String[] {searchString});
	}

	public boolean resetTButton(String username,int tbuton){
		ContentValues args = new ContentValues();
		args.put(KEY_FLAG, tbuton);
		// Matches title exactly through a bound argument and sets flag on every matching row, so
		// rows with duplicate titles are all updated. This writes First_table, not Second_table.
		return db.update(DATABASE_TABLE, args, 
				KEY_TITLE + "=?", new String[] {username}) > 0;
	}

	public Cursor getTButton() throws SQLException
	{
		// Reads the whole table; callers pick the row they need from the cursor.
		return db.rawQuery("select * from Second_table",null);
	}
	
	public Cursor getLogout() throws SQLException
	{
		return db.rawQuery("select * from Fourth_table",null);
	}
	
	
	

	public boolean setLogout(long rowId, int logout) throws SQLException
	{

		
		ContentValues args = new ContentValues();
		args.put(KEY_LOGOUT, logout);
		// Updates the logout value in Fourth_table for one row id. It works with insertnew, which
		// adds such rows, and getLogout, which reads them.
		return db.update(DATABASE_FOURTHTABLE, args, 
				KEY_ROWID + "=" + rowId, null) > 0;
	}
	

	public boolean setPasswd(long rowId,  String pword) throws SQLException
	{
		ContentValues args = new ContentValues();
		args.put(KEY_PWORD, pword);
		return db.update(DATABASE_TABLE, args, 
				KEY_ROWID + "=" + rowId, null) > 0;
	}

	public boolean setUser(long rowId,String username) throws SQLException
	{
		ContentValues args = new ContentValues();
		args.put(KEY_TITLE, username);
		return db.update(DATABASE_TABLE, args,
				KEY_ROWID + "=" + rowId, null) > 0;
	}


	public boolean setQues(long rowId,String question,String answer) throws SQLException
	{
		ContentValues args = new ContentValues();
		args.put(KEY_SECURITYQUES, question);
		args.put(KEY_SECURITYANS, answer);
		return db.update(DATABASE_TABLE, args,
				KEY_ROWID + "=" + rowId, null) > 0;
	}

	public boolean setTButton(long rowId, int tbuton) throws SQLException
	{
		ContentValues args = new ContentValues();
		args.put(KEY_FLAG, tbuton);
		// Writes the flag in Second_table, while setFlag writes the flag in First_table.
		return db.update(DATABASE_SECONDTABLE, args,
				KEY_ROWID + "=" + rowId, null) > 0;
	}
	
	
	

	//---deletes all rows of the second table---
	public void deleteAll()
	{
		// Empties Second_table. It returns nothing, so the caller cannot tell whether any rows
		// existed.
		db.delete(DATABASE_SECONDTABLE, null, null);
	}
	
	//---deletes all rows of the fourth table---
	public void deleteAll2()
	{
		db.delete(DATABASE_FOURTHTABLE, null, null);
	}
	

	public boolean setFlag(long rowId, int flag) throws SQLException
	{
		ContentValues args = new ContentValues();
		args.put(KEY_FLAG, flag);
		return db.update(DATABASE_TABLE, args, 
				KEY_ROWID + "=" + rowId, null) > 0;
	}

	public Cursor getFlag() throws SQLException
	{
		return db.rawQuery("select * from First_table", null);
	}

	
	

	public Cursor getListFinancials(String searchString) throws SQLException 
	{
		// The date pattern is passed unchanged, so the caller supplies any % wildcard, such as a
		// leading part of the date followed by %.
		return db.rawQuery("select * from Third_table where date LIKE ? order by date DESC",new String[] {searchString});
	}
	
	public Cursor getFinancialSearch(String searchString) throws SQLException 
	{
		// The payee term is wrapped in %, which makes this a substring search: "gas" matches "City
		// Gas".
		return db.rawQuery("select * from Third_table where payee LIKE ? order by date DESC",new String[] {"%" + searchString + "%"});
	}
	
	public Cursor getfin(String id) throws SQLException 
	{
		// With no wildcard in id, LIKE compares the id as text and acts as an equality test.
		return db.rawQuery("select * from Third_table where _id LIKE ?",new String[] {id});
	}
	
	
	public Cursor getFinancialSearch2(String date , String payee) throws SQLException 
	{
		// The date pattern is used as given and the payee as a substring, and a row must match
		// both.
		return db.rawQuery("select * from Third_table where date LIKE ? and payee LIKE ? order by date DESC",new String[] {date,"%"+payee+"%"});
	}
	
}
