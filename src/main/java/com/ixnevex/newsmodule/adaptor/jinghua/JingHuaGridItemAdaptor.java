/*
 * Shows a list of articles as grid cells, each with a title and a logo image. A cell is inflated
 * once and then reused. Callers swap the list with setListContentData and call
 * notifyDataSetChanged themselves. NewsListFragment and JingHuaNewsItemAdaptor give a
 * GridItemListener the same list, so taps match the shown cells.
 */
package com.ixnevex.newsmodule.adaptor.jinghua;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnevex.assembly.views.NetImageView;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid cells of articles: the logo and the title.
 */
public class JingHuaGridItemAdaptor extends BaseAdapter {
    protected Context mContext;
    /**
     * Starts empty, so getCount is 0 before any data arrives.
     */
    protected List<ArticleItem> list = new ArrayList<>();

    public JingHuaGridItemAdaptor(Context context) {
        mContext = context;
    }

    /**
     * Keeps the given reference and does not notify the grid.
     */
    public void setListContentData(List<ArticleItem> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ArticleItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the article's own id rather than its position.
        return list.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell keeps its inflated layout. Title and image are both set on every call,
        // so nothing from the cell's earlier article remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.aappfactory_jinghua_grid_item, parent, false);
        }
        ArticleItem item = list.get(position);
        ((TextView) convertView.findViewById(R.id.gridItemTitle)).setText(item.getTitle());
        ((NetImageView) convertView.findViewById(R.id.gridItemImage)).load(item.getLogo());
        return convertView;
    }
}
