package com.example.ycq;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.Model.notemodel;
import com.evteto.DateTimePicker;
import com.welneto.NotesManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The start: works out the current week from the saved last-period date and shows the fetus, body
 * and diet pages as tabs. Every week change is sent to the open tabs by broadcast.
 */
public class MainActivity extends TabActivity {

	/**
	 * Message codes read by MyHandler: 0x10 steps back a week and 0x20 steps forward.
	 */
	private static final int preflag = 0x10;
	private static final int nextflag = 0x20;
	/**
	 * Weeks run from 1 to MAXWEEK, and the stored week table holds forty rows.
	 */
	private static final int MAXWEEK = 40;
	private TextView weektext;
	private NotesManager notes;
	private int nowweek = 1;
	private SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.main);
		((MyApp) getApplication()).setMyhandler(new MyHandler());
		notes = new NotesManager(this);
		weektext = (TextView) findViewById(R.id.weektext);
		findViewById(R.id.preweek).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				changeWeek(nowweek - 1);
			}
		});
		findViewById(R.id.nextweek).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				changeWeek(nowweek + 1);
			}
		});
		findViewById(R.id.setdate).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDateDialog();
			}
		});
		// This runs before the tabs are added, so each tab's Intent carries the computed week
		// rather than the initial 1.
		showWeek(countWeek());

		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Screen diagonal in inches. For example, 3 in by 5 in gives about 5.83; each tab receives
		// it.
		double screensize = Math.hypot(dm.widthPixels / dm.xdpi, dm.heightPixels / dm.ydpi);
		TabHost tabHost = getTabHost();
		addTab(tabHost, "A", R.string.tab_fetus, bodyinfoActivity.class, screensize);
		addTab(tabHost, "B", R.string.tab_body, FetusInfoActivity.class, screensize);
		addTab(tabHost, "C", R.string.tab_diet, FetusInfoActivity.class, screensize);
		// A tab opened for the first time starts with the week of its Intent, so the week is sent again.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			public void onTabChanged(String tabId) {
				sendWeek();
			}
		});
	}

	private void addTab(TabHost tabHost, String tag, int label, Class<?> cls, double screensize) {
		Intent intent = new Intent(this, cls);
		intent.putExtra("nowweek", nowweek);
		intent.putExtra("pagid", tag);
		intent.putExtra("screensize", screensize);
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(getString(label)).setContent(intent));
	}

	/**
	 * Days from the saved date to today, less the cycle's days over 28, in whole weeks plus one,
	 * kept within the weeks that the table holds.
	 */
	private int countWeek() {
		notemodel note = notes.getNote();
		int week = 1;
		try {
			// Today is formatted and parsed back to drop the time of day. Rounding absorbs a
			// daylight-saving hour, so 23 or 25 hours gives 1 day.
			long days = Math.round((formatDate.parse(formatDate.format(new Date())).getTime()
					- formatDate.parse(note.getNote_date()).getTime()) / 86400000.0);
			// A cycle over 28 days shifts the start later. For example, 20 days with cycle 35
			// gives (20 - 7) / 7 + 1 = 2.
			week = (int) (days - (Integer.parseInt(note.getNote_zq()) - 28)) / 7 + 1;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// A future date or one over 280 days back still maps to a stored week. After a parse
		// error, week stays 1.
		return Math.max(1, Math.min(MAXWEEK, week));
	}

	private void changeWeek(int week) {
		// Out-of-range steps are ignored rather than clamped, so presses at week 40 leave it at
		// 40.
		if (week >= 1 && week <= MAXWEEK) {
			showWeek(week);
			sendWeek();
		}
	}

	private void showWeek(int week) {
		nowweek = week;
		weektext.setText(getString(R.string.week, week));
	}

	/** Tells the open tabs to load the current week. */
	private void sendWeek() {
		Intent intent = new Intent(FetusInfoActivity.action);
		// The week goes out as a String here, while the tab Intents carry it as an int.
		intent.putExtra("nowweek", String.valueOf(nowweek));
		sendBroadcast(intent);
	}

	private void showDateDialog() {
		// This starts at today, so confirming without moving the picker saves today's date.
		final Calendar pickdate = Calendar.getInstance();
		DateTimePicker picker = new DateTimePicker(this);
		picker.setOnDateTimeChangedListener(new DateTimePicker.OnDateTimeChangedListener() {
			public void onDateTimeChanged(DateTimePicker view, int newYear, int newMonth, int newDay) {
				pickdate.set(newYear, newMonth, newDay);
			}
		});
		new AlertDialog.Builder(this).setTitle(R.string.setdate).setView(picker)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						notemodel note = notes.getNote();
						// The row id and cycle length stay the same and the state is set to "1";
						// getNote reads the row only while its state is "1".
						notes.updateinfo(note.getNote_id(), formatDate.format(pickdate.getTime()),
								note.getNote_zq(), "1");
						// The week is recomputed from the stored date, so it matches what a
						// restart would show.
						showWeek(countWeek());
						sendWeek();
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}

	/**
	 * Lets other pages move the week: preflag goes back one week and nextflag forward one.
	 */
	public class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == preflag) {
				changeWeek(nowweek - 1);
			} else if (msg.what == nextflag) {
				changeWeek(nowweek + 1);
			}
		}
	}
}
