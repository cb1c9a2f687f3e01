/*
 * Holds two strings for one media item, its path and zoomOutView, with plain accessors.
 */
package com.mirera.shop4sclient.entity;

import java.io.Serializable;

public class PictureAndVideoDetailBean implements Serializable{
	private String path;
	private String zoomOutView;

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
	 * Fixed UID keeps older serialized streams readable after field changes.
	 */
	private static final long serialVersionUID = 3969323993328741820L;

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
