/*
 * Shows one text of a pregnancy week's record. onCreate reads the week ("nowweek", int) and a page
 * id ("pagid") from the launching intent, and initView loads that week through DBManager and picks
 * the text by page id. A receiver registered in onCreate and removed in onDestroy listens for
 * "jason.broadcast.action" and reloads the view when a new week arrives as a string extra.
 */
package com.example.ycq;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import com.Model.yuchanqiModel;
import com.welneto.DBManager;

public class FetusInfoActivity extends Activity{
	
	private TextView info;
	private DBManager db;
	private Integer id;
	private String pagid="";
	private yuchanqiModel model= new yuchanqiModel();
	public static final String action = "jason.broadcast.action";
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.tv_fetusinfo);
        
        Bundle bunde=getIntent().getExtras();
        
        // getExtras must be non-null here, and pagid must be present, since initView calls equals
        // on it.
        id=bunde.getInt("nowweek");
        pagid=bunde.getString("pagid");
        info=(TextView)findViewById(R.id.infos);
        db = new DBManager(this);
        IntentFilter filter = new IntentFilter(action);
	    registerReceiver(broadcastReceiver, filter);
        initView();
    }
	
	private void initView(){
		model=db.getWeekInfo(id);
		// "B" shows body info and "C" shows diet info; any other page id leaves the text
		// unchanged.
		if(pagid.equals("B")){
			info.setText(model.getPeri_bodyinfo());
		}else if(pagid.equals("C")){
			info.setText(model.getPeri_dietinfo());
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver in onCreate, so the receiver does not outlive the
		// activity.
		unregisterReceiver(broadcastReceiver);
	};
	
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			String nowweek = bundle.getString("nowweek");
			if (nowweek != null && !nowweek.equals("")) {
				// Text that is not a number makes parseInt throw NumberFormatException; empty or
				// missing text is skipped above.
				id = Integer.parseInt(nowweek);
				initView();
			}
		}
	};
}
