/*
 * Search screen that keeps a list of past keywords and starts a food search. onCreate wires the
 * views, starts HotSearchTask for hot categories and binds HistoryAdapter to the history list.
 * onResume reloads the history from HistoryDao each time the screen comes back to the front. The
 * adapter reads the activity's history field directly, so replacing that list and calling
 * notifyDataSetChanged is how a refresh reaches the rows. The cancel button records the keyword,
 * opens food_main with it and closes this screen; the clear button deletes stored history and
 * hides the list.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.db.HistoryDao;
import com.selvira.jibaobao.util.CustomToast;
import com.selvira.jibaobao.util.NonScrollListView;
import com.selvira.jibaobao.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends Activity implements View.OnClickListener {

    GridView hotSearchGrid;
    private LinearLayout cancelLayout;
    private LinearLayout clearLayout;
    private EditText searchEdit;
    private ImageView backButton;
    private HistoryDao historyDao;
    /**
     * Read directly by HistoryAdapter for its count and rows, so it must be non-null before the
     * adapter is asked for its count.
     */
    public List<String> history;
    private HistoryAdapter historyAdapter;
    private NonScrollListView historyList;
    private String source="";


    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initViews();
        historyDao = new HistoryDao(this);
        loadCategories();
        setupHistoryList();

    }

    /**
     * Also runs right after onCreate on first start, so the history is queried a second time then;
     * on later returns it picks up any change to the stored history.
     */
    @Override
    protected void onResume() {
        super.onResume();
        history = HistoryDao.queryAll();
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Loads history before creating the adapter so getCount never sees a null list.
     */
    public void setupHistoryList() {
        history = HistoryDao.queryAll();
        historyAdapter = new HistoryAdapter();
        historyList.setAdapter(historyAdapter);
    }

  
    private void submitSearch() {
        Intent intent = new Intent();
        if (StringUtils.isNotEmpty(searchEdit.getText().toString())) {
            if(source.equals("store_list")){
                intent.putExtra("content", searchEdit.getText().toString());
                setResult(1121,intent);
            }else if(source.equals("home")){
                intent.putExtra("content", searchEdit.getText().toString());
                intent.putExtra("diffrent", "0");
                intent.setClass(this, food_main.class);
                startActivity(intent);
            }
            HistoryDao.add(searchEdit.getText().toString());

            finish();
        } else {
            CustomToast.showToast(this, "请输入搜索的关键字", 2000);
        }
    }

    public void loadCategories() {
        HotSearchTask hotSearchTask = new HotSearchTask(this, this);
        hotSearchTask.execute();

    }

    /**
     * Expects a JSON object whose data array holds objects with a cateName string, and returns
     * those names in array order: {"data":[{"cateName":"A"},{"cateName":"B"}]} gives [A, B]. A
     * JSONException stops the loop and the names read so far are returned, so the result is never
     * null but may be partial or empty.
     */
    public List<String> parseCategories(String response) {
        List<String> list = new ArrayList<String>();

        try {
            JSONObject obj = new JSONObject(response);
            JSONArray array = obj.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                String name=item.getString("cateName");
                list.add(name);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Must run right after setContentView, since adapter binding in setupHistoryList and click
     * routing both need these fields set.
     */
    public void initViews() {
        cancelLayout = (LinearLayout) findViewById(R.id.cancel);
        hotSearchGrid = (GridView) findViewById(R.id.gv_search_hot_search);
        historyList = (NonScrollListView) findViewById(R.id.lv_search_history);
        searchEdit = (EditText) findViewById(R.id.tv_search);
        backButton = (ImageView) findViewById(R.id.iv_as_back);
        clearLayout = (LinearLayout) findViewById(R.id.layout_search_clear);
        backButton.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
        clearLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_as_back:
                finish();
                break;
            case R.id.cancel:

                // The emptiness test uses trimmed text but the saved and sent keyword is
                // untrimmed: "  " shows the prompt toast, while " rice " is saved and searched
                // with its spaces.
                if (StringUtils.isNotEmpty(searchEdit.getText().toString().trim())) {

                    HistoryDao.add(searchEdit.getText().toString());
                    Intent intent = new Intent();
                    intent.putExtra("content", searchEdit.getText().toString());
                    intent.putExtra("diffrent", "0");
                    intent.setClass(this, food_main.class);
                    startActivity(intent);
                    finish();
                } else {
                    CustomToast.showToast(this, "请输入搜索的关键字", 2000);
                }
                break;
            case R.id.layout_search_clear:
                // Deletes stored history, then detaches and hides the row views; the history field
                // keeps its old entries until onResume queries the store again.
                HistoryDao.delete();
                historyList.removeAllViewsInLayout();
                historyList.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    /**
     * Adapter over the enclosing activity's history list; count, items and rows are read from that
     * field on each call, and the item id is just the position.
     */
    public class HistoryAdapter extends BaseAdapter {
        /**
         * Gives code holding only the adapter a reference to the enclosing SearchActivity.
         */
        public final SearchActivity activity = SearchActivity.this;
        @Override
        public int getCount() {
            return history.size();
        }

        @Override
        public Object getItem(int position) {
            return history.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View contentView, ViewGroup viewGroup) {
            // Inflates a fresh row on every call instead of reusing contentView, and attaches a
            // SearchHistoryClickListener built from this adapter and the row position.
            LayoutInflater inflater = LayoutInflater.from(SearchActivity.this);
            View item = inflater.inflate(R.layout.history_item, null);
            TextView textView = (TextView) item.findViewById(R.id.tv_history);
            textView.setText(history.get(position));
            item.setOnClickListener(new SearchHistoryClickListener(this,position));
            return item;
        }

    }

}
