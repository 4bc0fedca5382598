/*
 * Shows the user's bound bank cards and lets them bind a new card or start unbinding one.
 * initViews binds the views, creates the WalletService and calls loadBankCards. loadBankCards
 * either reports a network error or runs a BankCardListTask. showBankList then fills the list from
 * the shared bankCards field through BankCardAdapter. The unbind panel is a bottom sheet that
 * showUnbindPanel and hideUnbindPanel slide in and out, and its confirm button passes the bankId
 * and tailNum fields on to UnBindCardActivity.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.yia.yiayule.R;
import com.lordaria.client.api.WalletService;
import com.lordaria.client.bean.BankCardBean;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.TimeFormatter;

import java.util.List;

/**
 * 
 * <pre>
 * 绑定银行卡首页
 * </pre>
 */
public class BindBankHomeActivity extends BaseActivity {

	WalletService bankCardService;

	private ListView bankListView;
	/**
	 * 银行卡列表bean
	 */
	List<BankCardBean> bankCards;

	private RelativeLayout backLayout, addCardLayout;

	private Context context;

	private Button unbindCommitButton, unbindCancelButton;

	LinearLayout unbindContainer;
	FrameLayout unbindFrame;

	ImageView menuBackImage;

	String bankId, tailNum;

	@Override
	public void initViews() {

		setContentView(R.layout.activity_bindbank_home);
		showTitle("\u7ed1\u5b9a\u94f6\u884c\u5361");
		// The application context is kept for the service, toasts and row inflation, so none of
		// these hold a reference to this activity.
		context = getApplicationContext();
		bankCardService = new WalletService(context);
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);

		addCardLayout = (RelativeLayout) findViewById(R.id.rl_add_bankcard);

		bankListView = (ListView) findViewById(R.id.lv_container);

