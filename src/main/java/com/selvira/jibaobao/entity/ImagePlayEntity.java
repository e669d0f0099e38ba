/*
 * One carousel slide: its image and where a tap leads. The fields match GuangGaoEntity's getters,
 * so an ad record can be copied into a slide field by field. Only img, linkType and goodsId can be
 * read back.
 */
package com.selvira.jibaobao.entity;

/**
 * 
 * @ClassName: ImagePlayEntity
 * @Description: 轮播图的一页（图片及其链接）
 *
 */
public class ImagePlayEntity {
	
	private String img;
	private String title;
	private String linkType;
	private String goodsId;
	private String storeId;
	private String cateId;
	
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getLinkType() {
		return linkType;
	}
	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}
	public String getGoodsId() {
		return goodsId;
	}
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
	public void setCateId(String cateId) {
		this.cateId = cateId;
	}

}
