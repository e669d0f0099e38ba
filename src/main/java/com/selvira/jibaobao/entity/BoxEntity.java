/*
 * One tile of a grid: its label, the resource id of its icon, and a bind flag.
 */
package com.selvira.jibaobao.entity;

/**
 * 
 * @ClassName: BoxEntity
 * @Description: “我的”页面功能格子（图标、名称、是否绑定）
 *
 */
public class BoxEntity {
	
	private String name;
	
	/** 图标的资源id */
	private int image;
	
	/**
	 * false until setBind(true) is called.
	 */
	private boolean bind;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getImage() {
		return image;
	}

	public void setImage(int image) {
		this.image = image;
	}

	public boolean isBind() {
		return bind;
	}

	public void setBind(boolean bind) {
		this.bind = bind;
	}

}
