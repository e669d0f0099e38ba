/*
 * Public mutable fields with no methods; id and is_open read 0 and the strings read null until
 * assigned.
 */
package com.selvira.jibaobao.entity;

/**
 * 
 * @ClassName: City
 * @Description: 城市
 *
 */
public class City {
	
	public long id;
	
	public String name;
	
	public String pinyin;
	
	public String division_str;
	
	public String lat;
	
	public String lng;
	
	public int is_open;
	
	public String rank;
	
}