		unbindFrame = (FrameLayout) findViewById(R.id.fr_unbind);
		unbindContainer = (LinearLayout) findViewById(R.id.ll_unbind);
		menuBackImage = (ImageView) findViewById(R.id.img_menu_back);
		unbindCommitButton = (Button) findViewById(R.id.btn_unbind_commit);
		unbindCancelButton = (Button) findViewById(R.id.btn_unbind_cancle);
		// loadBankCards runs last because its offline branch uses addCardLayout, which must
		// already be found above.
		loadBankCards();
	}

	/**
	 * 获取银行卡列表
	 */
	private void loadBankCards() {

		// When offline, both the add-card entry and the list stay hidden, and no task is started.
		if (!NetworkUtil.isNetworkAvailable(context)) {

			Toast.makeText(context, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
			addCardLayout.setVisibility(View.GONE);

		} else {

			BankCardListTask bankCardsTask = new BankCardListTask(this);
			bankCardsTask.execute();

		}
	}

	/**
	 * When fg is true, bankCards must be non-null, because its size is read straight away. For
	 * example, with 0 cards the add-card entry is shown above an empty list, and with 2 cards it
	 * is hidden. A new adapter and click listener are attached on each call, so the rows are
	 * rebuilt from the current bankCards.
	 */
	final void showBankList(boolean fg) {

		if (fg) {

			if (bankCards.size() >= 1) {
				addCardLayout.setVisibility(View.GONE);
			} else {
				addCardLayout.setVisibility(View.VISIBLE);
			}

			bankListView.setVisibility(View.VISIBLE);
			bankListView.invalidate();
			bankListView.setAdapter(new BankCardAdapter());
			bankListView.setOnItemClickListener(new BankCardClickListener(this));

		} else {

			// 如果没有银行卡，则无绑定，当前不展示列表
			bankListView.setVisibility(View.GONE);
			addCardLayout.setVisibility(View.VISIBLE);
			addCardLayout.invalidate();

		}

	}

	/**
	 * 展示银行卡列表项
	 */
	private class BankCardAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			// The count comes from the activity's shared bankCards list, so that list has to be
			// loaded before this adapter is set.
			return bankCards.size();
		}

		@Override
		public Object getItem(int position) {

			return bankCards.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			BankCardViewHolder viewHolder;
			View row = convertView;

			// Only new rows are inflated and given a holder. Recycled rows already carry one in
			// their tag, so the tag lookup below works for both.
			if (row == null) {

				row = View.inflate(context, R.layout.bankcard_item, null);

				viewHolder = new BankCardViewHolder();

				viewHolder.icon = (ImageView) row
						.findViewById(R.id.iv_bankicon);
				viewHolder.bankName = (TextView) row
						.findViewById(R.id.tv_bank_name);
				viewHolder.cardNumber = (TextView) row
						.findViewById(R.id.tv_bank_weihao);

				row.setTag(viewHolder);

			}

			viewHolder = (BankCardViewHolder) row.getTag();
			viewHolder.bankName.setText(bankCards.get(position).getBkname());
			viewHolder.cardNumber.setText(bankCards.get(position).getTailnum());

			// A new BitmapUtils is built for every row that is bound. The icon address is a fixed
			// prefix followed by the card's getBmpUrl value.
			BitmapUtils bitmapUtils = new BitmapUtils(
					BindBankHomeActivity.this);

			String iconUrl = "http://images.example/" + bankCards.get(position).getBmpUrl();

			bitmapUtils.display(viewHolder.icon, iconUrl);

			return row;
		}

	}

	class BankCardViewHolder {
		TextView bankName;
		ImageView icon;
		TextView cardNumber;
	}

	@Override
	public void bindListeners() {

		backLayout.setOnClickListener(this);
		addCardLayout.setOnClickListener(this);
		menuBackImage.setOnClickListener(this);
		unbindCommitButton.setOnClickListener(this);
		unbindCancelButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		// The base class sees each click first. The cases below only add behaviour for this
		// screen's own ids.
		super.onClick(v);

		switch (v.getId()) {

		case R.id.rl_add_bankcard:

			// 绑定银行卡

			// 如果有网络则跳转
			if (NetworkUtil.checkNetwork(BindBankHomeActivity.this)) {

				TimeFormatter.openActivity(BindBankHomeActivity.this,
						BindBankActivity.class);
				overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_left_out);

			} else {

				// With no network, the method returns without opening the bind screen or playing
				// the slide transition.
				return;
			}

			break;

		case R.id.img_menu_back:

			hideUnbindPanel();
			break;

		case R.id.btn_unbind_commit:

			// 解绑银行卡
			hideUnbindPanel();

			// tailNum and bankId are sent as the current field values under the extra keys
			// "tailnum" and "bkid". The receiving screen reads those keys.
			Intent intent = new Intent(BindBankHomeActivity.this,
					UnBindCardActivity.class);
			intent.putExtra("tailnum", tailNum);
			intent.putExtra("bkid", bankId);

			startActivity(intent);

			break;

		case R.id.btn_unbind_cancle:

			hideUnbindPanel();
			break;

		}

	}

	boolean pendingRefresh = false;

	/**
	 * 关闭解绑
	 */
	public void hideUnbindPanel() {

		// The backdrop fades from 1 to 0 while the container slides down from 0 to 1 of its own
		// height, which moves it fully out of its place. Both animations last 200 ms.
		Animation alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setDuration(200);
		menuBackImage.startAnimation(alphaAnimation);

		Animation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);

		translateAnimation.setDuration(200);

		translateAnimation
				.setAnimationListener(new HideAnimationListener(this));

		unbindContainer.startAnimation(translateAnimation);

		// 200ms后隐藏操作面板
		HideViewTask viewTask = new HideViewTask(this);
		// The delay of 200 matches the animation length, so the task runs only once the slide-out
		// has had time to finish.
		viewTask.schedule(200);

	}

	/**
	 * 打开解绑操作,逻辑
	 */
	public void showUnbindPanel() {

		Animation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setDuration(200);

		menuBackImage.startAnimation(alphaAnimation);

		Animation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);

		translateAnimation.setDuration(200);

		translateAnimation
				.setAnimationListener(new ShowAnimationListener(this));

		// The frame is made visible before the slide starts so the animation can be seen. The
		// slide runs from one full own-height below into place.
		unbindFrame.setVisibility(View.VISIBLE);

		unbindContainer.startAnimation(translateAnimation);

	}

}
