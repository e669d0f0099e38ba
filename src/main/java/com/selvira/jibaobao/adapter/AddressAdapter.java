/*
 * Binds a list of MyAddress records to rows of item_leader_adress, one row per list position, and
 * reuses each recycled row's AddressHolder from its tag. Each bind wires four listeners to the
 * row. The edit button opens the editor. The delete button asks for confirmation and then runs a
 * server delete. The check box runs a server "set default" request. A tap on the row reports the
 * position to the listener given to setListener. The rows and those tasks share the addresses list
 * and selectedPosition, which getView updates whenever it renders an address whose state is "0".
 */
package com.selvira.jibaobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.entity.MyAddress;

import java.util.List;

public class AddressAdapter extends BaseAdapter {
    /**
     * Caches the six child views of one row, so a recycled row skips findViewById on later binds;
     * it is built once per inflated row and stored as that row's tag.
     */
    class AddressHolder {
        private TextView addressView;
        private TextView nameView;
        private TextView phoneView;
        private TextView editView;
        private TextView deleteView;
        private CheckBox defaultCheckBox;

        public AddressHolder(View view) {
            this.addressView = (TextView) view.findViewById(R.id.tv_ad_address);
            this.nameView = (TextView) view.findViewById(R.id.tv_ad_name);
            this.phoneView = (TextView) view.findViewById(R.id.tv_ad_phone);
            this.editView = (TextView) view.findViewById(R.id.tv_ad_bianji);
            this.deleteView = (TextView) view.findViewById(R.id.tv_ad_delete);
            this.defaultCheckBox = (CheckBox) view.findViewById(R.id.ck_ad_check);
        }
    }

    public interface OnAddressActionListener {
        void onPositionSelected(int position);
    }

    Context context;
    List<MyAddress> addresses;

    /**
     * Receives row taps through ItemClickListener, which calls it without a null check, so it has
     * to be set with setListener before any row is tapped.
     */
    OnAddressActionListener listener;

    // position of the address currently marked as default (state "0")
    int selectedPosition;

    public AddressAdapter(Context context, List<MyAddress> addresses) {
        this.addresses = addresses;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getAddressAt(position);
    }

    public MyAddress getAddressAt(int position) {
        return this.addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list is edited.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_leader_adress, null);
            holder = new AddressHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AddressHolder) convertView.getTag();
        }
        MyAddress address = this.addresses.get(position);
        holder.addressView.setText(address.getRegionName() + address.getAddress());
        holder.nameView.setText(address.getConsignee());
        holder.phoneView.setText(address.getPhoneMob());
        // Rendering is what records the default: selectedPosition ends up at the last rendered row
        // whose state is "0", and SetDefaultTask reads it to find the old default.
        if (address.getState().equals("0")) {
            this.selectedPosition = position;
            holder.defaultCheckBox.setChecked(true);
        } else {
            holder.defaultCheckBox.setChecked(false);
        }
        // The default row's box is locked so it cannot be unticked, while every other row stays
        // clickable so it can be made the default.
        if (holder.defaultCheckBox.isChecked()) {
            holder.defaultCheckBox.setEnabled(false);
            holder.defaultCheckBox.setClickable(false);
        } else {
            holder.defaultCheckBox.setEnabled(true);
            holder.defaultCheckBox.setClickable(true);
        }

        // New listeners are made on every bind because a recycled row would otherwise keep the
        // address and position of the row it showed before.
        holder.editView.setOnClickListener(new EditAddressClickListener(this, address));
        holder.deleteView.setOnClickListener(new DeleteClickListener(this, address, position));

        holder.defaultCheckBox.setOnClickListener(new SetDefaultClickListener(this, address, position));
        convertView.setOnClickListener(new ItemClickListener(this, position));
        return convertView;
    }

    public void setListener(OnAddressActionListener listener) {
        this.listener = listener;
    }
}
