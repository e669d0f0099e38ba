/*
 * Handles the edit button of an address row. It opens Editor_address_activity with isAdd set to
 * false and passes the address id, consignee, phone, street address, zip code and region name as
 * extras under the keys addressId, name, phone, address, zipcode and region. The values are read
 * from the MyAddress captured when the row was bound.
 */
package com.selvira.jibaobao.adapter;

import android.content.Intent;
import android.view.View;

import com.selvira.jibaobao.entity.MyAddress;
import com.selvira.jibaobao.main.Editor_address_activity;

class EditAddressClickListener implements View.OnClickListener {
    private final MyAddress address;
    final AddressAdapter adapter;

    EditAddressClickListener(AddressAdapter adapter, MyAddress address) {
        this.adapter = adapter;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, Editor_address_activity.class);
        intent.putExtra("isAdd", false);
        intent.putExtra("addressId", address.getAddrId());
        intent.putExtra("name", address.getConsignee());
        intent.putExtra("phone", address.getPhoneMob());
        intent.putExtra("address", address.getAddress());
        intent.putExtra("zipcode", address.getZipcode());
        intent.putExtra("region", address.getRegionName());
        adapter.context.startActivity(intent);
    }
}
