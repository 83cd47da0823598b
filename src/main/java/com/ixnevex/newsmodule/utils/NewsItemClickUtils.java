/*
 * Turns a tapped article into an Intent and starts it from the given context. The choice follows
 * the type argument, not a field read from the item.
 */
package com.ixnevex.newsmodule.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.activity.VideoVodActivity;

/**
 * Opens an article by its type: a video (5) in the module's video screen, others at their url.
 */
public class NewsItemClickUtils {

    public static void OpenItemNewsHandle(Context context, int type, ArticleItem item, CatalogItem catalogItem) {
        Intent intent;
        // The article and its catalog go in as "data" and "catalog", the extras that
        // VideoVodActivity reads.
        if (type == 5) {
            intent = new Intent(context, VideoVodActivity.class);
            intent.putExtra("data", item);
            intent.putExtra("catalog", catalogItem);
        } else if (!TextUtils.isEmpty(item.getUrl())) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl()));
        } else {
            return;
        }
        context.startActivity(intent);
    }
}
