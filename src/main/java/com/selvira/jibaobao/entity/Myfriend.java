/*
 * One friend's account summary, passed between screens through Intent extras, which is why the
 * class is Serializable. All of its fields are Strings, so the whole object serializes.
 */
package com.selvira.jibaobao.entity;

import java.io.Serializable;

/**
 * 
 * @ClassName: Myfriend
 * @Description: 我的好友（经 Intent 传给详情页，故可序列化）
 *
 */
public class Myfriend implements Serializable {
	
	/**
	 * No serialVersionUID is declared, so Java derives one from the class's shape; writer and
	 * reader must use the same class.
	 */
	private String user_id;
	private String user_name;
	private String shop_name;
	private String email;
	/** 毫秒时间戳 */
	private String reg_time;
	/** 毫秒时间戳 */
	private String last_login;
	/** 登录次数 */
	private String logins;
	
	public String getUser_id() {
		return user_id;
	}
	public String getUser_name() {
		return user_name;
	}
	public String getShop_name() {
		return shop_name;
	}
	public String getEmail() {
		return email;
	}
	public String getReg_time() {
		return reg_time;
	}
	public String getLast_login() {
		return last_login;
	}
	public String getLogins() {
		return logins;
	}

}
