/*
 * Signs a user in with the name and password typed on the login screen. On success it stores the
 * decoded user id and closes the screen with that id as the result. requestLogin reads the two
 * text fields from the background thread and posts the MyAccounts.login call, and
 * handleLoginResult checks the reply on the UI thread.
 */
package com.selvira.jibaobao.main;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.selvira.jibaobao.api.AppConfig;
import com.selvira.jibaobao.net.HttpClient;
import com.selvira.jibaobao.util.DESUtil;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;
import com.selvira.jibaobao.util.SharedPreferencesHelper;

import java.util.HashMap;
import java.util.Map;

class LoginTask extends JBBAsyncTask {

    final Login_activity activity;

    LoginTask(Login_activity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params){
        return requestLogin((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result){
        handleLoginResult((String) result);
    }

    protected String requestLogin(Void... params) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("username", activity.nameEdit.getText().toString());
        map.put("password", activity.passwordEdit.getText().toString());

        return HttpClient.post("http://app.shop.example/api/call",
                PostUtil.createParams("MyAccounts.login", map, true, activity));
    }

    protected void handleLoginResult(String json) {
        super.onPostExecute(json);
        try {
            if (JsonUtil.checkResult(json)) {
                Toast.makeText(activity, "登录成功",Toast.LENGTH_SHORT).show();
                activity.setResult(1,null);
                String auth_user_id = String.valueOf(JsonUtil.getValue(json, "data"));

                // The data field carries the user id DES-encoded; it is decoded with the fixed key
                // before being saved to preferences and to AppConfig.userId.
                auth_user_id = DESUtil.decode(auth_user_id,"YOUR_DES_KEY");

                SharedPreferencesHelper.putUser(activity, auth_user_id);
                AppConfig.userId = auth_user_id;

                Intent i = new Intent();
                i.putExtra("userId", auth_user_id);
                activity.setResult(2, i);
                // Each setResult replaces the previous one, so the caller receives code 100 with
                // the userId extra.
                activity.setResult(100,i);
                activity.finish();
            } else {
                // On failure the server's msg text is shown and the screen stays open.
                Toast.makeText(activity, JsonUtil.getValue(json, "msg"),Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
