/*
 * Holds the creator ID, access path and object name of an uploaded item. Equality and hashing are
 * defined over exactly these three fields.
 */
package com.mirera.shop4sclient.entity;

import android.text.TextUtils;

import com.mirera.shop4sclient.base.BaseAck;

import java.io.Serializable;

public class ParseBaseBean extends BaseAck implements Serializable {
	/**
	 * 创建者ID
	 */
	protected int createBy;
	/**
	 * 图片的访问路径
	 */
	protected String path;
	/**
	 * 自定义 对象名称
	 */
	protected String uploadObject;

	public int getCreateBy() {
		return createBy;
	}

	public void setCreateBy(int createBy) {
		this.createBy = createBy;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getUploadObject() {
		return uploadObject;
	}

	public void setUploadObject(String uploadObject) {
		this.uploadObject = uploadObject;
	}

	@Override
	public boolean equals(Object o) {
		// Uses instanceof, so a subclass instance can equal a ParseBaseBean when the three fields
		// match.
		if (o == null || !(o instanceof ParseBaseBean)) {
			return false;
		}

		ParseBaseBean bean = (ParseBaseBean) o;
		// TextUtils.equals treats two nulls as equal. State inherited from BaseAck is not
		// compared.
		return TextUtils.equals(uploadObject, bean.getUploadObject()) &&
				createBy == bean.getCreateBy() &&
				TextUtils.equals(path, bean.getPath());
	}

	@Override
	public int hashCode() {
		// Mirrors equals over the same fields, with null counting as 0. For uploadObject null,
		// createBy 5 and path null, the hash is 0, then 5, then 155.
		int result = uploadObject != null ? uploadObject.hashCode() : 0;
		result = 31 * result + createBy;
		result = 31 * result + (path != null ? path.hashCode() : 0);
		return result;
	}
}
