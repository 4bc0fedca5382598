package com.lordaria.yiaclient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.api.ContentApi;
import com.lordaria.client.util.ToastUtil;

/**
 * Reports a post to the operator. The bundle extra "video" holds "md" (content type), "pid" (the
 * post), "beInformants" (its author), optional "reportDescription" and "plunid" (a comment). The
 * chosen reason is sent as logstype, 1 for the first reason.
 */
public class ReportActivity extends BaseActivity {

	String className = "ReportActivity";
	private ListView reasonList;
	private Button submitButton;
	private String md, pid, plunid;
	private ContentApi reportApi;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_report);
		showTitle("举报");
		Bundle data = getIntent().getBundleExtra("video");
		if (data == null) {
			data = new Bundle();
		}
		md = data.getString("md");
		pid = data.getString("pid");
		plunid = data.getString("plunid");
		String author = data.getString("beInformants");
		String description = data.getString("reportDescription");
		((TextView) findViewById(R.id.tv_report_target)).setText("举报 " + (author == null ? "" : author));
		TextView descriptionText = (TextView) findViewById(R.id.tv_report_description);
		descriptionText.setText(description == null ? "" : description);
		descriptionText.setVisibility(description == null ? View.GONE : View.VISIBLE);
		reasonList = (ListView) findViewById(R.id.lv_report_reason);
		reasonList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice,
				getResources().getStringArray(R.array.report_reasons)));
		submitButton = (Button) findViewById(R.id.btn_report_submit);
		reportApi = new ContentApi(getApplicationContext());
	}

	@Override
	public void bindListeners() {
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btn_report_submit) {
			int checked = reasonList.getCheckedItemPosition();
			if (checked == ListView.INVALID_POSITION) {
				ToastUtil.showToast(this, "请选择举报原因");
				return;
			}
			reportApi.reportApp(md, pid, String.valueOf(checked + 1), plunid, className,
					new ReportResponseListener(this), new ReportErrorListener(this));
		}
	}
}
