/*
 * Handles taps on a grid of articles. The tapped position indexes the list given at construction,
 * and that article is opened through NewsItemClickUtils with its type and the catalog.
 */
package com.ixnevex.newsmodule.adaptor.jinghua;

import android.view.View;
import android.widget.AdapterView;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;

import java.util.List;

/**
 * Opens the tapped article of a grid by its type.
 */
public class GridItemListener implements AdapterView.OnItemClickListener {
    /**
     * Must be the list the grid's adapter shows, position for position, or a tap opens the wrong
     * article.
     */
    protected List<ArticleItem> list;
    protected CatalogItem catalogItem;

    public GridItemListener(List<ArticleItem> list, CatalogItem catalogitem) {
        this.list = list;
        this.catalogItem = catalogitem;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArticleItem item = list.get(position);
        NewsItemClickUtils.OpenItemNewsHandle(parent.getContext(), item.getType(), item, catalogItem);
    }
}
