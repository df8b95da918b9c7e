/*
 * Loads one JPEG from the app's assets, chosen by the integer extra, and sets it as the bitmap of
 * the layout's large image view.
 */
package com.example.ycq;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the picture of the week passed as the extra "id".
 */
public class lookbigimageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.bigimagesinfo);
		int id = getIntent().getExtras().getInt("id");
		ImageView img = (ImageView) findViewById(R.id.large_image);
		try {
			// A missing asset only prints the IOException and leaves the image empty.
			InputStream in = this.getResources().getAssets().open("images/bimg" + id + ".jpg");
			img.setImageBitmap(BitmapFactory.decodeStream(in));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
