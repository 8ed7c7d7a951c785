/*
 * Holds the token set returned by a service verification: access and refresh tokens, token type,
 * expires_in, issue and expiry strings, idt_code and the login type. Gson fills the fields by
 * name, with the two dotted JSON keys mapped by @SerializedName. The object can be passed through
 * a Parcel in the fixed order of writeToParcel.
 */
package com.brivetec.ec.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.brivetec.ec.api.general.LoginType;

public class ServiceVerifyResponse implements Parcelable {
    private String access_token;
    private String token_type;
    private int expires_in;
    private String refresh_token;
    private String idt_code;
    private LoginType loginType;
    /**
     * These JSON keys start with a dot, which a Java identifier cannot, so the annotation maps
     * them onto plain field names.
     */
    @SerializedName(".issued")
    private String issued;
    @SerializedName(".expires")
    private String expires;

    public ServiceVerifyResponse(Parcel in) {
        access_token = in.readString();
        token_type = in.readString();
        expires_in = in.readInt();
        refresh_token = in.readString();
        idt_code = in.readString();
        issued = in.readString();
        expires = in.readString();
        // Rebuilds the enum from its name. A string that matches no LoginType constant makes
        // valueOf throw IllegalArgumentException.
        loginType = LoginType.valueOf(in.readString());
    }

    public static final Creator<ServiceVerifyResponse> CREATOR = new Creator<ServiceVerifyResponse>() {
        @Override
        public ServiceVerifyResponse createFromParcel(Parcel in) {
            return new ServiceVerifyResponse(in);
        }

        @Override
        public ServiceVerifyResponse[] newArray(int size) {
            return new ServiceVerifyResponse[size];
        }
    };

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getExpires() {
        return expires;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public void setLoginType(LoginType mLoginType) {
        this.loginType = mLoginType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(access_token);
        dest.writeString(token_type);
        dest.writeInt(expires_in);
        dest.writeString(refresh_token);
        dest.writeString(idt_code);
        dest.writeString(issued);
        dest.writeString(expires);
        // Writes the enum by name, so loginType must be set, for example through setLoginType,
        // before parceling, or name() throws NullPointerException.
        dest.writeString(loginType.name());
    }


}
