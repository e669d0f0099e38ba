package com.selvira.jibaobao.entity;

/**
 * 
 * @ClassName: JiangLiDetailInfo
 * @Description: 奖励收益明细
 *
 */
public class JiangLiDetailInfo {
	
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

	public String getCreate_time() {
		return create_time;
	}

}
