/*
 * Shows year, month and day spinners, inflated from a layout, over one Calendar, mDate, which
 * holds the actual date. The year and day spinners have seven slots whose labels are rebuilt
 * around mDate after every change, with mDate always at slot 3. Any move therefore counts as a
 * single step that shifts mDate by one unit, and the spinner is then re-centred. The month spinner
 * holds the real month, 1 to 12. After every change, the optional listener receives mDate's year,
 * its 0-11 month and its day.
 */
package com.evteto;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.example.ycq.R;

import java.util.Calendar;

@SuppressLint("NewApi")
@TargetApi(11)
public class DateTimePicker extends FrameLayout {

	private NumberPicker mYearSpinner;
	private NumberPicker mMonthSpinner;
	private NumberPicker mDaySpinner;
	/**
	 * Seven labels with the current value at index 3; the day listener reads these labels to
	 * decide which way the user moved.
	 */
	private String[] mYearDisplayValues = new String[7];

	private String[] mDayDisplayValues = new String[7];

	private OnDateTimeChangedListener mOnDateTimeChangedListener;
	/**
	 * 
	 * 年
	 */
	private NumberPicker.OnValueChangeListener mOnYearChangedListener = new NumberPicker.OnValueChangeListener() {
		@SuppressLint("NewApi")
		@TargetApi(11)
		public void onValueChange(NumberPicker picker, int oldVal,
				int newVal) {
	
			// Moving to a higher slot counts as one year forward and any other move as one year
			// back, however many slots were jumped.
			if (oldVal < newVal) {
				mDate.add(Calendar.YEAR, 1);
			} else {
				mDate.add(Calendar.YEAR, -1);
			}
			updateYearControl();
			updateDayControl();
			onDateTimeChanged();

		}
	};
	/**
	 * 
	 * 月
	 */
	private NumberPicker.OnValueChangeListener mOnMonthChangedListener = new NumberPicker.OnValueChangeListener() {
		@SuppressLint("NewApi")
		@TargetApi(11)
		public void onValueChange(NumberPicker picker, int oldVal,
				int newVal) {
			mMonth = mMonthSpinner.getValue();
			// A wrap from 12 to 1, or from 1 to 12, is one step across a year boundary, so the
			// year labels are rebuilt. For example, December to January adds one month and puts
			// mDate in the next year.
			if (oldVal == 12 && newVal == 1) {

				mDate.add(Calendar.MONTH, 1);
				updateYearControl();
			} else if (oldVal == 1 && newVal == 12) {

				mDate.add(Calendar.MONTH, -1);
				updateYearControl();
			} else {

				if (oldVal > newVal) {

					mDate.add(Calendar.MONTH, -1);
				} else {
					mDate.add(Calendar.MONTH, 1);
				}
			}
			// A shorter month clamps the day, so the day labels are rebuilt around it.
			updateDayControl();
			onDateTimeChanged();
		}
	};
	/**
	 * 
	 * 日
	 */

	@SuppressLint("NewApi")
	private NumberPicker.OnValueChangeListener mOnDayChangedListener = new NumberPicker.OnValueChangeListener() {
		@SuppressLint("NewApi")
		@TargetApi(11)
		public void onValueChange(NumberPicker picker, int oldVal,
				int newVal) {
			mDay = mDaySpinner.getValue();
			Log.e("", "oldval=" + mDayDisplayValues[oldVal]);
			Log.e("", "newval=" + mDayDisplayValues[newVal]);
			// The direction comes from the "dd" labels, not the indices. Leaving "01" for anything
			// other than "02" means stepping back into the previous month, so the month spinner
			// follows, and wraps from 1 to 12 with the year labels rebuilt.
			if (mDayDisplayValues[oldVal].equals("01")) {
				if (!mDayDisplayValues[newVal].equals("02")) {
					mDate.add(Calendar.DAY_OF_MONTH, -1);
					if (mMonth >= 2) {
						mMonth = mMonth - 1;
						mMonthSpinner.setValue(mMonth);
					} else {
						mMonth = 12;
						mMonthSpinner.setValue(mMonth);
						mDate.add(Calendar.YEAR, 0);
						Log.e("", "date=" + 1);
						updateYearControl();
					}
				} else {
					mDate.add(Calendar.DAY_OF_MONTH, 1);
				}
			} else {
				// Landing on "01" from anything but "02" means crossing into the next month. For
				// example, with labels 28,29,30,31,01,02,03, a move from "31" to "01" adds one day
				// and advances the month spinner.
				if (mDayDisplayValues[newVal].equals("01")) {
					if (!mDayDisplayValues[oldVal].equals("02")) {
						mDate.add(Calendar.DAY_OF_MONTH, 1);
						if (mMonth < 12) {
							mMonth = mMonth + 1;
							mMonthSpinner.setValue(mMonth);
						} else {
							mMonth = 1;
							mMonthSpinner.setValue(mMonth);
							mDate.add(Calendar.YEAR, 0);
							updateYearControl();
						}
					} else {
						mDate.add(Calendar.DAY_OF_MONTH, -1);
					}

				} else {
					// Inside a month, the numeric order of the two labels gives the direction of
					// the one-day step.
					if (Integer.parseInt(mDayDisplayValues[newVal]) > Integer
							.parseInt(mDayDisplayValues[oldVal])) {
						mDate.add(Calendar.DAY_OF_MONTH, 1);
					} else {
						mDate.add(Calendar.DAY_OF_MONTH, -1);
					}

				}
			}
			updateDayControl();
			onDateTimeChanged();
		}
	};

