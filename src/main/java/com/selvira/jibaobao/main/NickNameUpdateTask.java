/*
 * Sends the nickname typed in the name editor to the server and, on a successful reply, saves it
 * in the local user record and closes the editor. The nickname is read from the edit field when
 * the request is built and again when the reply arrives. The local record therefore gets whatever
 * the field holds at that later moment. The reply's msg is toasted in every case.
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

import java.util.HashMap;
import java.util.Map;

/**
 * 我的编辑信息之编辑昵称修改请求任务类.
 */
class NickNameUpdateTask extends JBBAsyncTask {
    final Mine_editor_name nameEditorActivity;

    NickNameUpdateTask(Mine_editor_name nameeditoractivity, Context context) {
        super(context);
        nameEditorActivity = nameeditoractivity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return updateNickName((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onNickNameUpdated((String) result);
    }

    protected String updateNickName(Void... paramss) {
        Map<String, String> params = new HashMap<String, String>();
        // The text is sent as typed, with no trimming or empty check in this class.
        params.put("nickName", nameEditorActivity.nameEdit.getText().toString());
        params.put("userId", nameEditorActivity.userId);
        return HttpClient
                .post("http://service.example/Jbbs/call", PostUtil.createParams(
                        "MyUserInfos.updateNickName", params,
                        false, nameEditorActivity));
    }

    protected void onNickNameUpdated(String rData) {
        super.onPostExecute(rData);
        // A reply without msg gives the text "null" through String.valueOf.
        String msg = String.valueOf(JsonUtil.getValue(rData, "msg"));
        if (JsonUtil.checkResult(rData)) {
            ContentValues values = new ContentValues();
            // A second read of the field, made on the main thread after the request returns.
            values.put("nickName", nameEditorActivity.nameEdit.getText()
                    .toString());
            JBBApplication.getUserDao().update(values, nameEditorActivity.userId);
            nameEditorActivity.finish();
        }
        Toast.makeText(nameEditorActivity, msg, Toast.LENGTH_SHORT).show();
    }
}
