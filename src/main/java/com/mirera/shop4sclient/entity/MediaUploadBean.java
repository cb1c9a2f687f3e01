/*
 * Describes one media file queued for upload: the upload object, the local file path and whether
 * it has been uploaded. It extends RecyclerConfig, so it can be used wherever that type is
 * expected. It can travel as a Parcelable or be serialized. The two-argument constructor delegates
 * to the three-argument one with the flag set to false, so new items start as not uploaded.
 */
package com.mirera.shop4sclient.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.mirera.shop4sclient.base.RecyclerConfig;

import java.io.Serializable;

public class MediaUploadBean extends RecyclerConfig implements Parcelable, Serializable {
    private String uploadObject;
    private String uploadFilePath;
    private boolean isUpload;

    /**
     * Takes the object before the path, the opposite order to FileUploadBean's constructor.
     */
    public MediaUploadBean(String uploadObject, String uploadFilePath) {
        this(uploadObject, uploadFilePath, false);
    }

    public MediaUploadBean(String uploadObject, String uploadFilePath, boolean isUpload) {
        this.uploadObject = uploadObject;
        this.uploadFilePath = uploadFilePath;
        this.isUpload = isUpload;
    }

    public String getUploadObject() {
        return uploadObject;
    }

    public void setUploadObject(String uploadObject) {
        this.uploadObject = uploadObject;
    }

    public String getUploadFilePath() {
        return uploadFilePath;
    }

    public void setUploadFilePath(String uploadFilePath) {
        this.uploadFilePath = uploadFilePath;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uploadObject);
        dest.writeString(this.uploadFilePath);
        // Written as one byte after the two strings. The parcel constructor reads the same three
        // values in this order, and any nonzero byte becomes true.
        dest.writeByte(this.isUpload ? (byte) 1 : (byte) 0);
    }

    protected MediaUploadBean(Parcel in) {
        this.uploadObject = in.readString();
        this.uploadFilePath = in.readString();
        this.isUpload = in.readByte() != 0;
    }

    public static final Parcelable.Creator<MediaUploadBean> CREATOR = new Parcelable.Creator<MediaUploadBean>() {
        @Override
        public MediaUploadBean createFromParcel(Parcel source) {
            return new MediaUploadBean(source);
        }

        @Override
        public MediaUploadBean[] newArray(int size) {
            return new MediaUploadBean[size];
        }
    };
}
