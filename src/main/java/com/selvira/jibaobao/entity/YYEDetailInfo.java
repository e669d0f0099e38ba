/*
 * Holds one turnover-detail row as four strings (jine, beizhu, type and create_time) and exposes
 * only getters.
 */
package com.selvira.jibaobao.entity;

/**
 * 
 * @ClassName: YYEDetailInfo
 * @Description: 营业额明细
 *
 */
public class YYEDetailInfo {
	
	private String jine;
	
	private String beizhu;
	
	private String type;
	
	/** 毫秒时间戳 */
	private String create_time;

	public String getJine() {
		return jine;
	}

	public String getBeizhu() {
		return beizhu;
	}

	public String getType() {
		return type;
	}

	public String getCreateTime() {
		return create_time;
	}

}
