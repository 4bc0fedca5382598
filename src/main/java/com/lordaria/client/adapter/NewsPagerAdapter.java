/*
 * Supplies one NewsItemView page per news item to a ViewPager and caches each created page in
 * pageViews by position. instantiateItem reuses the cached view for a position and rebinds it to
 * the current item. destroyItem only detaches the view from the container, so the cache keeps it
 * for the next visit. Each instantiation attaches a new NewsClickListener, which reads the
 * package-private context.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lordaria.client.bean.NewsBean;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.views.NewsItemView;

import java.util.HashMap;
import java.util.List;

/**
 * 
 * 新闻PagerView 的适配器
 *
 */
public class NewsPagerAdapter extends PagerAdapter {
	private List<NewsBean> newsList; //新闻列表
	Context context;
	private HashMap<Integer, NewsItemView> pageViews;

	/**
	 * 构造函数
	 */
	public NewsPagerAdapter(Context context) {
		this.context = context;
		pageViews = new HashMap<Integer, NewsItemView>();
	}

	/**
	 * 设置新闻列表数据
	 * 
	 */
	public void setNewsList(List<NewsBean> newsList) {
		// Does not notify the pager; callers call notifyDataSetChanged after setting the list.
		this.newsList = newsList;
	}

	@Override
	public int getCount() {
		// A list that was never set counts as zero pages.
		return (newsList == null) ? 0 : newsList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so an identity check is enough.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the cached view for that position but keeps it in pageViews for reuse.
		container.removeView(pageViews.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		NewsItemView newsItemView = null;
		if (pageViews.containsKey(position)) {
			newsItemView = pageViews.get(position);
			newsItemView.bindNews(newsList.get(position));
		} else {
			LogUtil.log("viewPager", newsList.size());
			newsItemView = new NewsItemView(context);
			newsItemView.bindNews(newsList.get(position));
		}
		pageViews.put(position, newsItemView);
		container.addView(newsItemView);
		NewsBean newsBean = newsList.get(position);
		newsItemView.setOnClickListener(new NewsClickListener(this, newsBean));
		return newsItemView;
	}

}
