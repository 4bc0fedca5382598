/*
 * Feedback screen: the user types text, and the title bar's function button sends it through
 * SendSuggestTask. Sending is gated by canSubmit, which afterInit sets to false through
 * applyOrientation and which enableSubmit and applyOrientation switch afterwards.
 * SuggestTextWatcher receives this activity so it can react to edits.
 */
package com.lordaria.yiaclient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.api.SettingsEngine;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.ToastUtil;

/**
 * @ClassName: SettingSuggest
 * @Description: 意见反馈
 * 
 */
public class SettingSuggest extends NewBaseActivity {

	private TextView warnText;
	EditText suggestEdit;
	SettingsEngine dataRequest;

	// 是否可以提交意见
	private boolean canSubmit = false;

	CharSequence inputText;
	int currentLength;
	/**
	 * Passed as the format argument of the hint string in showWordLimit.
	 */
	int maxWords = 240; // 字数限制

	@Override
	public int getLayoutId() {
		return R.layout.activity_setting_suggest;
	}

	@Override
	public void initBundle(Bundle savedInstanceState) {
	}

	@Override
	public void initVariables() {
	}

	@Override
	public void initViews() {
		suggestEdit = (EditText) findViewById(R.id.et_setting_suggest);
		warnText = (TextView) findViewById(R.id.tv_setting_suggest_warn);
	}

	@Override
	public void initListeners() {
		suggestEdit.addTextChangedListener(new SuggestTextWatcher(this));
	}

	@Override
	public void afterInit() {
		showWordLimit(maxWords);
		titleFunction.setText("发送");
		applyOrientation();
		titleFunction.setVisibility(View.VISIBLE);
	}

	@Override
	public void loadData() {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.new_title_function: // 发送意见
			// Taps are ignored while canSubmit is false. Otherwise the trimmed text is rejected if
			// it is empty or if TimeFormatter.filterText reduces it to nothing; input of only
			// spaces, for example, is rejected.
			if (canSubmit) {
				String suggestion = suggestEdit.getText().toString().trim();
				if ("".equals(suggestion) || TimeFormatter.filterText(suggestion).equals("")) {
					ToastUtil.showMessage(SettingSuggest.this, "内容不能为空");
				} else {
					new SendSuggestTask(this).executeProxy(this, new String[] { suggestion });
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 显示字数限制的提示
	 */
	final void showWordLimit(int maxWords) {
		warnText.setText(getResources().getString(R.string.enter_text_no_more_than_200_words, maxWords));
	}

	/**
	 * 设置为不可提交状态
	 */
	public void applyOrientation() {
		// Clears the submit flag and applies the unselected color to the send text; enableSubmit
		// does the reverse.
		canSubmit = false;
		titleFunction.setTextColor(getColorValue(R.color.all_photos_fragment_unselected_color));
	}

	/**
	 * 设置为可提交状态
	 */
	public void enableSubmit() {
		canSubmit = true;
		titleFunction.setTextColor(getColorValue(R.color.all_photos_fragment_selected_color));
	}

}
