/*
 * Shows a video-on-demand article's detail screen as a scrolling stack of three inflated headers:
 * video info with like, collect and share controls, a summary, and a grid of related videos.
 * initView reads the article and catalog from the fragment arguments and requests the full article
 * through NewsDetailInvoker. NewsDetailCallBack then swaps in the fetched article and redoes the
 * like setup. Related videos come from RelativeNewsInvoker, whose result lands in this fragment's
 * own success or fault. Tapping a video in the grid makes it the current article in place, tells
 * the host through handler and a broadcast, and starts a new related-list request, so the screen
 * cycles through the same path. articleItem is the current article, read by the comment,
 * collection and like code when they run.
 */
package com.ixnevex.newsmodule.fragment.video.vod;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixnevex.assembly.util.BitmapUtil;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.ImageButtonX;
import com.ixnevex.assembly.views.RadioButtonX;
import com.ixnevex.model.fragment.BaseFragment;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleItemReciver;
import com.ixnevex.model.news.ArticleListData;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.news.JingHuaItem;
import com.ixnevex.model.user.UserInfo;
import com.ixnevex.model.utils.StatisticItemBuilder;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.CommentActivity;
import com.ixnevex.newsmodule.adaptor.jinghua.GridItemListener;
import com.ixnevex.newsmodule.adaptor.jinghua.JingHuaGridItemAdaptor;
import com.ixnevex.newsmodule.adaptor.jinghua.JingHuaItemViewHolder;
import com.ixnevex.newsmodule.adaptor.jinghua.JingHuaNewsItemAdaptor;
import com.ixnevex.newsmodule.adaptor.jinghua.MoreListener;
import com.ixnevex.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.ixnevex.newsmodule.addnewslike.p.NewsLikePresenter;
import com.ixnevex.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.ixnevex.newsmodule.utils.CollectionUtils;
import com.ixnevex.newsmodule.utils.NewsDetailInvoker;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.newsmodule.utils.RelativeNewsInvoker;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.newsmodule.view.BadgeView;
import com.ixnevex.newsmodule.view.CommentInputView;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.StatisticUtil;

import java.util.List;

public class VideoVodDetailFragment extends BaseFragment implements DataInvokeCallBack<ArticleListData>,ILikesNumUpdate{

	/**
	 * Never assigned in this class. Share clicks (what 0), grid video switches (what 1, obj the
	 * new article) and the delayed grid refreshes all go through it, so whatever hosts the
	 * fragment must set it before those can run.
	 */
	public Handler handler;

	ImageButtonX collectionVideo;
    public NewsLikePresenter newsLikePresenter;
	TextView videoIntroduce;
    ImageView vido_likes;
    BadgeView vido_likes_badgeView;

	ImageView letmeSaybnt;
	CatalogItem catalogItem;
	ScrollView headerScroller;
	LinearLayout headerViewContainer;
	protected View mLoadingView;

	JingHuaNewsItemAdaptor newsItemAdaptor;
	JingHuaItemViewHolder jinghuaItemViewHolder;

	/**
	 * The article on screen. NewsDetailCallBack replaces it with the fetched detail, and a tapped
	 * grid video replaces it too.
	 */
	public ArticleItem articleItem;
	View introduceViewHeader;
	BadgeView badgeView;
	protected CommentInputView commentInputView;

	protected TextView videoTitile;
	protected TextView playedTime;
	protected TextView videoCommentLabel;
	protected TextView downloadVideo;
	protected  View shareBtn;
	protected  View lemesaylinly;
	protected  NewsDetailInvoker newsDetailInvoker;
	protected NewsDetailCallBack newsDetailCallBack;
	/**
	 * Epoch milliseconds of the last accepted grid tap. It is kept on the fragment so the 1200 ms
	 * guard holds across the new RecommendItemClickListener each rebind creates. Starting at 0
	 * lets the first tap through.
	 */
	protected long lastClickTime=0;

