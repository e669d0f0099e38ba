/*
 * Three public lists of the nested GuangGao type, each entry holding seven strings and an Info
 * reference that carries one tag string.
 */
package com.selvira.jibaobao.entity;

import java.util.List;

/**
 * 
 * @ClassName: ShoppingsIndex
 * @Description: 首页参数
 *
 */
public class ShoppingsIndex {
	
	public List<GuangGao> jbb_shopping_index_banner;
	
	public List<GuangGao> jbb_shopping_index_zuixinyouhui;
	
	public List<GuangGao> jbb_shopping_index_tuijianpinpai;
	
	public static class GuangGao{
		
		public String title;
		public String img;
		public String goodsId;
		public String cateId;
		public String order;
		public String linkType;
		public String storeId;
		/**
		 * info starts null until assigned.
		 */
		public Info info;
	}
	
	public static class Info{
		
		public String tag;
	}
}
