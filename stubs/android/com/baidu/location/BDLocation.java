// Stand-in for the Baidu location SDK's BDLocation (com.baidu.location.BDLocation): one position
// fix (latitude, longitude, address line, result type), Parcelable so screens can keep it.
package com.baidu.location;

import android.os.Parcel;
import android.os.Parcelable;

public class BDLocation implements Parcelable {

    /** Result types of a fix: by GPS, by network, from the offline cache. */
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeOffLineLocation = 66;

    private double latitude;
    private double longitude;
    private String addrStr;
    private int locType;
    private Address address;

    public BDLocation() {
    }

    protected BDLocation(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        addrStr = in.readString();
        locType = in.readInt();
        String street = in.readString();
        if (street != null) {
            address = new Address.Builder().street(street).build();
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /** The address line; when none was set, the one made from the structured address. */
    public String getAddrStr() {
        if (addrStr == null && address != null) {
            return address.address;
        }
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public void setAddr(Address address) {
        this.address = address;
        this.addrStr = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(addrStr);
        dest.writeInt(locType);
        dest.writeString(address == null ? null : address.street);
    }

    public static final Creator<BDLocation> CREATOR = new Creator<BDLocation>() {
        @Override
        public BDLocation createFromParcel(Parcel in) {
            return new BDLocation(in);
        }

        @Override
        public BDLocation[] newArray(int size) {
            return new BDLocation[size];
        }
    };
}
