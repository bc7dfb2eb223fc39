/*
 * Holds a name/value pair with type, summary and remark strings, each starting as an empty string
 * rather than null; only summary and remark have getters.
 */
package com.unionpay.mobilepay.mpos.Entity;

/**
 * 键值对Entity
 */	
public class KeyValueEntity {

	private String name = "";
	private String value = "";
	private String type = "";
	private String summary = "";
	private String remark = "";

	public String getSummary() {
		return summary;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setValue(String value) {
		this.value = value;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getRemark() {
		return remark;
	}
	
	public void setRemark(String remark) {
		this.remark = remark;
	}
}
