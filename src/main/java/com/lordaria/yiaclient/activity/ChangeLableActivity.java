/*
 * Lets the user change their labels and performance-fee range, and enables the submit button only
 * when the current state differs from the loaded one. loadData starts two asynchronous requests,
 * fee zones through UserEngine and the user's labels through LabelService, and hands this activity
 * to their response listeners. Labels are shown in two FlowLayouts by addLabelViews; each label
 * view carries its bean as its tag and gets a click listener chosen by a flag. refreshSubmitState
 * rebuilds labelStates by diffing the current label lists against the original ones, and takes the
 * fee from the zone text shown in payText. saveLabels sends the fee, or null when it is unchanged,
 * together with labelStates.
 */
package com.lordaria.yiaclient.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordaria.client.api.ActorInfoLoader;
import com.lordaria.client.api.LabelService;
import com.lordaria.client.api.UserEngine;
import com.lordaria.client.bean.PayZoneBean;
import com.lordaria.client.bean.UserFenleiBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.WheelDialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apmem.tools.layouts.FlowLayout;

/**
 * @类 名: ChangeLableActivity.java
 * @功 能: 修改标签
 */
public class ChangeLableActivity extends NewBaseActivity {
    FlowLayout selectedFlow, unselectedFlow;
    TextView choosedText, unchoosedText;
    TextView payText;
    private Button stateButton;
    private LinearLayout payZoneLayout;

    /**
     * Keys are "category-id" strings. A value of 1 marks a label that is newly selected, and 0
     * marks one that is newly unselected. The map is cleared and rebuilt on every
     * refreshSubmitState call.
     */
    private Map<String, Integer> labelStates = new HashMap<String, Integer>();
    /**
     * Baseline lists used for diffing in buildLabelStates. They start empty in initVariables.
     */
    List<UserFenleiBean> originalSelectedLabels, originalUnselectedLabels;
    List<UserFenleiBean> selectedLabels, unselectedLabels;
    /**
     * Display names of the fee zones, matched by index to payZones. The array is null until the
     * zones arrive, which onClick checks before opening the wheel dialog.
     */
    String[] payZoneNames;
    List<PayZoneBean> payZones;
    boolean modified = false;
    /**
     * Fee zone id currently chosen. It starts as the stored ufee, so equality with
     * AppConfig.userInfo.getUfee() means the fee is unchanged.
     */
    int fee;

    @Override
    public int getLayoutId() {
        return com.yia.yiayule.R.layout.change_lable_activity;
    }

    @Override
    public void initTitleViews() {
        super.initTitleViews();
        titleText.setText("修改认证信息");
        titleFunction.setText("添加标签");
        titleFunction.setVisibility(View.VISIBLE);
    }

    @Override
    public void initBundle(Bundle arg0) {
    }

    @Override
    public void initViews() {
        payZoneLayout = (LinearLayout) findViewById(com.yia.yiayule.R.id.ll_pay_zone);
        payText = (TextView) findViewById(com.yia.yiayule.R.id.tv_pay);
        selectedFlow = (FlowLayout) findViewById(com.yia.yiayule.R.id.choosed_flow);
        unselectedFlow = (FlowLayout) findViewById(com.yia.yiayule.R.id.unchoosed_flow);
        stateButton = (Button) findViewById(com.yia.yiayule.R.id.btn_changelable_state);
        choosedText = (TextView) findViewById(com.yia.yiayule.R.id.text_choosed);
        unchoosedText = (TextView) findViewById(com.yia.yiayule.R.id.text_unchoosed);
    }

    @Override
    public void initListeners() {
        payZoneLayout.setOnClickListener(this);
        stateButton.setOnClickListener(this);
    }

    @Override
    public void initVariables() {
        fee = AppConfig.userInfo.getUfee();
        selectedLabels = new ArrayList<UserFenleiBean>();
        originalSelectedLabels = new ArrayList<UserFenleiBean>();
        unselectedLabels = new ArrayList<UserFenleiBean>();
        originalUnselectedLabels = new ArrayList<UserFenleiBean>();
    }

