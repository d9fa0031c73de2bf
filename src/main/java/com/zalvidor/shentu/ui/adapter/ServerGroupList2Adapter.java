/*
 * List adapter over plain strings: callers clear and add titles and set the selected position,
 * then call notifyDataSetChanged, since none of these calls refreshes the list. getView builds or
 * reuses a TextView and tints only the selected row.
 */
package com.zalvidor.shentu.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 一行一个标题，选中的一行高亮
 */
public class ServerGroupList2Adapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<String> titles = new ArrayList<>();
    /**
     * -1 matches no position, so no row is highlighted.
     */
    private int selectItem = -1;

    public ServerGroupList2Adapter(Context context) {
        this.context = context;
    }

    public void clear() {
        titles.clear();
    }

    public void addTitle(String title) {
        titles.add(title);
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the title text for the position.
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when titles are cleared and added again.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view only when it is a TextView; otherwise a new one is made.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        textView.setText(titles.get(position));
        // Padding is given in raw pixels.
        textView.setPadding(16, 16, 16, 16);
        textView.setTextColor(Color.WHITE);
        // The background is set for every row because a recycled view may still carry the
        // highlight from the row it showed before.
        textView.setBackgroundColor(position == selectItem ? Color.rgb(0x1E, 0x6F, 0xD9) : Color.TRANSPARENT);
        return textView;
    }
}
