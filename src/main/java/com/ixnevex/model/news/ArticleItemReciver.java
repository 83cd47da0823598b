package com.ixnevex.model.news;

/**
 * The news server's answer holding one article.
 */
public class ArticleItemReciver extends BaseMessageReciver {
    public ArticleItem articleItem;
}
