/*
 * Groups two lists: tj of TopImage and tp of TpImg, where TpImg is a non-static inner class that
 * needs an enclosing instance.
 */
package com.lordaria.client.bean;

import java.util.List;

public class HomeImageInfo {
	
	//首页
	public List<TopImage> tj;
	//推荐
	public List<TpImg> tp;
	
	public class TpImg{
		public String id;
		public String img;
		public String name;
	}
}
