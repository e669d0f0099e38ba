/*
 * Completes a QQ sign-in by sending the QQ open id and nickname to the server, then saving the
 * returned user and closing the login screen. ThirdPartyUserInfoListener starts it. That
 * listener's activity supplies the open id in cachedName, filled earlier by
 * ThirdPartyAuthListener, and receives the result.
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

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class QqLoginTask extends JBBAsyncTask {

    private final String nickName;
    final ThirdPartyUserInfoListener parent;

    QqLoginTask(ThirdPartyUserInfoListener thirdPartyUserInfoListener, Context context, String nickname) {
        super(context);
        this.parent = thirdPartyUserInfoListener;
        this.nickName = nickname;
    }

    @Override
    protected Object doInBackground(Object... params){
        return requestQqLogin((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result){
        handleQqLoginResult((String) result);
    }

    /**
     * Runs off the UI thread and reads cachedName at that moment.
     */
    protected String requestQqLogin(Void... params) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("openId", parent.activity.cachedName);
        map.put("nickName", nickName);
        return HttpClient.post("http://app.shop.example/api/call",
                PostUtil.createParams("MyAccounts.qqLogin", map, false,
                        parent.activity));
    }

    protected void handleQqLoginResult(String json) {
        super.onPostExecute(json);
        // When checkResult rejects the reply, nothing is shown and the login screen stays open.
        if (JsonUtil.checkResult(json)) { ;
            try {
                JSONObject jobj = new JSONObject(json);
                JSONObject data = jobj.getJSONObject("data");
                String auth_user_id = data.getString("authUserId");
                // authUserId arrives DES-encoded and is decoded with the fixed key. The nickname
                // is URL-decoded as UTF-8 before being saved under userName.
                auth_user_id = DESUtil.decode(auth_user_id,"YOUR_DES_KEY");
                AppConfig.userId = auth_user_id;
                String nick_Name = data.getString("nickName");
                nick_Name = URLDecoder.decode(nick_Name, "utf-8");
                SharedPreferencesHelper.putUser(parent.activity, auth_user_id);
                SharedPreferencesHelper.putValueByKey(parent.activity, "userName", nick_Name);
                Intent i = new Intent();
                i.putExtra("userId", auth_user_id);
                // Result code 2 with the userId extra tells the caller the sign-in succeeded.
                parent.activity.setResult(2, i);
                parent.activity.finish();
            } catch (JSONException e) {
                // A missing data, authUserId or nickName key ends up here; later failures, such as
                // decoding, go to the next catch, and both show the same failure toast.
                e.printStackTrace();
                Toast.makeText(parent.activity, "登录失败", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(parent.activity, "登录失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
