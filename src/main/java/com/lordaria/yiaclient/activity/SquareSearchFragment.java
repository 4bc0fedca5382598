/*
 * Lets the user search for stars by name and offers four category images that each open a listing
 * screen. onCreateView inflates the layout, then initViews finds the widgets, creates the Volley
 * queue, StarService and adapter, and schedules a keyboard toggle 500 ms later; bindListeners then
 * wires clicks, text changes and the Enter key. Each edit switches between searchLayout and
 * starsLayout and empties the shared stars list. Enter on non-empty text hides the keyboard and
 * calls performSearch, whose response refills that list and passes it to the adapter.
 * onDestroyView cancels the pending toggle and stops the request queue.
 */
package com.lordaria.yiaclient.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.yia.yiayule.R;
import com.lordaria.client.adapter.StarListAdapter;
import com.lordaria.client.api.StarService;
import com.lordaria.client.bean.StarBean;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 广场搜索界面
 * 
 */
public class SquareSearchFragment extends BaseFragment implements
		OnClickListener {

	/** Firstly fetch the image,when the image link is null this image will display.*/
	private DisplayImageOptions displayOptions;
	/** 
	 * The view on the XML which display the SquareSearchFragment’s layout.
	 */
	private View rootView;

	private Button backButton;
	EditText searchEditText;
	TextView yirenText;
	ImageView cancelImage;
	private RelativeLayout editLayout;
	LinearLayout starsLayout;
	ListView starsListView;
	StarListAdapter starsAdapter;
	/**
	 * Holds the current search results; the same list instance is handed to the adapter in
	 * performSearch, so clearing it on an edit also empties what the adapter holds once a search
	 * has run.
	 */
	List<StarBean> stars;
    /** These Textview is label of category*/
	private TextView categoryTextOne, categoryTextTwo, categoryTextThree,
			categoryTextFour;
    /** The images of the categories.*/
	private ImageView categoryImageOne,  categoryImageTwo,
			categoryImageThree, categoryImageFour;
    /** Used for network  */
	RequestQueue requestQueue;
	StarService starService;
	/** The data present layout that display the data when user is searching  */
	LinearLayout searchLayout;
	private final String searchTag = "SEARCH";
	/** Toggles the soft keyboard once the window is available. */
	Runnable initRunnable = new Runnable() {
		@Override
		public void run() {
			// The window may have no decor view yet, in which case the toggle is skipped rather
			// than retried.
			if (getActivity().getWindow().peekDecorView() != null) {
				((InputMethodManager) getActivity()
						.getSystemService(Activity.INPUT_METHOD_SERVICE))
						.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	};
	/**
	 * Handles no messages of its own; it is used only to post initRunnable with a delay and to
	 * remove it again in onDestroyView.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// No parent is passed, so the fragment container attaches the returned view itself.
		rootView = inflater.inflate(R.layout.fragment_square_search, null);
		// initViews must run first because bindListeners dereferences the views it looks up.
		initViews();
		bindListeners();
		return rootView;
	}

	private void initViews() {
		// A new queue is created on each view creation and stopped in onDestroyView.
		requestQueue = Volley.newRequestQueue(getActivity());
		starService=new StarService(getActivity());
		searchEditText = (EditText) rootView.findViewById(R.id.edit_search);
		yirenText = (TextView) rootView
				.findViewById(R.id.textview_search_yiren);
		cancelImage = (ImageView) rootView
				.findViewById(R.id.imageview_search_cancle);
		backButton = (Button) rootView.findViewById(R.id.btn_search_back);
		editLayout = (RelativeLayout) rootView.findViewById(R.id.rl_edit);
		starsLayout = (LinearLayout) rootView.findViewById(R.id.ll_stars);
		starsListView = (ListView) rootView.findViewById(R.id.stars_listview);
		categoryImageOne = (ImageView) rootView.findViewById(R.id.image1);
		categoryImageTwo = (ImageView) rootView.findViewById(R.id.image2);
		categoryImageThree = (ImageView) rootView.findViewById(R.id.image3);
		categoryImageFour = (ImageView) rootView.findViewById(R.id.image4);
		categoryTextOne = (TextView) rootView.findViewById(R.id.text1);
		categoryTextTwo = (TextView) rootView.findViewById(R.id.text2);
		categoryTextThree = (TextView) rootView.findViewById(R.id.text3);
		categoryTextFour = (TextView) rootView.findViewById(R.id.text4);
		starsAdapter=new StarListAdapter(getActivity());
		starsListView.setAdapter(starsAdapter);
		stars=new ArrayList<StarBean>();
		// Focus is requested here so the delayed keyboard toggle targets the search field.
		searchEditText.setFocusable(true);
		searchEditText.setFocusableInTouchMode(true);
		searchEditText.requestFocus();
		searchLayout = (LinearLayout) rootView
				.findViewById(R.id.square_search_layout);
		// The 500 ms delay gives the window time to gain a decor view before initRunnable checks
		// for one.
		handler.postDelayed(initRunnable, 500);
		buildDisplayOptions();
	}

	private void bindListeners() {

		categoryImageOne.setOnClickListener(this);
		categoryImageTwo.setOnClickListener(this);
		categoryImageThree.setOnClickListener(this);
		categoryImageFour.setOnClickListener(this);
		backButton.setOnClickListener(this);
		editLayout.setOnClickListener(this);
		cancelImage.setOnClickListener(this);
		searchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The switch to the results layout happens only when both the cancel icon and
				// searchLayout are still hidden, so it runs once per change from empty to
				// non-empty text rather than on every keystroke.
				if (!TextUtils.isEmpty(searchEditText.getText().toString())) {
					if (cancelImage.getVisibility() == View.GONE
							&& searchLayout.getVisibility() == View.GONE) {
						searchLayout.setVisibility(View.VISIBLE);
						starsLayout.setVisibility(View.GONE);
						cancelImage.setVisibility(View.VISIBLE);
					}
				} else {
					// Reached when the field has been emptied, e.g. by the cancel icon; this
					// restores starsLayout and hides the cancel icon.
					if (searchEditText.getText().length() == 0) {
						searchLayout.setVisibility(View.GONE);
						starsLayout.setVisibility(View.VISIBLE);
						cancelImage.setVisibility(View.GONE);
					}
				}
				// Runs on every edit, so results for an earlier query disappear as soon as the
				// text changes.
				stars.clear();
				starsAdapter.notifyDataSetChanged();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		searchEditText.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only ACTION_DOWN is handled, so one Enter press starts one search, not a second
				// one on key release.
				if ((keyCode == KeyEvent.KEYCODE_ENTER)
						&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
					if (!TextUtils.isEmpty(searchEditText.getText().toString())) {
						hideKeyboardAndSearch();
					} else {
						Toast.makeText(getActivity(), R.string.input_star_name,
								Toast.LENGTH_SHORT).show();
					}
				}
				// Returning false lets the EditText go on handling the key itself.
				return false;
			}
		});
	}
    /**
     * this method effect the search funtion,should hide the key and search the data.
     */
	final void hideKeyboardAndSearch() {
		// The keyboard is hidden only when a decor view exists, the same guard initRunnable uses.
		if (getActivity().getWindow().peekDecorView() != null) {
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
		}
		searchEditText.requestFocus();
		performSearch();
	}

	/**
	 * The stub, empty-URI and failure cases all show white_bottom_pic; RGB_565 stores two bytes
	 * per pixel with no alpha, and results are cached on disk.
	 */
	private void buildDisplayOptions() {
		displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.white_bottom_pic)
				.showImageForEmptyUri(R.drawable.white_bottom_pic)
				.showImageOnFail(R.drawable.white_bottom_pic).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	final void performSearch() {
		// Sends the current field text with the tag "SEARCH"; the error listener does nothing, so
		// a failed search leaves stars as the last edit left it.
		starService.searchStars(searchEditText.getText().toString(), new Listener<List<StarBean>>() {

			@Override
			public void onResponse(List<StarBean> response) {
				// Clearing and refilling in place keeps the list instance that the adapter is
				// given.
				stars.clear();
				stars.addAll(response);
				starsAdapter.notifyDataSetInvalidated();
				starsAdapter.setStars(stars);
				
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
			}
		}, "SEARCH");
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the edit area focuses the field and toggles the keyboard, under the same
		// decor-view guard.
		case R.id.rl_edit:
			searchEditText.requestFocus();
			if (getActivity().getWindow().peekDecorView() != null) {
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
			break;
		case R.id.imageview_search_cancle:
			// Text is reset only when present; the resulting change fires onTextChanged, which
			// brings back starsLayout.
			if (!TextUtils.isEmpty(searchEditText.getText().toString())) {
				searchEditText.setText("");
			}
			break;
		// Finishes the host activity through ActivityStack, with the reverse transition animation.
		case R.id.btn_search_back:
			getActivity().overridePendingTransition(R.anim.tran_pre_in,R.anim.tran_pre_out);
			ActivityStack.getInstance().finishActivity(getActivity());
			break;
		// The codes passed do not follow image order: image1 gives "1", image2 "3", image3 "4" and
		// image4 "2".
		case R.id.image1:
			TimeFormatter.startActivityWithExtra(getActivity(), ShowAllSearchActivity.class, "1", "category");
			getActivity().overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.image2:
			TimeFormatter.startActivityWithExtra(getActivity(), ShowAllSearchActivity.class, "3", "category");
			getActivity().overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.image3:
			TimeFormatter.startActivityWithExtra(getActivity(), ShowAllSearchActivity.class, "4", "category");
			getActivity().overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.image4:
			TimeFormatter.startActivityWithExtra(getActivity(), ShowAllSearchActivity.class, "2", "category");
			getActivity().overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		default:
			break;
		}
	}

	@Override
	public void onStop() {
		// Hides the keyboard so it does not stay open once the fragment is no longer visible.
		super.onStop();
		((InputMethodManager) getActivity().getSystemService(
				Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				searchEditText.getWindowToken(), 0);
	}

	@Override
	public void onDestroyView() {
		// Removing the callback stops the delayed toggle from running after the view is gone.
		handler.removeCallbacks(initRunnable);
		requestQueue.stop();
		super.onDestroyView();
	}
}
