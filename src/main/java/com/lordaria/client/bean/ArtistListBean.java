package com.lordaria.client.bean;

import java.io.Serializable;

/** One artist of the artist list (Yia/showlist): u_id, asname, img, imgext, job_grade, job_user, ... */
public class ArtistListBean extends YiAHomeActorAndCompanyBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
