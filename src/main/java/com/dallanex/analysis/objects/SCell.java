/*
 * Mutable holder of five public int fields with no behavior.
 */
package com.dallanex.analysis.objects;

public class SCell{

	public int MCC;

	public int MNC;

	/**
	 *   mcc + mnc唯一标识和用户所在运营商
	 */
	public int MCCMNC;

	/**
	 * 基站信息
	 */
	public int CID;

	/**
	 * 基站信息
	 */
	public int LAC;

}
