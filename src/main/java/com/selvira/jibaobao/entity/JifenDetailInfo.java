package com.selvira.jibaobao.entity;

/**
 * 
 * @ClassName: JifenDetailInfo
 * @Description: 积分明细
 *
 */
public class JifenDetailInfo {
	
	private String jifen;
	
	private String beizhu;
	
	private String type;
	
	/**
	 * 毫秒时间戳. The key is create_time as in the other finance details; the getter is
	 * getCreateTime.
	 */
	private String create_time;

	public String getJifen() {
		return jifen;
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
