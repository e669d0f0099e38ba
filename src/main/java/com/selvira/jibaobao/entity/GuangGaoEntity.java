package com.selvira.jibaobao.entity;

/**
 * 
 * @ClassName: GuangGaoEntity
 * @Description: 广告位
 *
 * The ad record of ShoppingsIndex.GuangGao, with getters. JsonUtil.getGuangGao puts an Info
 * (which extends ShoppingsIndex.Info) into info through setInfo.
 */
public class GuangGaoEntity extends ShoppingsIndex.GuangGao {

	public String getTitle() {
		return title;
	}

	public String getImg() {
		return img;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getCateId() {
		return cateId;
	}

	/**
	 * e.g. "goods_detail" (a goods) or "goods_detail_coupon" (a coupon).
	 */
	public String getLinkType() {
		return linkType;
	}

	public String getStoreId() {
		return storeId;
	}

	/**
	 * Null when the ad has no info.
	 */
	public Info getInfo() {
		return (Info) info;
	}

	public void setInfo(Info info) {
		this.info = info;
	}

}
