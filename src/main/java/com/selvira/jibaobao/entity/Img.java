package com.selvira.jibaobao.entity;

/**
 * 
 * @ClassName: Img
 * @Description: 评论晒图
 *
 */
public class Img {
	
	private String img_url;

	public String getImg_url() {
		return img_url;
	}

}
