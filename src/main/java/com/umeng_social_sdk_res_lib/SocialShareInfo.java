package com.umeng_social_sdk_res_lib;

/**
 * What is shared: the link, its title, summary and image.
 */
public class SocialShareInfo {
    public String url;
    public String title;
    public String summary;
    public String logo;

    public SocialShareInfo(String url, String title, String summary, String logo) {
        this.url = url;
        this.title = title;
        this.summary = summary;
        this.logo = logo;
    }
}
