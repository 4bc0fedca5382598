/*
 * Shows a news page in a WebView and lets the user share it or go back. initViews reads the page
 * path, news ID and an optional NewsBean from the NEWS_BUNDLE extra; if no bean came with it,
 * FetchNewsTask loads one in the background and stores it in newsBean. The share button acts only
 * once newsBean is non-null. onDestroy tears down the WebView, and back first closes an open share
 * dialog.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.yia.yiayule.R;
import com.lordaria.client.api.NewsApi;
import com.lordaria.client.bean.NewsBean;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.views.ShareDialog;

/**
 *         消息展示跳转链接界面
 */
public class NewsWebViewActivity extends BaseActivity {

	private WebView webView;// 自定义webView
	NewsApi newsLoader;// 消息服务类
	ShareDialog shareDialog;// 分享弹窗
	LinearLayout commentLayout;// 评论布局
	LinearLayout shareLayout;// 分享布局
	private RelativeLayout shareDialogLayout;// 分享布局

	String messageUrl;// 消息展示的链接地址
	String newsIdValue;// 消息ID
	NewsBean newsBean;// 消息实体对象

	@Override
	public void bindListeners() {
		webView.setWebViewClient(new NewsWebViewClient(this));// 重写WebViewClient
		commentLayout.setOnTouchListener(new CommentEntryTouchListener(this));
		shareLayout.setOnTouchListener(new ShareTouchListener(this));
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_webview_news);
		setTitleBar("", new ActionButton[] { ActionButton.CONFIRM.setBackgroundRes(R.drawable.empty).setText("分享"), });
		webView = (WebView) findViewById(R.id.webview_text);
		commentLayout = (LinearLayout) findViewById(R.id.lay_comment);
		shareLayout = (LinearLayout) findViewById(R.id.lay_share);
		shareDialogLayout = (RelativeLayout) findViewById(R.id.my_share_dialog_relativelayout_share);

		shareDialog = new ShareDialog(this, getApplication(), shareDialogLayout, this, wxApi);

		// The bundle is required; without a NEWS_BUNDLE extra the next line throws a
		// NullPointerException.
		Bundle bundle = getIntent().getBundleExtra("NEWS_BUNDLE");// 获得传递的消息值
		messageUrl = bundle.getString("messUrl");// 远程服务器展示链接
		newsIdValue = bundle.getString("nid");// 消息ID
		newsBean = (NewsBean) bundle.getSerializable("bean");
		// The detail is fetched by ID only when the caller sent no bean, and newsLoader is created
		// only on this path.
		if (newsBean == null) {
			newsLoader = new NewsApi(getApplicationContext());
			new FetchNewsTask().execute(newsIdValue);
		}
		// The page loads straight away from the base address plus messageUrl, without waiting for
		// the fetch.
		webView.loadUrl("http://web.site.example" + messageUrl);

	}

	class FetchNewsTask extends AsyncTask<String, Integer, NewsBean> {
		@Override
		protected NewsBean doInBackground(String... params) {
			return fetchNews(params);
		}

		@Override
		protected void onPostExecute(NewsBean bean) {
			onNewsLoaded(bean);
		}

		/**
		 * Runs on the worker thread through doInBackground; only the first parameter, the news ID,
		 * is used.
		 */
		protected NewsBean fetchNews(String... params) {
			NewsBean bean = newsLoader.getNewsDetail(params[0]);
			return bean;
		}

		/**
		 * Called from onPostExecute on the main thread, the same thread where onClick reads
		 * newsBean.
		 */
		protected void onNewsLoaded(NewsBean bean) {
			super.onPostExecute(bean);
			newsBean = bean;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			ActivityStack.getInstance().finishActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		case R.id.activity_fans_city_bt_add:
			// Until a bean is present the share click does nothing; the share text joins the title
			// with a suffix, and the link and image are built from the news ID and getFmMidUrl.
			if (newsBean != null) {
				String messageHead = newsBean.getTitle();
				shareDialog.show(messageHead + "-Sample新闻", newsBean.getTxt(), "http://mobile.site.example//news/newsdetail/id/"
						+ newsBean.getNid() + "?sfrom=app", null, newsBean.getMd(), newsBean.getNid(),
						"http://img.cdn.example/" + newsBean.getFmMidUrl());

			}
			break;
		default:
			break;
		}
	}

	/**
	 * 视图销毁
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Child views are removed and the cache cleared before destroy, since a destroyed WebView
		// must not be used afterwards.
		webView.removeAllViews();
		webView.clearCache(true);
		webView.destroy();
		System.gc();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards every result to tencent without calling super.
		tencent.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false in both branches, so the back event still reaches default handling after
		// closing the dialog or finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (shareDialogLayout != null && shareDialogLayout.getVisibility() == View.VISIBLE) {
				shareDialog.dismiss();
			} else {
				ActivityStack.getInstance().finishActivity(this);
				overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			}
		}
		return false;
	}

}
