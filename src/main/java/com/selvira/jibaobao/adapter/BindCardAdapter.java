/*
 * Lists the user's bound bank cards, each with a checkbox marking the selected card. A checkbox
 * tap goes to CardDefaultClickListener, which updates selectedPosition, starts SetDefaultCardTask
 * and refreshes the list. A tap on the row opens the card's detail screen through
 * CardDetailClickListener.
 */
package com.selvira.jibaobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.entity.BankCardEntity;

import java.util.List;

/**
 * 已绑定银行卡适配器 
 */
public class BindCardAdapter extends BaseAdapter{
	private List<BankCardEntity> cards;
	Context context;
	BindCardViewHolder holder = null;
	/**
	 * Package-private so CardDefaultClickListener can write it. It starts at 0, so the first row
	 * is checked until another is tapped.
	 */
	int selectedPosition = 0;//保留当前被选中的位置
	                        
	public BindCardAdapter(Context context,List<BankCardEntity> cardList){
		this.context = context;
		this.cards = cardList;
	}
	
	@Override
	public int getCount() {
		return cards.size();
	}

	@Override
	public Object getItem(int vIndex) {
		return cards.get(vIndex);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int vIndex, View vConvertView, ViewGroup vGroup) {
		if(vConvertView==null){
			holder = new BindCardViewHolder();
			vConvertView = LayoutInflater.from(context).inflate(R.layout.bind_bankcard_listview_item_layout, null);
			holder.bankName = (TextView) vConvertView.findViewById(R.id.tv_bindcard_bankname);
			holder.cardNumber = (TextView) vConvertView.findViewById(R.id.tv_bindcard_banknumber);
			holder.cardIcon = (ImageView) vConvertView.findViewById(R.id.iv_binded_card_icon);
			holder.checkBox = (CheckBox) vConvertView.findViewById(R.id.ck_bank_check);
			vConvertView.setTag(holder);
		}else{
			holder = (BindCardViewHolder) vConvertView.getTag();
		}
		BankCardEntity card = cards.get(vIndex);
		holder.bankName.setText(card.getBankName());
		holder.cardNumber.setText(card.getKahao());
		// getIfDefault must be non-null, since equals is called on it.
		if(card.getIfDefault().equals("1")){
			holder.checkBox.setChecked(true);
		}else{
			holder.checkBox.setChecked(false);
		}
		// A new listener per bind captures this row's index and card, so recycled rows act on
		// their current card.
		holder.checkBox.setOnClickListener(new CardDefaultClickListener(this, vIndex,card));
		holder.cardIcon.setImageResource(R.drawable.img_yl);
		//设置被选中的条目
		if(selectedPosition == vIndex){
			holder.checkBox.setChecked(true);
		}else{
			holder.checkBox.setChecked(false);
		}
		vConvertView.setOnClickListener(new CardDetailClickListener(this, card));
		return vConvertView;
	}
	
	class BindCardViewHolder{
		TextView bankName;
		TextView cardNumber;
		ImageView cardIcon;
		CheckBox checkBox;
	}
}
