/*
 * Saves changes to an existing shipping address. The background step posts MyAddress.update with
 * the user, district and address ids from the editor activity and the four constructor strings.
 * The UI step finishes the editor on success and always toasts the server's msg value.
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

class AddressUpdateTask extends JBBAsyncTask {
    private final String zipcode;
    private final String address;
    private final String consignee;
    private final String phone;

    /**
     * Supplies the user, district and address ids, and is the context for the request and the
     * toast.
     */
    final Editor_address_activity activity;

    AddressUpdateTask(Editor_address_activity activity, Context context, String zipcode, String address, String consignee, String phone) {
        super(context);
        this.activity = activity;
        this.zipcode = zipcode;
        this.address = address;
        this.consignee = consignee;
        this.phone = phone;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestUpdateAddress((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleUpdateResult((String) result);
    }

    protected String requestUpdateAddress(Void... params) {
        Map<String, Object> reqParams = new HashMap<String, Object>();
        reqParams.put("userId", activity.userId);
        reqParams.put("regionId", String.valueOf(activity.districtId));
        // The address id selects which stored address the server changes.
        reqParams.put("addrId", activity.addressId);
        reqParams.put("zipcode", zipcode);
        // The update call names the street field address1, while the create call names it address.
        reqParams.put("address1", address);
        reqParams.put("consignee", consignee);
        reqParams.put("phoneMob", phone);
        // The landline number is always sent as an empty string.
        reqParams.put("phoneTel", "");
        return HttpClient.post("http://app.example/Jbbs/call", PostUtil.createParams(
                "MyAddress.update", reqParams, false,
                activity));
    }

    protected void handleUpdateResult(String result) {
        super.onPostExecute(result);

        if (JsonUtil.checkResult(result)) {
            activity.finish();
        }
        // The toast appears on both success and failure, after any finish.
        String message = JsonUtil.getValue(result, "msg");
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }


}
