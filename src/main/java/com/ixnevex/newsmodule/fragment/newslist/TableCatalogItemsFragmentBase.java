/*
 * Base for a strip of catalog tabs over a ViewPager of their pages. initView first reads the
 * arguments and views, then calls the subclass's createRadioButtonItems. That method builds the
 * tabs with createRadioButtonItem, the layout params and a check listener, and fills the pager
 * through setCatalogItemContentList. Tabs and pages are linked by index in both directions:
 * checking tab i moves the pager to page i and scrolls the strip, and selecting page i checks
 * child i of the radio group. lastSelectIndex holds the checked index that the listener writes and
 * the scroll reads.
 */
package com.ixnevex.newsmodule.fragment.newslist;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixnevex.assembly.views.RadioButtonX;
import com.ixnevex.model.fragment.BaseFragment;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A strip of catalog tabs over a pager of their content pages. The arguments hold the navigate
 * catalog ("navigate") and its child catalogs ("navigateItems").
 */
public abstract class TableCatalogItemsFragmentBase<T extends Parcelable> extends BaseFragment {
    protected CatalogItem mNavigate;
    /**
     * Child items in tab order; item i is tab i and page i.
     */
    protected List<T> navigateItems;
    protected RadioGroup mCatalogGroupContainer;
    protected HorizontalScrollView mCatalogItemContainer;
    protected View topContainer;
    protected ViewPager mContentViewPager;
    /**
     * Read once in initTableView; getDimension gives the size in pixels.
     */
    protected float appfactory_topcatalog_checked_textsize;
    protected float appfactory_topcatalog_unchecked_textsize;
    /**
     * Written by the check listener and read by scroll2ChoosedIndex; it starts at 0.
     */
    protected int lastSelectIndex;
    protected ContentFragmentAdapter contentFragmentAdapter;

    @Override
    public void initView() {
        // The order matters: the arguments and views must be set before the subclass builds tabs
        // from them.
        initTableView();
        createRadioButtonItems();
    }

    protected void initTableView() {
        mNavigate = getArguments().getParcelable("navigate");
        navigateItems = getArguments().getParcelableArrayList("navigateItems");
        mCatalogGroupContainer = (RadioGroup) findViewById(R.id.mCatalogGroupContainer);
        mCatalogItemContainer = (HorizontalScrollView) findViewById(R.id.mCatalogItemContainer);
        topContainer = findViewById(R.id.topContainer);
        mContentViewPager = (ViewPager) findViewById(R.id.mContentViewPager);
        appfactory_topcatalog_checked_textsize = getResources().getDimension(R.dimen.appfactory_topcatalog_checked_textsize);
        appfactory_topcatalog_unchecked_textsize = getResources().getDimension(R.dimen.appfactory_topcatalog_unchecked_textsize);
    }

    /**
     * The tabs must be added to mCatalogGroupContainer in the same order as the pages given to
     * setCatalogItemContentList, because only the index links them.
     */
    protected abstract void createRadioButtonItems();

    public abstract Fragment getViewContentFragment(T data);

    /**
     * A tab without the radio circle, its underline at the bottom.
     */
    protected RadioButtonX createRadioButtonItem(T data) {
        RadioButtonX radioButtonX = new RadioButtonX(getActivity());
        // A null drawable removes the radio circle, leaving only the text.
        radioButtonX.setButtonDrawable(null);
        radioButtonX.setGravity(Gravity.CENTER);
        radioButtonX.drawableType = 4;
        return radioButtonX;
    }

    protected RadioGroup.LayoutParams getItemRadioButtonLayoutParams() {
        // Tabs take the width of their content and the full height of the strip.
        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Half the margin goes on each side, so neighbouring tabs sit a full margin apart; for
        // example, a 20px dimen gives 10px per side.
        int margin = getResources().getDimensionPixelSize(R.dimen.appfactory_topcatalog_btnmargin) / 2;
        lp.setMargins(margin, 0, margin, 0);
        return lp;
    }

    protected RadioButtonCheckeChangedListener getRadioButtonCheckeChangedListener(RadioButtonX radioButtonX, int index) {
        return new RadioButtonCheckeChangedListener(radioButtonX, index);
    }

    /**
     * A checked tab shows its page.
     */
    protected class RadioButtonCheckeChangedListener implements CompoundButton.OnCheckedChangeListener {
        protected RadioButtonX radioButtonX;
        protected int index;

