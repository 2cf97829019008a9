/*
 * Wraps a private SQLite database named "Sec" that holds one table of name/format string pairs,
 * keyed by an autoincrement _id. The nested helper creates the table on first use and, on a
 * version change, drops and recreates it, losing every row. Callers must call open before any
 * query or write, because db is assigned only there, and close when done. Every returned Cursor is
 * left for the caller to close.
 */
package com.Cydanor.Almanac;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class Sec 
{
	
	public static final String KEY_NAME="name";
	public static final String KEY_FORMAT="format";
	public static final String KEY_ROWID="_id";
	
	public static final String TAG=null;
	
	private static final String DATABASE_TABLE="Sec_table";		
	
	private static final String DATABASE_NAME="Sec";
	private static final int DATABASE_VERSION=1;
	   
	private DatabaseHelper DBHelper;
    private SQLiteDatabase db;
    
    private final Context context; 
    
    /**
     * Both columns are NOT NULL, so insert fails for a null name or format. With a null value,
     * SQLiteDatabase.insert returns -1 instead of throwing.
     */
    private static final String DATABASE_CREATE="create table Sec_table (_id integer primary key autoincrement,name "+"text not null,format text not null"+");";

    
    private static class DatabaseHelper extends SQLiteOpenHelper
    {
    	  DatabaseHelper(Context context)
    	  {
         super(context,DATABASE_NAME,null,DATABASE_VERSION);
    	  }
    	  
          @Override
          public void onCreate(SQLiteDatabase db)
          {
          db.execSQL(DATABASE_CREATE);	
          }

          @Override
		    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		    {

		   Log.w(TAG,"Upgrading database from version " + oldVersion + " to "
		         + newVersion + ", which will destroy all old data");

		   // Dropping before calling onCreate lets the CREATE statement succeed, since it has no
		   // IF NOT EXISTS.
		   db.execSQL("DROP TABLE IF EXISTS Sec_table");
		   onCreate(db);
		    }
    	  
    }
		    public Sec(Context ctx) 

		    { 
		        this.context = ctx; 
		        DBHelper = new DatabaseHelper(context); 
		    } 

		    public Sec open() throws SQLException 
		    { 
		        db = DBHelper.getWritableDatabase(); 
		        return this; 
		    } 

		    public void close()
		    {
		    DBHelper.close(); 
		    }

		    public long insert(String name,String format) 
		    {
		        ContentValues initialValues = new ContentValues(); 
		        initialValues.put(KEY_NAME, name);
		        initialValues.put(KEY_FORMAT, format);
		        return db.insert(DATABASE_TABLE, null, initialValues); 
		    }

		    public boolean delete(long rowId) 
		    {
		        // The result is true when at least one row was removed. Because _id is the primary
		        // key, at most one row can match.
		        return db.delete(DATABASE_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
		    }
		    
		    public Cursor getAllTitles(long rowId) 
		    {
		 
		    // The row id is passed as a bound string argument, so the query returns at most the
		    // one row with that _id.
		    return db.rawQuery("select * from Sec_table where _id = ?", new String[]{""+rowId} );
		    }
		 
		    
		    
		    public Cursor getTitle() throws SQLException 
		    {
		    // Returns every row with _id, name and format in table order. No filter or sort is
		    // applied.
		    Cursor mCursor =db.query(DATABASE_TABLE, new String[] {
		    KEY_ROWID, KEY_NAME,KEY_FORMAT}, null, null, null, null, null); 
		    return mCursor; 
		    }

		    /**
		     * Only the name column changes; format is left untouched. The result is true only if a
		     * row with that _id existed.
		     */
		    public boolean updateTitle(long rowId,String title) { 
		        ContentValues args = new ContentValues(); 
		        args.put(KEY_NAME, title); 
		        return db.update(DATABASE_TABLE, args, KEY_ROWID +" =" +rowId, null) > 0; 
		    }
		    
		    public Cursor getSearchList(String searchString) throws SQLException 
		    {
				// This is a prefix match: "ab" becomes "ab%", which matches "abc" but not "cab".
				// SQLite's LIKE ignores case for ASCII letters, so "AB" matches too.
				Cursor mCursor=db.rawQuery("select * from "+DATABASE_TABLE+" where name LIKE ?",new String[]{searchString+"%"});
		        return mCursor;
		    }
}
