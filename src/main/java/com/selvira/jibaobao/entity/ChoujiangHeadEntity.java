/*
 * Holds five string values and two lists of nested row objects, each set and read through a plain
 * getter/setter pair with no parsing, checks or defaults, so every field is null until its setter
 * runs. The two nested static classes carry the same three string fields and accessors yet are
 * distinct types, so rows cannot be moved between the two lists without copying them field by
 * field.
 */
package com.selvira.jibaobao.entity;

import java.util.List;

public class ChoujiangHeadEntity {

	private String shouYi;
	private String nickName;
	private String jiFen;
    private String userId;
	private String keYongChouJiangQuan;
	/**
	 * The setters store the caller's list by reference, so later changes the caller makes to that
	 * list show up through the getter.
	 */
	private List<zhongJiangTop> zhongjiangtop;
	private List<zhongJiangBoBao> zhongjiangBoBao;
	
	public String getShouYi() {
		return shouYi;
	}
	public void setShouYi(String shouYi) {
		this.shouYi = shouYi;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getJiFen() {
		return jiFen;
	}
	public void setJiFen(String jiFen) {
		this.jiFen = jiFen;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getKeYongChouJiangQuan() {
		return keYongChouJiangQuan;
	}
	public void setKeYongChouJiangQuan(String keYongChouJiangQuan) {
		this.keYongChouJiangQuan = keYongChouJiangQuan;
	}
	public List<zhongJiangTop> getZhongjiangtop() {
		return zhongjiangtop;
	}
	public void setZhongjiangtop(List<zhongJiangTop> zhongjiangtop) {
		this.zhongjiangtop = zhongjiangtop;
	}
	public List<zhongJiangBoBao> getZhongjiangBoBao() {
		return zhongjiangBoBao;
	}
	public void setZhongjiangBoBao(List<zhongJiangBoBao> zhongjiangBoBao) {
		this.zhongjiangBoBao = zhongjiangBoBao;
	}

	/**
	 * Being static, it can be built on its own as new ChoujiangHeadEntity.zhongJiangTop() without
	 * an enclosing instance.
	 */
	public static class zhongJiangTop {
		/**
		 * jine is kept as text, so any numeric use means parsing it first.
		 */
		private String jine;
		private String choujiangDate;
		private String userName;
		public String getJine() {
			return jine;
		}
		public void setJine(String jine) {
			this.jine = jine;
		}

		public String getUserName() {
			return userName;
		}
		public void setUserName(String userName) {
			this.userName = userName;
		}
		public String getChoujiangDate() {
			return choujiangDate;
		}
		public void setChoujiangDate(String choujiangDate) {
			this.choujiangDate = choujiangDate;
		}
	}

	public static class zhongJiangBoBao { 
		private String jine;
		private String choujiangDate;
		private String userName;
		public String getJine() {
			return jine;
		}
		public void setJine(String jine) {
			this.jine = jine;
		}
		public String getUserName() {
			return userName;
		}
		public void setUserName(String userName) {
			this.userName = userName;
		}
		public String getChoujiangDate() {
			return choujiangDate;
		}
		public void setChoujiangDate(String choujiangDate) {
			this.choujiangDate = choujiangDate;
		}
	}
}
