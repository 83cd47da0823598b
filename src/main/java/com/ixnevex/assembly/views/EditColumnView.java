/*
 * Shows catalog items as two lists of rows: the shown items, each with a remove button and a
 * clickable name, and the other items of all, each with an add button. The host gives the full
 * list with setData, reads the saved order with getShowData, and passes the current tabs to
 * setCurrShowData, which builds the rows; currPage marks one row in red. Every add or remove
 * writes the catid order to SharedPreferences under a key built from the catalog id, rebuilds both
 * lists and passes a copy of the shown list to the change listener. Tapping a shown name reports
 * its index and hides the view.
 */
package com.ixnevex.assembly.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel (column) editor of a tabbed news screen: picks, orders and keeps the shown channels.
 */
public class EditColumnView extends LinearLayout {

    public interface OnChangeListener {
        void onChange(List<CatalogItem> datas);
    }

    public interface OnChannelSelectLisener {
        void onSelect(int ps);
    }

    /**
     * Forms the preferences key "order_" + id, so setCataLogId must be called before getShowData
     * or any button click; otherwise the key ends in "null".
     */
    private String cataLogId;
    /**
     * The complete catalog set; an item goes to the other list when no item in shown has its
     * catid.
     */
    private List<CatalogItem> all = new ArrayList<>();
    /**
     * The items in tab order; final because the row click handlers keep using this same list.
     */
    private final List<CatalogItem> shown = new ArrayList<>();
    /**
     * Index in shown of the highlighted row; -1 highlights none.
     */
    private int currIndex = -1;
    private OnChangeListener changeListener;
    private OnChannelSelectLisener selectLisener;
    private final LinearLayout shownLayout, othersLayout;

    public EditColumnView(Context context) {
        this(context, null);
    }

    public EditColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this view itself, so the layout's children become children of this
        // LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.edit_column_view, this, true);
        shownLayout = findViewById(R.id.edit_column_shown);
        othersLayout = findViewById(R.id.edit_column_others);
        findViewById(R.id.edit_column_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only hides the view; nothing needs saving here because each change is
                // saved when its button is clicked.
                setVisibility(GONE);
            }
        });
    }

    public void setCataLogId(String id) {
        cataLogId = id;
    }

    public void setData(List<CatalogItem> all) {
        this.all = all;
    }

    public void setOnChangeListener(OnChangeListener listener) {
        changeListener = listener;
    }

    public void setOnChannelSelectLisener(OnChannelSelectLisener listener) {
        selectLisener = listener;
    }

    /** The kept order mapped to the items of all, or all of them when none is kept. */
    public List<CatalogItem> getShowData() {
        List<CatalogItem> list = new ArrayList<>();
        try {
            // A missing key falls back to "[]", which gives an empty list and so the whole of all.
            // Example: stored ["3","1"] with all holding catids 1, 2 and 3 gives items 3 then 1; a
            // catid no longer in all is dropped.
            JSONArray order = new JSONArray(prefs().getString("order_" + cataLogId, "[]"));
            for (int i = 0; i < order.length(); i++) {
                CatalogItem item = find(all, order.getString(i));
                if (item != null)
                    list.add(item);
            }
        } catch (JSONException e) {
            // A broken stored value is treated like no value, so all is returned.
            list.clear();
        }
        if (list.isEmpty())
            list.addAll(all);
        return list;
    }

    public void setCurrShowData(List<CatalogItem> list) {
        shown.clear();
        shown.addAll(list);
        // Builds the other list from the current all, so call setData first or that list stays
        // empty.
        rebuild();
    }

    public void currPage(int index) {
        currIndex = index;
        rebuild();
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences("EditColumnView", Context.MODE_PRIVATE);
    }

    private static CatalogItem find(List<CatalogItem> list, String catid) {
        for (CatalogItem item : list) {
            // Items are matched by catid rather than by object identity, so copies that came
            // through a parcel still match.
            if (item.getCatid().equals(catid))
                return item;
        }
        return null;
    }

    private void rebuild() {
        // Both containers are emptied first so that repeated calls don't duplicate rows.
        shownLayout.removeAllViews();
        othersLayout.removeAllViews();
        for (int i = 0; i < shown.size(); i++)
            shownLayout.addView(row(shown.get(i), true, i == currIndex));
        for (CatalogItem item : all) {
            if (find(shown, item.getCatid()) == null)
                othersLayout.addView(row(item, false, false));
        }
    }

    /** A row: the channel name (child 0) and its "−" or "+" button (child 1). */
    private LinearLayout row(final CatalogItem item, final boolean isShown, boolean current) {
        // 8 dp in pixels; for example, density 2.0 gives 16 px of padding, and the button gets 32
        // px on its left and right.
        int p = (int) (8 * getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        TextView name = new TextView(getContext());
        name.setText(item.getCatname());
        name.setPadding(p, p, p, p);
        if (current)
            name.setTextColor(0xFFE53935);
        // Zero width with weight 1 lets the name fill the row and pushes the button to the right
        // end.
        row.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView button = new TextView(getContext());
        button.setText(isShown ? R.string.edit_column_remove : R.string.edit_column_add);
        button.setPadding(p * 2, p, p * 2, p);
        row.addView(button);
        if (isShown) {
            name.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectLisener != null)
                        selectLisener.onSelect(shown.indexOf(item));
                    setVisibility(GONE);
                }
            });
        }
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShown) {
                    // Removing the last shown item is refused, so a click never empties the list.
                    if (shown.size() == 1)
                        return;
                    shown.remove(item);
                } else {
                    shown.add(item);
                }
                // The saved order is the whole shown list as it now stands; an added item goes at
                // the end.
                JSONArray order = new JSONArray();
                for (CatalogItem c : shown)
                    order.put(c.getCatid());
                // apply() writes in the background, but getShowData reads the in-memory value, so
                // it sees the change at once.
                prefs().edit().putString("order_" + cataLogId, order.toString()).apply();
                rebuild();
                if (changeListener != null)
                    changeListener.onChange(new ArrayList<>(shown));
            }
        });
        return row;
    }
}