	RelativeNewsInvoker relativeNewsInvoker;
	private View recommendVideoView;
	
	
	@Override
	public int getLayoutResID() {
		 return R.layout.aappfactory_fragment_videovod;
	}
	/**
	 * One holder reused for every related-list load; refreshRecommendList rebinds whatever it last
	 * held.
	 */
	JingHuaItem jingHuaItem=new JingHuaItem();
	@Override
	public void initView() {

		headerViewContainer=(LinearLayout) Utility.findViewById(mRootView, R.id.headerViewContainer);
        lemesaylinly=Utility.findViewById(mRootView,R.id.lemesaylinly);
        commentInputView=(CommentInputView)Utility.findViewById(mRootView,R.id.commentInputView);
        mLoadingView=Utility.findViewById(mRootView,R.id.mLoadingView);
        headerScroller=(ScrollView) Utility.findViewById(mRootView, R.id.headerScroller);
        letmeSaybnt=(ImageView) Utility.findViewById(mRootView,R.id.letmeSaybtn);
        
		articleItem=getFragmentArguments().getParcelable("data");
		catalogItem=getFragmentArguments().getParcelable("catalog");
		newsDetailCallBack=new NewsDetailCallBack();
        // The invoker must exist before getVideoDetail uses it. The three headers are added to
        // headerViewContainer in call order, which sets their order inside it: info, then summary,
        // then the related grid.
        newsDetailInvoker=new NewsDetailInvoker(newsDetailCallBack);
        getVideoDetail();
        initVideoInfoHeader();
        initIntroduceHeader();
        initVideoRecommendHeader();

		// The comment bar stays hidden until a related-list result or fault runs
		// decideLetmeSayVisible.
		lemesaylinly.setVisibility(View.GONE);
		letmeSaybnt=(ImageView)findViewById(R.id.letmeSaybtn);
		badgeView=new BadgeView(getActivity());
		badgeView.setTargetView(letmeSaybnt);
		badgeView.setBadgeCount(-7);
		// Starts from the argument article's comment count; success() resets it from the current
		// article after each related-list load.
		badgeView.setText(""+articleItem.getCommentCount());
	}

