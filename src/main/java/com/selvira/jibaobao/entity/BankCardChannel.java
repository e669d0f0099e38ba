/*
 * A bank's display name and code, read through getters only, since there are no setters.
 */
package com.selvira.jibaobao.entity;

/**
 * 
 * @ClassName: BankCardChannel
 * @Description: 银行卡渠道（可绑定的银行）
 *
 */
public class BankCardChannel {
	
	private String channelName;
	
	private String channelCode;

	public String getChannelName() {
		return channelName;
	}

	public String getChannelCode() {
		return channelCode;
	}

}
