/*
 * Holds a name/value pair with a type and a note, all starting as empty strings; value and type
 * have getters, while name and note have only setters.
 */
package com.unionpay.mobilepay.mpos.Entity;

/**
 *	键值对Entity
 */	
public class PairEntity{

	private String name = "";	//  key
	private String value = "";	//  value
	private String type = "";
	private String note = "";	//备注   
	
	public PairEntity() {
		
	}
	
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	
	public void setName(String name) {
		this.name = name;
	}

	public void setNote(String note) {
		this.note = note;
	}
	
}
