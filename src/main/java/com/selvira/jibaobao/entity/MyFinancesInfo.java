/*
 * Keeps nine private strings behind plain getter/setter pairs that store and return them
 * unchanged, so each is null until set and any numeric use needs parsing by the caller.
 */
package com.selvira.jibaobao.entity;

public class MyFinancesInfo {
	
	/**
	 * Accessor names repeat the field names with their underscores, so bean-style property names
	 * match the fields; for example, getShouyi_yue gives shouyi_yue.
	 */
	private String shouyi_yue_forPay_enable;
	private String xiaofei_jine;
	private String choujiang_jine;
	private String yye_yue;
	private String jifen;
	private String shouyi_yue;
	private String shouyi_yue_ing;
	private String chongzhi_jine_index;
	private String choujiang_yue_ing;
	
	public String getChoujiang_yue_ing() {
		return choujiang_yue_ing;
	}
	public void setChoujiang_yue_ing(String choujiang_yue_ing) {
		this.choujiang_yue_ing = choujiang_yue_ing;
	}
	public String getChongzhi_jine_index() {
		return chongzhi_jine_index;
	}
	public void setChongzhi_jine_index(String chongzhi_jine_index) {
		this.chongzhi_jine_index = chongzhi_jine_index;
	}
	/**
	 * shouyi_yue_ing, shouyi_yue and shouyi_yue_forPay_enable are independent fields; setting one
	 * never changes the others.
	 */
	public String getShouyi_yue_ing() {
		return shouyi_yue_ing;
	}
	public void setShouyi_yue_ing(String shouyi_yue_ing) {
		this.shouyi_yue_ing = shouyi_yue_ing;
	}
	public String getShouyi_yue() {
		return shouyi_yue;
	}
	public void setShouyi_yue(String shouyi_yue) {
		this.shouyi_yue = shouyi_yue;
	}
	public String getJifen() {
		return jifen;
	}
	public void setJifen(String jifen) {
		this.jifen = jifen;
	}
	public String getYye_yue() {
		return yye_yue;
	}
	public void setYye_yue(String yye_yue) {
		this.yye_yue = yye_yue;
	}
	/**
	 * choujiang_jine and choujiang_yue_ing are also stored separately and are not derived from
	 * each other.
	 */
	public String getChoujiang_jine() {
		return choujiang_jine;
	}
	public void setChoujiang_jine(String choujiang_jine) {
		this.choujiang_jine = choujiang_jine;
	}
	public String getShouyi_yue_forPay_enable() {
		return shouyi_yue_forPay_enable;
	}
	public void setShouyi_yue_forPay_enable(String shouyi_yue_forPay_enable) {
		this.shouyi_yue_forPay_enable = shouyi_yue_forPay_enable;
	}
	public String getXiaofei_jine() {
		return xiaofei_jine;
	}
	public void setXiaofei_jine(String xiaofei_jine) {
		this.xiaofei_jine = xiaofei_jine;
	}

	
	
}
