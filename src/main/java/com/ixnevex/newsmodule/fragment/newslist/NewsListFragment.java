/*
 * Shows one catalog's articles in a grid. initView reads the "catalog" argument, attaches an empty
 * JingHuaGridItemAdaptor and posts an "articles" request with the catalog id. The answer arrives
 * on the main thread in success, which puts the list into the adapter and sets the grid's click
 * listener with the same list. onDestroyView calls destory, so an answer that arrives after the
 * view is gone is dropped.
 */
package com.ixnevex.newsmodule.fragment.newslist;

import android.widget.GridView;

import com.ixnevex.model.fragment.BaseFragment;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleListData;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.jinghua.GridItemListener;
import com.ixnevex.newsmodule.adaptor.jinghua.JingHuaGridItemAdaptor;
import com.ixnevex.newsmodule.utils.NewsServerInvoker;

import org.json.JSONObject;

/**
 * The content page of a catalog ("catalog" argument): its articles from the news server in a
 * grid; a tap opens the article.
 */
public class NewsListFragment extends BaseFragment implements DataInvokeCallBack<ArticleListData> {
    CatalogItem catalogItem;
    GridView newsGrid;
    JingHuaGridItemAdaptor adaptor;
    NewsServerInvoker<ArticleListData> invoker;

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_fragment_newslist;
    }

    @Override
    public void initView() {
        catalogItem = getArguments().getParcelable("catalog");
        newsGrid = (GridView) findViewById(R.id.newsGrid);
        adaptor = new JingHuaGridItemAdaptor(getActivity());
        newsGrid.setAdapter(adaptor);
        // An anonymous subclass supplies the parse step, which turns the answer into
        // ArticleListData.
        invoker = new NewsServerInvoker<ArticleListData>(this) {
            @Override
            protected ArticleListData parse(JSONObject json) {
                return ArticleListData.fromJson(json);
            }
        };
        invoker.invoke("articles", "catid", catalogItem.getCatid());
    }

    @Override
    public void success(ArticleListData data) {
        // A failed or empty answer leaves the grid as it was. fault does nothing either, so an
        // error shows no message.
        if (data.state && data.articleList != null) {
            adaptor.setListContentData(data.articleList);
            adaptor.notifyDataSetChanged();
            // The listener gets the same list as the adapter, so positions match the cells.
            newsGrid.setOnItemClickListener(new GridItemListener(data.articleList, catalogItem));
        }
    }

    @Override
    public void fault(Object data) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, a late answer would call into the adapter of a destroyed view.
        invoker.destory();
    }
}
