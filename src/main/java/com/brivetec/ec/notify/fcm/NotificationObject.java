/*
 * Carries the fields of a data-payload push so that they can travel inside an Intent. Gson fills
 * it from the payload's JSON, and Parcelable lets it be written as an extra and read back.
 * writeToParcel and the Parcel constructor must handle the eleven strings in the same order,
 * because a Parcel is read by position.
 */
package com.brivetec.ec.notify.fcm;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationObject implements Parcelable {
  /**
   * Fields start as "", so a key the payload lacks reads as empty rather than null.
   */
  String title = "";
  String body = "";
  String objectType = "";
  String objectID = "";
  String bodyImgUrl = "";
  String isRedirect = "";
  String redirectType = "";
  String height = "";
  String width = "";
  String objectItem = "";
  /**
   * Defaults to "brivetec" when the payload has no tag key, matching the fallback used for
   * notification messages.
   */
  String tag = "brivetec";

  /**
   * Lets Gson build the object through this constructor, so the defaults above apply to keys the
   * payload lacks.
   */
  public NotificationObject() {
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(title);
    dest.writeString(body);
    dest.writeString(objectType);
    dest.writeString(objectID);
    dest.writeString(bodyImgUrl);

    dest.writeString(isRedirect);
    dest.writeString(redirectType);
    dest.writeString(height);
    dest.writeString(width);
    dest.writeString(objectItem);

    dest.writeString(tag);
  }

  /**
   * Reads the strings in exactly the order writeToParcel wrote them; a new field needs a matching
   * line in both places.
   */
  protected NotificationObject(Parcel in) {
    title = in.readString();
    body = in.readString();
    objectType = in.readString();
    objectID = in.readString();
    bodyImgUrl = in.readString();

    isRedirect = in.readString();
    redirectType = in.readString();
    height = in.readString();
    width = in.readString();
    objectItem = in.readString();

    tag = in.readString();
  }

  /**
   * Android uses CREATOR to rebuild the object when the extra is read back from the Intent.
   */
  public static final Creator<NotificationObject> CREATOR = new Creator<NotificationObject>() {
    @Override
    public NotificationObject createFromParcel(Parcel in) {
      return new NotificationObject(in);
    }

    @Override
    public NotificationObject[] newArray(int size) {
      return new NotificationObject[size];
    }
  };

  @Override
  public int describeContents() {
    // Returns 0 because the object holds only strings and no file descriptors.
    return 0;
  }

  public String getTitle() {
    return title;
  }

  public String getBody() {
    return body;
  }

  public String getTag() {
    return tag;
  }
}
