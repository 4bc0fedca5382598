package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.yia.yiayule.R;
import com.lordaria.client.api.JobApi;
import com.lordaria.client.util.ToastUtil;

import java.util.Arrays;
import java.util.List;

/**
 * Refuses an invitation with a reason (extras "yqid", "yqlsid"). A tapped reason fills the text
 * field; RefuseSubmitTask posts 0 when it starts and 1 with the answer ("2" = done, "" = network
 * failure, otherwise the server's code).
 */
public class RefuseActivity extends BaseActivity {

	JobApi refuseService;
	String yqId;
	String yqLsId;
	EditText reasonEdit;
	List<String> reasons = Arrays.asList("档期冲突", "报酬不合适", "地点太远", "其他原因");
	private ListView reasonList;
	private Button submitButton;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				submitButton.setEnabled(false);
				return;
			}
			submitButton.setEnabled(true);
			String result = (String) msg.obj;
			if ("2".equals(result)) {
				ToastUtil.showToast(RefuseActivity.this, "已拒绝");
				setResult(RESULT_OK);
				finish();
			} else if (TextUtils.isEmpty(result)) {
				ToastUtil.showResToast(RefuseActivity.this, R.string.net_error);
			} else {
				ToastUtil.showToast(RefuseActivity.this, "提交失败");
			}
		}
	};

	@Override
	public void initViews() {
		setContentView(R.layout.activity_refuse);
		showTitle("拒绝理由");
		yqId = getIntent().getStringExtra("yqid");
		yqLsId = getIntent().getStringExtra("yqlsid");
		refuseService = new JobApi(getApplicationContext());
		reasonEdit = (EditText) findViewById(R.id.et_refuse_reason);
		reasonList = (ListView) findViewById(R.id.lv_refuse_reason);
		reasonList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, reasons));
		submitButton = (Button) findViewById(R.id.btn_refuse_submit);
	}

	@Override
	public void bindListeners() {
		reasonList.setOnItemClickListener(new RefuseReasonItemClickListener(this));
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btn_refuse_submit) {
			String text = reasonEdit.getText().toString().trim();
			if (text.length() == 0) {
				ToastUtil.showToast(this, "请输入拒绝理由");
				return;
			}
			new Thread(new RefuseSubmitTask(this, text)).start();
		}
	}
}
