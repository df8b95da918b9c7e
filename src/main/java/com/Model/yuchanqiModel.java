/*
 * Holds one record of eight string fields, each read and written through its own getter and
 * setter, with values stored exactly as given and no parsing or validation.
 */
package com.Model;

public class yuchanqiModel {

	/**
	 * The six-argument constructor does not set the identifier or the state, so both stay null
	 * until their setters are called.
	 */
	private String peri_id;
	private String peri_state;
	private String peri_week;
	private String peri_fetusinfo;
	private String peri_bodyinfo;
	private String peri_dietinfo;
	private String peri_tipsinfo;
	private String peri_imgurl;
	
	

	/**
	 * Leaves every field null, for records that are filled in field by field through the setters.
	 */
	public yuchanqiModel() {
		super();
	}

	/**
	 * Sets six of the eight fields; peri_id and peri_state remain null until set separately.
	 */
	public yuchanqiModel(String peri_week,
			String peri_fetusinfo, String peri_bodyinfo, String peri_dietinfo,
			String peri_tipsinfo, String peri_imgurl) {
		super();
		this.peri_week = peri_week;
		this.peri_fetusinfo = peri_fetusinfo;
		this.peri_bodyinfo = peri_bodyinfo;
		this.peri_dietinfo = peri_dietinfo;
		this.peri_tipsinfo = peri_tipsinfo;
		this.peri_imgurl = peri_imgurl;
	}

	public String getPeri_id() {
		return peri_id;
	}

	public void setPeri_id(String peri_id) {
		this.peri_id = peri_id;
	}

	public String getPeri_week() {
		return peri_week;
	}

	public void setPeri_week(String peri_week) {
		this.peri_week = peri_week;
	}

	public String getPeri_fetusinfo() {
		return peri_fetusinfo;
	}

	public void setPeri_fetusinfo(String peri_fetusinfo) {
		this.peri_fetusinfo = peri_fetusinfo;
	}

	public String getPeri_bodyinfo() {
		return peri_bodyinfo;
	}

	public void setPeri_bodyinfo(String peri_bodyinfo) {
		this.peri_bodyinfo = peri_bodyinfo;
	}

	public String getPeri_dietinfo() {
		return peri_dietinfo;
	}

	public void setPeri_dietinfo(String peri_dietinfo) {
		this.peri_dietinfo = peri_dietinfo;
	}

	public String getPeri_tipsinfo() {
		return peri_tipsinfo;
	}

	public void setPeri_tipsinfo(String peri_tipsinfo) {
		this.peri_tipsinfo = peri_tipsinfo;
	}

	public String getPeri_imgurl() {
		return peri_imgurl;
	}

	public void setPeri_imgurl(String peri_imgurl) {
		this.peri_imgurl = peri_imgurl;
	}

	public String getPeri_state() {
		return peri_state;
	}

	public void setPeri_state(String peri_state) {
		this.peri_state = peri_state;
	}
	
	
}
