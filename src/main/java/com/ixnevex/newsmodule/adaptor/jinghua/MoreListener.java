/*
 * Starts NewsHomeActivity from the clicked view's context, passing the catalog given at
 * construction as the "catalog" extra.
 */
package com.ixnevex.newsmodule.adaptor.jinghua;

import android.content.Intent;
import android.view.View;

import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.activity.NewsHomeActivity;

/**
 * Opens a catalog's own page.
 */
public class MoreListener implements View.OnClickListener {
    CatalogItem catalogItem;

    public MoreListener(CatalogItem catalogItem) {
        this.catalogItem = catalogItem;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), NewsHomeActivity.class);
        intent.putExtra("catalog", catalogItem);
        v.getContext().startActivity(intent);
    }
}
