/*
 * One recharge entry, read through getters only. All three values stay raw strings.
 */
package com.selvira.jibaobao.entity;

/**
 * 
 * @ClassName: CZDetailInfo
 * @Description: 充值明细
 *
 */
public class CZDetailInfo {
	
	private String jine;
	
	private String beizhu;
	
	/** 毫秒时间戳 */
	private String create_time;

	public String getJine() {
		return jine;
	}

	public String getBeizhu() {
		return beizhu;
	}

	public String getCreate_time() {
		return create_time;
	}

}
