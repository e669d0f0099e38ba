package com.selvira.jibaobao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.custom.Reloadable;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab bar of the filters: one toggle button per title. Checking a button drops its view down in a
 * popup below the anchor (the bar itself unless setAnchorView names another view); unchecking it,
 * choosing another tab or closePopup closes it. A view that is Reloadable fetches
 * its data each time it opens.
 */
public class ExpandTabView extends LinearLayout implements View.OnClickListener,
		PopupWindow.OnDismissListener {

	private final ArrayList<ToggleButton> buttons = new ArrayList<ToggleButton>();

	private final ArrayList<View> tabViews = new ArrayList<View>();

	private int toggleLayout = R.layout.toggle_white;

	private LinearLayout.LayoutParams toggleParams = new LinearLayout.LayoutParams(0,
			LinearLayout.LayoutParams.MATCH_PARENT, 1);

	private View anchor;

	private int xOffset, yOffset;

	private PopupWindow popup;

	public ExpandTabView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/** The popup drops down below this view, moved by the given offsets. */
	public void setAnchorView(View anchor, int xOffset, int yOffset) {
		this.anchor = anchor;
		this.xOffset = xOffset;
		this.yOffset = yOffset;
	}

	/** Layout (a ToggleButton at its root) and layout params of the tab buttons made later. */
	public void setToggleLayout(int layoutId, LinearLayout.LayoutParams params) {
		this.toggleLayout = layoutId;
		this.toggleParams = params;
	}

	/** One tab per title; views.get(i) is what tab i opens. */
	public void setTabs(List<String> titles, List<View> views) {
		closePopup();
		removeAllViews();
		buttons.clear();
		tabViews.clear();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < titles.size(); i++) {
			ToggleButton button = (ToggleButton) inflater.inflate(toggleLayout, this, false);
			// Without on/off texts the button keeps the title whether checked or not.
			button.setTextOn(null);
			button.setTextOff(null);
			button.setText(titles.get(i));
			button.setOnClickListener(this);
			addView(button, new LinearLayout.LayoutParams(toggleParams));
			buttons.add(button);
			tabViews.add(views.get(i));
		}
	}

	public ArrayList<ToggleButton> getBtns() {
		return buttons;
	}

	public void setTabText(String text, int index) {
		buttons.get(index).setText(text);
	}

	/** Closes the open tab, if any, and unchecks every button. */
	public void closePopup() {
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
		uncheckAll();
	}

	@Override
	public void onClick(View v) {
		if (((ToggleButton) v).isChecked()) {
			openTab(buttons.indexOf(v));
		} else {
			closePopup();
		}
	}

	private void openTab(int index) {
		if (popup == null) {
			popup = new PopupWindow(getContext());
			popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			popup.setHeight(getResources().getDisplayMetrics().heightPixels * 3 / 5);
			popup.setOnDismissListener(this);
		}
		if (popup.isShowing()) {
			popup.dismiss();
		}
		for (int i = 0; i < buttons.size(); i++) {
			buttons.get(i).setChecked(i == index);
		}
		View view = tabViews.get(index);
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		if (view instanceof Reloadable) {
			((Reloadable) view).reload();
		}
		popup.setContentView(view);
		popup.showAsDropDown(anchor != null ? anchor : this, xOffset, yOffset);
	}

	@Override
	public void onDismiss() {
		uncheckAll();
	}

	private void uncheckAll() {
		for (ToggleButton button : buttons) {
			button.setChecked(false);
		}
	}
}
