package com.example.ycq;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone would, with Robolectric standing in for the phone: prints what the
 * main screen shows and saves a picture of it as target/screen.png. Run by `mvn -q test -Dtest=Launch`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs the work queued on the main thread, so the first tab has started before its views
		// are read.
		shadowOf(Looper.getMainLooper()).idle();
		Activity tab = main.getCurrentActivity();
		System.out.println(text(main, R.id.weektext) + "  [" + main.getTabHost().getCurrentTabTag() + "]");
		System.out.println(text(tab, R.id.content));
		System.out.println(text(tab, R.id.info));
		View screen = main.getWindow().getDecorView();
		// setup() must have laid out the decor view; with a width or height of 0, createBitmap
		// throws.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved target/screen.png");
	}

	private static CharSequence text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText();
	}
}
