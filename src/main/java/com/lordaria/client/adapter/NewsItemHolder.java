/*
 * Builds and rebinds one news row: it inflates the row, fills title, play count and date from a
 * NewsBean, and colors the title by read state. The adapter calls update when the row is reused,
 * and showImage or hideImage to load or blank the cover. NewsItemClickListener uses the
 * package-visible fields plus appendToFile and isExternalStorageMounted when the row is tapped.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yia.yiayule.R;
import com.lordaria.client.bean.NewsBean;
import com.lordaria.client.util.TimeFormatter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NewsItemHolder {

	private LinearLayout rootLayout;
	TextView titleText;
	private TextView timeText;
	private TextView lookCountText;
	
	private View divider;
	NewsBean news;
	Context context;
	private SimpleDraweeView imageView;
	private List<NewsBean> newsList = new ArrayList<NewsBean>();
	private int position;

	private Set<String> readIds = new HashSet<String>();
	private LayoutInflater inflater;

	public NewsItemHolder(NewsBean News, Context context,
			List<NewsBean> newsList, int position, Set<String> readIds) {
		this.news = News;
		this.context = context;
		this.newsList = newsList;
		this.position = position;
		this.readIds = readIds;

		inflater = LayoutInflater.from(context);

		// Views exist only when both news and context are non-null; otherwise getRootLayout
		// returns null.
		if (News != null && context != null) {
			initViews();
			refreshView();
		}
	}

	private void initViews() {
		this.rootLayout = (LinearLayout) inflater.inflate(R.layout.news_item,
				null);
		titleText = (TextView) rootLayout.findViewById(R.id.news_title);
		timeText = (TextView) rootLayout.findViewById(R.id.news_time);
		lookCountText = (TextView)rootLayout.findViewById(R.id.look_text);
		imageView = (SimpleDraweeView) rootLayout.findViewById(R.id.news_img);
		divider = rootLayout.findViewById(R.id.line);

		this.rootLayout.setOnClickListener(new NewsItemClickListener(this));
	}

	private void refreshView() {
		bindData();
		this.rootLayout.requestLayout();
		this.rootLayout.invalidate();
	}

	private void bindData() {

		// The divider is hidden under the last row: with 10 items, position 9 gives 9 + 1 == 10.
		if (this.position + 1 == this.newsList.size()) {
			divider.setVisibility(View.GONE);
		} else {
			divider.setVisibility(View.VISIBLE);
		}
		if (this.news.getFlag() == 1) { // 该消息已被读
			this.titleText.setTextColor(context.getResources().getColor(
					R.color.news_title));
		} else {
			this.titleText.setTextColor(context.getResources().getColor(
					R.color.black));
		}
		// Checked after the flag, so an id in readIds gives the title the read color even when the
		// flag is not 1.
		if (readIds.contains(this.news.getNid())) {
			this.titleText.setTextColor(context.getResources().getColor(
					R.color.news_title)); // 该消息已被读
		}
		String title = this.news.getTitle();

		titleText.setText(title);
		lookCountText.setText(this.news.getPlaynums());

		
		// newtimes holds seconds as a decimal string and is turned into milliseconds, so "1500"
		// becomes 1500000. A non-numeric value throws NumberFormatException.
		long timeMilli = Long.parseLong(this.news.getNewtimes()) * 1000;
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeMilli);
		this.timeText.setText(TimeFormatter.formatDate(calendar.getTime(), 0));
	}

	public void hideImage() {
		// INVISIBLE rather than GONE keeps the image's space, so the row's layout does not change.
		this.imageView.setVisibility(View.INVISIBLE);
	}

	public void showImage() {
		this.imageView.setVisibility(View.VISIBLE);
		// Each call sets the URI again, built from the cover name and extension joined with no
		// separator.
		String imageUrl = "http://img1.cdn.example/" + this.news.getFmimg()
				+ this.news.getFmimgext();
		this.imageView.setImageURI(Uri.parse(imageUrl));
	}

	public void update(NewsBean News, List<NewsBean> newsList, int position) {
		// A null bean keeps the old one, and the read-id set stays as given at construction.
		if (News != null)
			this.news = News;

		this.newsList = newsList;
		this.position = position;

		this.refreshView();
	}

	public LinearLayout getRootLayout() {
		return rootLayout;
	}

	void appendToFile(String dirPath, String filePath, String content) {

		// Creates the directory and file if needed, then opens the file in append mode and writes
		// content as one line. IO errors are printed, not thrown, and PrintWriter itself reports
		// none while writing.
		File dir = new File(dirPath);

		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dirPath, filePath);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		PrintWriter printWriter = null;
		try {
			printWriter = new PrintWriter(
					new FileOutputStream(file, true));
			printWriter.println(content);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (printWriter != null) {
				printWriter.close();
			}
		}
	}

	/**
	 * 判断SDCard是否存在
	 */
	final boolean isExternalStorageMounted() {
		// Only MEDIA_MOUNTED counts, so storage mounted read-only returns false.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		}

		return false;
	}

}
