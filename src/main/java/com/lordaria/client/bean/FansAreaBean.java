package com.lordaria.client.bean;

import java.io.Serializable;

/** One entry of the fan area list. Its callers only hold and pass it; no field of it is read yet. */
public class FansAreaBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
