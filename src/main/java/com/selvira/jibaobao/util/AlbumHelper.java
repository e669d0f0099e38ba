/*
 * Groups every image in external media storage by folder and caches the result. getHelper returns
 * one shared instance, and init must give it a context before the first getImagesBucketList call.
 * Later calls reuse the cached list unless refresh is true.
 */
package com.selvira.jibaobao.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.selvira.jibaobao.entity.ImageBucket;
import com.selvira.jibaobao.entity.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** 手机相册：按文件夹分组的全部图片 */
public class AlbumHelper {

	private static AlbumHelper instance;
	private Context context;
	private List<ImageBucket> buckets;

	public static AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
	}

	/** refresh 为 true 或尚未读取时重新查询媒体库 */
	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		if (refresh || buckets == null) {
			// LinkedHashMap keeps folders in order of first appearance. With the newest-first
			// query, the folder holding the newest image comes first and each folder's list runs
			// newest first.
			Map<String, ImageBucket> map = new LinkedHashMap<String, ImageBucket>();
			Cursor cursor = context.getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME },
					null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
			// A null cursor leaves an empty list, which is still cached.
			if (cursor != null) {
				while (cursor.moveToNext()) {
					// Column 1 is the folder name and column 0 the file path, matching the
					// projection order.
					ImageBucket bucket = map.get(cursor.getString(1));
					if (bucket == null) {
						bucket = new ImageBucket();
						bucket.bucketName = cursor.getString(1);
						bucket.imageList = new ArrayList<ImageItem>();
						map.put(bucket.bucketName, bucket);
					}
					ImageItem item = new ImageItem();
					item.imagePath = cursor.getString(0);
					bucket.imageList.add(item);
					// count grows alongside imageList, so it equals that list's size.
					bucket.count++;
				}
				cursor.close();
			}
			buckets = new ArrayList<ImageBucket>(map.values());
		}
		return buckets;
	}
}
