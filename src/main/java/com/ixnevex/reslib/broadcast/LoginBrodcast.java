package com.ixnevex.reslib.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixnevex.model.user.UserInfo;
import com.ixnevex.reslib.interfaces.IUserInfo;

/**
 * Receives the "SignIn" broadcast (the user in "userInfo") and "SignOut", and tells
 * userInfoChanged.
 */
public class LoginBrodcast extends BroadcastReceiver {
    public UserInfoChanged userInfoChanged;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (userInfoChanged == null) {
            return;
        }
        if ("SignIn".equals(intent.getAction())) {
            userInfoChanged.userSignIn((IUserInfo) intent.getSerializableExtra("userInfo"));
        } else if ("SignOut".equals(intent.getAction())) {
            userInfoChanged.userSignOut();
        }
    }

    /**
     * Sends "SignIn" with the user when it is logged in, else "SignOut".
     */
    public static void sendLoginStatusBorad(UserInfo userInfo, Context context) {
        Intent intent = new Intent(userInfo.isLogin() ? "SignIn" : "SignOut");
        if (userInfo.isLogin()) {
            intent.putExtra("userInfo", userInfo);
        }
        context.sendBroadcast(intent);
    }

    public interface UserInfoChanged {
        void userSignIn(IUserInfo userInfo);

        void userSignOut();
    }
}
