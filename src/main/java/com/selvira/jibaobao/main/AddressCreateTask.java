/*
 * Sends a new shipping address to the server and reacts to the reply. The background step builds a
 * parameter map from the four constructor strings plus the editor activity's user and district
 * ids. It posts this as the MyAddress.create call and passes the raw reply to onPostExecute, which
 * runs on the UI thread. On a successful result the editor is finished, and in every case the
 * server's msg value is shown as a short toast.
 */
package com.selvira.jibaobao.main;

import android.content.Context;
import android.widget.Toast;

import com.selvira.jibaobao.http.HttpClient;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

class AddressCreateTask extends JBBAsyncTask {
    private final String zipcode;
    private final String address;
    private final String consignee;
    private final String phone;

    /**
     * Source of the user and district ids, and the context for the request and the toast.
     */
    final Editor_address_activity activity;

    AddressCreateTask(Editor_address_activity activity, Context context, String zipcode, String address, String consignee, String phone) {
        super(context);
        this.activity = activity;
        this.zipcode = zipcode;
        this.address = address;
        this.consignee = consignee;
        this.phone = phone;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestCreateAddress((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleCreateResult((String) result);
    }

    protected String requestCreateAddress(Void... params) {
        Map<String, Object> reqParams = new HashMap<String, Object>();
        reqParams.put("userId", activity.userId);
        // The selected district is sent as the region, so its id is read when the request runs,
        // not when the task is built.
        reqParams.put("regionId", String.valueOf(activity.districtId));
        reqParams.put("zipcode", zipcode);
        reqParams.put("address", address);
        reqParams.put("consignee", consignee);
        reqParams.put("phoneMob", phone);
        return HttpClient.post("http://app.example/Jbbs/call", PostUtil.createParams(
                "MyAddress.create", reqParams, false,
                activity));
    }

    protected void handleCreateResult(String result) {
        super.onPostExecute(result);

        if (JsonUtil.checkResult(result)) {
            activity.finish();
        }
        // The message is shown whether or not the result succeeded, so a failure reason from the
        // server also reaches the user.
        String message = JsonUtil.getValue(result, "msg");
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
