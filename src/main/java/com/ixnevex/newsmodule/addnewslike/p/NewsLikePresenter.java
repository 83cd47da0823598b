/*
 * Links the like requests to a view. The presenter builds an AddLikeDataInvoke with itself as the
 * callback and forwards each success or fault to the ILikesNumUpdate view. initLikes is static and
 * takes the invoker as a parameter, so answers reach a presenter only when the invoker passed in
 * is that presenter's addLikeDataInvoke. isSupport is only stored here; server answers do not
 * change it.
 */
package com.ixnevex.newsmodule.addnewslike.p;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.user.UserInfo;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.ixnevex.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.newsmodule.view.BadgeView;

/**
 * Likes of an article: holds whether the user likes it and hands the server's answers to the
 * view.
 */
public class NewsLikePresenter implements DataInvokeCallBack<AddLikeDataInvoke.AddLikeDataReciver> {
    ILikesNumUpdate view;
    public AddLikeDataInvoke addLikeDataInvoke;
    /**
     * Read as in initLikes: 1 means liked, and any other value means not liked.
     */
    int isSupport;

    public NewsLikePresenter(ILikesNumUpdate view) {
        this.view = view;
        addLikeDataInvoke = new AddLikeDataInvoke(this);
    }

    public int getIsSupport() {
        return isSupport;
    }

    public void setIsSupport(int isSupport) {
        this.isSupport = isSupport;
    }

    @Override
    public void success(AddLikeDataInvoke.AddLikeDataReciver data) {
        // Called on the main thread, because NewsServerInvoker delivers there.
        view.updateLikesSuccess(data);
    }

    @Override
    public void fault(Object data) {
        view.updateLikesFault(data);
    }

    /**
     * Shows the like state and count, and makes a tap like or unlike for the logged-in user; a
     * guest is sent to log in.
     */
    public static void initLikes(final AddLikeDataInvoke invoke, final ImageView likesView, BadgeView badgeView, final int id,
                                 int isSupport, int supportCount, final Context context) {
        // The selected flag holds the state that the click handler reads to choose between like
        // and unlike, so it must be updated after an answer for the next tap to send the other
        // request.
        likesView.setSelected(isSupport == 1);
        badgeView.setSelected(isSupport == 1);
        badgeView.setText(String.valueOf(supportCount));
        // A zero count hides the badge; for example, 0 gives GONE and 3 shows "3".
        badgeView.setVisibility(supportCount > 0 ? View.VISIBLE : View.GONE);
        likesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfo userInfo = UserInfo.getUserInfo(context);
                if (!userInfo.isLogin()) {
                    ToastUtil.show(context, R.string.please_login);
                    Intent intent = new Intent();
                    // The login screen is started by class name from the given context, not from
                    // the tapped view.
                    intent.setClassName(context, "com.ixnevex.appfactory.activity.sign.LoginActivity");
                    context.startActivity(intent);
                } else if (likesView.isSelected()) {
                    invoke.cancelNewsLike(id, userInfo.getUserid());
                } else {
                    invoke.addNewsLike(id, userInfo.getUserid());
                }
            }
        });
    }
}
