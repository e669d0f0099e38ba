/*
 * Holds five String values that are set together through its only constructor and can then be read
 * or replaced one by one through getters and setters.
 */
package com.selvira.jibaobao.entity;

import java.io.Serializable;

public class food_entity_1 implements Serializable {
	private String tv_new;
	private String tv_old;
	private String tv_up;
	private String tv_down;
	private String tv_buy;

	/**
	 * Declaring this constructor removes the implicit no-argument one, so every instance must be
	 * built with all five values. The assignments run in a different order from the parameters,
	 * but each value still lands in its same-named field.
	 */
	public food_entity_1(String tv_new, String tv_old, String tv_up,
			String tv_down, String tv_buy) {

		this.tv_buy = tv_buy;
		this.tv_down = tv_down;
		this.tv_new = tv_new;
		this.tv_old = tv_old;
		this.tv_up = tv_up;
	}

	public String getTv_new() {
		return tv_new;
	}

	public void setTv_new(String tv_new) {
		this.tv_new = tv_new;
	}

	public String getTv_old() {
		return tv_old;
	}

	public void setTv_old(String tv_old) {
		this.tv_old = tv_old;
	}

	public String getTv_up() {
		return tv_up;
	}

	public void setTv_up(String tv_up) {
		this.tv_up = tv_up;
	}

	public String getTv_down() {
		return tv_down;
	}

	public void setTv_down(String tv_down) {
		this.tv_down = tv_down;
	}

	public String getTv_buy() {
		return tv_buy;
	}

	public void setTv_buy(String tv_buy) {
		this.tv_buy = tv_buy;
	}

}
