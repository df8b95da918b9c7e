package com.evteto;

import android.widget.NumberPicker;

import com.example.ycq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DateTimePickerTest {

	private final int[] date = new int[3];

	private void assertDate(Calendar expected, NumberPicker month) {
		assertEquals(expected.get(Calendar.YEAR), date[0]);
		assertEquals(expected.get(Calendar.MONTH), date[1]);
		assertEquals(expected.get(Calendar.DAY_OF_MONTH), date[2]);
		assertEquals(expected.get(Calendar.MONTH) + 1, month.getValue());
	}

	@Test
	public void daySpinnerStepsDaysAcrossMonthEnds() {
		DateTimePicker picker = new DateTimePicker(RuntimeEnvironment.getApplication());
		picker.setOnDateTimeChangedListener((view, year, month, day) -> {
			date[0] = year;
			date[1] = month;
			date[2] = day;
		});
		NumberPicker day = (NumberPicker) picker.findViewById(R.id.np_minute);
		NumberPicker month = (NumberPicker) picker.findViewById(R.id.np_hour);
		Calendar expected = Calendar.getInstance();
		// 32 steps each way cross the start of a month at least once.
		for (int step : new int[] {-1, 1}) {
			for (int i = 0; i < 32; i++) {
				day.setValue(3 + step);
				shadowOf(day).getOnValueChangeListener().onValueChange(day, 3, 3 + step);
				expected.add(Calendar.DAY_OF_MONTH, step);
				assertDate(expected, month);
			}
		}
	}
}
