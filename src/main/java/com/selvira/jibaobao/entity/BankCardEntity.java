/*
 * One bound bank card: owner, bank, card holder, region, a default flag and bookkeeping values,
 * all held as strings. Values go in through setters, but only some fields have a getter, so the
 * others can be written yet not read back through this class.
 */
package com.selvira.jibaobao.entity;

/**
 * 
 * @ClassName: BankCardEntity
 * @Description: 已绑定的银行卡
 *
 */
public class BankCardEntity {
	
	private String id;
	private String userId;
	private String bankName;
	private String bankCode;
	private String kaihuhang;
	private String kahao;
	private String userName;
	/**
	 * Set independently of regionName; nothing here checks that the name matches the id.
	 */
	private String regionId;
	private String regionName;
	/**
	 * A string flag, so test it with "1".equals(...), not ==.
	 */
	private String ifDefault;
	/**
	 * addtime and updateTime are stored as raw text, and this class does no parsing or formatting.
	 */
	private String addtime;
	private String updateTime;
	private String dropState;
	private String shenfenzheng;
	private String tel;
	private String persistent;
	/**
	 * A value separate from id, written only through setEntityId and never read here.
	 */
	private String entityId;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public String getBankCode() {
		return bankCode;
	}
	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}
	public void setKaihuhang(String kaihuhang) {
		this.kaihuhang = kaihuhang;
	}
	public String getKahao() {
		return kahao;
	}
	public void setKahao(String kahao) {
		this.kahao = kahao;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}
	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}
	/**
	 * "1" marks the default card.
	 */
	public String getIfDefault() {
		return ifDefault;
	}
	public void setIfDefault(String ifDefault) {
		this.ifDefault = ifDefault;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public void setDropState(String dropState) {
		this.dropState = dropState;
	}
	public String getShenfenzheng() {
		return shenfenzheng;
	}
	public void setShenfenzheng(String shenfenzheng) {
		this.shenfenzheng = shenfenzheng;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public void setPersistent(String persistent) {
		this.persistent = persistent;
	}
	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

}
