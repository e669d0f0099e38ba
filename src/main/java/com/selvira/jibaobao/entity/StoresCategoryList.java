/*
 * One category with id, name, key and Child entries; each Child stores its own parent_id, which
 * nothing here checks against cate_id.
 */
package com.selvira.jibaobao.entity;

import java.util.List;

/**
 * 
 * @ClassName: StoresCategoryList
 * @Description: 商品分类
 *
 */
public class StoresCategoryList {
	
	public String cate_id;
	
	public String cate_name;
	
	public String key;
	
	public List<Child> childs;
	
	public static class Child{
		
		public String cate_id;
		
		public String parent_id;
		
		public String cate_name;
	}

}
