package com.ixnevex.model.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.fragment.newslist.NewsListFragment;

/**
 * Gives the content page of a catalog.
 */
public class AppModuleUtils {

    /**
     * The news list page of the catalog; null without a catalog.
     */
    public static Fragment getViewContentFragment(CatalogItem catalogItem) {
        if (catalogItem == null) {
            return null;
        }
        Fragment fragment = new NewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("catalog", catalogItem);
        fragment.setArguments(bundle);
        return fragment;
    }
}
