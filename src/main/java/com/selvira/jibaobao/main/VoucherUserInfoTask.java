/*
 * Background task that loads the user's profile from MyUserInfos.index for
 * WriteVoucherOrderActivity. On success the data field is URL-decoded, DES-decoded and parsed; its
 * phone number goes into userPhone and a masked version into phoneText. CreateVoucherOrderTask
 * sends userPhone as cellphone only when it is not empty, so if this lookup fails the order omits
 * the phone unless CreateOrderBeforeLoginTask has set userPhone. Errors are printed and otherwise
 * ignored.
 */
package com.selvira.jibaobao.main;

import android.content.Context;

import com.selvira.jibaobao.net.HttpClient;
import com.selvira.jibaobao.util.DESUtil;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;
import com.selvira.jibaobao.util.StringUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

class VoucherUserInfoTask extends JBBAsyncTask
{

    final WriteVoucherOrderActivity activity;
    private final String userId;
    VoucherUserInfoTask(WriteVoucherOrderActivity activity, Context context, String userId)
    {
        super(context);
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return requestVoucherUserInfo((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object object)
    {
        handleVoucherUserInfoResult((String) object);

    }

    protected String requestVoucherUserInfo(Void... voids)
    {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        String result = HttpClient.post("http://app.shop.example/api/call",  PostUtil.createParams("MyUserInfos.index", map,false,activity));

        return result;
    }

    protected void handleVoucherUserInfoResult(String result)
    {
        super.onPostExecute(result);

        try
        {
            boolean resultBoolean = JsonUtil.checkResult(result);
            if (resultBoolean)
            {

                String rawResponse = JsonUtil.getValue(result, "data");
                // URL decoding must come before DES decoding because the encoded payload arrives
                // URL-encoded.
                rawResponse = URLDecoder.decode(String.valueOf(rawResponse),"utf-8");

                String userInfo = DESUtil.decode(rawResponse, "YOUR_DES_KEY");
                activity.userPhone = JsonUtil.getUserInfo(userInfo).getPhoneMob();
                activity.phoneText.setText(StringUtils.getHidPhone(activity.userPhone));

            }
            else
            {
                System.out.println("error");

            }

        }
        catch (Exception e)
        {
            // On any failure before the assignment, userPhone keeps its previous value and
            // phoneText is not updated.
            e.printStackTrace();
        }
    }

}
