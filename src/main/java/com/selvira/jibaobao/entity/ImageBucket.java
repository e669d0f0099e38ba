/*
 * count starts at 0, and nothing here updates it when imageList changes.
 */
package com.selvira.jibaobao.entity;

import java.util.List;

public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
