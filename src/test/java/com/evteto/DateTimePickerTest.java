/*
 * Drives a DateTimePicker through its number pickers as a user would, and checks that the date
 * reported to its listener and the month picker's shown value follow each step, including across
 * month ends.
 */
package com.evteto;

import android.widget.NumberPicker;

import com.example.ycq.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DateTimePickerTest {

	/**
	 * Holds the last year, month and day passed to the listener; expected starts at the current
	 * time, and the tests hold that the picker opens on today.
	 */
	private final int[] date = new int[3];
	private final Calendar expected = Calendar.getInstance();
	private NumberPicker day;
	private NumberPicker month;

	@Before
	public void setUp() {
		DateTimePicker picker = new DateTimePicker(RuntimeEnvironment.getApplication());
		picker.setOnDateTimeChangedListener((view, year, month, day) -> {
			date[0] = year;
			date[1] = month;
			date[2] = day;
		});
		day = (NumberPicker) picker.findViewById(R.id.np_minute);
		month = (NumberPicker) picker.findViewById(R.id.np_hour);
	}

	/**
	 * setValue alone does not notify a NumberPicker's listener, so the old and new values are
	 * handed to it through the Robolectric shadow.
	 */
	public static void step(NumberPicker picker, int newVal) {
		int oldVal = picker.getValue();
		picker.setValue(newVal);
		shadowOf(picker).getOnValueChangeListener().onValueChange(picker, oldVal, newVal);
	}

	private void stepDay(int step) {
		// A step of -1 or +1 moves the day picker to 2 or 4, and the listener must then report
		// expected moved by that many days.
		step(day, 3 + step);
		expected.add(Calendar.DAY_OF_MONTH, step);
		assertEquals(expected.get(Calendar.YEAR), date[0]);
		assertEquals(expected.get(Calendar.MONTH), date[1]);
		assertEquals(expected.get(Calendar.DAY_OF_MONTH), date[2]);
		assertEquals(expected.get(Calendar.MONTH) + 1, month.getValue());
	}

	@Test
	public void daySpinnerStepsDaysAcrossMonthEnds() {
		// 32 steps each way cross the start of a month at least once.
		for (int step : new int[] {-1, 1}) {
			for (int i = 0; i < 32; i++) {
				stepDay(step);
			}
		}
	}

	@Test
	public void dayStepsFollowTheDayThatAShorterMonthClampsTo() {
		while (expected.get(Calendar.MONTH) != Calendar.JANUARY) {
			// Wraps 12 to 1, so this reaches January from any start month.
			step(month, month.getValue() % 12 + 1);
			expected.add(Calendar.MONTH, 1);
		}
		while (expected.get(Calendar.DAY_OF_MONTH) != 30) {
			stepDay(expected.get(Calendar.DAY_OF_MONTH) < 30 ? 1 : -1);
		}
		// January 30th becomes the last day of February, so the next day is March 1st.
		step(month, 2);
		expected.add(Calendar.MONTH, 1);
		stepDay(1);
		assertEquals(Calendar.MARCH, date[1]);
	}
}
