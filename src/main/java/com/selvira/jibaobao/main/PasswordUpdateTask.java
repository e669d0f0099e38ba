/*
 * Asks the server to change the login password, sending the old password, the new one and its
 * confirmation, each encoded with DESUtil under the same key. The three values are captured in the
 * constructor, and doInBackground encodes and posts them. onPostExecute passes the reply to
 * onPasswordUpdated, which either finishes the activity with result 1 or keeps it open. Both
 * outcomes toast the reply's msg.
 */
package com.selvira.jibaobao.main;

import android.content.Context;
import android.widget.Toast;

import com.selvira.jibaobao.http.HttpClient;
import com.selvira.jibaobao.util.DESUtil;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;
import com.selvira.jibaobao.util.SharedPreferencesHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Request task that updates the user's login password.
 */
class PasswordUpdateTask extends JBBAsyncTask {
    final Mine_editor_set_password_activity setPasswordActivity;
    /**
     * Held as given by the caller; this class does not compare it with newPassword.
     */
    private final String confirmPassword;
    private final String newPassword;
    private final String oldPassword;

    PasswordUpdateTask(Mine_editor_set_password_activity editor_set_password_activity, Context context, String old_password, String new_password,
                       String conform_password) {
        super(context);
        setPasswordActivity = editor_set_password_activity;
        oldPassword = old_password;
        newPassword = new_password;
        confirmPassword = conform_password;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return updatePassword((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onPasswordUpdated((String) result);
    }

    protected String updatePassword(Void... paramss) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", SharedPreferencesHelper.getValueByKey(setPasswordActivity, "userId"));
        // All three encodings share one try block. If one throws, the fields after it are never
        // added and the request is still sent with whatever was put so far.
        try {
            params.put("oldPassword", DESUtil.encode(oldPassword, "DES_KEY_PLACEHOLDER"));
            params.put("password", DESUtil.encode(newPassword, "DES_KEY_PLACEHOLDER"));
            params.put("password1", DESUtil.encode(confirmPassword, "DES_KEY_PLACEHOLDER"));
        } catch (Exception ignored) {
        }
        return HttpClient
                .post("http://service.example/Jbbs/call", PostUtil.createParams(
                        "MyUserInfos.updatePassword", params,
                        false, setPasswordActivity));
    }

    protected void onPasswordUpdated(String rData) {
        super.onPostExecute(rData);
        if (JsonUtil.checkResult(rData)) {
            String msg = String.valueOf(JsonUtil.getValue(rData, "msg"));
            Toast.makeText(setPasswordActivity, msg, Toast.LENGTH_SHORT).show();
            // Result code 1 is set for the caller only on success, before finishing.
            setPasswordActivity.setResult(1);
            setPasswordActivity.finish();
        } else {
            // On failure the activity stays open and the raw msg value is toasted.
            Toast.makeText(setPasswordActivity, JsonUtil.getValue(rData, "msg"),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
