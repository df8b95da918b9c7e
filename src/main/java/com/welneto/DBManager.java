/*
 * Reads pregnancy-week records from the yuchanqi table into yuchanqiModel objects. The constructor
 * seeds the table from DataManager's list when it is empty, so every instance opens the database
 * once at creation. Each public method opens the adapter, reads through a cursor, closes the
 * cursor and adapter, and returns models built from the column values as strings.
 */
package com.welneto;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.Model.DataManager;
import com.Model.yuchanqiModel;

import java.util.ArrayList;
import java.util.List;

public class DBManager {
	
	private DBAdapter dbadapter;
    private SQLiteDatabase db;
    
    public DBManager(Context context){
    	dbadapter= new DBAdapter(context);
    	// Seeds before any read, so lookups on a fresh install find rows.
    	insertInfo();
    }
    
    /**
     * Loads every row and compares peri_week with the week as text, e.g. 7 matches "7"; the last
     * match wins, and with none an empty model is returned.
     */
    public yuchanqiModel getModelInfo(Integer week){
    	yuchanqiModel model=new yuchanqiModel();
    	List<yuchanqiModel> list=this.getAllList();
    	for(int i=0;i<list.size();i++){
    		if(list.get(i).getPeri_week().equals(week.toString())){
    			model= list.get(i);
    		}
    	}
		return model;
    }
    
    public yuchanqiModel getWeekInfo(Integer week){
    	yuchanqiModel model= new yuchanqiModel();
    	dbadapter.open();
    	// getWeekInfo returns null when the query fails.
    	Cursor c=dbadapter.getWeekInfo( week);
    	if (c != null) {  
    		// Each row overwrites the same model, so with several rows for a week the last one
    		// read wins; with none, a fresh model with fields unset is returned.
    		while(c.moveToNext()){
	    		model.setPeri_bodyinfo(c.getString(c.getColumnIndex("peri_bodyinfo")));
	    		model.setPeri_dietinfo(c.getString(c.getColumnIndex("peri_dietinfo")));
	    		model.setPeri_fetusinfo(c.getString(c.getColumnIndex("peri_fetusinfo")));
	    		model.setPeri_id(c.getString(c.getColumnIndex("peri_id")));
	    		model.setPeri_imgurl(c.getString(c.getColumnIndex("peri_imgurl")));
	    		model.setPeri_state(c.getString(c.getColumnIndex("peri_state")));
	    		model.setPeri_tipsinfo(c.getString(c.getColumnIndex("peri_tipsinfo")));
	    		model.setPeri_week(c.getString(c.getColumnIndex("peri_week")));
    		}
    		c.close();
    	}
    	dbadapter.close();
		return model;
    }
    /**
     * One model per row, in the order the cursor returns them.
     */
    public List<yuchanqiModel> getAllList(){
    	List<yuchanqiModel> list=new ArrayList<yuchanqiModel>();
    	dbadapter.open();
    	Cursor  c=dbadapter.getAllInfos();
    	while(c.moveToNext()){
    		yuchanqiModel model= new yuchanqiModel();
    		model.setPeri_bodyinfo(c.getString(c.getColumnIndex("peri_bodyinfo")));
    		model.setPeri_dietinfo(c.getString(c.getColumnIndex("peri_dietinfo")));
    		model.setPeri_fetusinfo(c.getString(c.getColumnIndex("peri_fetusinfo")));
    		model.setPeri_id(c.getString(c.getColumnIndex("peri_id")));
    		model.setPeri_imgurl(c.getString(c.getColumnIndex("peri_imgurl")));
    		model.setPeri_state(c.getString(c.getColumnIndex("peri_state")));
    		model.setPeri_tipsinfo(c.getString(c.getColumnIndex("peri_tipsinfo")));
    		model.setPeri_week(c.getString(c.getColumnIndex("peri_week")));
    		list.add(model);
    	}
    	c.close();
    	dbadapter.close();
    	return list;
    }
    
    /**
     * Seeds the table only when it has no rows, so repeated construction does not add duplicates.
     * Every seeded row gets state "1".
     */
    private void insertInfo(){
    	dbadapter.open();
    	Cursor c=dbadapter.getAllInfos();
    	if(!c.moveToNext()){
    		DataManager dm=new DataManager();
	    	List<yuchanqiModel> list=dm.getList();
	    	for(int i=0;i<list.size();i++){
	    		yuchanqiModel m=list.get(i);
	    		dbadapter.insertInfo(m.getPeri_week(), m.getPeri_fetusinfo(),m.getPeri_bodyinfo(),m.getPeri_dietinfo(),m.getPeri_tipsinfo(),m.getPeri_imgurl(),"1");
	    	}
    	}
    	c.close();
    	dbadapter.close();
    }
}
