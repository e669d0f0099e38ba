/*
 * Fixed distance labels for the nearby filter, each paired with the entry at the same position in
 * PriceList.
 */
package com.selvira.jibaobao.main;

import java.util.LinkedList;

class DistanceList extends LinkedList<String>{
	final RegionLoadTask outer;
	DistanceList(RegionLoadTask outer){
		this.outer = outer ;
		add("附近");
		add("500m"); 
		add("1km"); 
		add("2km"); 
		add("5km"); 
		add("10km"); 
	}
}
