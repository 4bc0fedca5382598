package com.lordaria.client.bean;

import java.io.Serializable;

/** The user's own fan-city record. Its callers only hold and pass it; no field of it is read yet. */
public class FansMyselfInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
