/*
 * Shows the progress of one invitation, identified by the yqid extra, in a ViewPager. The first
 * page is always an InvitationProgressFragment, and a JobDetailFragment page is added when the
 * invitation's job id is positive. onCreate registers with EventBus and the WeChat API, then
 * starts the load. onDataLoaded finds the views and builds the pages, or shows a toast when the
 * bean is null or its ret is not "2". Child-screen results and the refresh event all go through
 * restartActivity, which relaunches this screen for the same yqid.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.yia.yiayule.R;
import com.lordaria.client.api.JobApi;
import com.lordaria.client.bean.InvitationBean;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.views.ShareDialog;
import com.lordaria.yiaclient.activity.ClientHomeActivity;
import com.lordaria.yiaclient.fragement.InvitationProgressFragment;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

public class InvitationProgressActivity extends FragmentActivity implements View.OnClickListener, IWXAPIEventHandler,
		IUiListener {
	/**
	 * Public and handed to ShareDialog in initViews; it also receives the launching intent in
	 * onCreate so that WeChat responses reach onResp.
	 */
	public IWXAPI wxApi;
	private String yqid;
	JobApi apiClient;
	// UI references.
	public ViewPager viewPager;
	Button invitationButton;
	Button opportunityButton;
	private RelativeLayout backLayout;
	private FragmentManager fragmentManager;
	private InvitationPagerAdapter pagerAdapter;
	private ArrayList<Fragment> fragments;
	InvitationBean invitationBean;
	int step = 0;
	private TextView invitationTitleText;
	private LinearLayout invitationTitleLayout;
	private TextView refuseReasonText;
	LinearLayout titleLayout;
	public ShareDialog shareDialog;
	public RelativeLayout shareDialogLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so onEvent only receives strings while
		// this activity is alive.
		EventBus.getDefault().register(this);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_invitationprogress);
		step = getIntent().getIntExtra("step", 0);
		yqid = getIntent().getStringExtra("yqid");
		wxApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", false);
		wxApi.registerApp("WECHAT_APP_ID");
		// Passes the launching intent to the WeChat API with this activity as handler, so a WeChat
		// result carried by that intent arrives in onReq or onResp.
		wxApi.handleIntent(getIntent(), this);
		LogUtil.log("yqid", yqid);
		loadData();
	}

	/**
	 * Public, with no caller in this class; it reads invitationBean as it stands when called.
	 * initViews must run first because showFragments uses invitationTitleLayout and
	 * invitationTitleText, which initViews looks up. A null bean gives the network toast, and a
	 * ret other than "2" gives the failure toast with no pages built.
	 */
	public void onDataLoaded() {
		initViews();
		if (invitationBean != null)
			if (invitationBean.ret.equals("2"))
				showFragments();
			else
				Toast.makeText(this, "邀请函获取失败", Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
	}

	private void loadData() {
		apiClient = new JobApi(this);
		// The task gets yqid as its only argument; apiClient is created before the task starts.
		new InvitationProgressLoadTask(this).execute(yqid);
	}

	/**
	 * The fragments list must be complete before setAdapter, because the adapter reads it through
	 * getCount and getItem. The progress page gets yqid and the whole bean; the job page gets only
	 * jobid. Example: job_id "35" adds a second page and shows the title layout with the two tab
	 * buttons, "0" keeps one page and shows the plain title text, and an empty id changes neither
	 * title view.
	 */
	private void showFragments() {
		Fragment f0;
		Bundle args = new Bundle();
		args.putString("yqid", yqid);
		args.putSerializable("invitation", invitationBean);
		fragments = new ArrayList<Fragment>();
		f0 = new InvitationProgressFragment();
		f0.setArguments(args);
		fragments.add(f0);
		String jobid = invitationBean.datas.yq.job_id;
		if (!TextUtils.isEmpty(jobid)) {
			if (Integer.parseInt(jobid) > 0) {
				invitationTitleLayout.setVisibility(View.VISIBLE);
				Fragment f2 = new JobDetailFragment();
				Bundle arg2 = new Bundle();
				arg2.putString("jobid", jobid);
				f2.setArguments(arg2);
				fragments.add(f2);
			} else {
				invitationTitleText.setVisibility(View.VISIBLE);
			}
		}
		viewPager = (ViewPager) findViewById(R.id.vp_content);
		fragmentManager = getSupportFragmentManager();
		pagerAdapter = new InvitationPagerAdapter(fragmentManager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new InvitationPageListener(this));
	}

	/**
	 * Serves the prebuilt fragments list by position, so the page count equals that list's size,
	 * one or two.
	 */
	public class InvitationPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
		public InvitationPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int index) {
			return fragments.get(index);
		}
	}

	/**
	 * Not called inside this class; it uses views that initViews looks up, so it can only run
	 * after initViews.
	 */
	public void bindClickListeners() {
		invitationButton.setOnClickListener(this);
		opportunityButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
	}

	/**
	 * Runs from onDataLoaded rather than onCreate, so the view lookups and the ShareDialog are
	 * only created once loading has finished.
	 */
	private void initViews() {
		invitationTitleLayout = (LinearLayout) findViewById(R.id.ll_invitationtitle);
		invitationTitleText = (TextView) findViewById(R.id.tv_invitation_title);
		invitationButton = (Button) findViewById(R.id.bt_invitation);
		invitationButton.setTextColor(Color.WHITE);
		invitationButton.setText("邀请");
		opportunityButton = (Button) findViewById(R.id.bt_opportunity);
		opportunityButton.setText("通告");
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		refuseReasonText = (TextView) findViewById(R.id.tv_refuse_reason);
		titleLayout = (LinearLayout) findViewById(R.id.ll_title);

		shareDialogLayout = (RelativeLayout) findViewById(R.id.my_share_dialog_relativelayout_share);
		shareDialog = new ShareDialog(InvitationProgressActivity.this, getApplication(), shareDialogLayout,
				InvitationProgressActivity.this, wxApi);
	}

	@Subscribe
	public void onEvent(String event) {
		// Only this exact string triggers a reload; any other string posted on the default bus is
		// ignored.
		if (event.equals("INVITATION_PROGRESS_FRESH")) {
			restartActivity();
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Request codes 1 and 411 always reload. Code 3 reacts to a "code" extra. Code 4 reloads with
	 * a success toast when data is present. Code 5 reloads only for result codes 7 to 10. Any
	 * other request code does nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			restartActivity();
			break;
		case 3:// invitation
			if (data != null) {
				// 2 reloads, 401 and 402 toast (402 also reloads), and anything else, including a
				// missing extra read as 0, gives the generic failure toast.
				switch (data.getIntExtra("code", 0)) {
				case 2:
					restartActivity();
					break;
				case 401:
					Toast.makeText(this, "拒绝理由内容需为1到70个字", Toast.LENGTH_SHORT).show();
					break;
				case 402:
					Toast.makeText(this, "邀请函状态已被更新，请重新查看", Toast.LENGTH_SHORT).show();
					restartActivity();
					break;
				default:
					Toast.makeText(this, "操作失败", Toast.LENGTH_SHORT).show();
					break;
				}
			}
			break;
		case 4:// comment
			if (data != null) {
				Toast.makeText(this, "评论成功", Toast.LENGTH_SHORT).show();
				restartActivity();
			}
			break;
		case 5:
		{
			if (resultCode == 7) {
				restartActivity();
			} else if (resultCode == 8) {
				restartActivity();
			} else if (resultCode == 10) {
				restartActivity();
			} else if (resultCode == 9) {
				restartActivity();
			}
			break;
		}
		case 411:
			restartActivity();
			break;
		}
	}

	/**
	 * Starts a new instance carrying only yqid, then finishes this one; FLAG_ACTIVITY_CLEAR_TOP
	 * also clears activities above an existing instance in the task. Because notification_in is
	 * not copied, back navigation after a reload no longer opens the home screen.
	 */
	public void restartActivity() {
		Intent intent = new Intent(this, InvitationProgressActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("yqid", yqid);
		startActivity(intent);
		finish();
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onComplete(Object arg0) {
		// arg0 is logged via toString before the success toast.
		LogUtil.log("QQ分享:Object", arg0.toString());
		Toast.makeText(InvitationProgressActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(UiError arg0) {
		LogUtil.log("QQ分享:UiError", "code:" + arg0.errorCode + ", txt:" + arg0.errorMessage + ", detail:" + arg0.errorDetail);
		Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onReq(BaseReq req) {
	}

	/**
	 * Maps the WeChat error code to a toast text, with a generic text for codes other than OK,
	 * user cancel and auth denied. The response is cast to SendAuth.Resp so its code can be
	 * appended.
	 */
	@Override
	public void onResp(BaseResp resp) {
		String str = "";
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			str = "发送成功";
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			str = "发送取消";
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			str = "发送被拒绝";
			break;
		default:
			str = "发送返回";
			break;
		}

		Toast.makeText(InvitationProgressActivity.this, str + ";code=" + ((SendAuth.Resp) resp).code, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onClick(View v) {
		// The invitation button shows page 0 with the title row visible, and the opportunity
		// button shows page 1 with it hidden; each also swaps the chosen and unchosen backgrounds.
		switch (v.getId()) {
		case R.id.rl_back:
			// When the screen was opened from a notification, ClientHomeActivity is started with
			// show_fragment before finishing, so leaving lands on the home screen.
			if (getIntent().getBooleanExtra("notification_in", false)) {
				Intent homeIntent;
				homeIntent = new Intent(InvitationProgressActivity.this, ClientHomeActivity.class);
				homeIntent.putExtra("show_fragment", "ClientHomeActivity");
				startActivity(homeIntent);
			}
			finish();
			break;
		case R.id.bt_invitation:
			invitationButton.setBackgroundResource(R.drawable.actor_choose_left);
			opportunityButton.setBackgroundResource(R.drawable.actor_unchoose_right);
			viewPager.setCurrentItem(0);
			titleLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.bt_opportunity:
			invitationButton.setBackgroundResource(R.drawable.actor_unchoose_left);
			opportunityButton.setBackgroundResource(R.drawable.actor_choose_right);
			viewPager.setCurrentItem(1);
			titleLayout.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeats the rl_back behaviour for the hardware back key and consumes the event; other
		// keys get the default handling.
		if (keyCode == event.KEYCODE_BACK) {
			if (getIntent().getBooleanExtra("notification_in", false)) {
				Intent homeIntent;
				homeIntent = new Intent(InvitationProgressActivity.this, ClientHomeActivity.class);
				homeIntent.putExtra("show_fragment", "ClientHomeActivity");
				startActivity(homeIntent);
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
