/*
 * Click handler for a plus button that raises the TextView's number by one up to maxValue. It
 * increments the activity's count only when the step is actually taken, then recomputes the total
 * with the current checkbox flags.
 */
package com.selvira.jibaobao.main;

import android.view.View;
import android.widget.TextView;

class QuantityIncreaseListener implements View.OnClickListener
{

    private final int maxValue;
    final WriteGoodsOrderActivity activity;
    private final TextView textView;

    QuantityIncreaseListener(WriteGoodsOrderActivity activity, TextView textView, int maxValue)
    {
        this.activity = activity;
        this.textView = textView;
        this.maxValue = maxValue;
    }

    @Override
    public void onClick(View v)
    {

        int number = Integer.valueOf(textView.getText().toString());
        int afterNumber = number + 1;
        // With maxValue 5, a display of 5 stays 5 and count does not change, while a display of 4
        // becomes 5 and count rises by one.
        if (afterNumber > maxValue)
        {
            afterNumber = maxValue;
        }
        else
        {
            activity.count++;
        }
        // The total is recalculated even when the cap blocks the step.
        activity.calculateTotal(activity.earningsChecked, activity.rechargeChecked);
        textView.setText(String.valueOf(afterNumber));
    }

}
