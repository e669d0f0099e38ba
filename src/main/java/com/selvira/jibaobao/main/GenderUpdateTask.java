/*
 * Sends the gender chosen on the gender editor to the server. When the reply reports success, it
 * stores the gender in the local user record and closes the editor. The gender field is read
 * twice, once for the request and once for the local update, and the user id comes from shared
 * preferences both times. The reply's msg is toasted whether the update succeeded or not.
 */
package com.selvira.jibaobao.main;

import android.content.ContentValues;
import android.content.Context;
import android.widget.Toast;

import com.selvira.jibaobao.Application.JBBApplication;
import com.selvira.jibaobao.http.HttpClient;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;
import com.selvira.jibaobao.util.SharedPreferencesHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的编辑信息之编辑性别修改请求任务类.
 */
class GenderUpdateTask extends JBBAsyncTask {
    final Mine_editor_sex genderActivity;

    GenderUpdateTask(Mine_editor_sex mine_editor_sex, Context context) {
        super(context);
        genderActivity = mine_editor_sex;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return updateGender((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onGenderUpdated((String) result);
    }

    protected String updateGender(Void... paramss) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("gender", genderActivity.gender);
        params.put("userId",
                SharedPreferencesHelper.getValueByKey(genderActivity, "userId"));
        return HttpClient.post("http://service.example/Jbbs/call",
                PostUtil.createParams("MyUserInfos.updateGender", params, false,
                        genderActivity));
    }

    protected void onGenderUpdated(String rData) {
        super.onPostExecute(rData);
        // String.valueOf turns a missing msg into the text "null", which is then what the toast
        // shows.
        String msg = String.valueOf(JsonUtil.getValue(rData, "msg"));
        if (JsonUtil.checkResult(rData)) {
            ContentValues con = new ContentValues();
            con.put("gender", genderActivity.gender);
            JBBApplication.getUserDao().update(con,
                    SharedPreferencesHelper.getValueByKey(genderActivity, "userId"));
            // On failure the editor is left open.
            genderActivity.finish();
        }
        Toast.makeText(genderActivity, msg, Toast.LENGTH_SHORT).show();
    }
}
