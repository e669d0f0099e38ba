/*
 * Backs a list of plain strings, taken from a List or, when no list is set, a String array, and
 * highlights the row whose text equals the stored selected value. Each row carries its position as
 * a tag. One shared ChooseItemClickListener reads that tag, calls setSelectedPosition to store the
 * new position and value and refresh, then forwards the click to the OnItemClickListener if one is
 * set. Optional icons are drawn left of the text by index, and the selection can also be set from
 * code with or without a refresh.
 */
package com.selvira.jibaobao.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selvira.jibaobao.R;

import java.util.List;

/**
 * 
 * 用于自动选中listview item
 * 支持 单位 图片列表
 * 字符串列表 字符串数据
 * 
 * 包含icon 只有 封装在items里的可以
 * 
 * 
 */
public class ChooseItemAdapter extends ArrayAdapter<String> {
    private Context context;

    private List<String> items;
    /**
     * Package-private because ChooseItemClickListener writes it directly; -1 means nothing is
     * chosen.
     */
    int selectedPosition = -1;

    private String[] itemArray;
    /**
     * The highlight follows this text, not the position: if two rows hold the same string, both
     * get the selected background.
     */
    private String selectedValue = "";
    private Drawable selectedBackground;
    private int normalBackground;
    private View.OnClickListener itemClickListener;
    /**
     * Starts empty so getView finds no icons; the List constructor replaces it with the caller's
     * array, which may be null.
     */
    private int[] icons = new int[0];
    /**
     * Stays 0 until setTextSize is called; getView applies it in sp on every bind.
     */
    private float textSize;
    OnItemClickListener onItemClickListener;

    /**
     * Icons are matched to rows by index, so icons[0] goes beside the first item.
     */
    public ChooseItemAdapter(Context context, List<String> items,
            int selectedBackgroundRes, int normalBackgroundRes, int[] icons) {
        super(context, R.string.no_data_text, items);
        this.context = context;
        this.items = items;
        this.selectedBackground = this.context.getResources().getDrawable(
                selectedBackgroundRes);
        this.normalBackground = normalBackgroundRes;
        this.icons = icons;

        initClickListener();
    }
    
    
    /**
     * This form leaves items null, so every lookup falls through to itemArray, and icons stay
     * empty unless setIcons is called.
     */
    public ChooseItemAdapter(Context context, String[] itemArray,
            int selectedBackgroundRes, int normalBackgroundRes) {
        super(context, R.string.no_data_text, itemArray);
        this.context = context;
        this.itemArray = itemArray;
        this.selectedBackground = this.context.getResources().getDrawable(
                selectedBackgroundRes);
        this.normalBackground = normalBackgroundRes;

        initClickListener();
    }
    


    /**
     * When non-null, the List takes precedence over the array in setSelectedPosition and getView.
     * No refresh is made here.
     */
    public void setItems(List<String> items) {
        this.items = items;
    }

    public void setItemArray(String[] items) {
        this.itemArray = items;
    }

    public void setIcons(int[] icons) {
        this.icons = icons;
    }

    private void initClickListener() {
        itemClickListener = new ChooseItemClickListener(this);
    }

    /**
     * The List is checked first. A position not below its size falls through to the array check,
     * and if that also fails nothing changes, e.g. 5 on a three-item list with no array keeps the
     * old selection.
     */
    public void setSelectedPosition(int selectedPosition) {
    	if(items!=null&&selectedPosition<items.size()){
    		this.selectedPosition = selectedPosition;
            this.selectedValue = items.get(selectedPosition);
            this.notifyDataSetChanged();
    	}
    	else if (itemArray != null&&selectedPosition<itemArray.length) {
            this.selectedPosition = selectedPosition;
            this.selectedValue = itemArray[selectedPosition];
            this.notifyDataSetChanged();
        } 
        
    }
    
    /**
     * Stores the position even when it is out of range, in which case the old selected value
     * stays. The caller must refresh the list itself for the highlight to move.
     */
    public void setSelectedPositionNoNotify(int selectedPosition) {
    	this.selectedPosition = selectedPosition;
    	if(items!=null&&selectedPosition<items.size()){
            this.selectedValue = items.get(selectedPosition);
    	}
    	else if (itemArray != null&&selectedPosition<itemArray.length) {
            this.selectedValue = itemArray[selectedPosition];
        } 
        
    }

    /**
     * Checks the array before the list, the reverse of the setters, and returns -1 when the stored
     * position is not below the length of whichever is set. Before any selection it returns the
     * initial -1.
     */
    public int getSelectedPosition() {
    	if(itemArray!=null&&selectedPosition<itemArray.length ){
    		return selectedPosition;
    	}
    	else if(items!=null&&selectedPosition<items.size()){
    		return selectedPosition;
    	}
    	 return -1;
    	
        
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;

        if (convertView == null) {
            textView = (TextView) LayoutInflater.from(context).inflate(
                    R.layout.choose_item, parent, false);
        } else {
            textView = (TextView) convertView;
        }

        // ChooseItemClickListener reads this tag to learn which row was clicked, so it is reset on
        // every bind of a recycled view.
        textView.setTag(position);
        String value = "";
        if (items != null) {
            if (position < items.size()) {
                value = items.get(position);
            }
        } else if (itemArray != null) {
            if (position < itemArray.length) {
                value = itemArray[position];
            }
        }
        // Any value containing 不限 is shown as just 不限, while the full value is still used for the
        // selection match below.
        if(value.contains("不限")){
        	textView.setText("不限");
        }else{
        	textView.setText(value);
        }
        
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        // Drawn only when the icons array has an entry for this position. Bounds must be set
        // because setCompoundDrawables uses them as given.
        if (icons != null && icons.length > position) {

            Drawable drawable = context.getResources().getDrawable(
                    icons[position]);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
        }

        if (selectedValue != null && selectedValue.equals(value)) {
            textView.setBackgroundDrawable(selectedBackground);
        } else {
            textView.setBackgroundDrawable(context.getResources().getDrawable(
                    normalBackground));
        }
        // Left padding of 20 pixels, applied after the background, which can change padding.
        textView.setPadding(20, 0, 0, 0);
        // One listener instance serves every row; it tells rows apart only by the tag set above.
        textView.setOnClickListener(itemClickListener);
        return textView;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
