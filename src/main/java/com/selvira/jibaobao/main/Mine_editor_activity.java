/*
 * Profile editing screen with rows for avatar, nickname, gender, delivery address and security.
 * All rows and the back button start disabled. onResume enables them only after it loads the user
 * record for the stored userId, so no click runs before userInfo exists, and it refreshes the
 * shown values each time the screen returns. Row clicks open the matching editor with the current
 * values as extras. Avatar picking returns through onActivityResult, which crops the chosen image
 * and finally hands the cropped result to BitMapUtil along with the user id.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvira.jibaobao.Application.JBBApplication;
import com.selvira.jibaobao.R;
import com.selvira.jibaobao.entity.MyUserInfo;
import com.selvira.jibaobao.util.BitMapUtil;
import com.selvira.jibaobao.util.SharedPreferencesHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/*
 *资料编辑页，包括头像、昵称、性别、收货地址及安全设置
 */
public class Mine_editor_activity extends Activity implements View.OnClickListener {

	private RelativeLayout photoLayout, nameLayout, sexLayout, addressLayout,
			passwordLayout;

	private ImageView backButton;

	private ImageView portraitView;

	private TextView nickView;

	private TextView genderView;

	private MyUserInfo userInfo;

	private ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_editor_layout);
		initViews();
	}

	private void initViews() {
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(JBBApplication.getImageLoaderConfig());
		nickView = (TextView) findViewById(R.id.my_nick);
		genderView = (TextView) findViewById(R.id.my_gender);
		photoLayout = (RelativeLayout) findViewById(R.id.rl_mel_photo);
		nameLayout = (RelativeLayout) findViewById(R.id.rl_mel_name);
		sexLayout = (RelativeLayout) findViewById(R.id.rl_mel_sex);
		addressLayout = (RelativeLayout) findViewById(R.id.rl_mel_address);
		passwordLayout = (RelativeLayout) findViewById(R.id.rl_mel_passward);
		backButton = (ImageView) findViewById(R.id.mine_set_back);
		portraitView = (ImageView) findViewById(R.id.iv_mel_photo);

		nameLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		passwordLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		photoLayout.setOnClickListener(new AvatarPickClickListener(this));

		// These stay disabled until onResume finds a user id, because onClick reads userInfo,
		// which is still null at this point.
		nameLayout.setEnabled(false);
		sexLayout.setEnabled(false);
		addressLayout.setEnabled(false);
		passwordLayout.setEnabled(false);
		backButton.setEnabled(false);
		photoLayout.setEnabled(false);

	}

	@Override
	public void onResume() {
		super.onResume();
		String userId = SharedPreferencesHelper.getValueByKey(this,
				"userId");
		// With no stored id, the rows stay disabled and the previously shown text stays in place.
		if (null != userId && !userId.equals("")) {
			userInfo = JBBApplication.getUserDao().queryOne(userId);
			nickView.setText(userInfo.getNickName());
			String portrait = userInfo.getPortrait();
			String gender = userInfo.getGender();
			// With no portrait URL the image follows gender: "2" shows img_nv, while "1" and any
			// other value fall back to img_nan; gender must not be null, since equals is called on
			// it.
			if (portrait == null || "".equals(portrait)) {
				if (gender.equals("1")) {
					portraitView.setImageResource(R.drawable.img_nan);
				} else if (gender.equals("2")) {
					portraitView.setImageResource(R.drawable.img_nv);
				} else {
					portraitView.setImageResource(R.drawable.img_nan);
				}
			} else {
				imageLoader.displayImage(userInfo.getPortrait(), portraitView,
						JBBApplication.getDisplayImageOptions());
			}

			// Maps "1" to 男, "2" to 女, and anything else, including "", to 保密.
			if (gender.equals("1")) {
				genderView.setText("男");
			} else if (gender.equals("2")) {
				genderView.setText("女");
			} else {
				genderView.setText("保密");
			}

			nameLayout.setEnabled(true);
			sexLayout.setEnabled(true);
			addressLayout.setEnabled(true);
			passwordLayout.setEnabled(true);
			backButton.setEnabled(true);
			photoLayout.setEnabled(true);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnIntent);
		// 0 is Activity.RESULT_CANCELED, and 0 as a Toast duration means LENGTH_SHORT; any other
		// result goes on to the request-code switch.
		if (resultCode == 0) {
			Toast.makeText(this, "取  消", 0).show();
		} else {
			switch (requestCode) {
			// Takes the picked image's Uri from the result and sends it to cropping.
			case 160: {
				Uri selectedImage = imageReturnIntent.getData();
				BitMapUtil.cropRawPhoto(selectedImage, this);
			}
				break;
			case 161: {
				// Crops the fixed temp_head_image.jpg in the external storage root, so this path
				// needs an SD card; without one only a toast is shown.
				if (BitMapUtil.hasSdcard()) {
					Uri selectedImage = Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(),
							"temp_head_image.jpg"));
					BitMapUtil.cropRawPhoto(selectedImage, this);
				} else {
					Toast.makeText(getApplication(), "没有SDCard!", 0).show();
				}
			}
				break;
			case 162: {
				// The cropped result is applied only when data came back, using the user id from
				// the record loaded in onResume.
				if (imageReturnIntent != null) {
					BitMapUtil.setImageToHeadView(imageReturnIntent,
							portraitView, this, userInfo.getUserId());
				}
			}
				break;
			case 163: {
				// Rebuilds a file Uri from the filesystem path that BitMapUtil resolves for the
				// returned Uri, then crops it.
				@SuppressWarnings("deprecation")
				Uri selectedImage = Uri.parse("file:///"
						+ BitMapUtil.getPath(this,
								imageReturnIntent.getData()));
				BitMapUtil.cropRawPhoto(selectedImage, this);
				break;
			}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_set_back:
			finish();
			break;
		case R.id.rl_mel_name:
			// 编辑昵称
			Intent intent = new Intent(this, Mine_editor_name.class);
			// These extras carry the values loaded in onResume, which reloads them when this
			// screen comes back after the editor closes.
			intent.putExtra("nick", userInfo.getNickName());
			startActivity(intent);
			break;
		case R.id.rl_mel_sex:
			// 编辑性别
			Intent intent1 = new Intent(this, Mine_editor_sex.class);
			intent1.putExtra("gender", userInfo.getGender());
			startActivity(intent1);
			break;
		case R.id.rl_mel_address:
			// 收货地址管理
			Intent intent2 = new Intent(this, Mine_address_leader_activity.class);
			startActivity(intent2);
			break;
		case R.id.rl_mel_passward:
			// 安全设置
			Intent intent4 = new Intent(this, Mine_editor_safe_set.class);
			// The safe-settings screen reads these four extras by these exact keys and calls
			// equals on the bind status and both password values, so none of them may be null.
			intent4.putExtra("phoneBindStatus", userInfo.getPhoneMobBindStatus());
			intent4.putExtra("phone", userInfo.getPhoneMob());
			intent4.putExtra("psd", userInfo.getPassword());
			intent4.putExtra("psd2", userInfo.getPassword2());
			startActivity(intent4);
			break;
		default:
			break;
		}
	}
}
