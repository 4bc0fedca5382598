package com.lordaria.client.bean;

import java.io.Serializable;

/** One song's details (MusicApi.getMusicInfo). Its callers only hold and pass it; no field of it is read yet. */
public class MusicInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
