/*
 * Holds the four string fields of a catalog, parsed from JSON by fromJson and passed between
 * components as a Parcelable. Only the display name, catname, can be changed after creation; clone
 * gives a shallow copy.
 */
package com.ixnevex.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A catalog (column) of the news server: the home navigate or one of its children.
 */
public class CatalogItem implements Parcelable, Cloneable {
    private String id;
    private String catid;
    private String name;
    private String catname;

    public CatalogItem() {
    }

    public static CatalogItem fromJson(JSONObject json) {
        CatalogItem item = new CatalogItem();
        // optString returns "" for a missing key, so items parsed from JSON have no null fields.
        item.id = json.optString("id");
        item.catid = json.optString("catid");
        item.name = json.optString("name");
        item.catname = json.optString("catname");
        return item;
    }

    public String getId() {
        return id;
    }

    public String getCatid() {
        return catid;
    }

    public String getName() {
        return name;
    }

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in CREATOR: id, catid, name, catname.
        dest.writeString(id);
        dest.writeString(catid);
        dest.writeString(name);
        dest.writeString(catname);
    }

    public static final Creator<CatalogItem> CREATOR = new Creator<CatalogItem>() {
        @Override
        public CatalogItem createFromParcel(Parcel source) {
            CatalogItem item = new CatalogItem();
            // Reads the fields in the same order writeToParcel wrote them; a mismatch would swap
            // fields silently.
            item.id = source.readString();
            item.catid = source.readString();
            item.name = source.readString();
            item.catname = source.readString();
            return item;
        }

        @Override
        public CatalogItem[] newArray(int size) {
            return new CatalogItem[size];
        }
    };
}
