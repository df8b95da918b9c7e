/*
 * Checks the database layer directly: DBManager and NotesManager seeding the 40 week rows and the
 * single note, week lookups through DBManager, row operations of DBAdapter, and how NotesManager
 * reads and updates the note. Each Robolectric test gets a fresh application, so every test starts
 * from an empty database.
 */
package com.welneto;

import android.content.Context;
import android.database.Cursor;

import com.Model.DataManager;
import com.Model.notemodel;
import com.Model.yuchanqiModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void firstStartSeedsFortyWeeksAndOneNoteAndLaterStartsAddNothing() {
		// The second DBManager must find the rows the first one seeded and add none, so exactly 40
		// remain.
		new DBManager(context);
		List<yuchanqiModel> weeks = new DBManager(context).getAllList();
		assertEquals(40, weeks.size());
		for (int i = 0; i < 40; i++) {
			assertEquals(String.valueOf(i + 1), weeks.get(i).getPeri_week());
			assertEquals("1", weeks.get(i).getPeri_state());
			assertEquals("images/bimg" + (i + 1) + ".jpg", weeks.get(i).getPeri_imgurl());
		}
		// Likewise, the second NotesManager must not add another note row; the seeded note is
		// dated today with a 28-day cycle.
		new NotesManager(context);
		notemodel note = new NotesManager(context).getNote();
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), note.getNote_date());
		assertEquals("28", note.getNote_zq());
		Cursor notes = new DBAdapter(context).open().getnoteInfo();
		assertEquals(1, notes.getCount());
	}

	@Test
	public void weekRecordsComeByWeekAndAMissingWeekGivesAnEmptyModel() {
		DBManager db = new DBManager(context);
		// Index 11 of the zero-based seed list is week 12.
		yuchanqiModel seeded = new DataManager().getList().get(11);
		for (yuchanqiModel model : new yuchanqiModel[] {db.getWeekInfo(12), db.getModelInfo(12)}) {
			assertEquals("12", model.getPeri_week());
			assertEquals(seeded.getPeri_fetusinfo(), model.getPeri_fetusinfo());
			assertEquals(seeded.getPeri_bodyinfo(), model.getPeri_bodyinfo());
			assertEquals(seeded.getPeri_dietinfo(), model.getPeri_dietinfo());
			assertEquals(seeded.getPeri_tipsinfo(), model.getPeri_tipsinfo());
		}
		// Week 41 has no row, yet both lookups return a model with null fields rather than null.
		assertNull(db.getWeekInfo(41).getPeri_fetusinfo());
		assertNull(db.getModelInfo(41).getPeri_week());
	}

	@Test
	public void adapterInsertsReadsUpdatesAndDeletesWeekRows() {
		DBAdapter adapter = new DBAdapter(context).open();
		long id = adapter.insertInfo("41", "f", "b", "d", "t", "i", "0");
		Cursor row = adapter.getInfo(id);
		assertTrue(row.moveToFirst());
		assertEquals("f", row.getString(row.getColumnIndex("peri_fetusinfo")));
		assertTrue(adapter.updateInfo(id, "41", "f2", "b", "d", "t", "i", "0"));
		row = adapter.getWeekInfo(41);
		assertTrue(row.moveToFirst());
		assertEquals("f2", row.getString(row.getColumnIndex("peri_fetusinfo")));
		// A second delete of the same id removes nothing and reports false.
		assertTrue(adapter.deleteTable(id));
		assertFalse(adapter.deleteTable(id));
		adapter.insertInfo("42", null, null, null, null, null, null);
		assertTrue(adapter.deleteTableAll());
		assertEquals(0, adapter.getAllInfos().getCount());
		adapter.insertnotesInfo("2026-01-02", "28", "1");
		adapter.close();
		// After closing, the database is deleted; on reopening, the notes table has no rows,
		// because the adapter itself seeds nothing.
		assertTrue(adapter.deleteDatabase(context));
		adapter.open();
		assertEquals(0, adapter.getnoteInfo().getCount());
	}

	@Test
	public void notesUpdateChangesTheActiveRowAndAnInactiveRowIsNotRead() {
		NotesManager notes = new NotesManager(context);
		String id = notes.getNote().getNote_id();
		notes.updateinfo(id, "2026-01-02", "30", "1");
		notemodel note = notes.getNote();
		assertEquals(id, note.getNote_id());
		assertEquals("2026-01-02", note.getNote_date());
		assertEquals("30", note.getNote_zq());
		// Setting the state to 0 hides the row: getNote then returns a model whose date is null.
		notes.updateinfo(id, "2026-01-02", "30", "0");
		assertNull(notes.getNote().getNote_date());
	}
}
