/*
 * Lists the user's bound bank cards for selection. initViews sets the title, a progress dialog and
 * BitmapUtils, then loadBankCards runs LoadBankCardsRunnable on a new thread. A BankCardHandler
 * bound to this activity is created with it. BankCardAdapter draws rows straight from the cards
 * list, and item clicks go to BankCardClickListener.
 */
package com.lordaria.yiaclient.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.yia.yiayule.R;
import com.lordaria.client.api.WalletService;
import com.lordaria.client.bean.BankCardBean;
import com.lordaria.client.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class GetBindCardActivity extends BaseActivity {

	private final int timeoutMillis = 1000;
	private final int startPage = 1;
	private final int pageLimit = 200;

	WalletService cardService;
	/**
	 * The adapter reads this list by position on every call.
	 */
	List<BankCardBean> cards = new ArrayList<BankCardBean>();

	ProgressDialog progressDialog;

	ListView cardListView;

	BankCardAdapter cardAdapter;

	private TextView titleView;
	private RelativeLayout backLayout;

	private BitmapUtils bitmapUtils;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_get_bind_card);

		cardService = new WalletService(this);

		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		cardListView = (ListView) findViewById(R.id.listview_selected_bindCard);

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("选择银行卡");

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("请稍后...");

		bitmapUtils = new BitmapUtils(this);

		loadBankCards();
	}

	@Override
	public void bindListeners() {
		cardListView.setOnItemClickListener(new BankCardClickListener(this));
		backLayout.setOnClickListener(this);
	}

	private void loadBankCards() {
		// Loading runs off the main thread, on a plain Thread started on each call.
		Thread thread = new Thread(new LoadBankCardsRunnable(this));
		thread.start();
	}

	Handler handler = new BankCardHandler(this);

	class BankCardAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return cards.size();
		}

		@Override
		public Object getItem(int position) {
			return cards.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row's position doubles as its id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Rows are recycled: a row is inflated with a new ViewHolder only when convertView is
			// null, and otherwise the holder stored in its tag is reused.
			if (convertView == null) {
				convertView = LayoutInflater.from(GetBindCardActivity.this).inflate(R.layout.bankcard_item, parent, false);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.nameView.setText(cards.get(position).getBkname());
			viewHolder.numberView.setText(cards.get(position).getTailnum());
			LogUtil.debug("---", "http://app-host.example/" + cards.get(position).getBmpUrl());
			// BitmapUtils loads the icon from a fixed host prefix joined with the card's getBmpUrl
			// value.
			bitmapUtils.display(viewHolder.iconView, "http://image-host.example/" + cards.get(position).getBmpUrl());
			return convertView;
		}

		public class ViewHolder {
			private ImageView iconView;
			private TextView nameView;
			private TextView numberView;

			public ViewHolder(View convertView) {
				super();
				iconView = (ImageView) convertView.findViewById(R.id.iv_bankicon);
				nameView = (TextView) convertView.findViewById(R.id.tv_bank_name);
				numberView = (TextView) convertView.findViewById(R.id.tv_bank_weihao);
				// The imageview_baishe view is hidden once per row, when its holder is built.
				convertView.findViewById(R.id.imageview_baishe).setVisibility(View.GONE);
			}
		}

	}

}
