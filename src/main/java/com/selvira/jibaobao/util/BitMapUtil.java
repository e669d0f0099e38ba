/*
 * Runs the avatar flow. The gallery and camera pickers each start an activity with their own
 * request code, and the caller's result handling passes the image Uri to cropRawPhoto. The crop
 * result then goes to setImageToHeadView. That method shows the bitmap, writes it to a JPEG with
 * saveBitmap, and uploads the file in the background as an unencrypted MyUserInfos.updatePortrait
 * request. getPath turns a file or content Uri into a filesystem path.
 */
package com.selvira.jibaobao.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.Toast;

import com.selvira.jibaobao.net.HttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 头像：从相册选（请求码 160）、拍照（161，照片存为外部存储根目录的 temp_head_image.jpg）、
 * 裁剪（162），裁剪结果显示到头像并上传（MyUserInfos.updatePortrait，文件段 portrait）。
 */
public class BitMapUtil {

	public static void choseHeadImageFromGallery(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		activity.startActivityForResult(intent, 160);
	}

	public static void choseHeadImageFromCameraCapture(Activity activity) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The output file is named only when external storage is mounted; without EXTRA_OUTPUT the
		// camera app decides where the photo goes.
		if (hasSdcard()) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
					Environment.getExternalStorageDirectory(), "temp_head_image.jpg")));
		}
		activity.startActivityForResult(intent, 161);
	}

	/** 裁剪为 150x150 的正方形，结果在 data 的 "data" 中返回 */
	public static void cropRawPhoto(Uri uri, Activity activity) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		// return-data puts the bitmap itself in the result extras under "data", which is the key
		// setImageToHeadView reads.
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, 162);
	}

	public static boolean hasSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 显示裁剪后的头像，并在后台上传 */
	public static void setImageToHeadView(Intent data, ImageView headView, final Context context,
			final String userId) {
		// If there are no extras or no "data" bitmap, the view stays unchanged and no upload
		// starts.
		Bitmap photo = data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
		if (photo == null) {
			return;
		}
		headView.setImageBitmap(photo);
		final String path = saveBitmap(photo);
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				try {
					Map<String, String> args = new HashMap<String, String>();
					args.put("userId", userId);
					Map<String, File> files = new HashMap<String, File>();
					files.put("portrait", new File(path));
					// The request text is built with encryption off and URL-encoded as UTF-8, then
					// sent with the file map.
					return HttpClient.postFiles("http://app.shop.example/api/call", URLEncoder.encode(
							PostUtil.createParams("MyUserInfos.updatePortrait", args, false, context), "utf-8"), files);
				} catch (Exception e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(String result) {
				Toast.makeText(context, JsonUtil.checkResult(result) ? "头像上传成功" : "头像上传失败",
						Toast.LENGTH_SHORT).show();
			}
		}.execute();
	}

	/** 图片 Uri 对应的文件路径 */
	public static String getPath(Context context, Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				// Column 0 is the DATA column, the only one queried; a null cursor or a query with
				// no rows leaves the path null.
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}

	/** 存为外部存储 jibaobao 目录下的 jpg，返回路径；失败返回 "" */
	public static String saveBitmap(Bitmap bitmap) {
		try {
			File dir = new File(Environment.getExternalStorageDirectory(), "jibaobao");
			dir.mkdirs();
			// The file is named after the current millisecond, so each save writes a new file
			// instead of replacing the last one.
			File file = new File(dir, System.currentTimeMillis() + ".jpg");
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
