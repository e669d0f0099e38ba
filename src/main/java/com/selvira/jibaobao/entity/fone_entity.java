/*
 * Bundles two int values, seven String values and a byte array into one Serializable bean. It is
 * filled either by the all-fields constructor or by setters after the empty one.
 */
package com.selvira.jibaobao.entity;

import java.io.Serializable;

public class fone_entity implements Serializable {
	private int iv_1;
	private int iv_2;

	private String tv_01;
	private String tv_02;
	private String tv_03;
	private String tv_04;
	private String tv_05;
	private String tv_06;
	private String tv_07;

	/**
	 * Neither constructor sets this array, so it stays null until setImagedata1 runs. The setter
	 * keeps the given array itself, so later writes to that array show through getImagedata1.
	 */
	private byte[] Imagedata1;

	public fone_entity() {

	}

	/**
	 * Arguments map in declaration order: the two ints go to iv_1 and iv_2, then the seven Strings
	 * go to tv_01 through tv_07.
	 */
	public fone_entity(int iv_1, int iv_2, String tv_01, String tv_02,
			String tv_03, String tv_04, String tv_05, String tv_06, String tv_07) {
		super();
		this.iv_1 = iv_1;
		this.iv_2 = iv_2;
		this.tv_01 = tv_01;
		this.tv_02 = tv_02;
		this.tv_03 = tv_03;
		this.tv_04 = tv_04;
		this.tv_05 = tv_05;
		this.tv_06 = tv_06;
		this.tv_07 = tv_07;
	}

	public int getIv_1() {
		return iv_1;
	}

	public void setIv_1(int iv_1) {
		this.iv_1 = iv_1;
	}

	public int getIv_2() {
		return iv_2;
	}

	public void setIv_2(int iv_2) {
		this.iv_2 = iv_2;
	}

	public String getTv_01() {
		return tv_01;
	}

	public void setTv_01(String tv_01) {
		this.tv_01 = tv_01;
	}

	public String getTv_02() {
		return tv_02;
	}

	public void setTv_02(String tv_02) {
		this.tv_02 = tv_02;
	}

	public String getTv_03() {
		return tv_03;
	}

	public void setTv_03(String tv_03) {
		this.tv_03 = tv_03;
	}

	public String getTv_04() {
		return tv_04;
	}

	public void setTv_04(String tv_04) {
		this.tv_04 = tv_04;
	}

	public String getTv_05() {
		return tv_05;
	}

	public void setTv_05(String tv_05) {
		this.tv_05 = tv_05;
	}

	public String getTv_06() {
		return tv_06;
	}

	public void setTv_06(String tv_06) {
		this.tv_06 = tv_06;
	}

	public String getTv_07() {
		return tv_07;
	}

	public void setTv_07(String tv_07) {
		this.tv_07 = tv_07;
	}

	public byte[] getImagedata1() {
		return Imagedata1;
	}

	public void setImagedata1(byte[] imagedata1) {
		Imagedata1 = imagedata1;
	}

}
