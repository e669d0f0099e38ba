/*
 * One order in a list: its number, amount, payment and status values, and its line items in the
 * nested OrderGoods. Everything is a string and is compared by value. Some fields have a setter
 * but no getter, and account_status and guajiang_status have a getter but no setter.
 */
package com.selvira.jibaobao.entity;

import java.util.List;

/**
 * 
 * @ClassName: Order
 * @Description: 订单列表中的订单
 *
 */
public class Order {
	
	private String order_id;
	private String order_sn;
	private String order_amount;
	private String shipping_fee;
	/** 订单状态：0 已取消、10 已付款、11 待付款、20 待发货、30 已发货、40 交易完成 */
	private String status;
	/** "0" 为售后中 */
	private String osStatus;
	/**
	 * type, authUserId and authAppId are passed through untouched; nothing in this class reads or
	 * checks them.
	 */
	private String type;
	private String authUserId;
	private String authAppId;
	private String zhifu;
	private String yueJine;
	/**
	 * account_status and guajiang_status have getters but no setters, so only the object's creator
	 * can fill them.
	 */
	private String account_status;
	private String guajiang_status;
	/**
	 * Null when the order carries no items. setOrderGoods stores the given list itself, so later
	 * changes to that list show through getOrderGoods.
	 */
	private List<OrderGoods> orderGoods;
	
	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public String getOrder_sn() {
		return order_sn;
	}
	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}
	public String getOrder_amount() {
		return order_amount;
	}
	public void setOrder_amount(String order_amount) {
		this.order_amount = order_amount;
	}
	public void setShipping_fee(String shipping_fee) {
		this.shipping_fee = shipping_fee;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getOsStatus() {
		return osStatus;
	}
	public void setOsStatus(String osStatus) {
		this.osStatus = osStatus;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getAuthUserId() {
		return authUserId;
	}
	public void setAuthUserId(String authUserId) {
		this.authUserId = authUserId;
	}
	public String getAuthAppId() {
		return authAppId;
	}
	public void setAuthAppId(String authAppId) {
		this.authAppId = authAppId;
	}
	public void setZhifu(String zhifu) {
		this.zhifu = zhifu;
	}
	public String getYueJine() {
		return yueJine;
	}
	public void setYueJine(String yueJine) {
		this.yueJine = yueJine;
	}
	public String getAccount_status() {
		return account_status;
	}
	public String getGuajiang_status() {
		return guajiang_status;
	}
	public List<OrderGoods> getOrderGoods() {
		return orderGoods;
	}
	public void setOrderGoods(List<OrderGoods> orderGoods) {
		this.orderGoods = orderGoods;
	}

	/**
	 * 订单中的一件商品
	 */
	public static class OrderGoods {
		
		/**
		 * A separate type from OrderDetailsShoppingEntity.OrderGoods, with fewer fields and
		 * getters only; quantity is a string.
		 */
		private String rec_id;
		private String goods_id;
		private String goods_name;
		private String goods_image;
		private String quantity;
		
		public String getRec_id() {
			return rec_id;
		}
		public String getGoods_id() {
			return goods_id;
		}
		public String getGoods_name() {
			return goods_name;
		}
		public String getGoods_image() {
			return goods_image;
		}
		public String getQuantity() {
			return quantity;
		}
	}

}
