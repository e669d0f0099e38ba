/*
 * Ties a password keypad to a row of digit boxes. The constructor wires the keyboard and collects
 * the boxes, and onKey handles every key, keeping the typed digits in password. The number of
 * boxes sets the password length.
 */
package com.selvira.jibaobao.util;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvira.jibaobao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付密码数字键盘：界面中的 KeyboardView（R.id.keyboard_view，键盘 R.xml.symbols_num）。
 * 输入框 inputLayout 中的每个 TextView 是一位密码格，输入一位显示一个圆点；
 * 格子填满时把密码交给 InputFinishListener。删除键（Keyboard.KEYCODE_DELETE）删去末位，
 * 完成键（Keyboard.KEYCODE_DONE）收起键盘。
 */
public class KeyboardUtil implements KeyboardView.OnKeyboardActionListener {

	/** 密码输入完成 */
	public interface InputFinishListener {
		void inputHasOver(String password);
	}

	private final KeyboardView keyboardView;
	/**
	 * Boxes are kept in child order, so the index of a box equals the position of its digit.
	 */
	private final List<TextView> boxes = new ArrayList<TextView>();
	private final StringBuilder password = new StringBuilder();
	private final InputFinishListener listener;

	public KeyboardUtil(Activity activity, Context context, ViewGroup inputLayout, InputFinishListener listener) {
		this.listener = listener;
		// Only direct TextView children count; any other child is skipped and takes no digit.
		for (int i = 0; i < inputLayout.getChildCount(); i++) {
			if (inputLayout.getChildAt(i) instanceof TextView) {
				boxes.add((TextView) inputLayout.getChildAt(i));
			}
		}
		keyboardView = (KeyboardView) activity.findViewById(R.id.keyboard_view);
		keyboardView.setKeyboard(new Keyboard(context, R.xml.symbols_num));
		keyboardView.setPreviewEnabled(false);
		keyboardView.setOnKeyboardActionListener(this);
	}

	public void showKeyboard() {
		keyboardView.setVisibility(View.VISIBLE);
	}

	public void hideKeyboard() {
		keyboardView.setVisibility(View.GONE);
	}

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		if (primaryCode == Keyboard.KEYCODE_DELETE) {
			if (password.length() > 0) {
				password.deleteCharAt(password.length() - 1);
				// After the delete, the new length is the index of the freed box: with three
				// digits the length becomes 2 and box 2 is cleared.
				boxes.get(password.length()).setText("");
			}
		} else if (primaryCode == Keyboard.KEYCODE_DONE) {
			hideKeyboard();
		} else if (primaryCode >= '0' && primaryCode <= '9' && password.length() < boxes.size()) {
			boxes.get(password.length()).setText("●");
			password.append((char) primaryCode);
			if (password.length() == boxes.size()) {
				// The listener runs once per fill, and the typed digits are not cleared
				// afterwards.
				listener.inputHasOver(password.toString());
			}
		}
	}

	@Override
	public void onPress(int primaryCode) {
	}

	@Override
	public void onRelease(int primaryCode) {
	}

	@Override
	public void onText(CharSequence text) {
	}

	@Override
	public void swipeLeft() {
	}

	@Override
	public void swipeRight() {
	}

	@Override
	public void swipeDown() {
	}

	@Override
	public void swipeUp() {
	}
}
