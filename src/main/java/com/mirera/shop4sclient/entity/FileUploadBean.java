/*
 * Tracks one file to upload: its local path, the upload object it maps to, and whether the upload
 * has finished. The uploaded flag starts false until setUploaded changes it. The object can be
 * passed as a Parcelable or serialized.
 */
package com.mirera.shop4sclient.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class FileUploadBean implements Parcelable, Serializable {

    private String uploadObject;
    private String uploadFilePath;
    private boolean uploaded;

    /**
     * Takes the file path first and the upload object second, the reverse of the field order;
     * uploaded stays false.
     */
    public FileUploadBean(String uploadFilePath,String uploadObject) {
        this.uploadObject = uploadObject;
        this.uploadFilePath = uploadFilePath;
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

    public boolean isUploaded() {
        return uploaded;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uploadObject);
        dest.writeString(this.uploadFilePath);
        // The flag goes after the two strings as one byte, 1 for true and 0 for false, and the
        // parcel constructor reads it back from the same position.
        dest.writeByte(this.uploaded ? (byte) 1 : (byte) 0);
    }

    public FileUploadBean() {
    }

    protected FileUploadBean(Parcel in) {
        this.uploadObject = in.readString();
        this.uploadFilePath = in.readString();
        // Any nonzero byte reads as true, so a written 1 gives uploaded = true and a 0 gives
        // false.
        this.uploaded = in.readByte() != 0;
    }

    public static final Parcelable.Creator<FileUploadBean> CREATOR = new Parcelable.Creator<FileUploadBean>() {
        @Override
        public FileUploadBean createFromParcel(Parcel source) {
            return new FileUploadBean(source);
        }

        @Override
        public FileUploadBean[] newArray(int size) {
            return new FileUploadBean[size];
        }
    };
}
