/*
 * Holds a video's path and its thumbnail path. An instance can move between Android components as
 * a Parcelable or be written with Java serialization. The parcel constructor reads the two strings
 * in the order writeToParcel writes them, and CREATOR is what the platform calls to rebuild
 * instances.
 */
package com.mirera.shop4sclient.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class DriverVideoBean implements Parcelable, Serializable {

    /**
     * path : 视频路径
     * zoomOutView : 视频缩略图路径
     */

    private String path;
    private String zoomOutView;
    /**
     * Set explicitly, so Java serialization checks this fixed value instead of one computed from
     * the class's shape.
     */
    private static final long serialVersionUID = 737493707435671979L;

    public DriverVideoBean() {
    }

    public DriverVideoBean(String path, String zoomOutView) {
        this.path = path;
        this.zoomOutView = zoomOutView;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getZoomOutView() {
        return zoomOutView;
    }

    public void setZoomOutView(String zoomOutView) {
        this.zoomOutView = zoomOutView;
    }

    /**
     * Must read path and then zoomOutView, the order writeToParcel uses; reading them in another
     * order would swap the two values.
     */
    protected DriverVideoBean(Parcel in) {
        path = in.readString();
        zoomOutView = in.readString();
    }

    public static final Creator<DriverVideoBean> CREATOR = new Creator<DriverVideoBean>() {
        @Override
        public DriverVideoBean createFromParcel(Parcel in) {
            return new DriverVideoBean(in);
        }

        @Override
        public DriverVideoBean[] newArray(int size) {
            return new DriverVideoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(zoomOutView);
    }
}
