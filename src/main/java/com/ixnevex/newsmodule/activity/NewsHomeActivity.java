/*
 * Decides what to show at launch. A catalog passed in the intent is shown on its own. Otherwise
 * two server requests run in order, "config" and then "catalogs": the config answer is saved
 * through AppFactoryGlobalConfig before the catalogs request starts, and the catalogs answer
 * supplies the navigate catalog and its list. Either path adds a TableCatalogItemsFragment with
 * these as its arguments. Each answer passes through Answer, which continues only when state is
 * true.
 */
package com.ixnevex.newsmodule.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.newslist.TableCatalogItemsFragment;
import com.ixnevex.newsmodule.utils.NewsServerInvoker;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The launcher: stores the app's server config, then shows the home navigate's child catalogs
 * from the news server as tabs. Opened with a catalog ("catalog"), it shows that catalog alone.
 */
public class NewsHomeActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On re-creation the fragment manager restores the added fragment itself, so adding it
        // again would stack a second copy.
        if (savedInstanceState != null) {
            return;
        }
        CatalogItem catalogItem = getIntent().getParcelableExtra("catalog");
        if (catalogItem != null) {
            ArrayList<CatalogItem> items = new ArrayList<>();
            items.add(catalogItem);
            // The single catalog serves as both the navigate and its only tab.
            showCatalogs(catalogItem, items);
            return;
        }
        fetch("config", new Answer() {
            @Override
            void answer(JSONObject json) throws JSONException {
                AppFactoryGlobalConfig.saveAppServerConfigInfo(NewsHomeActivity.this, json.getJSONObject("config"));
                // Nested inside the first answer so that catalogs is requested only after config
                // is saved.
                fetch("catalogs", new Answer() {
                    @Override
                    void answer(JSONObject json) throws JSONException {
                        ArrayList<CatalogItem> items = new ArrayList<>();
                        // getJSONArray throws for a missing list, which Answer turns into a toast.
                        JSONArray list = json.getJSONArray("list");
                        for (int i = 0; i < list.length(); i++) {
                            items.add(CatalogItem.fromJson(list.getJSONObject(i)));
                        }
                        showCatalogs(CatalogItem.fromJson(json.getJSONObject("navigate")), items);
                    }
                });
            }
        });
    }

    void showCatalogs(CatalogItem navigate, ArrayList<CatalogItem> items) {
        TableCatalogItemsFragment fragment = new TableCatalogItemsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("navigate", navigate);
        bundle.putParcelableArrayList("navigateItems", items);
        fragment.setArguments(bundle);
        // commitAllowingStateLoss is used because the answer may arrive after the state has been
        // saved, when commit would throw.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitAllowingStateLoss();
    }

    void fetch(String path, Answer answer) {
        // Each request gets a new invoker, with the Answer as its callback.
        new NewsServerInvoker<JSONObject>(answer) {
            @Override
            protected JSONObject parse(JSONObject json) {
                return json;
            }
        }.invoke(path);
    }

    /**
     * A server answer with state true; any other answer or fault toasts load_failed.
     */
    abstract class Answer implements DataInvokeCallBack<JSONObject> {
        abstract void answer(JSONObject json) throws JSONException;

        @Override
        public void success(JSONObject json) {
            try {
                // A false or missing state skips answer and falls through to fault.
                if (json.optBoolean("state")) {
                    answer(json);
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached both when state is false and when answer threw.
            fault(json);
        }

        @Override
        public void fault(Object data) {
            // No toast once the activity is finishing, for example after back was pressed during
            // the request.
            if (!isFinishing()) {
                ToastUtil.show(NewsHomeActivity.this, R.string.load_failed);
            }
        }
    }
}
