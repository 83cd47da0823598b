/*
 * Shows a catalog's channels as a horizontal strip of radio-button tabs above a view pager of
 * content fragments, and lets the user edit the channel set through an EditColumnView panel.
 * onCreate registers a receiver for sign-in and sign-out. initTableView then wires the editor and
 * header views, and createRadioButtonItems builds one tab and one page per shown item. Later edits
 * arrive through onChange and jumps to a channel through onSelect. Those calls share
 * mShowMenuData, the page list and lastSelectIndex. Header colours, underlines, icons and the
 * search or menu button are chosen by server config values, mainly the "frame" code, and by
 * whether the host activity is a home page.
 */
package com.ixnevex.newsmodule.fragment.newslist;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.ixnevex.assembly.util.BitmapUtil;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.EditColumnView;
import com.ixnevex.assembly.views.ImageButtonX;
import com.ixnevex.assembly.views.NetImageView;
import com.ixnevex.assembly.views.NetImageViewX;
import com.ixnevex.assembly.views.RadioButtonX;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.user.UserInfo;
import com.ixnevex.model.utils.AppModuleUtils;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.broadcast.LoginBrodcast;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.interfaces.IUserInfo;
import com.ixnevex.reslib.util.HomePageEntrance;

import java.util.ArrayList;
import java.util.List;

public class TableCatalogItemsFragment extends TableCatalogItemsFragmentBase<CatalogItem> implements LoginBrodcast.UserInfoChanged, View.OnClickListener, EditColumnView.OnChangeListener, EditColumnView.OnChannelSelectLisener {

