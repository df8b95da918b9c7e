/*
 * Runs MainActivity and its tabs under Robolectric and checks the shown week against the seeded
 * week list from DataManager. It covers the starting week, moving the week by buttons and handler
 * messages within 1 to 40, the body and diet texts, and the picture with its enlarged dialog, drag
 * and pinch. It also covers the size factor taken from screen size and the week computed from a
 * picked or saved date. Helpers drain the main looper after each action, so that broadcasts and
 * tab starts are handled before anything is read.
 */
package com.example.ycq;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.Model.DataManager;
import com.Model.yuchanqiModel;
import com.welneto.NotesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static com.evteto.DateTimePickerTest.step;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	private MainActivity main;

	/**
	 * setup takes the activity through create, start and resume; the looper is then drained so the
	 * first tab's activity is running and has its week.
	 */
	private void start() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Switching tab starts that tab's activity on first use and triggers sendWeek; after draining,
	 * getCurrentActivity returns that tab's activity.
	 */
	private Activity tab(String tag) {
		main.getTabHost().setCurrentTabByTag(tag);
		idle();
		return main.getCurrentActivity();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * DataManager's list is zero-based, so week 1 is index 0.
	 */
	private static yuchanqiModel week(int week) {
		return new DataManager().getList().get(week - 1);
	}

	private static String daysAgo(int days) {
		Calendar date = Calendar.getInstance();
		date.add(Calendar.DAY_OF_MONTH, -days);
		return new SimpleDateFormat("yyyy-MM-dd").format(date.getTime());
	}

	/**
	 * The expected bitmap is the asset scaled by a whole factor without filtering, and sameAs
	 * needs every pixel to match.
	 */
	private static void assertPicture(int week, int times, ImageView view) throws Exception {
		Bitmap source = BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets()
				.open("images/bimg" + week + ".jpg"));
		Bitmap expected = Bitmap.createScaledBitmap(source, source.getWidth() * times, source.getHeight() * times, false);
		assertTrue(((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(expected));
	}

	private void assertWeek(int week, Activity fetusTab) throws Exception {
		assertEquals("第" + week + "周", text(main, R.id.weektext));
		assertEquals(week(week).getPeri_fetusinfo(), text(fetusTab, R.id.content));
		assertEquals(week(week).getPeri_tipsinfo(), text(fetusTab, R.id.info));
		assertPicture(week, 1, (ImageView) fetusTab.findViewById(R.id.img));
	}

	@Test
	public void startShowsWeekOneWithItsFetusTextTipAndPicture() throws Exception {
		start();
		assertEquals("A", main.getTabHost().getCurrentTabTag());
		assertWeek(1, main.getCurrentActivity());
	}

	@Test
	public void tabsBAndCShowTheWeeksBodyAndDietTexts() {
		start();
		main.findViewById(R.id.nextweek).performClick();
		idle();
		assertEquals(week(2).getPeri_bodyinfo(), text(tab("B"), R.id.infos));
		assertEquals(week(2).getPeri_dietinfo(), text(tab("C"), R.id.infos));
	}

	@Test
	public void buttonsAndHandlerMoveEveryOpenTabWithinWeeksOneToForty() throws Exception {
		start();
		// B is opened before A so that both tab activities exist and receive the broadcast of each
		// week change.
		Activity body = tab("B");
		Activity fetus = tab("A");
		main.findViewById(R.id.nextweek).performClick();
		idle();
		assertWeek(2, fetus);
		assertEquals(week(2).getPeri_bodyinfo(), text(body, R.id.infos));
		MainActivity.MyHandler handler = ((MyApp) main.getApplication()).getMyhandler();
		// 0x10 is MainActivity's preflag and goes back to week 1; the click that follows asks for
		// week 0 and is ignored.
		handler.sendEmptyMessage(0x10);
		idle();
		main.findViewById(R.id.preweek).performClick();
		idle();
		assertWeek(1, fetus);
		// 0x20 is nextflag: 39 of these messages reach week 40, and the last one asks for 41,
		// which changeWeek rejects.
		for (int i = 0; i < 40; i++) {
			handler.sendEmptyMessage(0x20);
		}
		idle();
		assertWeek(40, fetus);
		assertEquals(week(40).getPeri_bodyinfo(), text(body, R.id.infos));
	}

	/**
	 * Builds an event with one pointer per x, y pair, with pointer ids counting up from 0, at time
	 * zero and with precision 1.
	 */
	private static MotionEvent touch(int action, float... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	private static float[] values(Matrix matrix) {
		float[] values = new float[9];
		matrix.getValues(values);
		return values;
	}

	private AlertDialog enlarge() {
		main.getCurrentActivity().findViewById(R.id.img).performClick();
		idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/**
	 * ACTION_POINTER_DOWN with pointer index 1 packed into the action's index bits, that is, the
	 * second finger landing.
	 */
	private static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

	@Test
	public void pictureTapOpensItTwiceAsLargeToDragPinchAndClose() throws Exception {
		start();
		AlertDialog dialog = enlarge();
		assertTrue(dialog.isShowing());
		ImageView large = (ImageView) dialog.findViewById(R.id.large_image);
		assertPicture(1, 2, large);
		View view = (View) large.getParent();
		// A drag from (10, 10) to (30, 50) must shift the picture by (20, 40).
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 30, 50));
		assertEquals(20f, values(large.getImageMatrix())[Matrix.MTRANS_X], 0.01f);
		assertEquals(40f, values(large.getImageMatrix())[Matrix.MTRANS_Y], 0.01f);
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 30, 50));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		// Fingers 100 px apart spread to 200 px apart, so the scale becomes 2.
		view.dispatchTouchEvent(touch(SECOND_DOWN, 100, 100, 200, 100));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 100, 250, 100));
		float[] zoomed = values(large.getImageMatrix());
		assertEquals(2f, zoomed[Matrix.MSCALE_X], 0.01f);
		// Scaled about the fingers' midpoint (150, 100): 20 becomes 150 + (20 - 150) * 2.
		assertEquals(-110f, zoomed[Matrix.MTRANS_X], 0.01f);
		// A click on the picture's parent dismisses the dialog.
		view.performClick();
		assertFalse(dialog.isShowing());

		// On a fresh picture, a second finger within 10 px of the first starts no zoom.
		large = (ImageView) enlarge().findViewById(R.id.large_image);
		view = (View) large.getParent();
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		view.dispatchTouchEvent(touch(SECOND_DOWN, 100, 100, 105, 100));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 100, 250, 100));
		assertEquals(1f, values(large.getImageMatrix())[Matrix.MSCALE_X], 0.01f);
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp-xhdpi")
	public void screensOverFourPointSevenInchesShowThePictureTwiceAndEnlargedThreeTimes() throws Exception {
		start();
		ImageView img = (ImageView) main.getCurrentActivity().findViewById(R.id.img);
		assertPicture(1, 2, img);
		assertPicture(1, 3, (ImageView) enlarge().findViewById(R.id.large_image));
	}

	private AlertDialog openDateDialog() {
		main.findViewById(R.id.setdate).performClick();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void pickedDateIsSavedAndGivesTheWeekFromIt() throws Exception {
		start();
		AlertDialog dialog = openDateDialog();
		NumberPicker month = (NumberPicker) dialog.findViewById(R.id.np_hour);
		// Moves the month picker one month back, wrapping January to 12, then confirms the dialog.
		step(month, month.getValue() == 1 ? 12 : month.getValue() - 1);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Calendar monthAgo = Calendar.getInstance();
		monthAgo.add(Calendar.MONTH, -1);
		String saved = new NotesManager(main).getNote().getNote_date();
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(monthAgo.getTime()), saved);
		// A month back is 28 to 31 days, four whole weeks.
		assertWeek(5, main.getCurrentActivity());

		dialog = openDateDialog();
		// After confirming, the week must be 1; countWeek gives 1 for any date fewer than seven
		// days back or in the future, because lower results are clamped to 1.
		step((NumberPicker) dialog.findViewById(R.id.np_date), 4);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertWeek(1, main.getCurrentActivity());
	}

	@Test
	public void weekCountsDaysLessTheCycleOverTwentyEightAndStopsAtForty() {
		NotesManager notes = new NotesManager(RuntimeEnvironment.getApplication());
		String id = notes.getNote().getNote_id();
		// This is saved before start so that onCreate reads it: 20 days less 7 extra cycle days is
		// 13, 13 / 7 = 1, and adding 1 gives week 2.
		notes.updateinfo(id, daysAgo(20), "35", "1");
		start();
		assertEquals("第2周", text(main, R.id.weektext));
		// 400 / 7 = 57, plus 1 is 58, clamped to 40; start builds a new MainActivity that reads
		// the updated row.
		notes.updateinfo(id, daysAgo(400), "28", "1");
		start();
		assertEquals("第40周", text(main, R.id.weektext));
	}

	@Test
	public void lookbigimageActivityShowsTheWeeksPicture() throws Exception {
		// Started directly with id 7, so asset images/bimg7.jpg must show unscaled.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), lookbigimageActivity.class).putExtra("id", 7);
		Activity activity = Robolectric.buildActivity(lookbigimageActivity.class, intent).setup().get();
		assertPicture(7, 1, (ImageView) activity.findViewById(R.id.large_image));
	}
}
