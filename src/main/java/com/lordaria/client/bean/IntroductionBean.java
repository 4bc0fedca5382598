/*
 * Detail response: whatever BaseBena carries, plus one public IntroductionInfo payload in datas.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

/**
 * 意娃详情
 */
public class IntroductionBean extends BaseBena implements Serializable{

	private static final long serialVersionUID = -3405389056403752080L;
	public IntroductionInfo datas;

}
