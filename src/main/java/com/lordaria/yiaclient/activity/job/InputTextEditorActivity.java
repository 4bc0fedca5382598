/*
 * Lets the user edit one piece of text within a length range and returns it to the caller with
 * result code 47. The caller passes the limits under "max" and "mix", a title, a type tag and
 * optional starting text. Saving returns the text with isRefresh true only if its length lies
 * between the limits. The back view returns empty text with isRefresh false, and type is echoed
 * back unchanged in both cases.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.yiaclient.activity.BaseActivity;

/**
 * 
 * @ClassName: InputTextEditorActivity
 * @Description: 文本编辑
 */
public class InputTextEditorActivity extends BaseActivity {

	EditText inputEditText;
	TextView countTextView;
	int minLength;
	int maxLength;
	String title;
	String type;
	String text;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_input_text_editor);
		// Both limits default to 0 when missing; the minimum is read from the "mix" key.
		maxLength = getIntent().getIntExtra("max", 0);
		minLength = getIntent().getIntExtra("mix", 0);
		title = getIntent().getStringExtra("title");
		type = getIntent().getStringExtra("type");
		text = getIntent().getStringExtra("text");
		setTitleBar(title, new BaseActivity.ActionButton[]{BaseActivity.ActionButton.CONFIRM.setText("保存")});
		inputEditText = (EditText) findViewById(R.id.activity_input_text_editor_edittext);
		countTextView = (TextView) findViewById(R.id.activity_input_text_editor_textview_textcount);
		// Existing text is shown as it is; only empty or missing text gets a hint with the range,
		// such as "5-20字之间" for min 5 and max 20.
		if(text != null && !text.equals("")){
			inputEditText.setText(text);
		}else{
			inputEditText.setHint(minLength+"-"+maxLength+"字之间");
		}
	}

	@Override
	public void bindListeners() {
		inputEditText.addTextChangedListener(new InputLimitWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			Intent data = new Intent();
			data.putExtra("type", type);
			data.putExtra("text", "");
			data.putExtra("isRefresh", false);
			// Cancelling still uses code 47, so callers must check isRefresh or the empty text,
			// not the code, to know nothing was saved.
			setResult(47, data);
			ActivityStack.getInstance().finishActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		case R.id.activity_fans_city_bt_add:
			// Text is accepted when TimeFormatter.isWithinLength allows it under maxLength and its
			// getLength is at least minLength (the two tests below amount to >=); with min 5 and
			// max 20, a length of 4 gets the toast.
			if (TimeFormatter.isWithinLength(inputEditText.getText().toString(), maxLength)) {
				if (TimeFormatter.getLength(inputEditText.getText().toString()) > minLength ||TimeFormatter.getLength(inputEditText.getText().toString()) == minLength ) {
					Intent data1 = new Intent();
					data1.putExtra("type", type);
					data1.putExtra("text", inputEditText.getText().toString());
					data1.putExtra("isRefresh", true);
					setResult(47, data1);
					ActivityStack.getInstance().finishActivity(this);
					overridePendingTransition(R.anim.tran_pre_in,R.anim.tran_pre_out);
				} else {

					Toast.makeText(InputTextEditorActivity.this,
							"字数不符合要求",Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(InputTextEditorActivity.this, "字数不符合要求",
						Toast.LENGTH_SHORT).show();

			}
			break;
		default:
			break;
		}
	}

}
