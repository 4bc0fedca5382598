/*
 * Edits the self-introduction text passed in the text extra, with a label showing how many
 * characters remain under the maxtext limit. The TextWatcher only refreshes that label and never
 * changes the text. The limit is enforced when confirm is pressed: content over maxText characters
 * is rejected, and anything else is saved under the aboutme key through ProfileSaveLoader. Both
 * the back button and the back key finish with back=false.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.api.UserProfileEngine;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.MaxLengthWatcher;
import com.lordaria.client.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class GziliaoItemJianjieActivity extends BaseActivity {
	EditText editText;
	TextView warnText;
	int maxText;
	private String text;
	int remaining = 0;


	@Override
	public void initViews() {
		setContentView(R.layout.activity_gziliao_item_jianjie);
		setTitleBar("", new ActionButton[]{ActionButton.BACKBUTTON.setText("返回"),ActionButton.CONFIRM.setText("保存")});		
		Intent itt=getIntent();
		// 0 when the extra is absent; -1 hides the label and skips the length check on confirm.
		maxText=itt.getIntExtra("maxtext",0);
		text = itt.getStringExtra("text");
		editText=(EditText) findViewById(R.id.et_gziliao_item);
		warnText=(TextView) findViewById(R.id.tv_gziliao_warn);
		editText.setText(text);
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		editText.setText(text);
		// Caret goes after the existing text; the text extra must be non-null here.
		editText.setSelection(text.length());
		editText.setEnabled(true);
		// Computed once before the watcher exists so the label is correct for the prefilled text.
		remaining=MaxLengthWatcher.getRemaining(editText.getText().toString(),maxText);
		if(maxText==-1){
			warnText.setVisibility(View.GONE);
		}
		if(remaining<0){
			warnText.setTextColor(Color.RED);
			// Unlike GziliaoItemActivity, the sign is kept, so being 3 over reads as -3.
			warnText.setText("已经超过"+remaining+"字");
		}else{
			warnText.setTextColor(Color.BLACK);
			warnText.setText("您还可以输入"+remaining+"个字");
		}
		editText.addTextChangedListener(new TextWatcher() {

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
			}

			// Runs after every edit, including the ones made by typing past the limit, since
			// nothing here trims the text.
			public void afterTextChanged(Editable s) {
				remaining=MaxLengthWatcher.getRemaining(editText.getText().toString(),maxText);//此处只是悬浮提示
				if(remaining<0){
					warnText.setTextColor(Color.RED);
					warnText.setText("已经超过"+remaining+"字");
				}else{
					warnText.setTextColor(Color.BLACK);
					warnText.setText("您还可以输入"+remaining+"个字");
				}
			}
		});
	}

	@Override
	public void bindListeners() {
	}

	@Override
	public  void onClick(View v){
		super.onClick(v);
		switch (v.getId()) {
		case R.id.activity_fans_city_bt_add:
			String content=editText.getText().toString();
			// Counts plain characters of the field; on failure the whole text is selected so it
			// can be replaced in one go.
			if(maxText!=-1&&editText.getText().length()>maxText){
				ToastUtil.showError(this,"格式不正确");
				editText.setSelection(0,editText.getText().length());
				break;
			}
			Map<String,Object> parms = new HashMap<String,Object>();
			parms.put("aboutme",content);
			submitData(parms);
			break;
		case R.id.bt_back:
			Intent it=new Intent();
			it.putExtra("back", false);
			setResult(0, it);
			ActivityStack.getInstance().finishActivity(GziliaoItemJianjieActivity.this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		default:
			break;
		}
	}
		
	 /**
	  * Builds a fresh UserProfileEngine for each save and passes the map as the single element of
	  * the loader's argument array.
	  */
	 public void submitData(Map<String, Object> paramsmap){
	 	UserProfileEngine apiclient = new UserProfileEngine(getApplicationContext());
		new ProfileSaveLoader(this, apiclient).executeProxy(this, new Map[]{paramsmap});
	}
	@Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same result as the back button, back=false with code 0; the key is consumed and other
		// keys return false.
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
				Intent it=new Intent();
				it.putExtra("back", false);
				setResult(0, it);
				ActivityStack.getInstance().finishActivity(GziliaoItemJianjieActivity.this);
				overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
				result = true;
		}
		return result;
	}
}