    /**
     * Editor panel for choosing and ordering channels; it also supplies the first tab list through
     * getShowData.
     */
    EditColumnView mEditColumnView;
    RelativeLayout mShowEdit;
    /**
     * Channels currently shown as tabs. Each index matches a radio button child; onChange replaces
     * the contents in place rather than swapping the list object.
     */
    protected List<CatalogItem> mShowMenuData;
    NetImageView skinHeaderBgImage;
    NetImageViewX userIcon;
    protected View menuBtnContainer;
    protected ImageButtonX menuBtn;
    /**
     * Registered in onCreate and unregistered in onDestroy; its userInfoChanged field routes
     * sign-in and sign-out back to this fragment.
     */
    LoginBrodcast loginBrodcast;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLoginBroad();
    }

    protected void initLoginBroad() {
        //监听登录注销通知
        loginBrodcast = new LoginBrodcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("SignIn");
        intentFilter.addAction("SignOut");
        getActivity().registerReceiver(loginBrodcast, intentFilter);
        // The back reference is cleared again in onDestroy.
        loginBrodcast.userInfoChanged = this;
    }

    @Override
    protected void initTableView() {
        super.initTableView();
        mEditColumnView = (EditColumnView) findViewById(R.id.editcolumnview);
        // The catalog id is only passed on when there is a navigate item; otherwise this step is
        // skipped.
        if (mNavigate != null)
            mEditColumnView.setCataLogId(mNavigate.getId());
        // navigateItems is the editor's full channel data; createRadioButtonItems later reads the
        // editor's chosen subset from it.
        mEditColumnView.setData(navigateItems);
        mEditColumnView.setOnChangeListener(this);
        mEditColumnView.setOnChannelSelectLisener(this);
        mShowEdit = (RelativeLayout) findViewById(R.id.expand_container_taps);
        String openNavigateEdit = getActivity().getResources().getString(R.string.openNavigateEdit);
        // Only the exact resource value "1" shows the expand button; any other value hides it.
        boolean isOpen = "1".equals(openNavigateEdit);
        if (!isOpen)
            mShowEdit.setVisibility(View.GONE);
        else
            mShowEdit.setVisibility(View.VISIBLE);
        // The click listener is attached even when the button is hidden; onClick checks the view
        // id before acting.
        mShowEdit.setOnClickListener(this);

        //额外控件
        skinHeaderBgImage = (NetImageView) Utility.findViewById(this.mRootView, R.id.skinHeaderBgImage);
        userIcon = (NetImageViewX) Utility.findViewById(this.mRootView, R.id.userIcon);
        // The avatar view starts transparent with a default logo, and switches to FIT_XY only
        // after an image loads successfully. A failed load leaves it unchanged.
        userIcon.checkFilesuffix = false;
        userIcon.defaultBackGroundColor = Color.TRANSPARENT;
        userIcon.defaultRes = R.drawable.new_user_logo_login;
        userIcon.completeListener = new NetImageView.ImgLoadingComplete() {
            @Override
            public void onComplete() {
                userIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            }

            @Override
            public void loadFailed() {

            }
        };

        menuBtn = (ImageButtonX) Utility.findViewById(this.mRootView, R.id.menuBtn);
        menuBtnContainer = Utility.findViewById(this.mRootView, R.id.menuBtnContainer);
        // Hidden by default; setTopCatalogElementChilds shows it for frames "8" and "2" on home
        // hosts.
        menuBtnContainer.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        super.initView();
        renderUserIcon();
        setTopCatalogElementChilds();
        // Runs a second time so the tint is applied after setTopCatalogElementChilds has replaced
        // menuBtn's images for frames "8" and "2".
        renderUserIcon();
    }

    @Override
    protected void createRadioButtonItems() {
        // Existing tabs are dropped first. The editor's data is copied into mShowMenuData only on
        // the first call; later calls reuse the current list.
        mCatalogGroupContainer.removeAllViews();


        if (mShowMenuData == null) {
            mShowMenuData = new ArrayList<>();
            List<CatalogItem> data = mEditColumnView.getShowData();
            if (data != null) {
                for (int i = 0; mNavigate != null && i < data.size(); i++) {
                    Log.i("test", "=======>>>>:" + mNavigate.getName() + "====>" + data.get(i).getCatid());
                }
            }
            mShowMenuData.addAll(data);
        }

        // Padding and underlines need measured button widths, so this work waits until the first
        // pre-draw pass. The listener removes itself so it runs once, and skips the work if the
        // fragment has lost its activity.
        mCatalogGroupContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                //移除监听
                mCatalogGroupContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                if (getActivity() != null) {
                    invalidateRadioButtonsPadding();
                }
                return true;
            }
        });

        // Pages are collected alongside the tabs. An item for which getViewContentFragment returns
        // null gets a tab but no page.
        list = new ArrayList<>();
        for (int i = 0; mShowMenuData != null && i < mShowMenuData.size(); i++) {
            final RadioButtonX radioButtonX = createRadioButtonItem(mShowMenuData.get(i));
            RadioGroup.LayoutParams lp = getItemRadioButtonLayoutParams();

            // Every tab starts at the unchecked text size; the checked-change listener enlarges
            // the selected one.
            radioButtonX.setTextSize(TypedValue.COMPLEX_UNIT_PX, appfactory_topcatalog_unchecked_textsize);
            radioButtonX.setOnCheckedChangeListener(getRadioButtonCheckeChangedListener(radioButtonX, i));
            radioButtonX.updateEffDrawable();
            mCatalogGroupContainer.addView(radioButtonX, lp);

            //往viewpager中添加fragment
            Fragment fragment = getViewContentFragment(mShowMenuData.get(i));
            if (fragment != null) {
                list.add(fragment);
            }

        }

        try {

            // The first tab is only checked and the pages only handed to the adapter when there is
            // at least one page. Exceptions here are logged and swallowed so view creation
            // continues.
            if (list.size() > 0) {
                ((RadioButton) mCatalogGroupContainer.getChildAt(0)).setChecked(true);
                setCatalogItemContentList(getChildFragmentManager(), list);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        }

    }

    /**
     * 判断是否是新闻主页面，用于判断 当前 TabFragment 实例是否是 新闻首页 / 主页
     */
    private boolean isHomeActivityInstance() {
        // Compares the host activity's fully qualified class name against
        // HomePageEntrance.HomeActivityClasses; returns false when there is no activity.
        boolean isHomeActivityInstance = false;
        if (getActivity() != null) {
            String className = getActivity().getClass().getName();
            isHomeActivityInstance = HomePageEntrance.HomeActivityClasses.contains(className);
        }
        return isHomeActivityInstance;
    }


    /**
     * Set by onChange to true when the new channel list is no longer than the old one; onChange
     * then skips recalculating tab padding.
     */
    boolean isLengthChangeLess = true;
    boolean isAdd = true;

    @Override
    protected RadioButtonX createRadioButtonItem(CatalogItem data) {
        // On a home host with frame "2", unchecked text is white. Elsewhere it is white for frame
        // "8" and light black otherwise. Checked text uses the config colour, unless
        // navigate_show_color is not 1, in which case it equals the unchecked colour. For example,
        // frame "8" with navigate_show_color 0 gives white for both states.
        RadioButtonX convertView = super.createRadioButtonItem(data);
        convertView.setText(data.getCatname());
        String frame = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getFrame();
        if (isHomeActivityInstance() && "2".equals(frame)) {
            int uncheckedColor = getResources().getColor(R.color.white);
            convertView.setTextColor(uncheckedColor);
            convertView.uncheckedTextColor = uncheckedColor;
            // Color.parseColor throws IllegalArgumentException if the config colour is not a valid
            // colour string.
            int color = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getColor());
            convertView.checkedTextColor = color;
        } else {
            int uncheckedColor;
            if ("8".equals(frame))
                uncheckedColor = getResources().getColor(R.color.white);
            else
                uncheckedColor = getResources().getColor(R.color.light_black_color);

            convertView.setTextColor(uncheckedColor);
            convertView.uncheckedTextColor = uncheckedColor;

            int color = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getColor());
            convertView.checkedTextColor = color;

        }
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getNavigate_show_color() != 1) {
            convertView.checkedTextColor = convertView.uncheckedTextColor;
        }
        convertView.setTag(1);
        return convertView;
    }


    //布局加载完成后调用
    @Override
    protected void invalidateRadioButtonsPadding() {
        // Underlines are added only when navigate_show_underline is above 0. They are added before
        // the base padding pass runs.
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getNavigate_show_underline() > 0) {
            addItemBottomDrawable();
        }
        super.invalidateRadioButtonsPadding();
    }

    /**
     * 为每一个导航栏添加下划线
     */
    protected void addItemBottomDrawable() {
        // Every tab gets the underline bitmap stretched to its measured width plus the button
        // margin, with its height kept. For example, a 120 px tab with a 20 px margin gets a 140
        // px wide bar. Width is 0 before measuring, which is why this runs from a pre-draw
        // listener.
        for (int i = 0; mCatalogGroupContainer != null && i < mCatalogGroupContainer.getChildCount(); i++) {
            RadioButtonX radioButtonX = (RadioButtonX) mCatalogGroupContainer.getChildAt(i);

            if (radioButtonX != null) {
                int margin = getResources().getDimensionPixelSize(R.dimen.appfactory_topcatalog_btnmargin);
                BitmapDrawable checkedDrawableDefault = (BitmapDrawable) getResources().getDrawable(R.drawable.msgcenter_checkdrawable);
                Bitmap tempBitmap = BitmapUtil.zoomBitmap(checkedDrawableDefault.getBitmap(), radioButtonX.getMeasuredWidth() + margin, checkedDrawableDefault.getBitmap().getHeight());

                BitmapDrawable checkedDrawable = new BitmapDrawable(getResources(), tempBitmap);
                // Checked and unchecked drawables wrap the same scaled bitmap. The only difference
                // is the tint applied below.
                BitmapDrawable uncheckedDrawable = new BitmapDrawable(getResources(), tempBitmap);
                radioButtonX.checkedDrawable = checkedDrawable;
                radioButtonX.uncheckedDrawable = uncheckedDrawable;
                radioButtonX.updateEffDrawable();

                String frame = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getFrame();
                // Frames "2" and "8" tint the underline white; other frames use the config main
                // colour.
                if ("2".equals(frame) || "8".equals(frame)) {
                    radioButtonX.setTint(Color.WHITE, 0);
                } else {
                    radioButtonX.setTint(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getMainColor(), 0);
                }
            }
        }
    }

    @Override
    protected RadioButtonCheckeChangedListener getRadioButtonCheckeChangedListener(RadioButtonX radioButtonX, int index) {
        // Supplies the subclass below, which also changes text weight and size on selection.
        return new RadioButtonCheckeChangedListenerX(radioButtonX, index);
    }

    protected class RadioButtonCheckeChangedListenerX extends RadioButtonCheckeChangedListener {
        public RadioButtonCheckeChangedListenerX(RadioButtonX radioButtonX, int index) {
            super(radioButtonX, index);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            super.onCheckedChanged(buttonView, isChecked);
            // On selection, text becomes fake bold at the checked size only when
            // navigate_show_size is 1. This holds on home and other hosts alike.
            if (isChecked) {
                if (isHomeActivityInstance()) {
                    if (AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getNavigate_show_size() == 1) {
                        TextPaint tp = radioButtonX.getPaint();
                        tp.setFakeBoldText(true);
                        radioButtonX.setTextSize(TypedValue.COMPLEX_UNIT_PX, appfactory_topcatalog_checked_textsize);
                    }
                } else {
                    if (AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getNavigate_show_size() == 1) {
                        TextPaint tp = radioButtonX.getPaint();
                        tp.setFakeBoldText(true);
                        radioButtonX.setTextSize(TypedValue.COMPLEX_UNIT_PX, appfactory_topcatalog_checked_textsize);
                    }
                }
            } else {

                // On deselection, bold and the unchecked size are always restored, whatever the
                // config says.
                TextPaint tp = radioButtonX.getPaint();
                tp.setFakeBoldText(false);
                radioButtonX.setTextSize(TypedValue.COMPLEX_UNIT_PX, appfactory_topcatalog_unchecked_textsize);
            }

        }
    }


    @Override
    public void onClick(View v) {
        // Opens the editor only if it is not already on screen. The editor receives the current
        // tabs and selected index before the edit_nav_show animation plays.
        if (v.getId() == R.id.expand_container_taps && !mEditColumnView.isShown()) {
            mEditColumnView.setVisibility(View.VISIBLE);
            mEditColumnView.setCurrShowData(mShowMenuData);
            mEditColumnView.currPage(lastSelectIndex);
            Animation showAnimation = AnimationUtils.loadAnimation(
                    getActivity(), R.anim.edit_nav_show);
            mEditColumnView.startAnimation(showAnimation);
        }
    }

    @Override
    public void onChange(List<CatalogItem> datas) {
        if (datas != null) {
            // Computed before the list is replaced. For example, going from 5 tabs to 3 gives
            // true, and going from 3 to 5 gives false.
            isLengthChangeLess = datas.size() <= mShowMenuData.size();
            mShowMenuData.clear();
            mShowMenuData.addAll(datas);

            int childCount = mCatalogGroupContainer.getChildCount();

            // Shrinking removes buttons from the end; 5 buttons and 3 items removes 2. Growing
            // rebuilds every button. With an equal count the buttons stay and only their titles
            // change below.
            if (childCount > mShowMenuData.size()) {
                //移除
                int removeCount = childCount - mShowMenuData.size();
                for (int i = 0; i < removeCount; i++) {
                    mCatalogGroupContainer.removeViewAt(mCatalogGroupContainer.getChildCount() - 1);
                }
            } else if (childCount < mShowMenuData.size()) {
                //添加
                mCatalogGroupContainer.removeAllViews();
                for (int i = 0; i < mShowMenuData.size(); i++) {
                    final RadioButtonX radioButtonX = createRadioButtonItem(mShowMenuData.get(i));
                    RadioGroup.LayoutParams lp = getItemRadioButtonLayoutParams();

                    radioButtonX.setTextSize(TypedValue.COMPLEX_UNIT_PX, appfactory_topcatalog_unchecked_textsize);
                    radioButtonX.setOnCheckedChangeListener(getRadioButtonCheckeChangedListener(radioButtonX, i));
                    radioButtonX.updateEffDrawable();
                    mCatalogGroupContainer.addView(radioButtonX, lp);
                }
            }

            //往viewpager中添加fragment
            list.clear();
            for (int i = 0; i < mShowMenuData.size(); i++) {
                Fragment fragment = getViewContentFragment(mShowMenuData.get(i));
                if (fragment != null)
                    list.add(fragment);
            }

            setCatalogItemContentList(getChildFragmentManager(), list);


            //设置标题
            for (int i = 0; i < mCatalogGroupContainer.getChildCount(); i++) {
                RadioButtonX btn = (RadioButtonX) mCatalogGroupContainer.getChildAt(i);
                btn.setText(mShowMenuData.get(i).getCatname());

            }

            // Waits for layout before reselecting. Padding is recomputed only when the list grew.
            mCatalogGroupContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    //移除监听
                    mCatalogGroupContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (getActivity() != null) {
                        if (!isLengthChangeLess)
                            invalidateRadioButtonsPadding();
                    }


                    //对默认导航栏的选择进行处理
                    if (lastSelectIndex >= mShowMenuData.size()) {
                        lastSelectIndex = 0;
                        RadioButton radioButton = (RadioButton) mCatalogGroupContainer.getChildAt(0);
                        radioButton.setChecked(true);
                        mContentViewPager.setCurrentItem(lastSelectIndex);
                    } else {
                        RadioButton radioButton = (RadioButton) mCatalogGroupContainer.getChildAt(lastSelectIndex);
                        radioButton.setChecked(true);
                        mContentViewPager.setCurrentItem(lastSelectIndex);
                    }
                    return true;
                }
            });

        }
    }

    @Override
    public void onSelect(int ps) {
        //切换到指定的栏目
        lastSelectIndex = ps;
        // Called by the editor with a tab position. Checks that button and moves the pager to the
        // same index, assuming tabs and pages line up.
        RadioButton radioButton = (RadioButton) mCatalogGroupContainer.getChildAt(lastSelectIndex);
        radioButton.setChecked(true);
        mContentViewPager.setCurrentItem(lastSelectIndex);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_fragment_with_catalogitems;
    }

    @Override
    public Fragment getViewContentFragment(CatalogItem catalogItem) {
        // Delegates to AppModuleUtils; a null result means the item gets no page.
        return AppModuleUtils.getViewContentFragment(catalogItem);
    }

    protected void setTopCatalogElementChilds() {


        // Only home hosts get frame-specific styling; other hosts get a light white top
        // background. On home hosts, frames "8" and "2" show the configured header image when its
        // address is non-empty.
        if (isHomeActivityInstance()) {
            if ("8".equals(getFrame()) || "2".equals(getFrame())) {
                if (!TextUtils.isEmpty(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getHeader())) {
                    if (skinHeaderBgImage != null) {
                        skinHeaderBgImage.setVisibility(View.VISIBLE);
                        skinHeaderBgImage.load(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getHeader());
                    }
                }
            }

            // Frame "8" turns the menu button into a search icon that opens the search activity by
            // class name, and colours the top bar with the main colour.
            if ("8".equals(getFrame())) {
                menuBtn.normalImg = getActivity().getResources().getDrawable(R.drawable.search);
                menuBtn.pressImg = getActivity().getResources().getDrawable(R.drawable.search);
                menuBtn.setVisibility(View.VISIBLE);
                menuBtn.updateEffDrawable();
                menuBtnContainer.setVisibility(View.VISIBLE);
                menuBtnContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //进入搜索
                        Intent intent = new Intent();
                        intent.setClassName(getActivity(), "com.ixnevex.appfactory.activity.search.SearchActivity");
                        getActivity().startActivity(intent);
                    }
                });
                int color = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getMainColor();
                topContainer.setBackgroundColor(color);

            } else if ("2".equals(getFrame())) {
                // Frame "2" makes the button send an "OpenLeftMenu" broadcast and colours the top
                // bar from the config colour when one is set.
                menuBtnContainer.setVisibility(View.VISIBLE);
                if (AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()) != null && !TextUtils.isEmpty(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getColor())) {
                    int color = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getColor());
                    topContainer.setBackgroundColor(color);
                }
                menuBtnContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //打开菜单
                        Intent intent = new Intent();
                        intent.setAction("OpenLeftMenu");
                        getActivity().sendBroadcast(intent);
                    }
                });

                // In member apps the button shows person icons, and
                // LoginBrodcast.sendLoginStatusBorad is called with the stored user.
                if (getIsMember()) {
                    menuBtn.normalImg = getActivity().getResources().getDrawable(R.drawable.person_normal);
                    menuBtn.pressImg = getActivity().getResources().getDrawable(R.drawable.person_press);
                    menuBtn.updateEffDrawable();
                    UserInfo userInfo = UserInfo.getUserInfo(getActivity());
                    LoginBrodcast.sendLoginStatusBorad(userInfo, getActivity());
                }
            }
        } else {
            int color = getResources().getColor(R.color.light_white_color);
            topContainer.setBackgroundColor(color);
        }
    }

    @Override
    protected void setCatalogItemContentList(FragmentManager fm, List<Fragment> tagList) {
        // With exactly one page, both the tab strip and the whole top container are hidden. With
        // more pages, only the tab strip is made visible here.
        if (tagList.size() == 1) {
            mCatalogItemContainer.setVisibility(View.GONE);
            topContainer.setVisibility(View.GONE);
        } else {
            mCatalogItemContainer.setVisibility(View.VISIBLE);
        }
        super.setCatalogItemContentList(fm, tagList);
    }

    protected void renderUserIcon() {

        // Runs only when top_color is set. It tints the menu button and builds a tinted default
        // avatar from a new drawable copy, so the shared resource drawable is not tinted.
        // defaultRes is set to -1 alongside it. Parse failures are printed and nothing is tinted.
        String top_color = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getTop_color();
        if (!TextUtils.isEmpty(top_color)) {
            //绘制用户
            try {
                int color = Color.parseColor(top_color);
                menuBtn.setTint(color, color);
                Drawable defaultLeftUserIcon = getActivity().getResources().getDrawable(R.drawable.new_user_logo_login);
                userIcon.defaultRes = -1;
                userIcon.defaultDrawable = Utility.tintDrawable(color, defaultLeftUserIcon.getConstantState().newDrawable());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void userSignIn(IUserInfo userInfo) {
        // Applies only to member apps on a home host with frame "2". The avatar is shown and
        // loaded from the user's avatar address, and the menu button is hidden.
        if (getIsMember() && isHomeActivityInstance() && "2".equals(getFrame()) && !"8".equals(getFrame())) {
            userIcon.setVisibility(View.VISIBLE);
            userIcon.setDefaultRes();
            userIcon.load(userInfo.getAvatar());
            menuBtn.setVisibility(View.GONE);

        }
    }

    @Override
    public void userSignOut() {
        // Reverses the sign-in swap under the same member, home and frame "2" conditions.
        if (getIsMember() && isHomeActivityInstance() && "2".equals(getFrame())) {
            userIcon.setVisibility(View.GONE);
            menuBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the config again on every call, so the value follows the current app server config.
     */
    String getFrame() {
        return AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getFrame();
    }

    boolean getIsMember() {
        // The app counts as a member app when is_member is above 0.
        return AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getIs_member() > 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loginBrodcast != null) {
            // Unregisters through the activity it was registered with, then clears the back
            // reference so the receiver no longer calls into this fragment.
            getActivity().unregisterReceiver(loginBrodcast);
            loginBrodcast.userInfoChanged = null;
        }
    }

    /**
     * Pages given to the adapter; rebuilt by createRadioButtonItems and onChange.
     */
    List<Fragment> list;

    /**
     * Does nothing when the fragment is not one of the adapter's pages. Otherwise the tab at the
     * page's index gets the new name, and the strip scrolls to the selected tab after 300 ms. When
     * sameId is false, that page is also replaced with a new fragment for data, unless none is
     * produced.
     */
    public void updateChildItemFragment(CatalogItem data, final Fragment fragment, boolean sameId) {
        if (contentFragmentAdapter.getList().contains(fragment)) {
            int index = contentFragmentAdapter.getList().indexOf(fragment);
            if (index < mCatalogGroupContainer.getChildCount()) {
                RadioButton radioButton = (RadioButton) mCatalogGroupContainer.getChildAt(index);
                radioButton.setText(data.getCatname());

                //滑到选中的位置
                mRootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scroll2ChoosedIndex();
                    }
                }, 300);
            }

            if (!sameId) {
                Fragment newFragment = AppModuleUtils.getViewContentFragment(data);
                if (newFragment != null) {
                    contentFragmentAdapter.setItem(index, newFragment);
                }
            }
        }
    }
}
