/*
 * Holds nine private strings for one item behind getter/setter pairs that store and return each
 * value unchanged, with no parsing or checks, so unset values read as null.
 */
package com.selvira.jibaobao.entity;

//商品实体类

public class StoresConpon {
	
	private String price;
	
	private String sales;
    
	private String goods_id;
    
    private String market_price;
    
    private String goods_name;
    
    private String default_image;
    
    /**
     * org_price and market_price are separate fields; neither is derived from price.
     */
    private String org_price;
    
    /**
     * yonjin is kept as text and is not computed from the price fields.
     */
    private String yonjin;
    
    /**
     * choujiang_bili is a String here, as in Goods.data, but a double in CouponDetail, so the same
     * value needs parsing when it is moved between them.
     */
    private String choujiang_bili;
    
    
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getYonjin() {
		return yonjin;
	}

	public void setYonjin(String yonjin) {
		this.yonjin = yonjin;
	}

	public String getMarket_price() {
		return market_price;
	}

	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}

	public String getSales() {
		return sales;
	}

	public void setSales(String sales) {
		this.sales = sales;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getDefault_image() {
		return default_image;
	}

	public void setDefault_image(String default_image) {
		this.default_image = default_image;
	}

	public String getOrg_price() {
		return org_price;
	}

	public void setOrg_price(String org_price) {
		this.org_price = org_price;
	}

	public String getChoujiang_bili() {
		return choujiang_bili;
	}

	public void setChoujiang_bili(String choujiang_bili) {
		this.choujiang_bili = choujiang_bili;
	}

}
