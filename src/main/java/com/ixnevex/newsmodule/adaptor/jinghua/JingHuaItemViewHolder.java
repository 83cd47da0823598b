package com.ixnevex.newsmodule.adaptor.jinghua;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ixnevex.newsmodule.R;

/**
 * The views of a catalog block: its name, "more", the colour mark and the article grid.
 */
public class JingHuaItemViewHolder {
    public TextView catalogName;
    public View moreNews;
    public View leftImgView;
    public GridView jinghuaItemGridView;

    public JingHuaItemViewHolder(View view) {
        catalogName = view.findViewById(R.id.catalogName);
        moreNews = view.findViewById(R.id.moreNews);
        leftImgView = view.findViewById(R.id.leftImgView);
        jinghuaItemGridView = view.findViewById(R.id.jinghuaItemGridView);
    }
}
