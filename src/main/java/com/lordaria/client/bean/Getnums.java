/*
 * Holds three String values: albums, music and mv.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

public class Getnums implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The three fields are Strings, not ints, so a missing key leaves null rather than 0, and any
	 * sum needs parsing.
	 */
	private String albums;
	private String music;
	private String mv;

	public String getAlbums() {
		return albums;
	}

	public void setAlbums(String albums) {
		this.albums = albums;
	}

	public String getMusic() {
		return music;
	}

	public void setMusic(String music) {
		this.music = music;
	}

	public String getMv() {
		return mv;
	}

	public void setMv(String mv) {
		this.mv = mv;
	}
}
