/*
 * Removes a store or goods favourite on the server and updates the calling screen. The background
 * step posts MyCollectss.delete with the stored user id, the item type and the item id. The UI
 * step parses result_code and stores it on the activity. On code 200 it switches the star image,
 * calls setIndex and lowers the cached collect count in the local user table by one. Every path
 * hides the progress bar and shows the layout again, then shows a two-second toast with either the
 * server message or a network error text.
 */
package com.selvira.jibaobao.main;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.selvira.jibaobao.Application.JBBApplication;
import com.selvira.jibaobao.R;
import com.selvira.jibaobao.api.AppConfig;
import com.selvira.jibaobao.db.UserDao;
import com.selvira.jibaobao.http.HttpClient;
import com.selvira.jibaobao.entity.MyUserInfo;
import com.selvira.jibaobao.util.CustomToast;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.PostUtil;
import com.selvira.jibaobao.util.SharedPreferencesHelper;
import com.selvira.jibaobao.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除店铺或宝贝收藏信息时的异步任务
 */
class CollectDeleteTask extends JBBAsyncTask {

    final BaseActivity activity;
    private final String type;
    private final String itemId;
    private final LinearLayout layout;
    private final ImageView imageView;
    private final ProgressBar progressBar;
    /**
     * A second context, used only for the network-error toasts; the server-message toast uses the
     * activity.
     */
    private final Context context;

    CollectDeleteTask(BaseActivity activity, Context context, String type, String itemId, LinearLayout layout, ImageView imageView,
                      ProgressBar progressBar, Context context2) {
        super(context);
        this.activity = activity;
        this.type = type;
        this.itemId = itemId;
        this.layout = layout;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.context = context2;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestDelete((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((String) result);
    }

    protected String requestDelete(Void... params) {

        Map<String, Object> reqParams = new HashMap<String, Object>();
        // The request takes the user id from shared preferences, while the local user table below
        // is looked up with AppConfig.userId.
        reqParams.put("userId", SharedPreferencesHelper.getValueByKey(activity.getApplicationContext(), "userId"));
        reqParams.put("type", type);
        reqParams.put("itemId", itemId);

        return HttpClient.post("http://app.example/Jbbs/call", PostUtil.createParams(
                "MyCollectss.delete", reqParams, false, activity));
    }

    protected void handleResult(String result) {
        super.onPostExecute(result);

        try {


            if (StringUtils.isNotEmpty(result)) {

                JSONObject resultObj = new JSONObject(result);

                // The raw code is stored before it is checked, so codes other than 200 are
                // recorded on the activity as well.
                activity.index = resultObj.getInt("result_code");
                if (resultObj.getInt("result_code") == 200) {
                    layout.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.img_xing);
                    activity.setIndex(activity.index);
                }
                // The layout is shown again whatever the code, so the 200 branch only adds the
                // image change and setIndex.
                layout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);

                UserDao dao = JBBApplication.getUserDao();
                MyUserInfo myUserInfo = dao.queryOne(AppConfig.userId);
                if (myUserInfo != null && resultObj.getInt("result_code") == 200) {
                    // The count is stored as text. For example, "5" is parsed, becomes 4 and is
                    // written back as "4".
                    int number = Integer.parseInt(myUserInfo.getCollectCount());
                    ContentValues values = new ContentValues();
                    values.put("collectCount", number - 1 + "");
                    dao.update(values, AppConfig.userId);
                }

                CustomToast.showToast(activity, resultObj.getString("msg"), 2000);
            } else {

                // An empty reply is treated as a network failure.
                progressBar.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);
                CustomToast.showToast(context, "网络异常", 2000);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
            CustomToast.showToast(context, "网络异常", 2000);
        }

    }
}
