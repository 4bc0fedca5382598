/*
 * Lets the user enter a new album name and submit it through CreateAlbumTask. The intent's
 * "DATA_PIC" bundle supplies an edit mode, an AlbumBean and an AlbumBucket. finishWithResult
 * returns these unchanged to the caller under the same keys with result code 1, both from the back
 * button and from the back key.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.yia.yiayule.R;
import com.lordaria.client.bean.AlbumBean;
import com.lordaria.client.service.DataService;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.MaxLengthWatcher;
import com.lordaria.yiaclient.activity.album.model.AlbumBucket;

public class CreateAlbumActivity extends BaseActivity {

	// 创建相册名称框
	private EditText nameInput;

	AlbumBean album;

	// 最大的字符数
	private int maxNameLength = 13;

	private String editMode;

	private AlbumBucket imageInfo;

	DataService albumApi;

	@Override
	public void initViews() {

		// 获取发过来的bundle
		Intent intent = getIntent();
		// The bundle must be present, since its keys are read below with no null check.
		Bundle schoolBundle = intent.getBundleExtra("DATA_PIC");

		editMode = schoolBundle.getString("edit");
		album = (AlbumBean) schoolBundle.getSerializable("bean");
		imageInfo = (AlbumBucket) schoolBundle.getSerializable("imageInfoItem");

		setContentView(R.layout.activity_create_albums);
		setTitleBar(ActionButton.BACKBUTTON.setText("返回"), ActionButton.CONFIRM.setText("确定"),
				ActionButton.TITLE.setText("新建相册"));

		nameInput = (EditText) findViewById(R.id.edit_input_album_name);

	}

	@Override
	public void bindListeners() {
		// 控制最大的输入数
		nameInput.addTextChangedListener(new MaxLengthWatcher(nameInput,
				maxNameLength));
		//把光标设置到最后
		nameInput.setSelection(nameInput.length());

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.bt_back:
			finishWithResult();
			break;

		case R.id.activity_fans_city_bt_add:
			submitName();
			break;

		}
	}

	private void submitName() {
		// The trimmed name is passed as the only element of the task's argument array; an empty
		// name is not filtered here.
		new CreateAlbumTask(this).start(new String[] { nameInput.getText().toString().trim() });
	}

	final void finishWithResult() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("edit", editMode);
		bundle.putSerializable("bean", album);
		bundle.putSerializable("imageInfoItem", imageInfo);
		// The caller reads the echoed values back from the "DATA_PIC" bundle, the same key it used
		// to send them.
		intent.putExtra("DATA_PIC", bundle);
		setResult(1, intent);
		ActivityStack.getInstance().removeActivity(this);
		overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On back the result is set first, and super.onKeyDown then still runs the default back
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult();
		}
		return super.onKeyDown(keyCode, event);
	}

}
