/*
 * Holds one article, parsed from a JSON object by fromJson and written back by toJson under the
 * same keys. Parcelling reuses that pair: writeToParcel writes the JSON text as one string and
 * CREATOR parses it back, so both methods must agree on the keys. clone makes a shallow copy, and
 * the support count and support flag are the only fields with setters.
 */
package com.ixnevex.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An article of the news server. Type 5 is a video, type 2 a photo set whose image field holds a
 * JSON array of {"src": url}.
 */
public class ArticleItem implements Parcelable, Cloneable {
    private int id;
    private int type;
    private String title;
    private String summary;
    private String url;
    private String logo;
    private String image;
    private String isComment;
    private int commentCount;
    private int supportCount;
    private int isSupport;
    /** Free field of the stored copy, e.g. the catalog id of a collected article. */
    public String extendField;

    public ArticleItem() {
    }

    public static ArticleItem fromJson(JSONObject json) {
        ArticleItem item = new ArticleItem();
        // optInt gives 0 and optString gives "" for a missing key, so absent fields are not null,
        // except isComment and extendField, which default to null.
        item.id = json.optInt("id");
        item.type = json.optInt("type");
        item.title = json.optString("title");
        item.summary = json.optString("summary");
        item.url = json.optString("url");
        item.logo = json.optString("logo");
        item.image = json.optString("image");
        item.isComment = json.optString("isComment", null);
        item.commentCount = json.optInt("commentCount");
        item.supportCount = json.optInt("supportCount");
        item.isSupport = json.optInt("isSupport");
        item.extendField = json.optString("extendField", null);
        return item;
    }

    public JSONObject toJson() throws JSONException {
        // put with a null value removes the key, so a null isComment or extendField is left out
        // and reads back as null.
        return new JSONObject().put("id", id).put("type", type).put("title", title).put("summary", summary)
                .put("url", url).put("logo", logo).put("image", image).put("isComment", isComment)
                .put("commentCount", commentCount).put("supportCount", supportCount)
                .put("isSupport", isSupport).put("extendField", extendField);
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getUrl() {
        return url;
    }

    public String getLogo() {
        return logo;
    }

    public String getImage() {
        return image;
    }

    public String getIsComment() {
        return isComment;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getSupportCount() {
        return supportCount;
    }

    public void setSupportCount(int supportCount) {
        this.supportCount = supportCount;
    }

    public int getIsSupport() {
        return isSupport;
    }

    public void setIsSupport(int isSupport) {
        this.isSupport = isSupport;
    }

    @Override
    public Object clone() {
        try {
            // Shallow copy; the String fields are shared with the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Can't happen, since this class implements Cloneable.
            throw new AssertionError(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            // The whole item is written as one JSON string, so a new field only needs to be added
            // to fromJson and toJson.
            dest.writeString(toJson().toString());
        } catch (JSONException e) {
            // Wrapped because Parcelable methods can't throw checked exceptions.
            throw new IllegalStateException(e);
        }
    }

    public static final Creator<ArticleItem> CREATOR = new Creator<ArticleItem>() {
        @Override
        public ArticleItem createFromParcel(Parcel source) {
            try {
                // Reads back the text written by writeToParcel, and fromJson rebuilds every field
                // from it.
                return fromJson(new JSONObject(source.readString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public ArticleItem[] newArray(int size) {
            return new ArticleItem[size];
        }
    };
}
