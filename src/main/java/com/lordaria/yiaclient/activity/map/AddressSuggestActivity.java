/*
 * Lets the user type a place name, pick from keyword suggestions returned by the Tencent search
 * service, and hand the picked place back to the caller. Each text change goes through
 * SuggestTextWatcher to search. search sends a suggestion request whose SuggestResponseListener
 * posts the result to SuggestHandler as a message with code 100000, and the handler calls
 * showSuggestions to fill or refresh the list. Tapping an item (SuggestItemClickListener) returns
 * its coordinates and address and closes the screen. Losing focus hides the list, and touches
 * outside the edit text hide the keyboard.
 */
package com.lordaria.yiaclient.activity.map;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.yia.yiayule.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class AddressSuggestActivity extends Activity {

	EditText searchEditText;

	ListView suggestionListView;

	/**
	 * Created on the first non-empty result and reused afterwards. SuggestItemClickListener reads
	 * its current list to turn a tapped position into a suggestion.
	 */
	AddressSuggestionAdapter adapter;

	/**
	 * Built with the field using the no-argument Handler constructor, so it is tied to the looper
	 * of the thread creating the activity. SuggestResponseListener posts results here instead of
	 * filling the list itself.
	 */
	SuggestHandler handler = new SuggestHandler(AddressSuggestActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_suggest_address);

		searchEditText = (EditText) findViewById(R.id.et_suggestion);

		suggestionListView = (ListView) findViewById(R.id.lv_suggestions);
		
		((RelativeLayout) findViewById(R.id.rl_back)).setOnClickListener(new BackClickListener(this));
	
		((TextView)findViewById(R.id.tv_title)).setText("地点");
		
		// The title bar's function slot is hidden on this screen, because picking a suggestion
		// returns at once and there is nothing to confirm.
		findViewById(R.id.tv_function).setVisibility(View.GONE);

		initListeners();

	}

	protected void initListeners() {

		// The same watcher instance is passed to the item-click listener. That listener detaches
		// it while writing the chosen label into the box, so the write does not start another
		// search.
		final TextWatcher watcher = new SuggestTextWatcher(this);

		// 搜索框内容更改
		searchEditText.addTextChangedListener(watcher);

		// 搜索框失去焦点
		searchEditText.setOnFocusChangeListener(new SuggestFocusListener(this));

		// 搜索建议框选项点击的监听
		suggestionListView.setOnItemClickListener(new SuggestItemClickListener( this, watcher));

	}

	/**
	 * 触发搜索
	 * 
	 * @param keyword
	 */
	protected void search(String keyword) {
		
		// Blank or whitespace-only input hides the list without sending a request; for example "
		// " trims to length 0.
		if (keyword.trim().length() == 0) {
			
			suggestionListView.setVisibility(View.GONE);
			
		} else {
			// A new search client is created for each call. The reply goes to
			// SuggestResponseListener, which checks the box again before showing anything.
			TencentSearch mSearch = new TencentSearch(AddressSuggestActivity.this);
			SuggestionParam suggest = new SuggestionParam().keyword(keyword);
			mSearch.suggestion(suggest, new SuggestResponseListener(this));
		}
	}
	/**
	 * 点击键盘之外的空白区域时， 隐藏键盘
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Only the initial press is checked, so move and release events of the same gesture do not
		// hide the keyboard again.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {

			View v = getCurrentFocus();
			if (isOutsideEditText(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (imm != null && v != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}

			}
		}
		// The event always goes on to normal dispatch, so the tap still reaches the view under it.
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 判断是否点击了EditText之外的区域
	 * 
	 * @param v
	 * @param event
	 * @return
	 */
	protected boolean isOutsideEditText(View v, MotionEvent event) {

		// When the focused view is null or not an EditText, any touch counts as outside.
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationOnScreen(leftTop);
			// Screen bounds of the box: with left-top (20, 300) and size 400x80, right is 420 and
			// bottom is 380, so a raw tap at (100, 350) is inside and the method returns false.
			int bottom = leftTop[1] + v.getHeight();
			int right = leftTop[0] + v.getWidth();
			// 判断点击的坐标是否在当前输入框内
			if (event.getRawX() > leftTop[0] && event.getRawX() < right
					&& event.getRawY() > leftTop[1]
					&& event.getRawY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return true;
	}

	/**
	 * 实现地点的联想提示功能
	 * 
	 */
	protected void showSuggestions(SuggestionResultObject obj) {
		if (obj.data.size() == 0) {
			suggestionListView.setVisibility(View.GONE);
		} else {

			if (adapter == null) {

				// The first result creates and attaches the adapter. Later results swap the list
				// reference and notify, so the ListView redraws with the new rows.
				adapter = new AddressSuggestionAdapter(obj.data);

				suggestionListView.setAdapter(adapter);

			} else {

				adapter.setSuggestions(obj.data);
				adapter.notifyDataSetChanged();
			}

			suggestionListView.setVisibility(View.VISIBLE);

		}

	}

	/**
	 * 地址联想适配器
	 * 
	 */
	class AddressSuggestionAdapter extends BaseAdapter {

		/**
		 * Holds the list object from the search result itself. getItemId uses the row position as
		 * the id.
		 */
		List<SuggestionResultObject.SuggestionData> suggestions;

		public AddressSuggestionAdapter(
				List<SuggestionResultObject.SuggestionData> suggs) {
			setSuggestions(suggs);
		}

		public void setSuggestions(
				List<SuggestionResultObject.SuggestionData> suggs) {
			this.suggestions = suggs;
		}

		public List<SuggestionResultObject.SuggestionData> getSuggestions() {
			return suggestions;
		}

		@Override
		public int getCount() {
			return suggestions.size();
		}

		@Override
		public Object getItem(int position) {
			return suggestions.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			AddressSuggestionViewHolder viewHolder;

			// A row is inflated once and its two TextViews are cached in its tag. Recycled rows
			// reuse that holder, so only the text is rebound: the title goes to the label and the
			// address to the description.
			if (convertView == null) {

				convertView = View.inflate(AddressSuggestActivity.this,
						R.layout.suggestion_list_item, null);

				viewHolder = new AddressSuggestionViewHolder();
				viewHolder.labelView = (TextView) convertView
						.findViewById(R.id.label);
				viewHolder.descView = (TextView) convertView
						.findViewById(R.id.desc);

				convertView.setTag(viewHolder);
			} else {

				viewHolder = (AddressSuggestionViewHolder) convertView.getTag();
			}

			viewHolder.labelView.setText(suggestions.get(position).title);
			viewHolder.descView.setText(suggestions.get(position).address);

			return convertView;
		}

		private class AddressSuggestionViewHolder {

			TextView labelView;
			TextView descView;

		}
	}

	/**
	 * Keeps only a weak reference to the activity, so a queued result does not keep a closed
	 * screen alive.
	 */
	static class SuggestHandler extends Handler {

		WeakReference<AddressSuggestActivity> activityRef;
		AddressSuggestActivity activity;

		public SuggestHandler(AddressSuggestActivity activity) {
			activityRef = new WeakReference<AddressSuggestActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {

			AddressSuggestActivity activity = activityRef.get();
			// Results that arrive after the activity was collected or while it is finishing are
			// dropped, so no view of a closed screen is touched.
			if (activity == null || activity.isFinishing()) {
				return;
			}

			switch (msg.what) {

			// This code is set by SuggestResponseListener for a suggestion result; messages with
			// any other code are ignored.
			case 100000:
				activity.showSuggestions((SuggestionResultObject) msg.obj);
				break;
			default:
				break;
			}
		}

	}
}
