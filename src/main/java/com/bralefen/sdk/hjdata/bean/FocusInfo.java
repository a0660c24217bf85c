/*
 * Pairs a feed entry's type with its author and broadcast, and moves them between screens as a
 * Parcelable. getContentBundle turns it into the Bundle the player opens from.
 */
package com.bralefen.sdk.hjdata.bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A feed entry: the broadcast and its author.
 */
public class FocusInfo implements Parcelable {
    public int type;
    public AuthorBean author;
    public FeedBean feed;

    public FocusInfo() {
    }

    protected FocusInfo(Parcel in) {
        type = in.readInt();
        // The nested beans are rebuilt through their own CREATORs. A null written by writeToParcel
        // reads back as null.
        author = in.readParcelable(AuthorBean.class.getClassLoader());
        feed = in.readParcelable(FeedBean.class.getClassLoader());
    }

    /**
     * The fields the player needs to open this broadcast.
     */
    public Bundle getContentBundle() {
        // feed must not be null here, or this throws NullPointerException. author is not used, and
        // the cover image is passed under the key "background".
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("liveId", feed.liveId);
        bundle.putString("background", feed.image);
        bundle.putString("sn", feed.sn);
        bundle.putString("channel", feed.channel);
        return bundle;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes type, author, feed in the same order the parcel constructor reads them.
        dest.writeInt(type);
        dest.writeParcelable(author, flags);
        dest.writeParcelable(feed, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FocusInfo> CREATOR = new Creator<FocusInfo>() {
        @Override
        public FocusInfo createFromParcel(Parcel in) {
            return new FocusInfo(in);
        }

        @Override
        public FocusInfo[] newArray(int size) {
            return new FocusInfo[size];
        }
    };
}