    @Override
    public void afterInit() {
    }

    @Override
    public void loadData() {
        loadPayZones();
        applyOrientation();
        // Called right after the two requests start, so with empty lists and an unchanged fee the
        // button starts gray and not clickable.
        refreshSubmitState();
    }
    
    private void applyOrientation(){
        new LabelService(MyApplication
                .getAppContext()).getUserLabels(AppConfig.uid, "1", new LableListResponseListener(this), className);
    }

    //每加一个标签都加回调函数
    /**
     * 显示标签的View
     * @参数 userlebl: 标签的数据源
     * @参数 flow: 把标签View加载到该布局
     * @参数 hintText: 有标签时隐藏的提示文字
     * @参数 flag: true为添加标签, false为移动标签
     */
    void addLabelViews(List<UserFenleiBean> userlebl, FlowLayout flow, TextView hintText, boolean flag) {
        // Inflates one lable_item per bean; the delete icon is shown only when flag is false. The
        // bean is set as the tag before bindLabelClick because that method reads it back from the
        // tag.
        for (UserFenleiBean bean : userlebl) {
            View lbView = View.inflate(this, com.yia.yiayule.R.layout.lable_item, null);
            TextView label_tv = (TextView) lbView.findViewById(com.yia.yiayule.R.id.text_item);
            if (!flag) {
                lbView.findViewById(com.yia.yiayule.R.id.lable_delete).setVisibility(View.VISIBLE);
            }
            label_tv.setText(bean.getName());
            lbView.setTag(bean);
            bindLabelClick(lbView, flag);
            flow.addView(lbView);
        }

        // The hint is only ever hidden here and never shown again, so any code that empties a flow
        // must restore the hint itself.
        if (flow.getChildCount() > 0) {
            hintText.setVisibility(View.GONE);
        }
    }

