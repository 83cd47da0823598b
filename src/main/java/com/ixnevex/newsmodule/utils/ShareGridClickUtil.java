/*
 * Dispatches a tap on a share-grid cell to one action for one article: removing or adding a
 * collection entry, opening the comment screen, copying the article link, sending the article to a
 * social platform, or toggling a like. ShareGridClickHandle reads the tapped cell's label and
 * compares it in turn with the label fields of the ShareGridDataUtil; the first match wins, and a
 * label that matches none does nothing. Every platform branch goes through share, which builds a
 * SocialShareInfo from the article and hands it to SocialShareControl. The like branch sends users
 * who are not logged in to the login screen through intoLogin.
 */
package com.ixnevex.newsmodule.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.user.UserInfo;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.CommentActivity;
import com.ixnevex.newsmodule.addnewslike.p.NewsLikePresenter;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng_social_sdk_res_lib.SocialShareControl;
import com.umeng_social_sdk_res_lib.SocialShareInfo;
import com.umeng_social_sdk_res_lib.utils.ShareGridDataUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods, so no state is kept between taps.
 */
public class ShareGridClickUtil {
    /**
     * 分享栏表格点击跳转功能入口
     *
     * @param data                CatalogItem 对象
     * @param item                ArticleItem 对象
     * @param shareGridDataUtil   格子模型对象
     * @param activity            当前活动资源界面，用于跳转新的活动界面
     * @param newsLikePresenter   点赞p层
     */
    public static void ShareGridClickHandle(ShareGridDataUtil shareGridDataUtil, int position, ArticleItem item, CatalogItem data, Activity activity,
                                            NewsLikePresenter newsLikePresenter) {
        //选中项的标签
        String selectedLabel = shareGridDataUtil.BaseShareGridData.get(position).label;
        // The user record is read once, and only the collection and like branches use it.
        UserInfo userInfo = UserInfo.getUserInfo(activity);

        // Labels are matched with equals against the grid's own fields, so a cell label must equal
        // one of them exactly; if two fields held the same text, the earlier branch would take the
        // tap.
        if (shareGridDataUtil.CancelCollection.equals(selectedLabel)) {
            //收藏删除
            if (userInfo.isLogin()) {
            } else {
                // When nobody is logged in, the user id is replaced by the literal "UserInfo", so
                // the deletion is keyed on that id rather than on an account id.
                userInfo.setUserid("UserInfo");
            }
            //执行删除操作
            CollectionUtils.deleteCollectionNewsItem(activity, userInfo.getUserid(), item);
        } else if (shareGridDataUtil.Collection.equals(selectedLabel)) {
            //收藏添加
            if (userInfo.isLogin()) {
            } else {
                // Uses the same substitution as the removal branch, so entries added while logged
                // out are stored under "UserInfo" and the removal branch can find them under that
                // id.
                userInfo.setUserid("UserInfo");
            }
            try {
                // The item is cloned so that setting extendField changes only the stored copy, not
                // the article object the caller still holds.
                ArticleItem newItem = (ArticleItem) item.clone();
                // extendField carries the catalog id of the current column, or null when no
                // CatalogItem was passed.
                newItem.extendField = data == null ? null : data.getCatid();
                //执行收藏操作
                CollectionUtils.addCollectionNewsItem(activity, userInfo.getUserid(), newItem);
            } catch (Exception e) {
                // A failure of the clone or of the add call is only printed; the user gets no
                // message and nothing is added.
                e.printStackTrace();
            }
        } else if (shareGridDataUtil.Comment.equals(selectedLabel)) {
            //评论
            Intent intent = new Intent();
            // The article is passed under the key "data", so the comment screen must read it with
            // that same key.
            intent.putExtra("data", item);
            intent.setClass(activity, CommentActivity.class);
            activity.startActivity(intent);
        } else if (shareGridDataUtil.CopyLink.equals(selectedLabel)) {
            // A null item or an empty URL gives the failure toast, and nothing is placed on the
            // clipboard.
            if (item == null || TextUtils.isEmpty(item.getUrl())) {
                ToastUtil.show(activity, R.string.copylink_failed);
            } else {
                Utility.copyText(item.getUrl(), activity);
                ToastUtil.show(activity, R.string.copylink_success);
            }
        }
        else if (shareGridDataUtil.WeiXinFriend.equals(selectedLabel)) {
            // Each platform label maps to one SHARE_MEDIA constant, and all of them share the null
            // check and content building inside share.
            share(SHARE_MEDIA.WEIXIN, item, activity);
        } else if (shareGridDataUtil.WeiXinCircle.equals(selectedLabel)) {
            share(SHARE_MEDIA.WEIXIN_CIRCLE, item, activity);
        } else if (shareGridDataUtil.SinaWeiBo.equals(selectedLabel)) {
            share(SHARE_MEDIA.SINA, item, activity);
        } else if (shareGridDataUtil.QQ.equals(selectedLabel)) {
            share(SHARE_MEDIA.QQ, item, activity);
        } else if (shareGridDataUtil.QQZone.equals(selectedLabel)) {
            share(SHARE_MEDIA.QZONE, item, activity);
        } else if (shareGridDataUtil.RenRen.equals(selectedLabel)) {
            share(SHARE_MEDIA.RENREN, item, activity);
        }
        else if (ShareGridDataUtil.Likes.equals(selectedLabel)) {
            //点赞操作
            if (!userInfo.isLogin()) {
                intoLogin(activity);
            } else {
                if (newsLikePresenter != null) {
                    // getIsSupport is read as the current like state: 0 sends an add request and 1
                    // sends a cancel request, while any other value, or a null presenter, sends
                    // nothing.
                    if (newsLikePresenter.getIsSupport() == 0) {
                        newsLikePresenter.addLikeDataInvoke.addNewsLike(item.getId(), userInfo.getUserid());

                    } else if (newsLikePresenter.getIsSupport() == 1) {
                        newsLikePresenter.addLikeDataInvoke.cancelNewsLike(item.getId(), userInfo.getUserid());
                    }
                }
            }
        }


    }

