/*
 * Shows the wallet page: a balance text and a grid of menu entries whose clicks are routed by each
 * item's status. afterInit creates the progress dialog and the services, then submits the balance
 * and authentication fetches to a four-thread pool. Worker results come back to WalletHandler as
 * messages, except authStatus, which its fetcher writes directly. The withdrawal entry starts a
 * bank card fetch whose result opens the withdrawal page, and the pool is shut down in onDestroy.
 */
package com.lordaria.yiaclient.activity.personalpage.wallet;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.api.LabelService;
import com.lordaria.client.api.OrderHelper;
import com.lordaria.client.api.WalletService;
import com.lordaria.client.bean.AuthStatusBean;
import com.lordaria.client.bean.BankCardBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.yiaclient.activity.BindBankHomeActivity;
import com.lordaria.yiaclient.activity.CouponActivity;
import com.lordaria.yiaclient.activity.NewBaseActivity;
import com.lordaria.yiaclient.activity.RechargeActivity;
import com.lordaria.yiaclient.activity.RecordMoneyActivity;
import com.lordaria.yiaclient.activity.personalpage.wallet.adapter.WalletMenuAdapter;
import com.lordaria.yiaclient.activity.personalpage.wallet.bean.WalletMenuItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * "我的钱包"页
 * 
 */
public class WalletActivity extends NewBaseActivity {
    // 钱包菜单
    private GridView walletGrid;
    
    WalletMenuAdapter menuAdapter;
    // 余额控件
    TextView balanceText;
    // 加载对话框
    ProgressDialog progressDialog;
    // 钱包服务
    WalletService bankCardService;
    // 认证信息服务
    LabelService authService;
    private OrderHelper statusService;

    // 银行卡列表
    List<BankCardBean> bankCards;

    // 余额
    String balance;

    AuthStatusBean authStatus;

    // 加载消息
    private final int loadingMessage = 1000;

    // 显示余额消息
    private final int balanceMessage = 0;

    // 显示银行卡消息
    private final int bankCardMessage = 1;

    /**
     * With four threads, the balance, authentication and bank card fetches need not wait for one
     * another.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(4);
    
    /**
     * Titles and icons are parallel arrays. An index here is also the menu item's status and the
     * id that handleMenuClick switches on.
     */
    private final String[] menuTitles = {"提现", "充值", "交易记录", "银行卡", "优惠券"};
    private final int[] menuIcons = {
    		R.drawable.wallet_withdrawals,
    		R.drawable.wallet_recharge,
    		R.drawable.wallet_transaction_records,
    		R.drawable.wallet_bank_card,
    		R.drawable.wallet_red
    };
    
    List<WalletMenuItem> menuItems;
    
    // 页面消息处理器
    Handler handler = new WalletHandler(this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    public void initBundle(Bundle savedInstanceState) {

    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        balanceText = (TextView) findViewById(R.id.wallet_number);
        walletGrid = (GridView) findViewById(R.id.wallet_gridview);
    }

    @Override
    public void initListeners() {
        walletGrid.setOnItemClickListener(new WalletItemClickListener(this));
    }
    
    /**
     * menuId is a WalletMenuItem status, not a grid position; 5 is the hidden filler item and
     * falls to default.
     */
    public void handleMenuClick (int menuId) {
    	switch (menuId) {
			case 0:
				// 提现
				fetchBankCards();
				break;
			case 1:
				// 充值
				TimeFormatter.open(this, RechargeActivity.class);
				break;
			case 2:
				// 交易记录
				TimeFormatter.open(this, RecordMoneyActivity.class);
				break;
			case 3:
				// 银行卡
				if (isRealNameVerified()) 	 {
					if (NetworkUtil.isNetworkAvailable(this)) {
						TimeFormatter.open(this, BindBankHomeActivity.class);
					} 
					
				} else {
					if (authStatus == null) {
						ToastUtil.showResToast(this, R.string.net_error);
					} else {
						ToastUtil.showToast(this, "请先进行实名认证");
					}
				}
				break;
			case 4:
				 Intent intent = new Intent(this,CouponActivity.class);
		            intent.putExtra("type", false);
		            startActivity(intent);
				break;
			default:
				break;
    	}
    }
    

    // 更新标题栏
    @Override
    public void loadData() {
        titleText.setText(getResString(R.string.wallet_str));
        titleLine.setVisibility(View.GONE);
        menuItems = new ArrayList<WalletMenuItem>();
        for (int i = 0; i < menuTitles.length; i++) {
			WalletMenuItem tempItem = new WalletMenuItem();
			tempItem.status = i;
			// Withdrawal (0) and bank card (3) are kept only for users whose utype is "2". Other
			// users get statuses 1, 2 and 4 at grid positions 0 to 2.
			if ((i == 0 || i == 3) && !AppConfig.userInfo.getUtype().equals("2"))
				continue;
			tempItem.iconRes = menuIcons[i];
			tempItem.text = menuTitles[i];
			menuItems.add(tempItem);
		}
        
        // 菜单项为5个时补一个占位项
        if (menuItems.size() == 5) {
        	// Only the full five-item list gets the filler, which makes six cells; the three-item
        	// list gets none.
        	WalletMenuItem item = new WalletMenuItem();
        	item.status = 5;
        	item.hidden = true;
        	menuItems.add(item);
        }
        
        // menuAdapter must exist before a balance message is handled, since WalletHandler calls
        // showLabel on it.
        menuAdapter = new WalletMenuAdapter(this, menuItems);
        walletGrid.setAdapter(menuAdapter);
    }

    @Override
    public void afterInit() {
        // The dialog is built before any fetch is submitted, because each fetcher first posts
        // message 1000, which shows it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍后...");
        bankCardService = new WalletService(this);
        authService = new LabelService(this);
        statusService = new OrderHelper(this);
        applyOrientation();
        fetchAuthStatus();
    }

    // 获取余额
    private void applyOrientation() {
        // The Thread wrapper serves only as a Runnable; Thread.run calls BalanceFetcher.run on the
        // pool thread.
        executor.execute(new Thread(new BalanceFetcher(this)));
    }

    // 点击获取银行卡列表
    private void fetchBankCards() {
        executor.execute(new Thread(new BankCardFetcher(this)));
    }

    // 获取认证信息
    private void fetchAuthStatus() {
        executor.execute(new AuthStatusFetcher(this));
    }

    private boolean isRealNameVerified() {
        // The result is true only when authStatus has loaded and its vrname is "1"; a null
        // authStatus counts as not verified.
        boolean result = false;
        if (authStatus != null) {
            if ("1".equals(authStatus.getVrname())) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown refuses new submissions but lets fetches already queued run to completion.
        executor.shutdown();
    }



}
