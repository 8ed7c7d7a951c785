/*
 * Carries one photo's URL, width, height and type, all as strings, and passes it between
 * components as a Parcelable. The four fields are read back in the order they are written.
 */
package com.brivetec.ec.api.general;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoInfo implements Parcelable {

    private String url;
    /**
     * Width and height are strings here, unlike the int sizes in ProductPhoto, so nothing checks
     * that they are numbers.
     */
    private String width;
    private String height;
    private String photo_type;

    private PhotoInfo(Parcel in) {
        url = in.readString();
        width = in.readString();
        height = in.readString();
        photo_type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(width);
        dest.writeString(height);
        dest.writeString(photo_type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PhotoInfo> CREATOR = new Creator<PhotoInfo>() {
        @Override
        public PhotoInfo createFromParcel(Parcel in) {
            return new PhotoInfo(in);
        }

        @Override
        public PhotoInfo[] newArray(int size) {
            return new PhotoInfo[size];
        }
    };
}
