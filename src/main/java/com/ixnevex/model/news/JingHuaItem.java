package com.ixnevex.model.news;

import java.util.List;

/**
 * A block of a catalog and some of its articles, shown as a titled grid.
 */
public class JingHuaItem {
    public CatalogItem catalogItem;
    public List<ArticleItem> articleItems;
}