	@Override
	protected void initOther() {
		super.initOther();

		// The comment icon opens the full comment screen. Tapping the let-me-say bar instead swaps
		// it for the inline input, and cancel or a successful submit swaps back through
		// hideInputComment.
		letmeSaybnt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoCommentActivity();
			}
		});

		lemesaylinly.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "let me say");
				lemesaylinly.setVisibility(View.GONE);
				commentInputView.setVisibility(View.VISIBLE);
				commentInputView.show();
			}
		});

		commentInputView.cancelComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideInputComment();
			}
		});

		// The input view posts against this article; a grid switch updates it as well, so comments
		// follow the video on screen.
		commentInputView.articleItem = articleItem;
		commentInputView.commentListener=new CommentInputView.SubmitCommentListener() {

			@Override
			public void success() {
				hideInputComment();
			}

			@Override
			public void failed() {
			}
		};
	}
	
	/**
	 * Undoes the let-me-say click: the bar is shown again and the input is hidden and closed.
	 */
	protected void hideInputComment() {
		
		lemesaylinly.setVisibility(View.VISIBLE);
		commentInputView.setVisibility(View.GONE);
		commentInputView.hide();
	}

	/**
	 * An article with isComment "0" never gets the bar. Otherwise the bar shows only when the
	 * server config's is_member value is above 0.
	 */
	public void decideLetmeSayVisible(){
		if("0".equals(articleItem.getIsComment())){//不能评论
			lemesaylinly.setVisibility(View.GONE);
		}else{
			if(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getIs_member()>0){
				lemesaylinly.setVisibility(View.VISIBLE);
			}else{
				lemesaylinly.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The grid starts GONE with its more button hidden, and only appears when success() gets a
	 * non-empty list. RecommendAdaptor binds it with this fragment's click handling.
	 */
	protected void initVideoRecommendHeader(){

		recommendVideoView= LayoutInflater.from(getActivity()).inflate(getRecommentGridResID(),null);
		jinghuaItemViewHolder=new JingHuaItemViewHolder(recommendVideoView);
		newsItemAdaptor=new RecommendAdaptor(getActivity());
		jinghuaItemViewHolder.moreNews.setVisibility(View.GONE);

		headerViewContainer.addView(recommendVideoView);
		recommendVideoView.setVisibility(View.GONE);
		invokeRelativeVideo();
	}

	/**
	 * Passes this fragment as the callback, so the list lands in success or fault below.
	 */
	protected void invokeRelativeVideo(){
		relativeNewsInvoker=new RelativeNewsInvoker(this);
		relativeNewsInvoker.getRelativeVideoList(String.valueOf(articleItem.getId()));
	}
	
	/**
	 * With no catalog the navigate id stays empty. A logged-in user's id goes with the request;
	 * otherwise the plain by-id call is used.
	 */
	protected  void getVideoDetail(){
		String navigate_id="";
		if(catalogItem!=null)
		navigate_id=catalogItem.getCatid();
		
		UserInfo info = UserInfo.getUserInfo(getActivity());
        if (info.isLogin()) {
        	newsDetailInvoker.getArticleByIdWithUid(""+articleItem.getId(), navigate_id, info.getUserid());
        } else {
        	newsDetailInvoker.getArticleById(""+articleItem.getId(), navigate_id);
        }		
	}

	@Override
	public void success(ArticleListData result) {
		decideLetmeSayVisible();
		mLoadingView.setVisibility(View.GONE);
		if(result.state&&result.articleList!=null&&result.articleList.size()!=0){
			recommendVideoView.setVisibility(View.VISIBLE);

			badgeView.setText(""+articleItem.getCommentCount());
			// A copy, so the new name set on the next line stays off catalogItem. The grid's clicks
			// take their statistics' catalog id from it.
			jingHuaItem.catalogItem=catalogItem==null?new CatalogItem():(CatalogItem)catalogItem.clone();
			jingHuaItem.catalogItem.setCatname(getResources().getString(R.string.guess_youlike));
			jingHuaItem.articleItems=result.articleList;
			newsItemAdaptor.setItemJingHuaData(jinghuaItemViewHolder,jingHuaItem);
			headerScroller.scrollTo(0,0);
		}else{
			recommendVideoView.setVisibility(View.GONE);
		}
	}

	@Override
	public void fault(Object data) {
		decideLetmeSayVisible();
		mLoadingView.setVisibility(View.GONE);
		recommendVideoView.setVisibility(View.GONE);

	}

	@Override
	public void onResume() {
		super.onResume();
		showCollectionLabel();
		if(newsItemAdaptor!=null)
		newsItemAdaptor.notifyDataSetInvalidated();
	}

    protected void initVideoInfoHeader(){
        // The presenter is given this fragment, whose updateLikesSuccess and updateLikesFault
        // below handle the like results.
        newsLikePresenter = new NewsLikePresenter(this);
		View view= LayoutInflater.from(getActivity()).inflate(getVideoInfoHeadViewResID(), null);
		headerViewContainer.addView(view);

        videoTitile=(TextView)Utility.findViewById(view,R.id.videoTitile);

        playedTime=(TextView)Utility.findViewById(view,R.id.playedTime);
        videoCommentLabel=(TextView)Utility.findViewById(view,R.id.videoCommentLabel);
        downloadVideo=(TextView)Utility.findViewById(view,R.id.downloadVideo);
        //添加点赞功能btn
        vido_likes = (ImageView) Utility.findViewById(view, R.id.vido_likes);
        vido_likes_badgeView = new BadgeView(vido_likes.getContext());
        vido_likes_badgeView.setTargetView(vido_likes);
        int color= AppFactoryGlobalConfig.getAppServerConfigInfo(vido_likes.getContext()).getMainColor();
        vido_likes_badgeView.setBackground(8.0F,color);
        // Likes are on only when the openLikeBtn string resource is "1"; otherwise the heart and
        // its badge are hidden. NewsDetailCallBack runs the same check when the fetched article
        // arrives.
        boolean openLikeBtn = "1".equals(getActivity().getResources().getString(R.string.openLikeBtn));
        if(openLikeBtn){
            newsLikePresenter.setIsSupport(articleItem.getIsSupport());
            NewsLikePresenter.initLikes(newsLikePresenter.addLikeDataInvoke, vido_likes, vido_likes_badgeView,articleItem.getId(),articleItem.getIsSupport(),articleItem.getSupportCount(),getActivity());
        }else{
            vido_likes_badgeView.setVisibility(View.GONE);
            vido_likes.setVisibility(View.GONE);
        }
		
		collectionVideo=(ImageButtonX) Utility.findViewById(view, R.id.collectionVideo);
		shareBtn=Utility.findViewById(view, R.id.shareBtn);

		videoTitile.setText(articleItem.getTitle());
		videoCommentLabel.setText(""+articleItem.getCommentCount());
		
		collectionVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // A guest's collection is kept under the fixed id "UserInfo". The tap toggles. A
                // collected article is removed; otherwise a clone carrying the catalog id (or
                // null) in extendField is stored, so articleItem itself is left unchanged.
                // showCollectionLabel redraws the icon in both cases.
                UserInfo userInfo = UserInfo.getUserInfo(getActivity());
                if (!userInfo.isLogin()) {
                    userInfo.setUserid("UserInfo");
                }
				if(CollectionUtils.hadCollectionNewsItem(getActivity(), userInfo.getUserid(), articleItem)){
					CollectionUtils.deleteCollectionNewsItem(getActivity(), userInfo.getUserid(), articleItem);
					showCollectionLabel();
				}else{
                    ArticleItem collectionItem = (ArticleItem)articleItem.clone();
                    collectionItem.extendField = catalogItem==null?null:catalogItem.getCatid();
					CollectionUtils.addCollectionNewsItem(getActivity(), userInfo.getUserid(), collectionItem);
					showCollectionLabel();
				}
			}
		});

		shareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sharing is left to the handler's owner, sent as what 0 with no payload.
				Message msg=new Message();
				msg.what=0;
				handler.sendMessage(msg);
			}
		});		

	}
	
	/**
	 * Uses the same guest id rule as the collect tap, so both agree on what is collected. The same
	 * drawable goes to the normal and pressed states, so the icon does not change on press.
	 */
	public void showCollectionLabel(){
		UserInfo userInfo = UserInfo.getUserInfo(getActivity());
        if (!userInfo.isLogin()) {
            userInfo.setUserid("UserInfo");
        }
        if(CollectionUtils.hadCollectionNewsItem(getActivity(), userInfo.getUserid(), articleItem)){
			Drawable drawable=getActivity().getResources().getDrawable(R.drawable.video_collection_check);
			collectionVideo.normalImg=drawable;
			collectionVideo.pressImg=drawable;
			collectionVideo.updateEffDrawable();
		}else{
			Drawable drawable=getActivity().getResources().getDrawable(R.drawable.video_collection_uncheck);
			collectionVideo.normalImg=drawable;
			collectionVideo.pressImg=drawable;
			collectionVideo.updateEffDrawable();
		}
		collectionVideo.postInvalidate();
	}
	
	protected void initIntroduceHeader(){
		introduceViewHeader= LayoutInflater.from(getActivity()).inflate(getIntroduceLayoutResId(), null);
		headerViewContainer.addView(introduceViewHeader);
		videoIntroduce=(TextView) Utility.findViewById(introduceViewHeader, R.id.videoIntroduce);
		final RadioButtonX introduceTable=(RadioButtonX) Utility.findViewById(introduceViewHeader, R.id.introduceTable);
		// Unchecked text uses the theme's light black and checked text uses the server config
		// color, so the single tab shows its selected state in the app color.
		int textColor=getResources().getColor(R.color.light_black_color);
		introduceTable.setTextColor(textColor);
		introduceTable.uncheckedTextColor=textColor;
		int selectColor= Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getColor());
		introduceTable.checkedTextColor=selectColor;

		Configuration configuration = getResources().getConfiguration();
		String language = getResources().getString(R.string.language_arabic);
		boolean isArabic = false;
		// isArabic holds only when the locale has a language and Utility matches the
		// language_arabic code.
		if (!TextUtils.isEmpty(configuration.locale.getLanguage()) && Utility.checkLanguageCodeEquals(language, getContext())) {
			isArabic = true;
		}
		// 阿拉伯语时图标在右侧(3)，否则在左侧(1)
		introduceTable.drawableType = isArabic ? 3 : 1;
		final int btnWidth = getResources().getDimensionPixelSize(R.dimen.dime_five);
		introduceTable.setCompoundDrawablePadding(btnWidth);
		introduceTable.setText(R.string.introduce);
		introduceTable.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				// The icon is built once, on the first draw of a shown header; then the listener
				// removes itself. While an empty summary leaves the header GONE, no icon is built
				// and the listener waits for a video with a summary. Returning true lets the draw
				// go ahead.
				if (introduceViewHeader.getVisibility() != View.GONE) {
					introduceTable.getViewTreeObserver().removeOnPreDrawListener(this);
					BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.msgcenter_checkdrawable);
					int btnHeight = getResources().getDimensionPixelSize(R.dimen.dime_sixteendp);
					Bitmap bitmap = BitmapUtil.zoomBitmap(bitmapDrawable.getBitmap(), btnWidth, btnHeight);
					Drawable drawable = new BitmapDrawable(getResources(), bitmap);
					Drawable pressDrawable = new BitmapDrawable(getResources(), bitmap);
					introduceTable.checkedDrawable = drawable;
					introduceTable.uncheckedDrawable = pressDrawable;
					introduceTable.updateEffDrawable();
					introduceTable.setTint(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getMainColor(), 0);
				}
				return true;
			}
		});


		updateVideoIntroduce(articleItem.getSummary());
	}
	
	/**
	 * The text is set even when empty. An empty or null summary hides the whole header, which also
	 * keeps the tab's pre-draw listener waiting.
	 */
	protected  void updateVideoIntroduce(String introduce){
		videoIntroduce.setText(introduce);
		if(TextUtils.isEmpty(introduce)){
			introduceViewHeader.setVisibility(View.GONE);
		}else{
			introduceViewHeader.setVisibility(View.VISIBLE);
		}
	}
	
	public int getVideoTableNavigateFrameLayouResId(){
		return R.layout.aappfactory_videovoddetai_tablenavigate;
	}
	
	/**
	 * These return the layouts inflated for the headers and the grid. A subclass can override
	 * them, but a replacement layout must keep the ids looked up here.
	 */
	protected int getIntroduceLayoutResId(){
		return R.layout.aappfactory_videovoddetai_introducehead;
	}
	
	public int getVideoInfoHeadViewResID(){
		return R.layout.aappfactory_voddetail_header_videoinfo;
	}
	public int getRecommentGridResID(){
		return R.layout.aappfactory_videovod_relative_gridview;
	}
	
	/**
	 * Shows the please-login toast and starts the login screen by class name rather than by class
	 * reference.
	 */
	protected void intoLogin(){
		ToastUtil.show(getActivity(), R.string.please_login);
		Intent intent=new Intent();
		intent.setClassName(getActivity(), "com.ixnevex.appfactory.activity.sign.LoginActivity");
		startActivity(intent);
	}
	


	/**
	 * Receives the full article requested by getVideoDetail. On a good reply it replaces
	 * articleItem and redoes the like setup, so the heart and count match the fetched support
	 * values. A failure leaves the argument article in place.
	 */
	class NewsDetailCallBack implements DataInvokeCallBack<ArticleItemReciver>{

		@Override
		public void success(ArticleItemReciver data) {
			if (data.state&&data.articleItem!=null) {
				articleItem=data.articleItem;
                //添加点赞功能
                //根据openLikeBtn资源判断是否开启点赞功能
                boolean openLikeBtn = "1".equals(getResources().getString(R.string.openLikeBtn));
                if(openLikeBtn){
                    newsLikePresenter.setIsSupport(articleItem.getIsSupport());
                    NewsLikePresenter.initLikes(newsLikePresenter.addLikeDataInvoke,vido_likes,vido_likes_badgeView,articleItem.getId(),articleItem.getIsSupport(),articleItem.getSupportCount(),getActivity());
                }else{
                    vido_likes_badgeView.setVisibility(View.GONE);
                    vido_likes.setVisibility(View.GONE);
                }
			}
		}

		@Override
		public void fault(Object data) {
		}

	}

    @Override
    public void updateLikesNum(int supportCount) {
    }

    @Override
    public void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver data) {
        // The direction of the tap is read from the heart's selected state, not from the reply:
        // unselected means a like was sent, selected means it was cancelled. A reply with state
        // false goes to updateLikesFault without touching the view.
        if(!vido_likes.isSelected() ){//成功的时候根据控件的状态判断，而不是repone的issuport
            if (data.state == false) {
                updateLikesFault(null);
                return ;
            }
            ToastUtil.show(vido_likes.getContext(), R.string.dianzan_true);
            //初始化点赞状态
            vido_likes.setSelected(true);
            vido_likes_badgeView.setSelected(true);
            articleItem.setIsSupport(1);
        }else{
            if (data.state == false) {
                updateLikesFault(null);
                return ;
            }
            ToastUtil.show(vido_likes.getContext(), R.string.dianzan_fase);
            //初始化点赞状态
            vido_likes.setSelected(false);
            vido_likes_badgeView.setSelected(false);
            articleItem.setIsSupport(0);
        }
        // The badge hides at 0 or below but still gets the text. For example, supportCount 0 hides
        // it holding "0", and a later count of 3 shows "3". The presenter's isSupport is synced
        // last, so presenter and article agree on the new state.
        if (data.supportCount <= 0) {
            vido_likes_badgeView.setVisibility(View.GONE);
        } else {
            vido_likes_badgeView.setVisibility(View.VISIBLE);
        }
        vido_likes_badgeView.setText(String.valueOf(data.supportCount));
        articleItem.setSupportCount(data.supportCount);
        newsLikePresenter.setIsSupport(articleItem.getIsSupport());
    }

    @Override
    public void updateLikesFault(Object data) {
        // Runs before the selected state flips, so selected means a cancel failed and unselected
        // means a like failed.
        if(vido_likes.isSelected()){
            ToastUtil.show(vido_likes.getContext(), R.string.cancel_dianzan_fase);
        }else {
            ToastUtil.show(vido_likes.getContext(), R.string.dianzan_fail);
        }
    }


    @Override
	public void onDestroy() {
		super.onDestroy();
		// Null-checked because the invoker exists only once initVideoRecommendHeader has run.
		if(relativeNewsInvoker!=null)
		relativeNewsInvoker.destory();
	}

	public  void refreshRecommendList(){
        // Rebinds the last related list after 200 ms through handler, so both handler and the grid
        // adaptor must already exist.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                newsItemAdaptor.setItemJingHuaData(jinghuaItemViewHolder, jingHuaItem);
            }
        }, 200);
	}

    public void gotoCommentActivity(){
        Intent intent=new Intent();
        // The comment screen gets the current article, which after a grid switch is the tapped
        // video.
        intent.putExtra("data", articleItem);
        intent.setClass(getActivity(), CommentActivity.class);
        startActivity(intent);
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
    	// Saved under the same keys that initView reads from the arguments.
    	outState.putParcelable("data", articleItem);
    	outState.putParcelable("catalog", catalogItem);
    	super.onSaveInstanceState(outState);
    }

	protected  class RecommendItemClickListener extends GridItemListener {

		public RecommendItemClickListener(List<ArticleItem> list, CatalogItem catalogitem) {
			super(list, catalogitem);
		}


		/**
		 * 播放详情页面。
		 */
		@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Drops taps within 1200 ms of the last accepted one, and a dropped tap does not move
            // lastClickTime. For example, a tap accepted at t is followed by one ignored at t+800
            // and one accepted at t+1300.
            long currentTime=System.currentTimeMillis();
			Log.d(TAG, "delay :"+(currentTime-lastClickTime)+" lastClickTime:"+lastClickTime+" currentTime:"+currentTime);
			if(currentTime-lastClickTime>1200){
				lastClickTime=currentTime;
			}else{
				return ;
			}

			ArticleItem item = list.get(position);
			// Only a video (type 5) becomes the current article; other types open elsewhere.
			// 类型5：视频，在当前页面切换播放
			if (item.getType() == 5) {

				videoTitile.setText(item.getTitle());
				videoCommentLabel.setText(""+item.getCommentCount());
				
	    		articleItem=item;
				commentInputView.articleItem =articleItem;
	    		showCollectionLabel();
	    		
	    		// Message what 1 with the item lets the handler's owner start the new video, and
	    		// the broadcast carries the same article to receivers of "VideoVodBroadcast".
	    		Message msg=new Message();
	    		msg.obj=item;
	    		msg.what=1;
	    		handler.sendMessage(msg);
	    		
				StatisticUtil.addClickBuffer(getActivity(), StatisticItemBuilder.build(item,catalogItem));
	    		Intent intent=new Intent("VideoVodBroadcast");
	    		intent.putExtra("data", articleItem);
	    		getActivity().sendBroadcast(intent);
	    		updateVideoIntroduce(articleItem.getSummary());
				// Loading shows and the comment bar hides until the new related list reaches
				// success or fault, which undo both.
				mLoadingView.setVisibility(View.VISIBLE);
				lemesaylinly.setVisibility(View.GONE);
				relativeNewsInvoker.getRelativeVideoList(String.valueOf(articleItem.getId()));

			}else if(item.getType()==9){
				// Type 9 items open through NewsItemClickUtils; any other type does nothing once
				// it has passed the tap guard.
				NewsItemClickUtils.OpenItemNewsHandle(getActivity(),item.getType(),item,catalogItem);
			}
		}
	}
	

	
	protected class RecommendAdaptor extends JingHuaNewsItemAdaptor{

        public RecommendAdaptor() {
            super();
        }

        public RecommendAdaptor(Context context) {
            super(context);
        }

        @Override
        public void setItemJingHuaData(final JingHuaItemViewHolder holder, JingHuaItem item) {
            // Binds the section title, its color bar and the grid. The grid's adaptor is made once
            // and kept in the grid's tag, so rebinding after each load reuses it with the new
            // list. A fresh RecommendItemClickListener each time ties clicks to that list.
            holder.catalogName.setText(item.catalogItem.getCatname());
            MoreListener moreListener = new MoreListener(item.catalogItem);
            holder.moreNews.setOnClickListener(moreListener);

            int color = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getColor());
            holder.leftImgView.setBackgroundColor(color);
            if (holder.jinghuaItemGridView.getTag() == null) {
                JingHuaGridItemAdaptor jingHuaGridItemAdaptor = new JingHuaGridItemAdaptor(mContext);
                holder.jinghuaItemGridView.setTag(jingHuaGridItemAdaptor);
                holder.jinghuaItemGridView.setAdapter(jingHuaGridItemAdaptor);
            }
            JingHuaGridItemAdaptor jingHuaGridItemAdaptor = (JingHuaGridItemAdaptor) holder.jinghuaItemGridView.getTag();
            jingHuaGridItemAdaptor.setListContentData(item.articleItems);
            holder.jinghuaItemGridView.setOnItemClickListener(new RecommendItemClickListener(item.articleItems, item.catalogItem));
            jingHuaGridItemAdaptor.notifyDataSetInvalidated();

            int delayMillis = 1200;
            // After 1200 ms the grid is invalidated and laid out again through handler, which
            // therefore must be set before any bind.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.jinghuaItemGridView.invalidate();
                    holder.jinghuaItemGridView.requestLayout();
                }
            }, delayMillis);
        }
	}
}
