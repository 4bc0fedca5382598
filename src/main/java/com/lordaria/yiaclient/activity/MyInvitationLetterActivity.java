/*
 * Shows a paged, pull-to-refresh list of invitation letters, with a drop-down selection list that
 * slides in over a shadow layer. initViews wires the views and adapters, then asks
 * InvitationLetterController for the first page of letters and for the full letter set.
 * WeakActivityHandler handles messages whose what is 2 or 1, the values of REFRESH and LOAD_MORE.
 * It clears or appends to the letters list that letterAdapter displays. pageIndex and listType are
 * state shared by the pull handlers and requestLetters.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yia.yiayule.R;
import com.lordaria.client.adapter.InvitationLetterListAdapter;
import com.lordaria.client.adapter.InvitationSelectedAdapter;
import com.lordaria.client.api.InvitationLetterController;
import com.lordaria.client.bean.InvitationLetterAllBean;
import com.lordaria.client.data.InvitationLetterStore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MyInvitationLetterActivity extends BaseActivity implements
		OnRefreshListener2<ListView> {
	private RelativeLayout backLayout;
	TextView selectedNameText;
	private ImageView selectedArrow  ; 
	private ListView selectedListView ;
	private LinearLayout selectedLayout;
	
	private PullToRefreshListView refreshListView; 
	InvitationSelectedAdapter selectedAdapter;
	InvitationLetterListAdapter letterAdapter;
	
	LinearLayout shadowLayout;
	TranslateAnimation openAnimation,closeAnimation;
	
	private InvitationLetterController invitationControl; 
	InvitationLetterStore invitationLetterStore;

	
	
	/**
	 * Must stay equal to the case 2 label in WeakActivityHandler, and LOAD_MORE to case 1, because
	 * the handler switches on literal numbers.
	 */
	private final int REFRESH = 0X02;
	private final int LOAD_MORE = 0X01;
	/**
	 * One-based page number read by requestLetters. A pull-down resets it to 1 and a pull-up
	 * increments it before requesting.
	 */
	int pageIndex =1;
	/**
	 * A page shorter than this is taken as the last one and turns off pull-up loading.
	 */
	private int pageSize = 10;
	int listType =1;
	List<InvitationLetterAllBean>  letters  =new ArrayList<InvitationLetterAllBean>(); 
	/**
	 * Holds the activity only through a WeakReference, so a message handled after the activity is
	 * collected does nothing.
	 */
	WeakActivityHandler handler = new WeakActivityHandler(this);
	private boolean flagEnabled;
	@Override
	public void initViews() {
		setContentView(R.layout.activity_my_invitation_letter);
		initAnimations();
		// The launching intent must carry a Bundle extra "flag" with a boolean "flag", or this
		// line throws. The value is passed to both controller requests.
		flagEnabled=getIntent().getBundleExtra("flag").getBoolean("flag");
		selectedArrow=((ImageView) findViewById(R.id.imageview_invitation_selected));
		selectedNameText=((TextView) findViewById(R.id.textview_invitation_selectedName));
		selectedListView =((ListView) findViewById(R.id.listview_invitationletter_selected));
		backLayout = ((RelativeLayout) findViewById(R.id.rl_back));
		
		selectedAdapter = new InvitationSelectedAdapter(this);
		selectedListView.setAdapter(selectedAdapter);
		
		refreshListView = ((PullToRefreshListView) findViewById(R.id.listview_invitationletter));
		refreshListView.setOnRefreshListener(this);
		// BOTH enables pull-down refresh and pull-up load-more; the handler narrows this to
		// PULL_FROM_START after a short page.
		refreshListView.setMode(Mode.BOTH);
		
		shadowLayout  =((LinearLayout) findViewById(R.id.linearlayout_invitation_selected_shadow));
		
		selectedLayout =((LinearLayout) findViewById(R.id.linearlayout_invitation_selected));
		
		// The handler changes letters and then calls notifyDataSetChanged on this adapter.
		letterAdapter = new InvitationLetterListAdapter(letters, this,
				R.layout.invitation_list_item);
		letterAdapter.setShowState(true);
		refreshListView.setAdapter(letterAdapter);
		
		invitationLetterStore = new InvitationLetterStore();
		invitationControl = new InvitationLetterController(this);
		// Requests page 1 of the current listType, then the full letter set.
		requestLetters(REFRESH, listType);
		loadLetters();

	}

	@Override
	public void bindListeners() {
		refreshListView.setOnItemClickListener(new InvitationListListener(this));
		selectedLayout.setOnClickListener(this);
		selectedListView.setOnItemClickListener(new SelectedItemClickListener(this));
		shadowLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.linearlayout_invitation_selected:
			// The shadow's visibility serves as the open flag: GONE means closed. showSelectedList
			// sets it VISIBLE, and hideSelectedList does not change it itself.
			if (shadowLayout.getVisibility()==View.GONE) {
				showSelectedList();
			}else {
				hideSelectedList();
			}
			
			break;
		case R.id.linearlayout_invitation_selected_shadow:
			hideSelectedList();
			break;

		default:
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageIndex = 1;
		requestLetters(REFRESH,listType);

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Example: after two pages are loaded pageIndex is 2, so this pull-up requests page 3.
		pageIndex++;
		requestLetters(LOAD_MORE, listType );

	}

	static class WeakActivityHandler extends Handler {

		private WeakReference<MyInvitationLetterActivity> activityRef;
		private MyInvitationLetterActivity activity;

		public WeakActivityHandler(MyInvitationLetterActivity activity) {
			activityRef = new WeakReference<MyInvitationLetterActivity>(
					activity);
		}

		@Override
		public void handleMessage(Message msg) {
			activity = activityRef.get();
			if (activity != null) {
				switch (msg.what) {
				// Case 2 has no break on purpose. A refresh clears the list and restores BOTH,
				// then falls into the load-more path and appends the new page.
				case 2: // refresh
					activity.letters.clear();
					activity.refreshListView.setMode(Mode.BOTH);
				case 1: // load more
					activity.refreshListView.onRefreshComplete();
					// With a null obj the spinner still stops and the adapter is still notified,
					// but no data changes.
					if (msg.obj != null) {
						if (activity.listType==-1) {
							activity.selectedAdapter.notifyDataSetChanged();
						}
						@SuppressWarnings("unchecked")
						List<InvitationLetterAllBean> letterList = (List<InvitationLetterAllBean>) msg.obj;
						// Example: a reply of 7 items with pageSize 10 disables pull-up until the
						// next refresh sets BOTH again.
						if (letterList.size() < activity.pageSize) {
							activity.refreshListView.setMode(Mode.PULL_FROM_START);
						}
						activity.letters.addAll(letterList);

					}
					activity.letterAdapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * 请求函件信息
	 */
	public void requestLetters(int msgType,int type) {

		// Reads pageIndex from the field, so callers set it first. The class name is passed as the
		// last argument.
		invitationControl.getLetters(type, pageIndex, pageSize, 
				new LettersResponseListener(this, msgType),
				new LettersErrorListener(this), flagEnabled,getClass().getName());
	}

	
	
	public void loadLetters(){
		invitationControl.getAllLetters(Boolean.valueOf(flagEnabled), new AllLettersResponseListener(this),
				new AllLettersErrorListener(this), getClass().getName());
	}
	
	public void showSelectedList() {
		selectedArrow.setImageResource(R.drawable.invitation_selected_open);
		shadowLayout.setVisibility(View.VISIBLE);
		// Slides the list down from one own-height above into place.
		selectedListView.startAnimation(openAnimation);
	}

	public void hideSelectedList() {
		selectedArrow.setImageResource(R.drawable.invitation_selected_close);
		// Slides the list up; only closeAnimation carries a listener, attached in initAnimations.
		selectedListView.startAnimation(closeAnimation);
	}

	public void initAnimations() {
				// Both animations move only on Y, between -1.0 and 0.0 of the view's own height,
				// over 300 ms.
				openAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
						0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, -1.0f,
						Animation.RELATIVE_TO_SELF, 0.0f);
				openAnimation.setDuration(300);
				closeAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
						0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, -1.0f);
				closeAnimation.setDuration(300);
				closeAnimation.setAnimationListener(new CloseAnimationListener(this));
	}
}
