/*
 * Edits one profile field described by the intent extras, shows a live character-count label, and
 * sends the value on confirm. initViews reads hint, maxtext, type, text and typeid, fills the
 * EditText and adds a TextWatcher. The watcher keeps the remaining field and the label in step,
 * and cuts the text back when it runs over. onClick checks the content according to typeId, then
 * hands a one-entry map keyed by type to a loader. Back and cancel return a result with
 * back=false.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.api.UserProfileEngine;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.MaxLengthWatcher;
import com.lordaria.client.util.MaxLengthWatcher;
import com.lordaria.client.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class GziliaoItemActivity extends BaseActivity{
	EditText editText;
	private RelativeLayout deleteLayout;
	TextView warnText;
	private String hint;
	/**
	 * Limit from the maxtext extra, 0 when absent; -1 hides the label and turns off both
	 * truncation and the length check on confirm.
	 */
	int maxText;
	private String type;
	private String text;
	private int typeId;
	/**
	 * Last value of MaxLengthWatcher.getRemaining: 0 means exactly at the limit, negative means
	 * over by that amount.
	 */
	int remaining = 0;
	com.lordaria.client.api.UserProfileEngine apiClient;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_gziliao_item);
		setTitleBar("", new ActionButton[]{ActionButton.BACKBUTTON.setText("返回"),ActionButton.CONFIRM.setText("确定")});		
		editText=(EditText) findViewById(R.id.et_gziliao_item);
		deleteLayout=(RelativeLayout) findViewById(R.id.rl_gziliao_item_del);
		warnText=(TextView) findViewById(R.id.tv_gziliao_warn);
		Intent itt=getIntent();
		hint=itt.getStringExtra("hint");
		maxText=itt.getIntExtra("maxtext",0);
		type=itt.getStringExtra("type");
		text=itt.getStringExtra("text");
		typeId=itt.getIntExtra("typeid",0);
		if(maxText==-1){//-1时不需文字提示
			warnText.setVisibility(View.GONE);
		}
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		editText.setText(text);
		// Puts the caret after the prefilled text; text must be non-null here, so the text extra
		// is required.
		editText.setSelection(text.length());
		remaining=MaxLengthWatcher.getRemaining(editText.getText().toString(),maxText);
		if(remaining==0){
			warnText.setText("最多输入"+maxText+"个字");
		}else if(remaining<0){
			warnText.setTextColor(Color.RED);
			// The minus sign is stripped so the label shows the overrun as a positive count:
			// remaining -3 reads as 3.
			warnText.setText("已经超过"+(""+remaining).replace("-", "")+"字");
		}else{
			warnText.setTextColor(Color.BLACK);
			warnText.setText("您还可以输入"+remaining+"个字");
		}
		// Blank or whitespace-only text is cleared so the hint shows; this runs before the watcher
		// is attached, so it does not refresh the label.
		if(text.length()<1||text.trim().equals("")){
			editText.setText("");
			editText.setHint(hint);
		}
		editText.addTextChangedListener(new TextWatcher() {

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start,
					int before, int count) {}

			public void afterTextChanged(Editable s) {
				remaining=MaxLengthWatcher.getRemaining(editText.getText().toString(),maxText);
				if(remaining==0){
					warnText.setTextColor(Color.BLACK);
					warnText.setText("最多输入"+maxText+"个字");
				}else if(remaining<0){
					warnText.setTextColor(Color.RED);
					warnText.setText("已经超过"+(""+remaining).replace("-", "")+"字");
				}else{
					warnText.setTextColor(Color.BLACK);
					warnText.setText("您还可以输入"+remaining+"个字");
				}
				// Nothing to cut while within the limit or when the limit is switched off.
				if(remaining>=0 || maxText==-1){
					return;
				}
					// Keeps the first maxText characters and moves the caret to the end; this
					// setText fires afterTextChanged again, which recomputes the label for the
					// shortened text.
					editText.setText(s.subSequence(0, maxText));
					editText.setSelection(maxText);
			}
		});
		apiClient=new UserProfileEngine(getApplicationContext());
	}

	@Override
	public void bindListeners() {
		deleteLayout.setOnClickListener(this);
	}
	@Override
	public  void onClick(View v){
		super.onClick(v);
		switch (v.getId()) {
		case R.id.activity_fans_city_bt_add:
			String content=editText.getText().toString();
			// Counts plain characters rather than MaxLengthWatcher's measure. A maxText of -1 skips
			// the check.
			if(editText.getText().length()>maxText && maxText!=-1){
				ToastUtil.showError(this,"格式不正确");
				editText.setSelection(0,editText.getText().length());
				break;
			}
			// Single-entry map whose key is the type extra and whose value is the raw content;
			// every branch below that submits sends this map.
			Map<String,Object> parms = new HashMap<String,Object>();
			parms.put(type,content);
			// Checks depend on typeId; a break inside this switch only leaves it, and the outer
			// break that follows ends the click handling.
			switch (typeId) {
			case 1://nickname
				// A nickname must be non-blank, and its MaxLengthWatcher count must be between 2
				// and 15 inclusive.
				MaxLengthWatcher cc=new MaxLengthWatcher();
				long length=cc.count(content);
				if("".equals(content.trim())||content==null){
					ToastUtil.showError(this,"请输入昵称");
					break;
				}else if(length<2||length>15){
					ToastUtil.showError(this,"昵称长度在4-30占位符之间");		
					break;
				}else if(content.trim().equals(text)){
					ToastUtil.showInfo(this,"保存成功");
					Intent it1=new Intent();
					it1.putExtra("back", true);
					it1.putExtra("data", editText.getText().toString());
					setResult(0, it1);
					ActivityStack.getInstance().finishActivity(GziliaoItemActivity.this);
					overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
					break;
				}
				// A new nickname goes to NicknameLoader rather than submitData.
				checkNickname(content);
				break;
			case 9:
			case 2:
			case 3:
				submitData(parms);
				break;
			case 4://youxiang
				String emailPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
				if(content.matches(emailPattern)){
					submitData(parms);
				}else{
					ToastUtil.showError(this,"邮箱不正确");
				}
				break;
			case 6:
				submitData(parms);
				break;
			case 8:
			case 10:
			case 11:
				submitData(parms);
				break;
			case 5:
				// Digits only; because of *, an empty value also passes.
				if(content.matches("[0-9]*")){
					submitData(parms);
				}else{
					ToastUtil.showError(this,"号码不正确");
				}
				break;
			case 7://phone
				// Exactly 11 digits: 13800000000 passes, a 10-digit value or one with a leading +
				// does not.
				if(content.matches("[0-9]{11}")){
					submitData(parms);
				}else{
					ToastUtil.showError(this,"号码不正确");
				}
				break;
			default:
				break;
			}
			break;
		case R.id.bt_back:
			Intent it=new Intent();
			it.putExtra("back", false);
			setResult(0, it);
			ActivityStack.getInstance().finishActivity(GziliaoItemActivity.this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		case R.id.rl_gziliao_item_del:
			// Clears the field and brings the hint back.
			editText.setText("");
			editText.setHint(hint);
			break;
		default:
			break;
		}
	}
	
	 public void checkNickname(String nickname){
			final NicknameLoader ll = new NicknameLoader(GziliaoItemActivity.this);
			ll.executeProxy(GziliaoItemActivity.this, new String[]{nickname});
			
	 }
	 public void submitData(Map<String, Object> paramsmap){
		 CommonLoader cl = new CommonLoader(GziliaoItemActivity.this);
		 cl.execute(paramsmap);
	 }
	 
	@Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back returns back=false with result code 0 and finishes through ActivityStack; the key
		// is consumed, and other keys return false without reaching the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
				Intent it=new Intent();
				it.putExtra("back", false);
				setResult(0, it);
				ActivityStack.getInstance().finishActivity(GziliaoItemActivity.this);
				overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
				result = true;
		}
		return result;
	}
}
