/*
 * Background task that fetches the user's finances from MyFinances.index for
 * WriteGoodsOrderActivity. On success it URL-decodes and DES-decodes the data field into a
 * finances record that drives the payment options. The two amounts read from that record set
 * rechargeCredit and balance. Each checkbox is unchecked and made unclickable when its amount is
 * zero or less, and calculateTotal then recomputes the total with the resulting flags. Any
 * exception during handling closes the progress dialog and is only logged.
 */
package com.selvira.jibaobao.main;

import android.content.Context;

import com.selvira.jibaobao.net.HttpClient;
import com.selvira.jibaobao.util.DESUtil;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;
import com.selvira.jibaobao.util.PromptManager;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

class FinancesTask extends JBBAsyncTask
{

    final WriteGoodsOrderActivity activity;
    private final String userId;
    FinancesTask(WriteGoodsOrderActivity activity, Context context, String userId)
    {
        super(context);
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return requestFinances((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object object)
    {
        handleFinancesResult((String) object);

    }

    protected String requestFinances(Void... voids)
    {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        String result = HttpClient.post("http://app.shop.example/api/call", PostUtil.createParams("MyFinances.index", map, false, activity));

        return result;
    }

    protected void handleFinancesResult(String result)
    {
        super.onPostExecute(result);

        try
        {
            boolean resultBoolean = JsonUtil.checkResult(result);
            if (resultBoolean)
            {

                String rawResponse = JsonUtil.getValue(result, "data");
                // The data field arrives URL-encoded, so it is decoded as UTF-8 before DES
                // decoding; a null field becomes the text "null".
                rawResponse = URLDecoder.decode(String.valueOf(rawResponse), "utf-8");

                String userInfo = DESUtil.decode(rawResponse, "YOUR_DES_KEY");
                activity.financesInfo = JsonUtil.getMyFinancesInfo(userInfo);

                // The label shows the amount string as received plus a fixed unit suffix, while
                // the parsed double below is what the total calculation uses.
                activity.rechargeText.setText(activity.financesInfo.getChongzhi_jine_index()+"元");
                activity.rechargeCredit = Double.parseDouble(activity.financesInfo.getChongzhi_jine_index());
                activity.balance = Double.parseDouble(activity.financesInfo.getShouyi_yue_forPay_enable());
                // A flag can only be cleared here, never set: an amount of 0.00 forces it to
                // false, while a positive amount keeps whatever value the activity already had.
                if(activity.rechargeCredit <= 0.0){
                    activity.rechargeChecked = false;
                }
                activity.rechargeCheck.setChecked(activity.rechargeChecked);
                // Clickable follows the same flag, so a zero amount locks its checkbox in the
                // unchecked state.
                activity.rechargeCheck.setClickable(activity.rechargeChecked);

                if(activity.balance <= 0.0){
                    activity.earningsChecked = false;
                }

                activity.earningsCheck.setChecked(activity.earningsChecked);
                activity.earningsCheck.setClickable(activity.earningsChecked);

                activity.calculateTotal(activity.earningsChecked, activity.rechargeChecked);

            }

        }
        catch (Exception e)
        {
            // Reached on decode or parse errors, such as a non-numeric amount; fields assigned
            // before the failure keep their new values.
            PromptManager.closeProgressDialog();
            e.printStackTrace();

        }
    }

}
