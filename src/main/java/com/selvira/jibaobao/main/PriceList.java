/*
 * Distance values in metres, matched to DistanceList by position: 500m pairs with 500, and the
 * nearby label pairs with the empty first entry.
 */
package com.selvira.jibaobao.main;

import java.util.LinkedList;

class PriceList extends LinkedList<String> {
	final RegionLoadTask outer ;
	
	PriceList(RegionLoadTask outer){
		this.outer = outer ;
		add("") ; 
		add("500"); 
		add("1000");  
		add("2000");   
		add("5000");	   
		add("10000");
	}
}
