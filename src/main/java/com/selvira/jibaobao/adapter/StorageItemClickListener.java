/*
 * Handles a tap on a collected-store row. Outside selection mode it opens
 * food_main_business_activity with the store's item id under the key storeId. In selection mode it
 * reads the row's holder from its tag, toggles that id in the adapter's selectedIds and ticks or
 * unticks the box to match.
 */
package com.selvira.jibaobao.adapter;

import android.content.Intent;
import android.view.View;

import com.selvira.jibaobao.entity.MyCollectStorageEntity;
import com.selvira.jibaobao.main.food_main_business_activity;

class StorageItemClickListener implements View.OnClickListener {
    final CollectStorageAdapter adapter;
    private final MyCollectStorageEntity store;

    StorageItemClickListener(CollectStorageAdapter adapter, MyCollectStorageEntity store) {
        this.adapter = adapter;
        this.store = store;
    }

    @Override
    public void onClick(View v) {
        if (!this.adapter.selectionMode) {
            Intent intent = new Intent(this.adapter.context, food_main_business_activity.class);
            intent.putExtra("storeId", store.getItem_id());
            this.adapter.context.startActivity(intent);
            return;
        }
        CollectStorageAdapter.ViewHolder holder = (CollectStorageAdapter.ViewHolder) v.getTag();
        // Because the toggle uses the holder's itemId, a second tap on the same row removes the id
        // it added.
        if (this.adapter.selectedIds.contains(holder.itemId)) {
            holder.checkBox.setChecked(false);
            this.adapter.selectedIds.remove(holder.itemId);
            return;
        }
        holder.checkBox.setChecked(true);
        this.adapter.selectedIds.add(holder.itemId);
    }
}
