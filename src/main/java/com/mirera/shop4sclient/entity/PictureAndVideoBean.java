/*
 * Groups four lists of IREMediaBean: accident pictures, accident videos, fix pictures and fix
 * videos. Each list is stored and returned by reference and is null until set.
 */
package com.mirera.shop4sclient.entity;

import java.io.Serializable;
import java.util.List;

public class PictureAndVideoBean implements Serializable {
	/** 事故现场图片信息 **/
	private List<IREMediaBean> accidentPictures;
	private List<IREMediaBean> accidentVideos;
	/** 维修定损图片信息 **/
	private List<IREMediaBean> fixPictures;
	private List<IREMediaBean> fixVideos;
	/**
	 * Fixed UID, so added fields do not break reading older serialized streams.
	 */
	private static final long serialVersionUID = 3931565457089779078L;

	public List<IREMediaBean> getAccidentPictures() {
		return accidentPictures;
	}

	public void setAccidentPictures(List<IREMediaBean> accidentPictures) {
		this.accidentPictures = accidentPictures;
	}

	public List<IREMediaBean> getAccidentVideos() {
		return accidentVideos;
	}

	public void setAccidentVideos(List<IREMediaBean> accidentVideos) {
		this.accidentVideos = accidentVideos;
	}

	public List<IREMediaBean> getFixPictures() {
		return fixPictures;
	}

	public void setFixPictures(List<IREMediaBean> fixPictures) {
		this.fixPictures = fixPictures;
	}

	public List<IREMediaBean> getFixVideos() {
		return fixVideos;
	}

	public void setFixVideos(List<IREMediaBean> fixVideos) {
		this.fixVideos = fixVideos;
	}

}
