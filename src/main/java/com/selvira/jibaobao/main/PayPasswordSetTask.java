/*
 * Submits the two pay password entries collected on the set-pay-password screen for the given user
 * id, then closes the screen. firstPassword and secondPassword are read only when doInBackground
 * runs, so the keyboard listeners must set them before execute. onPostExecute passes the reply to
 * onPayPasswordSet on the main thread.
 */
package com.selvira.jibaobao.main;

import android.content.Context;
import android.widget.Toast;

import com.selvira.jibaobao.http.HttpClient;
import com.selvira.jibaobao.util.CustomToast;
import com.selvira.jibaobao.util.DESUtil;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的编辑信息支付密码请求任务
 */

class PayPasswordSetTask extends JBBAsyncTask {

    final Mine_editor_set_pay_password payPasswordActivity;
    private final String userId;

    PayPasswordSetTask(Mine_editor_set_pay_password mine_editor_set_pay_password, Context context, String s) {
        super(context);
        payPasswordActivity = mine_editor_set_pay_password;
        userId = s;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return updatePayPassword((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onPayPasswordSet((String) result);
    }

    protected String updatePayPassword(Void... paramss) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        // Both entries are encoded in one try block; if the first encoding throws, neither field
        // is added and the request is still posted.
        try {
            params.put(
                    "new_password2",
                    DESUtil.encode(payPasswordActivity.firstPassword,
                            "DES_KEY_PLACEHOLDER"));
            params.put(
                    "conform_password2",
                    DESUtil.encode(payPasswordActivity.secondPassword,
                            "DES_KEY_PLACEHOLDER"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return HttpClient.post("http://service.example/Jbbs/call",
                PostUtil.createParams("MyUserInfos.updatePassword2", params,
                        false, payPasswordActivity));
    }

    protected void onPayPasswordSet(String rData) {
        super.onPostExecute(rData);
        if (JsonUtil.checkResult(rData)) {
            // Result code 3 is set only on success; on failure the caller gets whatever result the
            // activity already had.
            payPasswordActivity.setResult(3);
            Toast.makeText(payPasswordActivity, "设置成功", Toast.LENGTH_SHORT)
                    .show();
        }
        // Finishes in both cases, so a failed attempt also leaves the screen; the reply's msg is
        // then shown through CustomToast with 1000 as its third argument.
        payPasswordActivity.finish();
        CustomToast.showToast(payPasswordActivity, JsonUtil.getValue(rData, "msg"), 1000);
    }
}
