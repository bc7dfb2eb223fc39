/*
 * Plain mutable holder for one event's six text fields, which are the eventinfos columns other
 * than id and state; it does no validation or conversion.
 */
package com.dallanex.analysis.dao;

public class EventRecord {

	private String terminalid;
	private String merid;
	private String tradeno;
	private String event_identifier;
	private String label;
	private String time;

	public EventRecord() {
		super();
	}

	/**
	 * Arguments come in the same order as DBHelper.insert, with merid last even though the field
	 * is declared second.
	 */
	public EventRecord(String terminalid, String tradeno,
			String event_identifier, String label, String time,String merid) {
		super();
		this.terminalid = terminalid;
		this.tradeno = tradeno;
		this.event_identifier = event_identifier;
		this.label = label;
		this.time = time;
		this.merid = merid;
	}

	public String getEvent_identifier() {
		return event_identifier;
	}

	public String getLabel() {
		return label;
	}

	public String getMerid() {
		return merid;
	}

	public String getTerminalid() {
		return terminalid;
	}

	public String getTime() {
		return time;
	}

	public String getTradeno() {
		return tradeno;
	}

	public void setEvent_identifier(String event_identifier) {
		this.event_identifier = event_identifier;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setMerid(String merid) {
		this.merid = merid;
	}

	public void setTerminalid(String terminalid) {
		this.terminalid = terminalid;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTradeno(String tradeno) {
		this.tradeno = tradeno;
	}

}
