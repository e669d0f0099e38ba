/*
 * One user's profile with a getter and setter for every field. The fields match the UserInfo table
 * built in DBHelper, except that userName corresponds to the column named name. Every value is a
 * string, just as every column in that table is TEXT.
 */
package com.selvira.jibaobao.entity;

/**
 * 
 * @ClassName: MyUserInfo
 * @Description: 用户信息（服务器返回并存入本地UserInfo表）
 *
 */
public class MyUserInfo {
	
	/**
	 * Read and written as text; compare it with equals, for example against the value saved under
	 * "userId" in SharedPreferences.
	 */
	private String userId;
	private String userName;
	private String nickName;
	private String portrait;
	/** "1" 男，"2" 女 */
	private String gender;
	/**
	 * Goes with phoneMobBindStatus; when the status is "0", this number is not treated as bound.
	 */
	private String phoneMob;
	/** "0" 为未绑定手机 */
	private String phoneMobBindStatus;
	/** 已绑定的银行卡数量 */
	private String bankCount;
	/**
	 * memberType, couponCount and collectCount are kept as the server sends them and are not
	 * validated here.
	 */
	private String memberType;
	private String couponCount;
	private String collectCount;
	/**
	 * password and password2 are held as plain strings, as is every other field, and map to the
	 * password and password2 columns.
	 */
	private String password;
	/** 支付密码 */
	private String password2;
	
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getPortrait() {
		return portrait;
	}
	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getPhoneMob() {
		return phoneMob;
	}
	public void setPhoneMob(String phoneMob) {
		this.phoneMob = phoneMob;
	}
	public String getPhoneMobBindStatus() {
		return phoneMobBindStatus;
	}
	public void setPhoneMobBindStatus(String phoneMobBindStatus) {
		this.phoneMobBindStatus = phoneMobBindStatus;
	}
	public String getBankCount() {
		return bankCount;
	}
	public void setBankCount(String bankCount) {
		this.bankCount = bankCount;
	}
	public String getMemberType() {
		return memberType;
	}
	public void setMemberType(String memberType) {
		this.memberType = memberType;
	}
	public String getCouponCount() {
		return couponCount;
	}
	public void setCouponCount(String couponCount) {
		this.couponCount = couponCount;
	}
	public String getCollectCount() {
		return collectCount;
	}
	public void setCollectCount(String collectCount) {
		this.collectCount = collectCount;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getPassword2() {
		return password2;
	}
	public void setPassword2(String password2) {
		this.password2 = password2;
	}

}
