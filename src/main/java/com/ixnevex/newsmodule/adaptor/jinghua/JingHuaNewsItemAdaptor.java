/*
 * Shows a list of catalog blocks, each row with a catalog's name, a "more" link and a grid of its
 * articles. A row's views are looked up once into a JingHuaItemViewHolder kept as the view's tag.
 * Each getView then rebinds the name, both listeners and a new grid adapter from the JingHuaItem
 * at that position. Callers fill the public list directly.
 */
package com.ixnevex.newsmodule.adaptor.jinghua;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixnevex.model.news.JingHuaItem;
import com.ixnevex.newsmodule.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Catalog blocks (JingHuaItem), each its name, "more" and a grid of its articles.
 */
public class JingHuaNewsItemAdaptor extends BaseAdapter {
    protected Context mContext;
    /**
     * Filled by callers; changes show only after notifyDataSetChanged.
     */
    public List<JingHuaItem> list = new ArrayList<>();

    /**
     * Leaves mContext null, which getView's inflate and the grid adapter both need, so only the
     * context constructor suits display.
     */
    public JingHuaNewsItemAdaptor() {
    }

    public JingHuaNewsItemAdaptor(Context context) {
        mContext = context;
    }

    /**
     * Rebinding replaces the grid's adapter and both click listeners, so a recycled row never
     * keeps the previous catalog's articles or targets.
     */
    public void setItemJingHuaData(JingHuaItemViewHolder holder, JingHuaItem item) {
        holder.catalogName.setText(item.catalogItem.getCatname());
        holder.moreNews.setOnClickListener(new MoreListener(item.catalogItem));
        // A new grid adapter is made per bind. The grid listener gets the same articleItems list,
        // so a tap opens the cell that was tapped.
        JingHuaGridItemAdaptor adaptor = new JingHuaGridItemAdaptor(mContext);
        adaptor.setListContentData(item.articleItems);
        holder.jinghuaItemGridView.setAdapter(adaptor);
        holder.jinghuaItemGridView.setOnItemClickListener(new GridItemListener(item.articleItems, item.catalogItem));
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public JingHuaItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, because blocks carry no id of their own here.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.aappfactory_videovod_relative_gridview, parent, false);
            // The tag is set only on inflate; a reused view already carries its holder.
            convertView.setTag(new JingHuaItemViewHolder(convertView));
        }
        setItemJingHuaData((JingHuaItemViewHolder) convertView.getTag(), list.get(position));
        return convertView;
    }
}
