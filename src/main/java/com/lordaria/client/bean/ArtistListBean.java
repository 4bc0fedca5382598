package com.lordaria.client.bean;

import java.io.Serializable;

/** One artist of the artist list (Yia/showlist). Its callers only hold and pass it; no field of it is read yet. */
public class ArtistListBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
