/*
 * Shows the comments of the article passed in the intent as "nickname: content" lines, loaded
 * through a NewsServerInvoker that has this activity as its callback. The write button opens
 * CommentDialogFram for the same article; when the dialog reports success it is hidden and the
 * same comments request runs again, refilling the list. The invoker is released in onDestroy.
 */
package com.ixnevex.newsmodule.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.utils.NewsServerInvoker;
import com.ixnevex.newsmodule.view.CommentDialogFram;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The comments of an article ("data") from the news server, and CommentDialogFram to write one;
 * an accepted comment closes the dialog and reloads the list.
 */
public class CommentActivity extends Activity implements DataInvokeCallBack<JSONObject> {
    ArticleItem articleItem;
    ArrayAdapter<String> adapter;
    NewsServerInvoker<JSONObject> invoker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        // The caller must pass the article under "data"; the title and every request depend on it.
        articleItem = getIntent().getParcelableExtra("data");
        setTitle(articleItem.getTitle());
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.commentList)).setAdapter(adapter);
        findViewById(R.id.writeCommentBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Creates a new dialog for each click, bound to this article.
                final CommentDialogFram dialog = new CommentDialogFram();
                dialog.articleItem = articleItem;
                dialog.commentListener = new CommentDialogFram.SubmitCommentListener() {
                    @Override
                    public void success() {
                        dialog.hide();
                        // invoker is assigned later in onCreate, before any click can happen, so
                        // it is set by the time this runs.
                        invoker.invoke("comments", "id", articleItem.getId());
                    }

                    @Override
                    public void failed() {
                    }
                };
                dialog.show(getFragmentManager(), "comment");
            }
        });
        invoker = new NewsServerInvoker<JSONObject>(this) {
            @Override
            protected JSONObject parse(JSONObject json) {
                // Passes the raw JSON on unchanged; success reads its list.
                return json;
            }
        };
        invoker.invoke("comments", "id", articleItem.getId());
    }

    @Override
    public void success(JSONObject json) {
        JSONArray list = json.optJSONArray("list");
        // Clearing first makes a reload replace the lines instead of appending to them.
        adapter.clear();
        // A missing list leaves the adapter empty.
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject comment = list.optJSONObject(i);
            adapter.add(comment.optString("nickname") + ": " + comment.optString("content"));
        }
    }

    @Override
    public void fault(Object data) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        invoker.destory();
    }
}