        public RadioButtonCheckeChangedListener(RadioButtonX radioButtonX, int index) {
            this.radioButtonX = radioButtonX;
            this.index = index;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only the newly checked tab acts; the callback for the tab losing its check is
            // ignored.
            if (isChecked) {
                lastSelectIndex = index;
                // When the check came from a page change, the pager is already on this index, so
                // this call does not start another page change.
                mContentViewPager.setCurrentItem(index);
                scroll2ChoosedIndex();
            }
        }
    }

    /**
     * Puts the pages in the pager; a page change checks its tab.
     */
    protected void setCatalogItemContentList(FragmentManager fm, List<Fragment> tagList) {
        // The first call builds the adapter and the page-change link. Later calls only swap the
        // pages, so the listener is never added twice.
        if (contentFragmentAdapter == null) {
            contentFragmentAdapter = new ContentFragmentAdapter(fm);
            // Copies the fragments into the adapter's own list.
            contentFragmentAdapter.list.addAll(tagList);
            mContentViewPager.setAdapter(contentFragmentAdapter);
            mContentViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // The null check covers a page with no matching tab, as when there are more
                    // pages than tabs.
                    View tab = mCatalogGroupContainer.getChildAt(position);
                    if (tab != null) {
                        ((RadioButton) tab).setChecked(true);
                    }
                }
            });
        } else {
            // Replacing the list and notifying makes the pager ask getItemPosition, which drops
            // pages that are no longer listed.
            contentFragmentAdapter.list.clear();
            contentFragmentAdapter.list.addAll(tagList);
            contentFragmentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Once the tabs are measured: when they are narrower than the strip, the free width is
     * shared out as padding so that they fill it.
     */
    protected void invalidateRadioButtonsPadding() {
        int count = mCatalogGroupContainer.getChildCount();
        // Positive only when the tabs are narrower than the strip. Both widths are 0 before
        // layout, so this must run after measuring.
        int free = mCatalogItemContainer.getWidth() - mCatalogGroupContainer.getWidth();
        if (count == 0 || free <= 0) {
            return;
        }
        // Each tab gets half its share on each side. For example, 120px free over 3 tabs adds 20px
        // left and right, 120px in all. The integer division can leave up to 2*count-1 px unused.
        int padding = free / count / 2;
        for (int i = 0; i < count; i++) {
            View tab = mCatalogGroupContainer.getChildAt(i);
            // Adds to the tab's current padding instead of replacing it.
            tab.setPadding(tab.getPaddingLeft() + padding, tab.getPaddingTop(), tab.getPaddingRight() + padding, tab.getPaddingBottom());
        }
    }

    /**
     * Scrolls the strip so that the checked tab is in its middle.
     */
    protected void scroll2ChoosedIndex() {
        // Reads lastSelectIndex, which the check listener sets before calling here.
        View tab = mCatalogGroupContainer.getChildAt(lastSelectIndex);
        if (tab != null) {
            // Puts the tab's centre at the strip's centre. For example, a tab at left 500, 100
            // wide, in a 400px strip gives 500-(400-100)/2=350. The scroll view keeps the target
            // within its scroll range.
            mCatalogItemContainer.smoothScrollTo(tab.getLeft() - (mCatalogItemContainer.getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    /**
     * The content pages; a replaced page gets a new item id, so the pager shows the new one.
     */
    public static class ContentFragmentAdapter extends FragmentPagerAdapter {
        /**
         * The pager reads this list on every getCount and getItem; outside code reaches it through
         * getList.
         */
        private final List<Fragment> list = new ArrayList<>();

        public ContentFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        public List<Fragment> getList() {
            return list;
        }

        /**
         * The new fragment gets a new item id from its identity hash, and the old one is no longer
         * in the list, so the pager drops the old page and creates the new one.
         */
        public void setItem(int index, Fragment fragment) {
            list.set(index, fragment);
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter tags stored fragments by item id. Keying by fragment identity
            // rather than position keeps a replaced fragment from being mistaken for the old one
            // at the same position.
            return System.identityHashCode(list.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages still in the list take their current index; removed ones return POSITION_NONE
            // and are torn down by the pager.
            int index = list.indexOf(object);
            return index < 0 ? PagerAdapter.POSITION_NONE : index;
        }
    }
}
