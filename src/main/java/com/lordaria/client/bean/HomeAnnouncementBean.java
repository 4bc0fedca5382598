/*
 * Response wrapper with a public list of HomeAnnouncementInfo entries in datas and a string field
 * t beside it.
 */
package com.lordaria.client.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 首页的招聘公告项目
 * 
 */
public class HomeAnnouncementBean extends BaseBena implements Serializable {

	private static final long serialVersionUID = -9118409708296164216L;
	public List<HomeAnnouncementInfo> datas;
	public String t;//服务器当前时间
}
