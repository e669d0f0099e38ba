/*
 * Background task that checks the pay password entered on ActivityCheckPayPsd with
 * MyOrders.validatePassword, sending the user id and the password encoded by DESUtil. On success
 * the activity returns result code 200 with the plain password in the payPsd extra and finishes.
 * The order screens that opened it with request code 1 receive that result. The server's msg is
 * shown as a toast whether validation passed or failed.
 */
package com.selvira.jibaobao.main;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.selvira.jibaobao.net.HttpClient;
import com.selvira.jibaobao.util.DESUtil;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

class ValidatePasswordTask extends JBBAsyncTask
{

    final ActivityCheckPayPsd activity;
    private final String userId;
    ValidatePasswordTask(ActivityCheckPayPsd activity, Context context, String userId)
    {
        super(context);
        this.activity = activity;
        this.userId = userId;
    }
    @Override
    protected Object doInBackground(Object... params)
    {
        return requestPasswordValidation((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object object)
    {
        handlePasswordValidationResult((String) object);
    }

    protected String requestPasswordValidation(Void... params)
    {

        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        try
        {
            // If encoding throws, the request is still sent, but without a password entry.
            String psd = DESUtil.encode(activity.password, "YOUR_DES_KEY");
            map.put("password", psd);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        String result = HttpClient.post("http://app.shop.example/api/call", PostUtil.createParams("MyOrders.validatePassword", map, false, activity));
        return result;
    }

    protected void handlePasswordValidationResult(String result)
    {
        super.onPostExecute(result);

        String msg = "";
        msg = JsonUtil.getValue(result, "msg");
        boolean resultCheck = JsonUtil.checkResult(result);
        if (resultCheck)
        {
            Intent data=new Intent();
            data.putExtra("payPsd", activity.password);
            // Result code 200 and the payPsd extra are what the calling screen reads back when it
            // receives this activity's result.
            activity.setResult(200, data);
            activity.finish();
        }
        // The toast is shown after finish as well, using the finishing activity as its context.
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

}
