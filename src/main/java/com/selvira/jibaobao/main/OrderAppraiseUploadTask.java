/*
 * Uploads an order review together with its attached files. upload maps each file name to its File
 * and passes six string parameters plus that map to OrderApi.uploadOrderFiles. onUploadResult then
 * shows the outcome as a toast and closes the progress dialog. The activity finishes only when the
 * result code is 200.
 */
package com.selvira.jibaobao.main;

import android.content.Context;

import com.selvira.jibaobao.api.impl.OrderApi;
import com.selvira.jibaobao.entity.Result;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.PromptManager;
import com.selvira.jibaobao.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * OrderAppraiseUploadTask.java
 * 上传
 */
class OrderAppraiseUploadTask extends JBBAsyncTask{
    final OrderAppraiseActivity activity;
    /**
     * A raw list that should hold String paths; it is cast to ArrayList<String> when iterated.
     */
    private final ArrayList files;

    OrderAppraiseUploadTask(OrderAppraiseActivity activity,Context context, ArrayList files) {
        super(context);
        this.activity=activity;
        this.files=files;
    }


    @Override
    protected Object doInBackground(Object... params) {
        return upload((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onUploadResult((Result) result);
    }
    protected Result upload(String... params){
        // 获取文件路径
        Map<String, File> map = new HashMap<String, File>();
        // Files are keyed by name, so paths with the same file name keep only the later one; for
        // example, a/1.jpg and b/1.jpg leave a single entry.
        for (String path : (ArrayList<String>) files) {
            File file = new File(path);
            map.put(file.getName(), file);
        }
        // execute must receive at least six strings, which are passed in order as params 0 through
        // 5; fewer throws ArrayIndexOutOfBoundsException.
        return new OrderApi(activity.getApplicationContext()).uploadOrderFiles(params[0], params[1],params[2], params[3], params[4], params[5], map);
    }

    protected void onUploadResult(Result result){
        super.onPostExecute(result);
        String resultMsg = "";
        if (result != null && result.result_code == 200) {
            // On success the server's msg is used, with a fixed success text when msg is empty.
            resultMsg = StringUtils.isEmpty(result.msg) ? "评论发布成功！" : result.msg;
            activity.finish();
        } else {
            // A null result or an empty msg gives the fixed failure text. Both branches set
            // non-empty text, so a toast always shows.
            resultMsg = result == null || StringUtils.isEmpty(result.msg) ? "评论发布失败！" : result.msg;
        }
        if (StringUtils.isNotEmpty(resultMsg)) {
            PromptManager.showToast(activity.getApplicationContext(), resultMsg);
        }
        PromptManager.closeProgressDialog();
    }
}
