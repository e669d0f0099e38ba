/*
 * Carries three String values, jine, poolType and choujiangDate, through plain getters and
 * setters; it implements Serializable, and because every field is a String it needs no extra
 * serialization handling.
 */
package com.selvira.jibaobao.entity;

import java.io.Serializable;

public class choujiang_query_entity implements Serializable {

	private String jine;
	private String poolType;
	private String choujiangDate;

	public String getJine() {
		return jine;
	}

	public void setJine(String jine) {
		this.jine = jine;
	}

	public String getPoolType() {
		return poolType;
	}

	public void setPoolType(String poolType) {
		this.poolType = poolType;
	}

	public String getChoujiangDate() {
		return choujiangDate;
	}

	public void setChoujiangDate(String choujiangDate) {
		this.choujiangDate = choujiangDate;
	}

}
