/*
 * The full detail of one order: amount, shipping fee, add time, delivery contact, and line items
 * in its own nested OrderGoods. Every field is read-only. The getters rename the fields, so
 * renaming a field changes which key fills it, while renaming a getter does not.
 */
package com.selvira.jibaobao.entity;

import java.util.List;

/**
 * 
 * @ClassName: OrderDetailsShoppingEntity
 * @Description: 订单详情
 *
 * Keys are snake_case as in Order; the getters are camel case. shipping_fee is empty for a
 * coupon order and set for a goods order.
 */
public class OrderDetailsShoppingEntity {
	
	private String order_sn;
	private String order_amount;
	/** 毫秒时间戳 */
	private String add_time;
	private String shipping_fee;
	private String choujiang_bili;
	private String consignee;
	private String phone_mob;
	private String region_name;
	private String address;
	/**
	 * Null when the order has no items; the list is returned as stored, not copied.
	 */
	private List<OrderGoods> orderGoods;
	
	public String getOrderSn() {
		return order_sn;
	}
	public String getOrderAmount() {
		return order_amount;
	}
	public String getAddTime() {
		return add_time;
	}
	public String getShippingFee() {
		return shipping_fee;
	}
	/**
	 * Returns choujiang_bili under the name getChoujiangbili, which also drops the underscore.
	 */
	public String getChoujiangbili() {
		return choujiang_bili;
	}
	public String getConsignee() {
		return consignee;
	}
	public String getPhoneMob() {
		return phone_mob;
	}
	public String getRegionName() {
		return region_name;
	}
	public String getAddress() {
		return address;
	}
	public List<OrderGoods> getOrderGoods() {
		return orderGoods;
	}

	/**
	 * 订单中的一件商品（代金券订单带券码、过期时间等）
	 */
	public static class OrderGoods {
		
		private String goods_name;
		private String goods_desc;
		private String goods_image;
		private String price;
		private String market_price;
		private String quantity;
		private String sales;
		/**
		 * Only the first spec has a name field; spec_2 has a value but no name.
		 */
		private String spec_name_1;
		private String spec_1;
		private String spec_2;
		/**
		 * Filled for coupon items; a goods item may leave it null.
		 */
		private String code;
		/** 形如 "yyyy-MM-dd ..." 的文本，显示前 10 位 */
		private String end_time;
		/**
		 * is_guoqitui and is_suishitui are string flags, kept as received and compared by value.
		 */
		private String is_guoqitui;
		private String is_suishitui;
		
		public String getGoodsName() {
			return goods_name;
		}
		public String getGoodsDesc() {
			return goods_desc;
		}
		public String getGoodsImage() {
			return goods_image;
		}
		public String getPrice() {
			return price;
		}
		public String getMarketPrice() {
			return market_price;
		}
		public String getQuantity() {
			return quantity;
		}
		public String getSales() {
			return sales;
		}
		public String getSpecName1() {
			return spec_name_1;
		}
		public String getSpec1() {
			return spec_1;
		}
		public String getSpec2() {
			return spec_2;
		}
		public String getCode() {
			return code;
		}
		public String getEndTime() {
			return end_time;
		}
		public String getIs_guoqitui() {
			return is_guoqitui;
		}
		public String getIs_suishitui() {
			return is_suishitui;
		}
	}

}
