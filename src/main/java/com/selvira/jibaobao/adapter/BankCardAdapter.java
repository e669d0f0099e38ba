/*
 * Lists bank cards as rows showing bank name, card number and one fixed card icon. Rows are
 * recycled through a holder stored in the view tag.
 */
package com.selvira.jibaobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.entity.BankCardEntity;

import java.util.List;

/**
 * 绑定银行卡适配器
 * 
 */
public class BankCardAdapter extends BaseAdapter {
	private Context context;
	private List<BankCardEntity> cards;
	/**
	 * Unlike a local variable, this holder is a field reassigned on every getView call. It is only
	 * meaningful for the row currently being bound.
	 */
	BankCardViewHolder holder = null;

	public BankCardAdapter(Context context, List<BankCardEntity> cards) {
		this.context = context;
		this.cards = cards;
	}

	@Override
	public int getCount() {
		return cards.size();
	}

	@Override
	public Object getItem(int vPosition) {
		return cards.get(vPosition);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int vPosition, View vConvertView, ViewGroup vGroup) {
		if (vConvertView == null) {
			holder = new BankCardViewHolder();
			// Inflation and view lookup happen only for a fresh row. Recycled rows take their
			// holder from the tag.
			vConvertView = LayoutInflater.from(context).inflate(R.layout.item_tixian_bank, null);
			holder.bankName = (TextView) vConvertView.findViewById(R.id.tv_card_name);
			holder.cardNumber = (TextView) vConvertView.findViewById(R.id.tv_card_number);
			holder.cardIcon = (ImageView) vConvertView.findViewById(R.id.iv_card_icon);
			vConvertView.setTag(holder);
		} else {
			holder = (BankCardViewHolder) vConvertView.getTag();
		}
		BankCardEntity card = cards.get(vPosition);
		holder.bankName.setText(card.getBankName());
		// The number from getKahao is shown exactly as stored, with no formatting applied here.
		holder.cardNumber.setText(card.getKahao());
		// Every card gets the same drawable, whatever its bank.
		holder.cardIcon.setImageResource(R.drawable.img_yl);
		return vConvertView;
	}

	class BankCardViewHolder {
		TextView bankName;
		TextView cardNumber;
		ImageView cardIcon;
	}

}
