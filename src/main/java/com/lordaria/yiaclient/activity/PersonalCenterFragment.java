/*
 * Login screen fragment offering email and password login plus links to registration, password
 * recovery and third-party login. A login click checks both fields, then LoginTask runs
 * UserEngine.login off the main thread. On success it saves email and uid in the "lordaria"
 * preferences, sets AppConfig, starts OnlineService, reports the push client id on a separate
 * thread and starts UserInfoTask. UserInfoTask loads the profile into AppConfig.userInfo and,
 * whether or not that works, calls the host activity back through OnLoginCompleteListener. Both
 * tasks start only when the network is available.
 */
package com.lordaria.yiaclient.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.yia.yiayule.R;
import com.lordaria.client.api.ActorApi;
import com.lordaria.client.api.UserEngine;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.engine.DataHelper;
import com.lordaria.client.service.OnlineService;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.yiaclient.activity.register.YirenRegistSetupOneActivity;

import de.greenrobot.event.EventBus;

public class PersonalCenterFragment extends BaseFragment implements View.OnClickListener {
	private View rootView;
	private RelativeLayout forgetPasswordLayout;// 找回密码
	private EditText emailEdit;// email输入框
	private EditText passwordEdit;// 密码输入框
	private Button loginButton;// 登录按钮
	private Button registerButton;// 注册按钮
	private ImageView weiboButton;// 微博登录
	private ImageView qqButton;// QQ
	/**
	 * Set only when the host activity implements OnLoginCompleteListener; notifyLoginComplete
	 * calls it without a check, so the host must implement the interface.
	 */
	private OnLoginCompleteListener loginListener;// 登录成功回调
	/**
	 * Set from the login result and read by UserInfoTask, so fetchUserInfo must run only after a
	 * successful login.
	 */
	private String uid;// 用户id
	/**
	 * Kept from attemptLogin so onLoginResult can save the same address to preferences.
	 */
	private String email;// 用户名
	private String password;// 密码
	/**
	 * The private "lordaria" preferences, loaded in initViews; onLoginResult writes through it, so
	 * the views must be set up before a login result arrives.
	 */
	private SharedPreferences preferences;
	/**
	 * Replaced on each login attempt in the background; onLoginResult reads its error fields
	 * afterwards on the main thread.
	 */
	DataHelper dataHelper;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			if (activity instanceof OnLoginCompleteListener) {
				loginListener = (OnLoginCompleteListener) activity;
			}
		} catch (Exception e) {
			throw new ClassCastException(activity.toString() + "must implement OnbtnSendClickListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_login, null);
		initViews();
		bindListeners();
		return rootView;
	}
	
	/**
	 * 初始化
	 */
	public void initViews() {
		emailEdit = (EditText) rootView.findViewById(R.id.login_email_edit);
		passwordEdit = (EditText) rootView.findViewById(R.id.login_pass_edit);
		loginButton = (Button) rootView.findViewById(R.id.login_btn_go);
		registerButton = (Button) rootView.findViewById(R.id.frag_btn_register);
		weiboButton = (ImageView) rootView.findViewById(R.id.login_for_weibo);
		qqButton = (ImageView) rootView.findViewById(R.id.login_for_qq);
		forgetPasswordLayout = (RelativeLayout) rootView.findViewById(R.id.rl_froget_password);
		// Pre-fills the email box with the last saved login address, or leaves it empty if none
		// has been stored.
		preferences = getActivity().getSharedPreferences("lordaria", Activity.MODE_PRIVATE);
		String email = preferences.getString("email", "");
		emailEdit.setText(email);
	}
	
	/**
	 * 绑定监听
	 */
	public void bindListeners() {
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		weiboButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);
		forgetPasswordLayout.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.login_btn_go:// 普通登录
			attemptLogin(); 
			break;

		case R.id.frag_btn_register:// 注册
			TimeFormatter.openActivity(getActivity(),YirenRegistSetupOneActivity.class);
			getActivity().overridePendingTransition(R.anim.glide_left_in, R.anim.glide_left_out);
			break;

		case R.id.rl_froget_password:
			openFindPassword();
			break;

		case R.id.login_for_weibo:// 第三方登录
		case R.id.login_for_qq:// 第三方登录
			// Both third-party buttons share this case; the clicked id picks the flag string,
			// "sina" or "qq", handed to the login web view.
			if (v.getId() == R.id.login_for_weibo) {// 新浪登录
				loginThirdParty("sina");// sina
			} else {// QQ登录
				loginThirdParty("qq");// qq
			}
			break;

		}
	}

	/**
	 * 打开找回密码活动
	 */
	private void openFindPassword() {
		// Without a network only a toast shows, and the recovery screen does not open.
		if (NetworkUtil.isNetworkAvailable(MyApplication.getAppContext())) {
			Intent intent = new Intent(
					MyApplication.getAppContext(),
					FindPasswordActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(
					R.anim.slide_left_in, R.anim.slide_left_out);
		} else {
			ToastUtil.showToast(MyApplication.getAppContext(),
					R.string.net_error);
		}
	}
	
	/**
	 * 登录
	 */
	private void attemptLogin() {
		email = emailEdit.getText().toString();
		password = passwordEdit.getText().toString();
		// Email is checked before password, so at most one notice shows per click.
		if (email == null || "".equals(email)) {
			ToastUtil.showNotice(getActivity(), "请输入用户名");
			return;
		} else if (password == null || "".equals(password)) {
			ToastUtil.showNotice(getActivity(), "请输入密码");
			return;
		}
		login(email, password);
	}
	
	/**
	 * 登录请求服务器接口
	 * @param email
	 * @param password
	 */
	private void login(String email, String password) {
		LoginTask task = new LoginTask();
		// Email, password and "1" go to UserEngine.login as params 0, 1 and 2.
		task.startLogin(email, password, "1");
	}

	/**
	 * 获取信息请求服务器
	 */
	private void fetchUserInfo() {
		UserInfoTask task = new UserInfoTask();
		task.startFetch();
	}
	
	class UserInfoTask extends AsyncTask<Void, Void, UserInfoBean> {

		/**
		 * When offline it shows a toast and returns null instead of a running task.
		 */
		public final AsyncTask<Void, Void, UserInfoBean> startFetch() {
			AsyncTask<Void, Void, UserInfoBean> task = null;
			if (NetworkUtil.isNetworkAvailable(getActivity())) {
				task = execute();
			} else {
				ToastUtil.showMessage(getActivity(),
						"网络发生异常");
			}
			return task;
		}

		protected void onPreExecute() {

		}

		@Override
		protected UserInfoBean doInBackground(Void... params) {
			return fetchInBackground(params);
		}

		protected UserInfoBean fetchInBackground(Void... params) {
			ActorApi api = new ActorApi(getActivity().getApplicationContext());
			return api.fetchUserInfo(uid);
		}

		@Override
		protected void onPostExecute(UserInfoBean result) {
			onUserInfoLoaded(result);
		}

		/**
		 * Failure still calls notifyLoginComplete, so the host hears that login finished even
		 * without profile data.
		 */
		protected void onUserInfoLoaded(UserInfoBean result) {
			if (result != null) {
				AppConfig.userInfo = result;
			} else {
				ToastUtil.showMessage(getActivity().getApplicationContext(),
						"获取个人信息失败");
			}
			notifyLoginComplete();
		}
	}

	class LoginTask extends AsyncTask<String, Void, String> {
		ProgressDialog progressDialog;
        PersonalCenterFragment getFragment() {
            return PersonalCenterFragment.this;
        }
		public final AsyncTask<String, Void, String> startLogin(String... params) {
			AsyncTask<String, Void, String> task = null;
			if (NetworkUtil.isNetworkAvailable(getActivity())) {
				task = execute(params);
			} else {
				ToastUtil.showMessage(getActivity(), "网络发生异常");
			}
			return task;
		}

		@Override
		protected void onPreExecute() {
			// Modal progress dialog that taps outside cannot close; onLoginResult dismisses it
			// whatever the outcome.
			progressDialog = new ProgressDialog(
					getActivity());
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage("登录中...");
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			return loginInBackground(params);
		}

		protected String loginInBackground(String... params) {
			// Stored in the fragment field so the main-thread result handler can read its error
			// details.
			dataHelper = new UserEngine(
                    getActivity()
                    .getApplicationContext());
			String userId = dataHelper.login(params[0], params[1], params[2]);
			return userId;
		}

		@Override
		protected void onPostExecute(String result) {
			onLoginResult(result);
		}

		/**
		 * Three outcomes: null reads error details from dataHelper, an empty string shows a
		 * generic failure, and any other value is taken as the user id.
		 */
		protected void onLoginResult(String result) {
			if (progressDialog != null)
				progressDialog.dismiss();
			uid = result;
			if (uid == null) {
				// A code other than 4 goes to handleServerError, which needs the host to be
				// ClientHomeActivity. Code 4 maps typeId 401 to 405 to specific notices, and any
				// other typeId to a wrong-account-or-password notice.
				if (dataHelper.getVersion() != 4) {
					((ClientHomeActivity) getActivity()).handleServerError(
                            getActivity(),
							dataHelper.getVersion(),
							dataHelper.getTypeId(),
							dataHelper.getTitle(),
							dataHelper.getSubtitle());
				} else {
					if (dataHelper.getTypeId() == 401) {
						ToastUtil.showNotice(getActivity(),
								"账号格式错误");
					} else if (dataHelper.getTypeId() == 402) {
						ToastUtil.showNotice(getActivity(),
								"账号不存在");
					}else if (dataHelper.getTypeId() == 403) {
						ToastUtil.showNotice(getActivity(),
								"您的帐号暂时无法登录");
					} else if (dataHelper.getTypeId() == 404) {
						ToastUtil.showNotice(getActivity(),
								"登录次数过多，请稍后再试试");
					} else if (dataHelper.getTypeId() == 405) {
						ToastUtil.showNotice(getActivity(),
								"账号正在审核中");
					} else {
						ToastUtil.showNotice(getActivity(),
								"账号或密码错误");
					}
				}
			} else if ("".equals(uid)) {
				ToastUtil.showNotice(getActivity(), "登录失败");
			} else {// 登录成功
				// commit writes synchronously on this thread, so email and uid are stored before
				// the push thread later commits cid_tag through the same editor.
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("email", email);
				editor.putString("uid", uid);
				editor.commit();
				// Push id binding runs on its own thread and does not hold up the rest of the
				// login steps.
				new Thread(new PushCidSaveRunnable(
						this, editor)).start();
				// AppConfig is marked logged in before OnlineService starts and before the profile
				// fetch runs.
				AppConfig.uid = uid;
				AppConfig.isLogin = true;
					
				Intent intent = new Intent(getActivity(),
						OnlineService.class);
				getActivity().startService(intent);

				// peekDecorView returns null when the window has no decor yet; the keyboard is
				// hidden only when the decor exists.
				View view = getActivity().getWindow()
						.peekDecorView();
				if (view != null) {
					InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
							.getSystemService(
									Context.INPUT_METHOD_SERVICE);
					inputMethodManager.hideSoftInputFromWindow(
							view.getWindowToken(), 0);
				}
				// The profile fetch continues the chain, and its end triggers the host callback;
				// "DYfresh" on EventBus tells subscribers to reload.
				fetchUserInfo();
					EventBus.getDefault().post("DYfresh");
			}
		}
	}

	/**
	 * 登录成功后
	 */
	private void notifyLoginComplete() {
		loginListener.onLoginComplete();
	}
	
	/**
	 * 登录成功回调
	 * 
	 */
	public interface OnLoginCompleteListener {
		public void onLoginComplete();
	}

	/**
	 * 第三方登录
	 */
	private void loginThirdParty(String flag) {
		// The chosen flag travels in a Bundle under the extra key "bundle".
		Bundle bundle = new Bundle();
		bundle.putString("flag", flag);
		TimeFormatter.openActivity(getActivity(),
				LoginWebViewActivity.class, bundle,
				"bundle");
	}
}
