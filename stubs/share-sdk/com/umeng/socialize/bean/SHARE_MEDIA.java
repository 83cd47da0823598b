// Stand-in for the share SDK's platform list (the SDK is not served): just the platforms that the
// module names. SocialShareControl hands a share to Android with the platform's name.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, QQ, QZONE, RENREN
}
