/*
 * Bundles three int values, six String values and a byte array into one Serializable bean. It is
 * filled either by the nine-argument constructor or by setters after the empty one, and no method
 * checks or converts any value.
 */
package com.selvira.jibaobao.entity;

import java.io.Serializable;

public class food_entity implements Serializable {
	private int food_iv_1;
	private int food_iv_2;
	private int food_iv_3;
	/**
	 * Neither constructor sets img_data, so it is null until setImg_data runs. getImg_data then
	 * returns the same array that was passed in.
	 */
	private byte[] img_data;
	private String food_tv_01;
	private String food_tv_02;
	private String food_tv_03;
	private String food_tv_04;
	private String food_tv_05;
	private String food_tv_06;

	public food_entity() {

	}

	/**
	 * Parameters list the six Strings before the three ints, the reverse of the field order. So
	 * new food_entity("a", "b", "c", "d", "e", "f", 1, 2, 3) sets food_tv_01 to "a", food_tv_06 to
	 * "f", food_iv_1 to 1 and food_iv_3 to 3.
	 */
	public food_entity(String food_tv_01, String food_tv_02,
			String food_tv_03, String food_tv_04, String food_tv_05,
			String food_tv_06, int food_iv_1, int food_iv_2, int food_iv_3) {
		super();
		this.food_iv_1 = food_iv_1;
		this.food_iv_2 = food_iv_2;
		this.food_iv_3 = food_iv_3;
		this.food_tv_01 = food_tv_01;
		this.food_tv_02 = food_tv_02;
		this.food_tv_03 = food_tv_03;
		this.food_tv_04 = food_tv_04;
		this.food_tv_05 = food_tv_05;
		this.food_tv_06 = food_tv_06;
	}

	public String getFood_tv_01() {
		return food_tv_01;
	}

	public void setFood_tv_01(String food_tv_01) {
		this.food_tv_01 = food_tv_01;
	}

	public String getFood_tv_02() {
		return food_tv_02;
	}

	public void setFood_tv_02(String food_tv_02) {
		this.food_tv_02 = food_tv_02;
	}

	public String getFood_tv_03() {
		return food_tv_03;
	}

	public void setFood_tv_03(String food_tv_03) {
		this.food_tv_03 = food_tv_03;
	}

	public String getFood_tv_04() {
		return food_tv_04;
	}

	public void setFood_tv_04(String food_tv_04) {
		this.food_tv_04 = food_tv_04;
	}

	public String getFood_tv_05() {
		return food_tv_05;
	}

	public void setFood_tv_05(String food_tv_05) {
		this.food_tv_05 = food_tv_05;
	}

	public String getFood_tv_06() {
		return food_tv_06;
	}

	public void setFood_tv_06(String food_tv_06) {
		this.food_tv_06 = food_tv_06;
	}

	public int getFood_iv_1() {
		return food_iv_1;
	}

	public void setFood_iv_1(int food_iv_1) {
		this.food_iv_1 = food_iv_1;
	}

	public int getFood_iv_2() {
		return food_iv_2;
	}

	public void setFood_iv_2(int food_iv_2) {
		this.food_iv_2 = food_iv_2;
	}

	public int getFood_iv_3() {
		return food_iv_3;
	}

	public void setFood_iv_3(int food_iv_3) {
		this.food_iv_3 = food_iv_3;
	}

	public byte[] getImg_data() {
		return img_data;
	}

	public void setImg_data(byte[] img_data) {
		this.img_data = img_data;
	}

}
