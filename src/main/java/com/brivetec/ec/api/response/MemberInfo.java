/*
 * Models a member profile of account, contact, membership level, point balances and sponsor
 * details, and lets it be written to and rebuilt from a Parcel. The writer emits twenty values in
 * a fixed order: sixteen strings, three ints and one nested Address parcelable. The Parcel
 * constructor consumes them in the same order.
 */
package com.brivetec.ec.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivetec.ec.api.general.Address;

public class MemberInfo implements Parcelable {

    public String Account;

    public String ExternalID;

    public String Name;

    public String Email;

    public String Birthday;

    public String Phone;

    public String Mobile;

    /**
     * Nested Parcelable; it is written with its class name so it can be rebuilt as an Address.
     */
    public Address Address;

    public String MemberKey;

    public String MembershipLevel;

    public String MembershipLevelName;

    /**
     * Kept as a string, so no numeric checks or arithmetic happen here.
     */
    public String MembershipUpgradeAmount;

    public String MembershipUpgradeName;

    /**
     * Bonus, Cash and Coupon are the only int fields and are read consecutively, fourteenth to
     * sixteenth.
     */
    public int Bonus;

    public int Cash;

    public int Coupon;

    public String SponsorName;

    public String SponsorStoreName;

    public String SponsorStoreID;

    public String Gender;

    /**
     * The read order must match writeToParcel exactly. For example, Address is the eighth value,
     * and reading it earlier would make readParcelable consume a string slot.
     */
    protected MemberInfo(final Parcel in) {
        Account = in.readString();
        ExternalID = in.readString();
        Name = in.readString();
        Email = in.readString();
        Birthday = in.readString();
        Phone = in.readString();
        Mobile = in.readString();
        // Uses Address's class loader so the stored class name resolves to its CREATOR.
        Address = in.readParcelable(Address.class.getClassLoader());
        MemberKey = in.readString();
        MembershipLevel = in.readString();
        MembershipLevelName = in.readString();
        MembershipUpgradeAmount = in.readString();
        MembershipUpgradeName = in.readString();
        Bonus = in.readInt();
        Cash = in.readInt();
        Coupon = in.readInt();
        SponsorName = in.readString();
        SponsorStoreName = in.readString();
        SponsorStoreID = in.readString();
        Gender = in.readString();
    }

    @Override
    public void writeToParcel(final Parcel dest,
                              final int flags) {
        dest.writeString(this.Account);
        dest.writeString(this.ExternalID);
        dest.writeString(this.Name);
        dest.writeString(this.Email);
        dest.writeString(this.Birthday);
        dest.writeString(this.Phone);
        dest.writeString(this.Mobile);
        // Passes the caller's flags on to the nested Address write.
        dest.writeParcelable(this.Address, flags);
        dest.writeString(this.MemberKey);
        dest.writeString(this.MembershipLevel);
        dest.writeString(this.MembershipLevelName);
        dest.writeString(this.MembershipUpgradeAmount);
        dest.writeString(this.MembershipUpgradeName);
        dest.writeInt(this.Bonus);
        dest.writeInt(this.Cash);
        dest.writeInt(this.Coupon);
        dest.writeString(this.SponsorName);
        dest.writeString(this.SponsorStoreName);
        dest.writeString(this.SponsorStoreID);
        dest.writeString(this.Gender);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MemberInfo> CREATOR = new Creator<MemberInfo>() {

        @Override
        public final MemberInfo createFromParcel(final Parcel in) {
            return new MemberInfo(in);
        }

        @Override
        public final MemberInfo[] newArray(final int size) {
            return new MemberInfo[size];
        }
    };
}
