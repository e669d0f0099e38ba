/*
 * Same paging layout as Goods, with each row holding five strings and a list of Img values.
 */
package com.selvira.jibaobao.entity;

import java.util.List;

/**
 * 
 * @ClassName: GoodsComment
 * @Description: 商品评论
 *
 */
public class GoodsComment {
	
	public String totalCount;
    public String pageSize;
	public String totalPage;
	public String page;
	
	public List<data> data;
	
	public static class data{
		
		public String xingji;
		
		public String buyerName;
		
		public String commentTime;
		
		public String comment;
		
		/**
		 * img starts null, not empty.
		 */
		public List<Img> img;
		
		public String pid;
	}
}
