/*
 * Takes a withdrawal amount for a bank card. The default card and the available balance arrive in
 * the intent, another card can be chosen through GetBindCardActivity, and the next button
 * validates the typed amount. A valid amount is split into a fee and a net sum, which go with the
 * card to ExtractMoneyInPassActivity for password entry. A card chosen in the picker comes back
 * through onActivityResult with request code 1 and result code 200.
 */
package com.lordaria.yiaclient.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.yia.yiayule.R;
import com.lordaria.client.api.WalletService;
import com.lordaria.client.bean.BankCardBean;
import com.lordaria.client.util.ImageLoadUtil;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.ToastUtil;

public class ExtractMoneyActivity extends BaseActivity {
    private ProgressDialog progressDialog;
    EditText inputMoneyEdit; // 输入的提现金额
    TextView realMoneyText; // 实际到手金额
    private TextView bankNameText; // 银行名字
    private TextView bankIdText; // 银行id
    private TextView limitMoneyText; // 选择银行卡下面的文字
    private TextView realGetMoneyText; // 实际收到的钱
    private TextView poundageText; // 手续费
    private WalletService walletService;
    private Button nextButton; // 下一步按钮
    private TextView titleText;
    private RelativeLayout backLayout;
    private RelativeLayout bankCardSelectLayout; // 选择银行的布局
    RelativeLayout bankCardLayout; // 实名认证布局
    private LinearLayout realGetMoneyLayout;
    private LinearLayout formalitiesLayout;
    private ImageView bankImage;
    /**
     * Codes 0 and 1 match the messages handled in ExtractMoneyInPassActivity; resultSelectCard is
     * the result code onActivityResult requires before it reads the picker's card.
     */
    private final int msgShowProgress = 0;
    private final int msgSubmitResult = 1;
    private final int resultSelectCard = 200;
    private int maxMoney = 3000;
    private BankCardBean bankCard; // 银行卡信息
    private String money;
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.lordaria_fans_common_tupian_bg)
            .showImageForEmptyUri(R.drawable.lordaria_fans_common_tupian_bg)
            .showImageOnFail(R.drawable.lordaria_fans_common_tupian_bg).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    @Override
    public void initViews() {
        setContentView(R.layout.activity_extract_money);

        walletService = new WalletService(this);

        bankNameText = (TextView) findViewById(R.id.textView_bankName);
        bankIdText = (TextView) findViewById(R.id.textView_bankID);
        inputMoneyEdit = (EditText) findViewById(R.id.edittext_getInputMoney);
        realGetMoneyText = (TextView) findViewById(R.id.texView_realGetMoney);
        poundageText = (TextView) findViewById(R.id.textView_poundage);
        nextButton = (Button) findViewById(R.id.button_extractNext);
        titleText = (TextView) findViewById(R.id.tv_title);
        limitMoneyText = (TextView) findViewById(R.id.textView_limitMoney);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        bankCardSelectLayout = (RelativeLayout) findViewById(R.id.relativeLayout_selectBankCard);
        realGetMoneyLayout = (LinearLayout) findViewById(R.id.linearLayour_realGetMoney);
        formalitiesLayout = (LinearLayout) findViewById(R.id.linearLayout_formalities);
        bankCardLayout = (RelativeLayout) findViewById(R.id.relativelayout_realName);
        realMoneyText = (TextView) findViewById(R.id.textview_realMoney);

        titleText.setText("提现");
        bankImage = (ImageView) findViewById(R.id.imageView_BankImage);

        // 回显默认银行卡信息
        bankCard = (BankCardBean) getIntent().getSerializableExtra("bindcard");
        // Available balance as text; submitWithdraw runs Integer.parseInt on it, so it has to be a
        // plain integer string.
        money = getIntent().getStringExtra("money");
        bankNameText.setText(bankCard.getBkname());
        bankIdText.setText("尾号  " + bankCard.getTailnum());
        // The icon URL is the card's image path appended to a fixed base.
        ImageLoadUtil.getInstance().displayImage("http://res.example/" + bankCard.getBmpUrl(), bankImage);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请求提交中...");
    }

    @Override
    public void bindListeners() {
        nextButton.setOnClickListener(this);
        bankCardSelectLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        inputMoneyEdit.addTextChangedListener(new ExtractMoneyTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.rl_back: // 返回
                finish();
                break;
            case R.id.relativeLayout_selectBankCard: // 选择绑定的银行卡
                Intent intent = new Intent(this, GetBindCardActivity.class);
                // Request code 1 is the one onActivityResult checks together with
                // resultSelectCard.
                startActivityForResult(intent, 1);
                break;
            case R.id.button_extractNext: // 下一步
                submitWithdraw();
                break;
        }
    }

    // 提交提现申请
    private void submitWithdraw() {
        // An empty field, or any text that is not a plain int such as "12.5", is rejected with a
        // toast.
        if (!(inputMoneyEdit.getText().toString().equals(""))) {
            int inputMoney;
            try {
                inputMoney = Integer.parseInt(inputMoneyEdit.getText().toString());
            } catch (NumberFormatException e) {
                Toast.makeText(this, "请输入整数金额", Toast.LENGTH_SHORT).show();
                return;
            }
            // Checks run in order: 11 or less is refused, then above 5000, then above the balance;
            // for example 4000 with a balance of 3500 passes the first two and fails the third.
            if (inputMoney <= 11) {
                ToastUtil.showToast(this, "提现金额应大于11元");
            } else if (inputMoney > 5000) {
                Toast.makeText(this, "单笔提现最多为5000元", Toast.LENGTH_SHORT).show();
            } else if (inputMoney > Integer.parseInt(money)) {
                Toast.makeText(this, "余额不足，请重新输入提现金额", Toast.LENGTH_SHORT).show();
            } else {
                Bundle bundle = new Bundle();
                int inputmoney = Integer.parseInt(inputMoneyEdit.getText().toString());
                // 手续费为5%，最低11元
                int poundage = (int) (inputmoney * 0.05f);
                if (poundage <= 11) poundage = 11;
                int realmoney = inputmoney - poundage;
                LogUtil.debug("---", inputmoney + "/" + realmoney + "/" + poundage);
                // Values travel as strings under inputmoney, RealMoney and Poundage, which
                // ExtractMoneyInPassActivity reads back from the "data" bundle.
                bundle.putString("inputmoney", inputmoney + "");
                bundle.putString("RealMoney", realmoney + "");
                bundle.putString("Poundage", poundage + "");
                bundle.putSerializable("bean", bankCard);
                TimeFormatter.startActivity(this, ExtractMoneyInPassActivity.class, bundle, "data");
            }
        } else {
            Toast.makeText(this, "您还未输入金额", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply to request 1 with result code 200 replaces the card; any other reply, such
        // as a cancelled picker, keeps the current one. data is read without a null check.
        if (requestCode == 1 && resultCode == resultSelectCard) {
            bankCard = (BankCardBean) data.getSerializableExtra("bean");
            bankNameText.setText(bankCard.getBkname());
            bankIdText.setText(bankCard.getTailnum());
            imageLoader.displayImage("http://res.example/" + bankCard.getBmpUrl(), bankImage);
        }
    }

}
