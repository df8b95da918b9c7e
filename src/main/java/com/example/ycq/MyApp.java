/*
 * Holds one app-wide MainActivity.MyHandler for activities to fetch; null until set.
 */
package com.example.ycq;

import android.app.Application;

public class MyApp extends Application {
	private MainActivity.MyHandler myhandler=null;

	public MainActivity.MyHandler getMyhandler() {
		return myhandler;
	}

	public void setMyhandler(MainActivity.MyHandler myhandler) {
		this.myhandler = myhandler;
	}

	
}
