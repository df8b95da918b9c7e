/*
 * Wraps the SQLite database "MyDB" with two tables: yuchanqi, one row of texts per pregnancy week,
 * and notes. DatabaseHelper creates both tables the first time the database is opened. The db
 * field is set only by open(), so callers must call open() before any query, insert, update or
 * delete, and close() afterwards; DBManager and NotesManager do this around each call. Queries
 * return cursors the caller must close, and WHERE clauses are built by joining the id into the SQL
 * text.
 */
package com.welneto;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBAdapter {
	static final String KEY_ROWID = "peri_id";
    static final String KEY_WEEK = "peri_week";
    static final String KEY_FETUSINFO = "peri_fetusinfo";
    static final String KEY_BODYINFO = "peri_bodyinfo";
    static final String KEY_DIETINFO = "peri_dietinfo";
    static final String KEY_IMGURL = "peri_imgurl";
    static final String KEY_TIPSINFO = "peri_tipsinfo";
    static final String KEY_STATE = "peri_state";
    static final String TAG = "DBAdapter";
    
    static final String DATABASE_NAME = "MyDB";
    static final String DATABASE_TABLE = "yuchanqi";
    static final int DATABASE_VERSION = 1;
    
    static final String NOTE_ID= "note_id";
    static final String NOTE_DATE = "note_date";
    static final String NOTE_ZQ = "note_zq";
    static final String NOTE_STATE = "note_state";
    static final String NOTESTABLE = "notes";

    /**
     * peri_week is an integer column, so week text such as "12" passed to insertInfo is stored as
     * the number 12 and matches "peri_week=12".
     */
    static final String DATABASE_CREATE =
        "create table yuchanqi( peri_id integer primary key autoincrement, "
        + "peri_week integer not null, peri_fetusinfo text, peri_bodyinfo text, peri_dietinfo text," +
        		" peri_tipsinfo text, peri_imgurl text, peri_state integer);";
    
    static final String NOTE_CREATE =
            "create table notes( note_id integer primary key autoincrement, "
            + "note_date text not null, note_zq text, note_state integer);";
    
    final Context context;
    
    DatabaseHelper DBHelper;
    SQLiteDatabase db;
    
    public DBAdapter(Context cxt) 
    {
        this.context = cxt;
        DBHelper = new DatabaseHelper(context);
    }
    
    private static class DatabaseHelper extends SQLiteOpenHelper 
    {
        DatabaseHelper(Context context){
            // Raising DATABASE_VERSION makes the helper call onUpgrade at the next open.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db){
        	// If the first statement throws, the second is not run; the exception is printed and
        	// not rethrown.
        	try{
        		db.execSQL(DATABASE_CREATE);
        		db.execSQL(NOTE_CREATE);
        	}catch(SQLException e){
        		e.printStackTrace();
        	}
        	
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
        {
            Log.wtf(TAG, "Upgrading database from version " + oldVersion + "to "
                    + newVersion + ", which will destroy all old data");
            // Drops the week table, then re-runs onCreate.
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
            onCreate(db);
        }
    }    
    
    //---opens the database---
    public DBAdapter open() 
    {
        try{
        	// Wraps any failure in android.database.SQLException, which is unchecked, naming the
        	// database; returns this so open() can be chained.
        	db = DBHelper.getWritableDatabase();
        }catch(Exception e){
        	throw new SQLException("Cannot open " + DATABASE_NAME, e);
        }
        return this;
    }

    //---closes the database---    
    public void close() 
    {
        // Closes the helper's database; open() must be called again before the next use of db.
        DBHelper.close();
    }
    
    //---inserts a row into the week table---
    public long insertInfo(String week, String fetusinfo, String bodyinfo, String dietinfo,
    		String tipsinfo,String imgurl,String peri_state) 
    {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_WEEK, week);
        initialValues.put(KEY_FETUSINFO, fetusinfo);
        initialValues.put(KEY_BODYINFO, bodyinfo);
        initialValues.put(KEY_DIETINFO, dietinfo);
        initialValues.put(KEY_TIPSINFO, tipsinfo);
        initialValues.put(KEY_IMGURL, imgurl);
        initialValues.put(KEY_STATE, peri_state);
        // Returns the new row id, or -1 if the insert fails.
        return db.insert(DATABASE_TABLE, null, initialValues);
    }
    
    //---deletes a particular row---
    public boolean deleteTable(long rowId) 
    {
        // True when at least one row with that peri_id was removed.
        return db.delete(DATABASE_TABLE, KEY_ROWID + 
                "=" + rowId, null) > 0;
    }
    
    //---deletes all rows of the week table---
    public boolean deleteTableAll() 
    {
        // A null WHERE clause removes every row; false when the table was already empty.
        return db.delete(DATABASE_TABLE, null, null) > 0;
    }

    //---retrieves all the rows---
    public Cursor getAllInfos() 
    {
        // No filter: all eight columns of every row.
        return db.query(DATABASE_TABLE, new String[] {
        		KEY_ROWID, 
                KEY_WEEK,
                KEY_FETUSINFO,
                KEY_BODYINFO,
                KEY_DIETINFO,
                KEY_TIPSINFO,
                KEY_IMGURL,
                KEY_STATE}, 
                null, 
                null, 
                null, 
                null, 
                null);
    }
    //---retrieves a particular row---
    public Cursor getInfo(long rowId) throws SQLException 
    {
        // Selects by peri_id with DISTINCT set.
        return db.query(true, DATABASE_TABLE, new String[] {
        				KEY_ROWID,
                        KEY_WEEK, 
                        KEY_FETUSINFO,
                        KEY_BODYINFO,
                        KEY_DIETINFO,
                        KEY_TIPSINFO,
                        KEY_IMGURL,
                        KEY_STATE},
                        KEY_ROWID + "=" + rowId, 
                        null,
                        null, 
                        null, 
                        null, 
                        null);
    }
    
 //---retrieves the rows of a particular week---
    public Cursor getWeekInfo(Integer rowId) 
    {
        Cursor mCursor = null;
        try{
        mCursor =
        		db.query(true, DATABASE_TABLE, new String[] {
        				KEY_ROWID,
                        KEY_WEEK, 
                        KEY_FETUSINFO,
                        KEY_BODYINFO,
                        KEY_DIETINFO,
                        KEY_TIPSINFO,
                        KEY_IMGURL,
                        KEY_STATE},
                        KEY_WEEK + "=" + rowId, 
                        null,
                        null, 
                        null, 
                        null, 
                        null);
        }catch(Exception e){System.out.println("错误："+e.getMessage());}
        // Null when the query threw, as the exception is only printed.
        return mCursor;
    }
 
 //---updates a row---
    public boolean updateInfo(long rowId, String week,
    		String fetusinfo, String bodyinfo, String dietinfo,String tipsinfo,
    		String imgurl,String peri_state) 
    {
        ContentValues args = new ContentValues();
        args.put(KEY_WEEK, week);
        args.put(KEY_FETUSINFO, fetusinfo);
        args.put(KEY_BODYINFO, bodyinfo);
        args.put(KEY_DIETINFO, dietinfo);
        args.put(KEY_TIPSINFO, tipsinfo);
        args.put(KEY_IMGURL, imgurl);
        args.put(KEY_STATE, peri_state);
        // True when a row with that peri_id was updated.
        return db.update(DATABASE_TABLE, args, 
                         KEY_ROWID + "=" + rowId, null) > 0;
    }
    
  //---inserts a row into the notes table---
    public long insertnotesInfo(String notedate,String zq,String notes_state) 
    {
        ContentValues initialValues = new ContentValues();
        initialValues.put(NOTE_DATE, notedate);
        initialValues.put(NOTE_ZQ, zq);
        initialValues.put(NOTE_STATE, notes_state);
        // Returns the new row id, or -1 on failure.
        return db.insert(NOTESTABLE, null, initialValues);
    }
    
    public Cursor getnoteInfo() throws SQLException 
    {
        return db.query(true, NOTESTABLE, new String[] {
        				NOTE_ID,
                        NOTE_DATE, 
                        NOTE_ZQ,
                        NOTE_STATE},
                        NOTE_STATE + "=" + 1, 
                        null,
                        null, 
                        null, 
                        null, 
                        null);
    }
    
  //---updates a row of the notes table---
    public boolean updatenoteInfo(String rowId, String date,String zq,String state) 
    {
        ContentValues args = new ContentValues();
        args.put(NOTE_DATE, date);
        args.put(NOTE_ZQ, zq);
        args.put(NOTE_STATE, state);
        // rowId is a string joined into the WHERE clause as is.
        return db.update(NOTESTABLE, args, 
                         NOTE_ID + "=" + rowId, null) > 0;
    }
    
    public boolean deleteDatabase(Context context)
    {
   	 // Removes the whole database file, both tables, through the Context; true if it was deleted.
   	 return context.deleteDatabase(DATABASE_NAME);
     }

}
