package com.umeng_social_sdk_res_lib;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares to a platform. The share SDK is not served, so the share goes to Android as a text
 * share (ACTION_SEND) carrying the title, summary and link, the image ("image") and the platform
 * ("platform").
 */
public class SocialShareControl {

    public static void share(Activity activity, SHARE_MEDIA platform, SocialShareInfo info) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, info.title);
        intent.putExtra(Intent.EXTRA_TEXT, info.summary + "\n" + info.url);
        intent.putExtra("image", info.logo);
        intent.putExtra("platform", platform.name());
        activity.startActivity(Intent.createChooser(intent, info.title));
    }
}