    /**
     * Shows the please-login toast, then starts the login activity by its class name given as a
     * string, so this module needs no compile-time reference to it; a wrong name fails only at run
     * time.
     */
    protected static void intoLogin(Context context) {
        ToastUtil.show(context, R.string.please_login);
        Intent intent = new Intent();
        intent.setClassName(context, "com.ixnevex.appfactory.activity.sign.LoginActivity");
        context.startActivity(intent);
    }

    /**
     * 分享到指定平台
     */
    public static void share(SHARE_MEDIA type, ArticleItem item, Activity context) {
        // A null item skips all content building and only shows the share-failed toast.
        if (item != null) {
            String logo = "";
            // Only for type 2 is the share image taken from the JSON image list; every other type
            // uses item.getLogo() when the share info is built.
            if (item.getType() == 2) // 取第一张图片作为分享图
            {
                try {
                    // For example, an image value of [{"src":"a.jpg"},{"src":"b.jpg"}] gives logo
                    // "a.jpg". An empty array leaves logo as "", and text that is not a JSON array
                    // is printed and also leaves "".
                    JSONArray jsonarray = new JSONArray(item.getImage());
                    if (jsonarray.length() > 0) {
                        JSONObject object = jsonarray.optJSONObject(0);
                        logo = object.optString("src");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The summary falls back in this order: the article's own summary, then the app-wide
            // article summary from the server config, then a space-and-tab string.
            String defaultSummarry = AppFactoryGlobalConfig.getAppServerConfigInfo(context).getArticle_summary();
            if (!TextUtils.isEmpty(item.getSummary()))// 摘要不为空
            {
                defaultSummarry = item.getSummary();
            } else {// 摘要为空
                if (TextUtils.isEmpty(defaultSummarry)) {// 摘要为空，全局配置为空
                    // Used when both sources are empty, so this method never passes an empty
                    // summary to the share info.
                    defaultSummarry = " \t";
                }
            }
            // The arguments are URL, title, summary and image; for type 2 the image is the first
            // src found above, and otherwise it is the article logo.
            SocialShareInfo shareInfo = new SocialShareInfo(item.getUrl(), item.getTitle(), defaultSummarry, (item.getType() != 2 ) ? item.getLogo() : logo);
            SocialShareControl.share(context, type, shareInfo);
        } else {
            ToastUtil.show(context, R.string.share_failed);
        }
    }
}
