/*
 * Two public strings, goods_id and goods_name, both null until assigned.
 */
package com.selvira.jibaobao.entity;

public class RecomdDetail {
	
	public String goods_id;
	
	public String goods_name ;
	
}
