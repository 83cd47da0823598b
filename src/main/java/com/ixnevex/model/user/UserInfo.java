package com.ixnevex.model.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixnevex.reslib.interfaces.IUserInfo;

import java.io.Serializable;

/**
 * The stored user. The app's LoginActivity, outside this module, stores it in the preferences
 * "UserInfo" (userid, nickname, avatar); with no userid stored nobody is logged in.
 */
public class UserInfo implements IUserInfo, Serializable {
    private boolean login;
    private String userid;
    private String nickname;
    private String avatar;

    public static UserInfo getUserInfo(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        UserInfo userInfo = new UserInfo();
        userInfo.userid = preferences.getString("userid", null);
        userInfo.nickname = preferences.getString("nickname", null);
        userInfo.avatar = preferences.getString("avatar", null);
        userInfo.login = !TextUtils.isEmpty(userInfo.userid);
        return userInfo;
    }

    public boolean isLogin() {
        return login;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }
}
