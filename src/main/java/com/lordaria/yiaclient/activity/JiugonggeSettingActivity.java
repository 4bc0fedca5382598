/*
 * Lets the user turn ten profile modules on or off with labelled toggles and saves the choice when
 * leaving. initStates fills two parallel lists of single-entry maps, originalStates as the
 * baseline and currentStates as the copy meant to change, keyed by module id: indices 0 to 7 use
 * "1" to "8", index 8 uses "14" and index 9 uses "12". LoadModulesTask loads the modules, and
 * applyServerStates brings both lists and the toggles in line with moduleItems and the loader's
 * mallStatus. Back, from the title bar or the key, runs checkAndExit, which saves through
 * SaveModulesTask when any entry differs and otherwise just closes.
 */
package com.lordaria.yiaclient.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.api.ActorInfoLoader;
import com.lordaria.client.bean.ModItemBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.views.ToggleButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiugonggeSettingActivity extends NewBaseActivity {

    ActorInfoLoader requestHelper;
    TextView label1, label2, label3, label4, label5, label6, label7, label8,
            label9, label10;
    ToggleButton toggle1, toggle2, toggle3, toggle4, toggle5, toggle6, toggle7,
            toggle8, toggle9, toggle10; // 设置
    /**
     * Modules returned by the server; it must be filled before applyServerStates runs, which reads
     * each item's id as an integer.
     */
    List<ModItemBean> moduleItems;
    /**
     * Baseline state per module, values "1" on and "0" off; checkAndExit compares currentStates
     * with it to decide whether a save is needed.
     */
    List<Map<String, String>> originalStates = new ArrayList<Map<String, String>>();
    List<Map<String, String>> currentStates = new ArrayList<Map<String, String>>();
    /**
     * Label texts in toggle order: the ninth ("资料") goes with module id 14 and the tenth ("商城")
     * with id 12.
     */
    private String[] labelNames;

    //构造函数
    public JiugonggeSettingActivity(){
        labelNames= new String[] {  "文本","声音","相册",
    	        "音乐", "视频", "聊吧", "行程", "粉丝","资料","商城"};
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_jiugongge_setting;
    }

    @Override
    public void initBundle(Bundle savedInstanceState) {
    }

    @Override
    public void initVariables() {
    }

    @Override
    public void initViews() {
        label1 = (TextView) findViewById(R.id.textview_1);
        label2 = (TextView) findViewById(R.id.textview_2);
        label3 = (TextView) findViewById(R.id.textview_3);
        label4 = (TextView) findViewById(R.id.textview_4);
        label5 = (TextView) findViewById(R.id.textview_5);
        label6 = (TextView) findViewById(R.id.textview_6);
        label7 = (TextView) findViewById(R.id.textview_7);
        label8 = (TextView) findViewById(R.id.textview_8);
        label9 = (TextView) findViewById(R.id.textview_9);
        label10 = (TextView) findViewById(R.id.textview_10);
        toggle1 = (ToggleButton) findViewById(R.id.togglebutton_1);
        toggle2 = (ToggleButton) findViewById(R.id.togglebutton_2);
        toggle3 = (ToggleButton) findViewById(R.id.togglebutton_3);
        toggle4 = (ToggleButton) findViewById(R.id.togglebutton_4);
        toggle5 = (ToggleButton) findViewById(R.id.togglebutton_5);
        toggle6 = (ToggleButton) findViewById(R.id.togglebutton_6);
        toggle7 = (ToggleButton) findViewById(R.id.togglebutton_7);
        toggle8 = (ToggleButton) findViewById(R.id.togglebutton_8);
        toggle9 = (ToggleButton) findViewById(R.id.togglebutton_9);
        toggle10 = (ToggleButton) findViewById(R.id.togglebutton_10);
        label1.setText(labelNames[0]);
        label2.setText(labelNames[1]);
        label3.setText(labelNames[2]);
        label4.setText(labelNames[3]);
        label5.setText(labelNames[4]);
        label6.setText(labelNames[5]);
        label7.setText(labelNames[6]);
        label8.setText(labelNames[7]);
        label9.setText(labelNames[8]);
        label10.setText(labelNames[9]);
        // 初始化ToggleButton
        toggle1.setChecked(true);
        toggle2.setChecked(true);
        toggle3.setChecked(true);
        toggle4.setChecked(true);
        toggle5.setChecked(true);
        toggle6.setChecked(true);
        toggle7.setChecked(true);
        toggle8.setChecked(true);
        toggle9.setChecked(true);
        toggle10.setChecked(false);
    }

    @Override
    public void initListeners() {
        // 绑定Toggle事件
        toggle1.setOnToggleListener(new TextToggleListener(this));
        toggle2.setOnToggleListener(new VoiceToggleListener(this));
        toggle3.setOnToggleListener(new AlbumToggleListener(this));
        toggle4.setOnToggleListener(new MusicToggleListener(this));
        toggle5.setOnToggleListener(new VideoToggleListener(this));
        toggle6.setOnToggleListener(new ChatToggleListener(this));
        toggle7.setOnToggleListener(new ScheduleToggleListener(this));
        toggle8.setOnToggleListener(new FansToggleListener(this));
        toggle9.setOnToggleListener(new ProfileToggleListener(this));
        toggle10.setOnToggleListener(new MallToggleListener(this));
    }

    @Override
    public void loadData() {
        // Both state lists must hold ten entries before checkAndExit or applyServerStates index
        // into them, which initStates ensures here.
        titleText.setText("模块管理");
        initStates(); // 初始化原始状态
    }

    @Override
    public void afterInit() {
        requestHelper = new ActorInfoLoader(this);
        // requestHelper must exist before the load finishes, because applyServerStates reads its
        // mallStatus.
        applyOrientation(); // 更换状态并获取服务器数据
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title-bar back goes through the same change check as the hardware back key.
            case R.id.new_title_back_layout:
                checkAndExit();
                break;
        }
    }

    private void checkAndExit() {
        LogUtil.print("---", currentStates.toString());
        LogUtil.print("---", originalStates.toString());
        boolean change = false;
        // Each index is compared under its own key: index 9 under "12", index 8 under "14", and
        // index i otherwise under i+1, so index 2 compares "3".
        for (int i = 0; i < originalStates.size(); i++) {
            if (i == 9) {
                if (!currentStates.get(i).get("12").equals(originalStates.get(i).get("12"))) {
                    change = true;
                }
            }
            else if(i==8){
                if (!currentStates.get(i).get("14").equals(originalStates.get(i).get("14"))) {
                    change = true;
                }
            }
            else {
                if (!currentStates.get(i).get(i + 1 + "").equals(originalStates.get(i).get(i + 1 + ""))) {
                    change = true;
                }
            }
        }

        // Saving replaces finishing here, so on this path the screen does not close right away.
        if (change) {
            saveModules();
        } else {
            ActivityStack.getInstance().finishActivity(this);
            overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
        }
    }

    // 初始化状态
    private void initStates() {
        // Separate map objects are built for each list, so later changes to currentStates leave
        // originalStates intact.
        for (int i = 1; i < 11; i++) {
            // Ten entries are added: i=1..8 start on under keys "1"..."8", i=9 starts off under
            // "14" and i=10 starts off under "12".
            if(i == 10){
                Map<String, String> map = new HashMap<String, String>();
                map.put("12", "0");//关闭状态，默认关闭
                originalStates.add(map);
            }else if(i == 9){
                Map<String, String> map = new HashMap<String, String>();
                map.put("14", "0");//关闭状态，默认关闭
                originalStates.add(map);
            }else{
                Map<String, String> map = new HashMap<String, String>();
                map.put("" + i, "1");
                originalStates.add(map);
            }
        }

        // 获得当前状态

        for (int i = 1; i < 11; i++) {
            if(i == 10){
                Map<String, String> map = new HashMap<String, String>();
                map.put("12", "0");
                currentStates.add(map);
            }else if(i == 9){
                Map<String, String> map = new HashMap<String, String>();
                map.put("14", "0");//关闭状态，默认关闭
                currentStates.add(map);
            }else {
                Map<String, String> map = new HashMap<String, String>();
                map.put("" + i, "1");
                currentStates.add(map);
            }
        }

        // 初始化文本模块
        originalStates.get(0).put("1", "1");
        // Sets the text module (index 0) to on in both lists again, the same value the loops
        // stored.
        currentStates.get(0).put("1", "1");
    }

    // 应用状态
    final void applyServerStates() {
        boolean s2 = false, s3 = false, s4 = false, s5 = false, s6 = false, s7 = false, s8 = false,s14=false;

        // Ids 1 to 8 switch on index id-1, id 14 switches on index 8 and id 12 switches on index
        // 9; other ids are ignored, and a non-numeric id throws NumberFormatException.
        for (int i = 0; i < moduleItems.size(); i++) {

            if (Integer.parseInt(moduleItems.get(i).getId()) == 1) {
                // Id 1 has no flag, so the text module is never switched off below and toggle1
                // keeps its checked state.
                originalStates.get(0).put("1", "1");
                currentStates.get(0).put("1", "1");
            } else if (Integer.parseInt(moduleItems.get(i).getId()) == 2) {
                originalStates.get(1).put("2", "1");
                currentStates.get(1).put("2", "1");
                s2 = true;
            } else if (Integer.parseInt(moduleItems.get(i).getId()) == 3) {
                originalStates.get(2).put("3", "1");
                currentStates.get(2).put("3", "1");
                s3 = true;
            } else if (Integer.parseInt(moduleItems.get(i).getId()) == 4) {
                originalStates.get(3).put("4", "1");
                currentStates.get(3).put("4", "1");
                s4 = true;
            } else if (Integer.parseInt(moduleItems.get(i).getId()) == 5) {
                originalStates.get(4).put("5", "1");
                currentStates.get(4).put("5", "1");
                s5 = true;
            } else if (Integer.parseInt(moduleItems.get(i).getId()) == 6) {
                originalStates.get(5).put("6", "1");
                currentStates.get(5).put("6", "1");
                s6 = true;
            } else if (Integer.parseInt(moduleItems.get(i).getId()) == 7) {
                originalStates.get(6).put("7", "1");
                currentStates.get(6).put("7", "1");
                s7 = true;
            } else if (Integer.parseInt(moduleItems.get(i).getId()) == 8) {
                originalStates.get(7).put("8", "1");
                currentStates.get(7).put("8", "1");
                s8 = true;
            } else if (Integer.parseInt(moduleItems.get(i).getId()) == 14) {
                originalStates.get(8).put("14", "1");
                currentStates.get(8).put("14", "1");
                s14 = true;
            } else if (Integer.parseInt(moduleItems.get(i).getId()) == 12) {
                originalStates.get(9).put("12", "1");
                currentStates.get(9).put("12", "1");
            }
        }

        // 对于服务器没传回来的，设置为未开启状态
        if (!s2) {
            originalStates.get(1).put("2", "0");
            currentStates.get(1).put("2", "0");
            // 设置ToggleButton样式
            toggle2.setChecked(false);
        }
        if (!s3) {
            originalStates.get(2).put("3", "0");
            currentStates.get(2).put("3", "0");
            // 设置ToggleButton样式
            toggle3.setChecked(false);
        }
        if (!s4) {
            originalStates.get(3).put("4", "0");
            currentStates.get(3).put("4", "0");
            // 设置ToggleButton样式
            toggle4.setChecked(false);
        }
        if (!s5) {
            originalStates.get(4).put("5", "0");
            currentStates.get(4).put("5", "0");
            // 设置ToggleButton样式
            toggle5.setChecked(false);
        }
        if (!s6) {
            originalStates.get(5).put("6", "0");
            currentStates.get(5).put("6", "0");
            // 设置ToggleButton样式
            toggle6.setChecked(false);
        }
        if (!s7) {
            originalStates.get(6).put("7", "0");
            currentStates.get(6).put("7", "0");
            // 设置ToggleButton样式
            toggle7.setChecked(false);
        }
        if (!s8) {
            originalStates.get(7).put("8", "0");
            currentStates.get(7).put("8", "0");
            // 设置ToggleButton样式
            toggle8.setChecked(false);
        }
        if (!s14) {
            originalStates.get(8).put("14", "0");
            currentStates.get(8).put("14", "0");
            // 设置ToggleButton样式
            toggle9.setChecked(false);
        }
        // The mall toggle follows id 12 only when mallStatus is "1"; otherwise it is forced off in
        // both lists. For example, ids 1, 3 and 12 with mallStatus "1" leave toggles 1, 3 and 10
        // on and turn 2 and 4 to 9 off.
        if (requestHelper.mallStatus.equals("1")){
            if (originalStates.get(9).get("12").equals("1")){
                toggle10.setChecked(true);
                originalStates.get(9).put("12", "1");
                currentStates.get(9).put("12", "1");
            }else{
                toggle10.setChecked(false);
                originalStates.get(9).put("12", "0");
                currentStates.get(9).put("12", "0");
            }
        }else{
            originalStates.get(9).put("12", "0");
            currentStates.get(9).put("12", "0");
            // 设置ToggleButton样式
            toggle10.setChecked(false);
        }


    }

    //更换状态并获取服务器数据
    public void applyOrientation() {
        // Runs the module load in the background with no arguments.
        new LoadModulesTask(this).execute(new String[0]);
    }

    /***
     * 保存模块状态
     */
    public void saveModules() {
        // The baseline is logged before the save starts; the save task gets this activity and the
        // current user's id.
        LogUtil.print("---", originalStates.toString());
        // AppConfig.userInfo must be set; its id is passed with the save request.
        new SaveModulesTask(this).executeProxy(this, new String[]{AppConfig.userInfo.getU_id()});
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is always consumed and goes through the change check; other keys return
                // false and are reported as unhandled.
                checkAndExit();
                result = true;
                break;
            default:
                break;
        }
        return result;
    }
}
