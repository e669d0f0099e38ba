/*
 * One page of results: paging values as strings and a list of nested rows whose fields are all
 * strings.
 */
package com.selvira.jibaobao.entity;

import java.util.List;

public class Goods {
	
    public String totalCount;
    public String pageSize;
	public String totalPage;
	public String page;
	
	/**
	 * The field data and its element class data share one name; Java keeps type names and variable
	 * names apart.
	 */
	public List<data> data;
	
	public static class data{
		
		public String goods_id;
		
		public String goods_name ;
		
	    public String default_image;
	    
	    public String price;
	    
	    public String market_price;
	    
	    public String add_time;
	    
	    public String sales;
	    
	    public String store_name;
	    
	    public String tags;
	    
	    public String store_logo;
	    
	    public String collects;
	    
	    public String choujiang_bili;
	}
}
