/*
 * Response wrapper whose public datas list holds NewsBean entries, beside the inherited BaseBena
 * state.
 */
package com.lordaria.client.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 首页资讯返回的实体类
 * 
 */
public class HomeNewsBean extends BaseBena implements Serializable {

	private static final long serialVersionUID = -7874549896543578482L;
	public List<NewsBean> datas;
}
