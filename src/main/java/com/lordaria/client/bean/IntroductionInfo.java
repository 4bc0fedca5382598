package com.lordaria.client.bean;

import java.io.Serializable;

/** The detail payload of IntroductionBean (意娃详情). Its callers only hold and pass it; no field of it is read yet. */
public class IntroductionInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