    /**
     * 获取票价区间
     */
    private void loadPayZones() {
        final UserEngine userEngine = new UserEngine(getApplicationContext());
        // payZones is replaced with an empty list before the request, and the listener also
        // receives userEngine.
        payZones = new ArrayList<PayZoneBean>();
        userEngine.getFeeZone(new PayZoneResponseListener(this, userEngine), className);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case com.yia.yiayule.R.id.new_title_function:
            TimeFormatter.startActivity(ChangeLableActivity.this, ChooseLableActivity.class);
            break;
        case com.yia.yiayule.R.id.ll_pay_zone:
            // Rejects both a null array (zones not yet loaded) and an empty one, and shows a toast
            // instead of the dialog.
            if (payZoneNames == null || payZoneNames.length <= 0) {
                ToastUtil.show(MyApplication.getAppContext(), "演出区间获取中,请稍后");
                return;
            }
            // setCallback is static, so the callback is set before each dialog opens and is
            // cleared in onDestroy so that it drops this activity.
            WheelDialogUtil.setCallback(new LableChangeListener(this));
            // Shows a single-column wheel of zone names, with payText passed as the field where
            // the choice is displayed.
            WheelDialogUtil.showColumnsDialog(ChangeLableActivity.this, "演出费区间", payText, new String[][] { payZoneNames });
            break;
        case com.yia.yiayule.R.id.btn_changelable_state:
            saveLabels();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {
        WheelDialogUtil.setCallback(null);
        super.onDestroy();
    }

    /**
     * 保存标签
     */
    private void saveLabels() {
        ActorInfoLoader auth = new ActorInfoLoader(getBaseContext());
        // An unchanged fee sends null so only the labels are submitted. For example, a stored ufee
        // of 3 with fee 3 gives null, and fee 5 gives "5".
        String feeStr = fee == AppConfig.userInfo.getUfee() ? null : fee + "";
        auth.submitAuthInfo(feeStr, labelStates, new SaveLableResponseListener(this, auth), className);
    }

    /**
     * 刷新按钮状态
     */
    final void refreshSubmitState() {
        // The diff is rebuilt first so labelStates is current for the enable check below.
        buildLabelStates(selectedLabels, originalSelectedLabels, unselectedLabels, originalUnselectedLabels);
        String feeStr = payText.getText().toString().trim();
        if (payZoneNames != null && payZoneNames.length > 0) {
            // Finds the index whose name equals payText's trimmed text and takes the zone id at
            // that same index in payZones. For example, text matching payZoneNames[2] sets fee to
            // payZones.get(2).keyValue.id. If no name matches, fee keeps its previous value.
            // payZones must be at least as long as payZoneNames.
            for (int i = 0; i < payZoneNames.length; i++) {
                if (feeStr.equals(payZoneNames[i])) {
                    fee = payZones.get(i).keyValue.id;
                }
            }
        }

        // The button is disabled only when no label changed and the fee equals the stored one; any
        // single change enables it.
        if (labelStates.size() <= 0 && fee == AppConfig.userInfo.getUfee()) {
            stateButton.setClickable(false);
            stateButton.setBackgroundResource(com.yia.yiayule.R.drawable.round_button_gray);
        } else {
            stateButton.setClickable(true);
            stateButton.setBackgroundResource(com.yia.yiayule.R.drawable.round_button_black);
        }
    }

    /**
     * 把变化的标签构造成Map: 现在的已选标签中原已选标签没有的为1,
     * 现在的未选标签中原未选标签没有的为0
     * @参数 selectedLabels 现在的已选标签源
     * @参数 originalSelectedLabels 原始的已选标签源
     * @参数 unselectedLabels 现在的未选标签源
     * @参数 originalUnselectedLabels 原始的未选标签源
     */
    private void buildLabelStates(List<UserFenleiBean> selectedLabels, List<UserFenleiBean> originalSelectedLabels, List<UserFenleiBean> unselectedLabels, List<UserFenleiBean> originalUnselectedLabels) {
        // Clearing first ensures that a choice reverted to its original state leaves the map.
        labelStates.clear();
        // removeAll compares with UserFenleiBean.equals, so the current and original lists must
        // hold beans that compare equal.
        List<UserFenleiBean> tempOld = new ArrayList<UserFenleiBean>();

        // 求差集,取已选
        if (selectedLabels != null && selectedLabels.size() > 0) {
            tempOld.addAll(selectedLabels);
            tempOld.removeAll(originalSelectedLabels);
            if (tempOld.size() > 0) {
                String stateKey = null;
                for (UserFenleiBean bean : tempOld) {
                    stateKey = bean.getCategory() + "-" + bean.getId();
                    labelStates.put(stateKey, 1);
                }
            }
        }

        // 求差集,取未选
        if (unselectedLabels != null && unselectedLabels.size() > 0) {
            // tempOld still holds the selected diff, so it is cleared first. This pass runs
            // second, so a key present in both diffs ends up with 0.
            tempOld.clear();
            tempOld.addAll(unselectedLabels);
            tempOld.removeAll(originalUnselectedLabels);
            if (tempOld.size() > 0) {
                String stateKey = null;
                for (UserFenleiBean bean : tempOld) {
                    stateKey = bean.getCategory() + "-" + bean.getId();
                    labelStates.put(stateKey, 0);
                }
            }
        }
    }

    /**
     * 设置标签的点击事件
     * @参数 label: 标签的View
     * @参数 flag: true为添加标签, false为移动标签
     */
    void bindLabelClick(View label, boolean flag) {
        // The tag must already hold the bean. When flag is true the view gets
        // LableRemoveClickListener, and when it is false it gets LableAddClickListener.
        final UserFenleiBean bean = (UserFenleiBean) label.getTag();
        if (flag) {
            label.setOnClickListener(new LableRemoveClickListener(this, label, bean));
        } else {
            label.setOnClickListener(new LableAddClickListener(this, label, bean));
        }
    }

    /**
     * 把标签转成ImageView
     */
    ImageView captureView(View view) {
        // Destroys the old cache so the drawing cache reflects the current look. The cache is
        // copied with Bitmap.createBitmap before caching is disabled, so the returned ImageView
        // keeps a bitmap of its own.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        Bitmap b = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        ImageView iv = new ImageView(this);
        iv.setImageBitmap(b);
        return iv;
    }
}
