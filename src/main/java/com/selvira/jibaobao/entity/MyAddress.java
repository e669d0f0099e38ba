/*
 * One delivery address, read-only except for its state flag.
 */
package com.selvira.jibaobao.entity;

/**
 * 
 * @ClassName: MyAddress
 * @Description: 收货地址
 *
 */
public class MyAddress {
	
	private String addrId;
	private String userId;
	private String consignee;
	private String phoneMob;
	private String regionName;
	private String address;
	private String zipcode;
	/** "0" 为默认地址，"1" 为非默认 */
	private String state;
	
	public String getAddrId() {
		return addrId;
	}
	public String getUserId() {
		return userId;
	}
	public String getConsignee() {
		return consignee;
	}
	public String getPhoneMob() {
		return phoneMob;
	}
	public String getRegionName() {
		return regionName;
	}
	public String getAddress() {
		return address;
	}
	public String getZipcode() {
		return zipcode;
	}
	public String getState() {
		return state;
	}
	/**
	 * The only setter, so state is the only value a caller can change after the object is built;
	 * note that "0" means default here, while BankCardEntity uses "1".
	 */
	public void setState(String state) {
		this.state = state;
	}

}
