/*
 * Carries a user's id, nickname and avatars between screens as a Parcelable. The parcel
 * constructor must read the four strings in the order writeToParcel writes them.
 */
package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A live author (anchor) or chatroom user.
 */
public class AuthorBean implements Parcelable {
    public String uid;
    public String nickname;
    public String avatar;
    /** Large avatar, used as a background. */
    public String avatar_l;

    public AuthorBean() {
    }

    /**
     * Reads uid, nickname, avatar and avatar_l in that order. Reordering either this or
     * writeToParcel shifts every field, and a null string reads back as null.
     */
    protected AuthorBean(Parcel in) {
        uid = in.readString();
        nickname = in.readString();
        avatar = in.readString();
        avatar_l = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(avatar_l);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Parcel and Bundle rebuild the bean. For example, FocusInfo's readParcelable uses this
     * CREATOR.
     */
    public static final Creator<AuthorBean> CREATOR = new Creator<AuthorBean>() {
        @Override
        public AuthorBean createFromParcel(Parcel in) {
            return new AuthorBean(in);
        }

        @Override
        public AuthorBean[] newArray(int size) {
            return new AuthorBean[size];
        }
    };
}
