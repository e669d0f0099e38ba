/*
 * Loads the logged-in user's profile by posting "MyUserInfos.index" with userId. On the UI thread
 * it decodes the reply, stores the result in the fragment and the local user DAO, and refreshes
 * the mine screen. The refresh covers the name, the counts, the phone binding saved to shared
 * preferences, the avatar, and the grid boxes whose bind flags mark items 2 and 4. The progress
 * dialog is closed at the end on every path.
 */
package com.selvira.jibaobao.fragment;

import android.content.Context;

import com.selvira.jibaobao.Application.JBBApplication;
import com.selvira.jibaobao.R;
import com.selvira.jibaobao.api.AppConfig;
import com.selvira.jibaobao.entity.BoxEntity;
import com.selvira.jibaobao.net.HttpClient;
import com.selvira.jibaobao.util.CustomToast;
import com.selvira.jibaobao.util.DESUtil;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;
import com.selvira.jibaobao.util.PromptManager;
import com.selvira.jibaobao.util.SharedPreferencesHelper;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

class UserInfoLoadTask extends JBBAsyncTask {
    final Fragment_mine mineFragment;

    UserInfoLoadTask(Fragment_mine fragment, Context context) {
        super(context);
        this.mineFragment = fragment;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return this.fetchUserInfo((Void[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.handleUserInfo((String)result);
    }

    protected String fetchUserInfo(Void... params) {
        Map map = new HashMap();
        map.put("userId", this.mineFragment.userId);
        return HttpClient.post("http://app.shop.example/api/call", PostUtil.createParams("MyUserInfos.index", map, false, this.mineFragment.mainActivity));
    }

    protected void handleUserInfo(String result) {
        super.onPostExecute(result);

        try {
            if (JsonUtil.checkResult(result)) {
                // Uses the same decoding chain as the finance request: URL-decode the "data" field
                // as UTF-8, then DES-decode it before parsing.
                String data = DESUtil.decode(URLDecoder.decode(String.valueOf(JsonUtil.getValue(result, "data")), "utf-8"), "YOUR_DES_KEY");
                this.mineFragment.userInfo = JsonUtil.getUserInfo(data);
                // Any stored row for this userId is deleted first, so the insert below does not
                // run against an existing row for the same user.
                if (JBBApplication.getUserDao().queryOne(this.mineFragment.userId) != null) {
                    JBBApplication.getUserDao().delete(this.mineFragment.userId);
                }

                this.mineFragment.userDao.insert(this.mineFragment.userInfo);
                String nickName = this.mineFragment.userInfo.getNickName();
                // A nickname that is null, empty or the literal text "null" falls back to the user
                // name.
                if (nickName != null && !"".equals(nickName) && !"null".equals(nickName)) {
                    this.mineFragment.nameText.setText(nickName);
                } else {
                    this.mineFragment.nameText.setText(this.mineFragment.userInfo.getUserName());
                }

                // AppConfig.nickName takes the raw nickname, even when the display fell back to
                // the user name.
                AppConfig.nickName = this.mineFragment.userInfo.getNickName();
                this.mineFragment.collectCountText.setText(this.mineFragment.userInfo.getCollectCount());
                this.mineFragment.couponCountText.setText(this.mineFragment.userInfo.getCouponCount());
                SharedPreferencesHelper.putValueByKey(this.mineFragment.activity, "bind_mob", this.mineFragment.userInfo.getPhoneMob());
                SharedPreferencesHelper.putValueByKey(this.mineFragment.activity, "bind_status", this.mineFragment.userInfo.getPhoneMobBindStatus());
                String portrait = this.mineFragment.userInfo.getPortrait();
                String gender;
                // Without a portrait URL, the avatar follows gender: "2" shows img_nv, while "1"
                // and any other value show img_nan.
                if (portrait == null || "".equals(portrait)) {
                    gender = this.mineFragment.userInfo.getGender();
                    if ("1".equals(gender)) {
                        Fragment_mine.avatarView.setImageResource(R.drawable.img_nan);
                    } else if ("2".equals(gender)) {
                        Fragment_mine.avatarView.setImageResource(R.drawable.img_nv);
                    } else {
                        Fragment_mine.avatarView.setImageResource(R.drawable.img_nan);
                    }
                } else {
                    this.mineFragment.imageLoader.displayImage(portrait, Fragment_mine.avatarView, JBBApplication.getDisplayImageOptions());
                }

                // Box 2 is flagged when the bank card count is "0", and box 4 when the phone bind
                // status is "0"; the other flags keep their earlier values.
                if (this.mineFragment.userInfo.getBankCount().equals("0")) {
                    this.mineFragment.bindFlags[2] = true;
                } else {
                    this.mineFragment.bindFlags[2] = false;
                }

                if (this.mineFragment.userInfo.getPhoneMobBindStatus().equals("0")) {
                    this.mineFragment.bindFlags[4] = true;
                } else {
                    this.mineFragment.bindFlags[4] = false;
                }

                this.mineFragment.boxes.clear();

                // The boxes are rebuilt from the parallel arrays iconIds, titles and bindFlags,
                // read at the same index. titles and bindFlags must therefore be at least as long
                // as iconIds.
                for (int i = 0; i < this.mineFragment.iconIds.length; ++i) {
                    BoxEntity entity = new BoxEntity();
                    entity.setName(this.mineFragment.titles[i]);
                    entity.setImage(this.mineFragment.iconIds[i]);
                    entity.setBind(this.mineFragment.bindFlags[i]);
                    this.mineFragment.boxes.add(entity);
                }

                this.mineFragment.gridAdapter.notifyDataSetChanged();
            } else {
                CustomToast.showToast(this.mineFragment.mainActivity, "网络延迟，加载失败", 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CustomToast.showToast(this.mineFragment.mainActivity, "网络延迟，加载失败", 1000);
        }

        // Runs on both paths, because the catch block does not return.
        PromptManager.closeProgressDialog();
    }
}
