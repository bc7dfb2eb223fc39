/*
 * Serializable set of train-query filter choices, kept as three lists of integer indexes for start
 * time, train type and arrival time. Each list starts with the single entry 0.
 */
package com.dallanex.union.tdb.data;

import com.dallanex.union.view.RightMenuView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class QueryFliterBean implements Serializable{
	
	private static final long serialVersionUID = -3912436819006421301L;
	
	public ArrayList<Integer> requstTime_Start = new ArrayList<Integer>();
	public ArrayList<Integer> requstTain_type = new ArrayList<Integer>();
	public ArrayList<Integer> requstTime_arrive = new ArrayList<Integer>();

	private ArrayList<String> arrayList = new ArrayList<String>();
	
	public QueryFliterBean(){
		
		requstTain_type.add(0);
		requstTime_arrive.add(0);
		requstTime_Start.add(0);
	}
	
	/**
	 * Maps each train-type index to a label in RightMenuView.TRAINTYPE. It reuses one list that is
	 * cleared on every call, so an earlier result changes when this runs again.
	 */
	public ArrayList<String> getRrainTypeList(){
		
		ArrayList hashSet = requstTain_type;
		arrayList.clear();
		if(hashSet!=null){
			Iterator iterator=hashSet.iterator();
			while(iterator.hasNext()){
				Integer p=(Integer) iterator.next();
				arrayList.add(RightMenuView.TRAINTYPE[p]);
			}
		}
		return arrayList;
	}
	
	
}
