/*
 * Store variant of the appraisal screen: it reports "storeId" as its appraisal type and, on
 * submit, checks in turn for a logged-in user and a chosen store before uploading the review and
 * its photos in a background task.
 */
package com.selvira.jibaobao.main;

import android.content.Intent;
import android.widget.Toast;

import com.selvira.jibaobao.util.PromptManager;
import com.selvira.jibaobao.util.SharedPreferencesHelper;
import com.selvira.jibaobao.util.StringUtils;

import java.util.ArrayList;

public class StoreAppraiseActivity extends BaseAppraiseActivity {

	@Override
	public String getAppraiseType() {
		return "storeId";
	}

	@Override
	public void submitAppraise(String recId, String goodsId, String brand,
			String storeId, String grade, String quality, String service,
			String content, ArrayList<String> photoPaths) {
		// A missing or empty saved userId counts as logged out, so the user is sent to the login
		// screen and nothing is uploaded.
		if (!StringUtils.isNotEmpty(SharedPreferencesHelper.getValueByKey(this, "userId"))) {
			Intent intent = new Intent(this, Login_activity.class);
			Toast.makeText(this, "亲，请您先登录哦！", Toast.LENGTH_LONG).show();
			startActivity(intent);
		} else if (StringUtils.isBlank(storeId)) 
			PromptManager.showToast(this, "请选择商家后评论！！");
		else {
			PromptManager.showProgressDialog(this);
			// 调用后台接口

			StoreAppraiseUploadTask task = new StoreAppraiseUploadTask(this,
					this.getApplicationContext(), photoPaths);
			// The task receives these six values by position, in this order, with the photo paths
			// given through its constructor.
			task.execute(recId, storeId, grade, quality, service, content);
		}
	}

}
