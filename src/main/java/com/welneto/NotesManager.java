/*
 * Keeps one active note, a row of the notes table with state "1" holding a date and a zq value.
 * The constructor makes sure such a note exists, inserting one with today's date and zq "28" if
 * not. getNote reads it and updateinfo rewrites a note by id, each opening and closing the adapter
 * around its call.
 */
package com.welneto;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.Model.notemodel;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NotesManager {
	
	private DBAdapter dbadapter;
    private SQLiteDatabase db;
    
    public NotesManager(Context context){
    	dbadapter= new DBAdapter(context);
    	insertInfo();
    }
    
    /**
     * With several active notes the last row read wins; with none, the fields are left unset.
     */
    public notemodel getNote(){
    	notemodel note=new notemodel();
    	dbadapter.open();
    	Cursor  c=dbadapter.getnoteInfo();
    	while(c.moveToNext()){
    		note.setNote_date(c.getString(c.getColumnIndex("note_date")));
    		note.setNote_zq(c.getString(c.getColumnIndex("note_zq")));
    		note.setNote_state(c.getString(c.getColumnIndex("note_state")));
    		note.setNote_id(c.getString(c.getColumnIndex("note_id")));
    	}
    	c.close();
    	dbadapter.close();
    	return note;
    }
    /**
     * The boolean from the update is discarded, so a missing id passes unnoticed.
     */
    public void updateinfo(String id,String date,String zq,String state){
    	dbadapter.open();
    	dbadapter.updatenoteInfo(id,date,zq,state);
    	dbadapter.close();
    }
    private void insertInfo(){
    	dbadapter.open();
    	Cursor c=dbadapter.getnoteInfo();
    	// Only state-1 notes are checked, so if the active note's state is changed, the next
    	// construction inserts a new one.
    	if(!c.moveToNext()){
    		dbadapter.insertnotesInfo(dateToString(), "28", "1");
    	}
    	c.close();
    	dbadapter.close();
    }
	private String dateToString(){
	     // Four-digit year, then month and day padded to two digits, in the default time zone.
	     SimpleDateFormat formatDate =  new SimpleDateFormat("yyyy-MM-dd");
	     return formatDate.format(new Date());
	}
}
