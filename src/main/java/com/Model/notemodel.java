package com.Model;

/**
 * Plain holder of the settings row of the notes table: the last-period date (yyyy-MM-dd), the
 * cycle length in days and the state, all kept as String.
 */
public class notemodel {

	/**
	 * note_id is passed back unchanged to NotesManager.updateinfo so that the same row is
	 * rewritten.
	 */
	private String note_id;
	private String note_date;
	/**
	 * Cycle length as text; countWeek reads it with Integer.parseInt, so it must hold only digits.
	 */
	private String note_zq;
	private String note_state;

	public String getNote_id() {
		return note_id;
	}

	public void setNote_id(String note_id) {
		this.note_id = note_id;
	}

	public String getNote_date() {
		return note_date;
	}

	public void setNote_date(String note_date) {
		this.note_date = note_date;
	}

	public String getNote_zq() {
		return note_zq;
	}

	public void setNote_zq(String note_zq) {
		this.note_zq = note_zq;
	}

	public void setNote_state(String note_state) {
		this.note_state = note_state;
	}

}
