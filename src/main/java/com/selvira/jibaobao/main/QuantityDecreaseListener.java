/*
 * Click handler for a minus button that lowers the TextView's number by one with a floor of zero,
 * keeps the activity's count in step, and recomputes the total.
 */
package com.selvira.jibaobao.main;

import android.view.View;
import android.widget.TextView;

class QuantityDecreaseListener implements View.OnClickListener
{

    final WriteGoodsOrderActivity activity;
    private final TextView textView;

    QuantityDecreaseListener(WriteGoodsOrderActivity activity, TextView textView)
    {
        this.activity = activity;
        this.textView = textView;
    }
    @Override
    public void onClick(View v)
    {
        // The displayed text is the source of the current value; text that is not an integer makes
        // Integer.valueOf throw.
        int number = Integer.valueOf(textView.getText().toString());
        int afterNumber = number - 1;
        // From 0 the display stays 0 and count is left alone; from 3 the display becomes 2 and
        // count drops by one.
        if(afterNumber < 0){
            afterNumber = 0;
        }else{
            activity.count--;
        }
        activity.calculateTotal(activity.earningsChecked, activity.rechargeChecked);
        textView.setText(String.valueOf(afterNumber));
    }

}