	/**
	 * The only real date state; the spinners show labels derived from it.
	 */
	private Calendar mDate;

	/**
	 * Mirrors the month spinner and is updated by both the month and day listeners.
	 */
	private int mMonth;

	private int mDay;

	@SuppressLint("NewApi")
	@TargetApi(11)
	public DateTimePicker(Context context) {
		super(context);
		mDate = Calendar.getInstance();
		// mMonth holds the month as 1-12, one more than Calendar's.
		mMonth = mDate.get(Calendar.MONTH) + 1;
		mDay = mDate.get(Calendar.DAY_OF_MONTH);
		// The layout ids np_date, np_hour and np_minute are used here as the year, month and day
		// spinners.
		inflate(context, R.layout.datedialog, this);

		mYearSpinner = (NumberPicker) findViewById(R.id.np_date);
		// A range of 0-6 matches the seven year labels.
		mYearSpinner.setMinValue(0);
		mYearSpinner.setMaxValue(6);
		updateYearControl();

		mYearSpinner.setOnValueChangedListener(mOnYearChangedListener);

		mMonthSpinner = (NumberPicker) findViewById(R.id.np_hour);
		mMonthSpinner.setMaxValue(12);
		mMonthSpinner.setMinValue(1);
		mMonthSpinner.setValue(mMonth);
		mMonthSpinner.setOnValueChangedListener(mOnMonthChangedListener);
		mDaySpinner = (NumberPicker) findViewById(R.id.np_minute);
		// This runs before the range is set. updateDayControl later sets the value to 3 anyway.
		mDaySpinner.setValue(mDay);
		mDaySpinner.setMinValue(0);
		mDaySpinner.setMaxValue(6);
		updateDayControl();

		mDaySpinner.setOnValueChangedListener(mOnDayChangedListener);

	}

	@SuppressLint("NewApi")
	@TargetApi(11)
	private void updateYearControl() {
		// Labels are computed on a copy so mDate does not move. Starting 4 years back and adding
		// one before each format gives slots 0-6 the years Y-3 to Y+3.
		Calendar date2 = Calendar.getInstance();
		date2.setTimeInMillis(mDate.getTimeInMillis());
		Log.e("", "date2=" + 1);
		date2.add(Calendar.YEAR, -4);
		mYearSpinner.setDisplayedValues(null);
		for (int i = 0; i < 7; ++i) {
			date2.add(Calendar.YEAR, 1);
			mYearDisplayValues[i] = (String) DateFormat.format("yyyy", date2);
		}
		mYearSpinner.setDisplayedValues(mYearDisplayValues);
		// Re-centres on slot 3 so the next move reads as one step from mDate.
		mYearSpinner.setValue(3);
		mYearSpinner.invalidate();
	}

	@SuppressLint("NewApi")
	@TargetApi(11)
	private void updateDayControl() {
		// Works like the year labels but by day, spanning month ends. For example, mDate on the
		// 2nd after a 30-day month gives 29,30,01,02,03,04,05.
		Calendar date2 = Calendar.getInstance();
		date2.setTimeInMillis(mDate.getTimeInMillis());
		date2.add(Calendar.DAY_OF_MONTH, -4);
		
		mDaySpinner.setDisplayedValues(null);
		for (int i = 0; i < 7; ++i) {
			date2.add(Calendar.DAY_OF_MONTH, 1);
			mDayDisplayValues[i] = (String) DateFormat.format("dd", date2);
		}
		
		mDaySpinner.setDisplayedValues(mDayDisplayValues);
		mDaySpinner.setValue(3);
		mDaySpinner.invalidate();
		
	}

	/**
	 * @param callBack
	 *            the OnDateTimeChangedListener
	 */
	public void setOnDateTimeChangedListener(OnDateTimeChangedListener callBack) {
		mOnDateTimeChangedListener = callBack;
	}

	/**
	 * Passes Calendar's 0-based month, not mMonth; nothing is sent when no listener has been set.
	 */
	private void onDateTimeChanged() {
		if (mOnDateTimeChangedListener != null) {
			mOnDateTimeChangedListener.onDateTimeChanged(this,
					mDate.get(Calendar.YEAR), mDate.get(Calendar.MONTH),
					mDate.get(Calendar.DAY_OF_MONTH));
		}
	}

	/**
	 * The callback used to indicate the user changed the date.
	 */
	public interface OnDateTimeChangedListener {
		/**
		 * @param view
		 *            The view associated with this listener.
		 * @param newYear
		 *            The year that was set.
		 * @param newMonth
		 *            The month that was set (0-11) for compatibility with
		 *            {@link Calendar}.
		 * @param newDay
		 *            The day of the month that was set.
		 */
		void onDateTimeChanged(DateTimePicker view, int newYear, int newMonth,
				int newDay);
	}

}
