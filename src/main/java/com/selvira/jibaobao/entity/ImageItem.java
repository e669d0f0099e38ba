package com.selvira.jibaobao.entity;

/**
 * 
 * @ClassName: ImageItem
 * @Description: 相册中的一张图片
 *
 */
public class ImageItem {
	
	/** 图片文件路径 */
	public String imagePath;
}
