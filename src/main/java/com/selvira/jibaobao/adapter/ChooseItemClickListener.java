/*
 * Handles a tap on any row of ChooseItemAdapter: it reads the row's position tag and selects that
 * position in the adapter. It then passes the view and position to the adapter's
 * OnItemClickListener when one is registered.
 */
package com.selvira.jibaobao.adapter;

import android.view.View;

 class ChooseItemClickListener implements View.OnClickListener {
        final ChooseItemAdapter adapter;

        ChooseItemClickListener(ChooseItemAdapter adapter_) {
            this.adapter = adapter_;
        }

        @Override
        public void onClick(View view) {
        	adapter.selectedPosition = (Integer) view.getTag();
            adapter.setSelectedPosition(adapter.selectedPosition);
            if (adapter.onItemClickListener != null) {
                adapter.onItemClickListener.onItemClick(view,
                        adapter.selectedPosition);
            }
        }
    }
