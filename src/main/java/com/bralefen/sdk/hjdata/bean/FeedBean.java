/*
 * Carries one broadcast's stream fields and counts between screens as a Parcelable.
 * FocusInfo.getContentBundle reads liveId, sn, channel and image from it.
 */
package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One live broadcast: its stream fields and its counts.
 */
public class FeedBean implements Parcelable {
    public String liveId;
    public String sn;
    public String channel;
    /** Cover image, also the player's background. */
    public String image;
    public int watches;
    public int praises;
    /** Length of the broadcast in seconds. */
    public long duration;

    public FeedBean() {
    }

    /**
     * Reads four strings, two ints and a long in exactly the order writeToParcel writes them. A
     * new field must go in at the same place on both sides, or every later value is read from the
     * wrong bytes.
     */
    protected FeedBean(Parcel in) {
        liveId = in.readString();
        sn = in.readString();
        channel = in.readString();
        image = in.readString();
        watches = in.readInt();
        praises = in.readInt();
        duration = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(liveId);
        dest.writeString(sn);
        dest.writeString(channel);
        dest.writeString(image);
        dest.writeInt(watches);
        dest.writeInt(praises);
        dest.writeLong(duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel and Bundle use this to rebuild the bean, including when FocusInfo reads its nested
     * feed.
     */
    public static final Creator<FeedBean> CREATOR = new Creator<FeedBean>() {
        @Override
        public FeedBean createFromParcel(Parcel in) {
            return new FeedBean(in);
        }

        @Override
        public FeedBean[] newArray(int size) {
            return new FeedBean[size];
        }
    };
}
