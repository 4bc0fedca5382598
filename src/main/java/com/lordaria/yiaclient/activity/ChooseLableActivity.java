/*
 * Shows the labels a user already holds and lets them add more, in one of two modes chosen by the
 * "from" intent extra: enterprise mode ("qiye") edits training categories and saves them directly,
 * while personal mode charges per newly added label and either opens the recharge screen or
 * submits stored auth info. Startup requests the user's labels, and the callback passes the
 * response to parseLabels, which fills the chosen flow, sends one message to loadHandler and then
 * fetches the categories. buildCategoryViews, which lays out the selectable labels per category,
 * runs only once loadHandler has counted two messages. currentLabels follows the user's picks,
 * while originalLabels keeps what was loaded so that only additions are counted, priced and
 * submitted.
 */
package com.lordaria.yiaclient.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.yia.yiayule.R;
import com.lordaria.client.api.LabelService;
import com.lordaria.client.api.UserEngine;
import com.lordaria.client.bean.ActorLableBean;
import com.lordaria.client.bean.AuthInfoBean;
import com.lordaria.client.bean.UserFenleiBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.DensityUtil2;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.NetworkUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apmem.tools.layouts.FlowLayout;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseLableActivity extends BaseActivity {
   List<UserFenleiBean> currentLabels;//当前用户选择的标签
   /**
    * Labels the user already had when the screen loaded; goToRecharge and updateConfirmButton
    * subtract its size from currentLabels, and mergeLabels drops its members from the selectable
    * lists.
    */
   List<UserFenleiBean> originalLabels;
   List<UserFenleiBean> categories = new ArrayList<UserFenleiBean>();
   Map<String, List<UserFenleiBean>> labelsByCategory = new HashMap<String, List<UserFenleiBean>>();//根据分类ID存放标签
   private LinearLayout containerLayout;//用于存放其他标签的容器
   FlowLayout choosedFlow;//用于存放已选标签的容器
   Map<Integer, View> categoryViews;//用于根据标签的分类快速查找对应的分类标签所在的view
   LabelService labelService;
   private String fromType;
   private Button confirmButton;
   private LinearLayout confirmLayout;
   TextView emptyText;
   /**
    * Read from the "isFirst" extra in buildCategoryViews; when true the first new label is free
    * (price uses cn - 1), and exactly one new label goes to submitAuthInfo instead of recharge.
    */
   boolean isFirst;
   UserEngine labelCache;
   /**
    * Comma-separated "category-id" pairs built by submitChoice or goToRecharge and later sent by
    * saveLabelsWithName.
    */
   private String selectedIds;
   /**
    * Price string set in goToRecharge, passed to RechargeActivity and to saveLabelsWithName.
    */
   private String price;
   ProgressDialog progressDialog;
   @Override
   public void initViews() {
      labelCache = new UserEngine(MyApplication.getAppContext());
      labelService = new LabelService(MyApplication.getAppContext());
      fromType = getIntent().getStringExtra("from");
      setContentView(R.layout.chooselable_activity);
      containerLayout = (LinearLayout) findViewById(R.id.ll_container);
      confirmButton = (Button) findViewById(R.id.btn_pay_lable);
      confirmLayout = (LinearLayout) findViewById(R.id.ll_confirm);
      choosedFlow = (FlowLayout) findViewById(R.id.choosed_flow);
      emptyText = (TextView) findViewById(R.id.text_item);
      emptyText.setVisibility(View.VISIBLE);
      currentLabels = new ArrayList<UserFenleiBean>();
      originalLabels = new ArrayList<UserFenleiBean>();
      // Enterprise mode renames the screen and makes the confirm button black and clickable
      // straight away, because saving is allowed without new labels; personal mode leaves the
      // button as the layout defines it.
      if(isEnterprise()) {
         showTitle("培训类别");
         confirmButton.setText("确定");
         confirmButton.setBackgroundResource(R.drawable.round_button_black);
         confirmButton.setClickable(true);
         findViewById(R.id.tv_info).setVisibility(View.GONE);
         ViewGroup.LayoutParams params = confirmLayout.getLayoutParams();
         // 70 dp and, below, 20 dp are converted to pixels for the current screen density before
         // being applied.
         params.height = DensityUtil2.dip2px(MyApplication.getAppContext(), 70);
         confirmLayout.setLayoutParams(params);
         LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) confirmButton.getLayoutParams();
         lp.topMargin = DensityUtil2.dip2px(MyApplication.getAppContext(), 20);
         confirmButton.setLayoutParams(lp);
         ((TextView) findViewById(R.id.tv_choosed_title)).setText("我的培训类别");
         ((TextView) findViewById(R.id.tv_unchoosed_title)).setText("添加培训类别");
         emptyText.setText("选择培训类别");
      } else {
         showTitle("开通身份标签");
      }
      // Loading starts only after the views are found, because parseLabels writes into emptyText
      // and choosedFlow.
      loadLabels();
   }

   /**
    * True only when the "from" extra is exactly "qiye"; a missing extra gives false, since equals
    * is called on the literal.
    */
   final boolean isEnterprise() {
      return "qiye".equals(fromType);
   }


   private void loadLabels() {
      if(isEnterprise()) {
         loadEnterpriseLabels();
      } else {
         loadPersonalLabels();
      }
   }

   private void loadEnterpriseLabels() {
      labelService.getEnterpriseLabels(AppConfig.uid, "1", new EnterpriseLabelsCallback(this), "ChooseLableActivity");
   }

   /**
    * Reads the label array under datas.data and parses it with fastjson into ActorLableBean
    * objects, then converts them with toFenleiList into currentLabels and originalLabels.
    */
   void parseLabels(String labels, LabelService labelService) {
      LogUtil.debug("ChooseLableActivity", labels);
      try {
         JSONObject jsonObject = new JSONObject(labels);
         JSONObject datasobject = jsonObject.getJSONObject("datas");
         String data = datasobject.getString("data");
         List<ActorLableBean> dataList = JSON.parseArray(data, ActorLableBean.class);
         if(dataList != null && dataList.size() > 0) {
            // Two lists are built from the same data: currentLabels changes with the user's picks,
            // and originalLabels is kept for comparison.
            currentLabels = labelService.toFenleiList(dataList);
            originalLabels = labelService.toFenleiList(dataList);
            emptyText.setVisibility(View.GONE);
            for(UserFenleiBean fenleiBean : currentLabels) {
               View choosedView = View.inflate(this, R.layout.lable_item, null);
               ((TextView) choosedView.findViewById(R.id.text_item)).setText(fenleiBean.getName());
               if(isEnterprise()) {
                  // In enterprise mode each chosen label shows a delete mark and carries its bean
                  // as a tag, which buildCategoryViews later relies on when bindTagClick attaches
                  // a remove listener.
                  choosedView.findViewById(R.id.lable_delete).setVisibility(View.VISIBLE);
                  choosedView.setTag(fenleiBean);
               }
               choosedFlow.addView(choosedView);
            }
         }
         // Counts as one of the two loads loadHandler waits for; it is sent even when the list is
         // empty, so the category views can still be built.
         loadHandler.sendEmptyMessage(0);
         // A JSONException skips both the message and the category fetch, so the category views
         // are not built in that case.
         fetchCategories();
      } catch(JSONException e) {
         e.printStackTrace();
         Toast.makeText(this, "标签加载失败", Toast.LENGTH_SHORT).show();
      }
   }


   private void loadPersonalLabels() {
      labelService.getUserLabels(AppConfig.uid, "1", new PersonalLabelsCallback(this), "ChooseLableActivity");
   }

   @Override
   public void bindListeners() {
      confirmButton.setOnClickListener(this);
   }

   @Override
   public void onClick(View v) {
      super.onClick(v);
      switch(v.getId()) {
         case R.id.btn_pay_lable:
            if(isEnterprise()) {
               submitChoice();
            } else {
               goToRecharge();
            }
            break;
         default:
            break;
      }
   }

   /**
    * Example: chosen labels (category 3, id 12) and (category 5, id 7) produce "3-12,5-7"; with no
    * labels an empty string is sent.
    */
   private void submitChoice() {
      if(currentLabels != null && currentLabels.size() > 0) {
         String ids = "";
         for(UserFenleiBean fenleiBean : currentLabels) {
            ids += fenleiBean.getCategory() + "-" + fenleiBean.getId() + ",";
         }
         // 将最后多加的一个","去掉
         selectedIds = ids.substring(0, ids.length() - 1);
      } else {
         selectedIds = "";
      }
      labelService.saveEnterpriseLabels(selectedIds, new SaveLabelsCallback(this), "ChooseLableActivity");
   }

   /**
    * 选标签后跳转到充值页面
    */
   private void goToRecharge() {
      // Only labels missing from originalLabels are sent and charged, and nothing happens unless
      // cn, the number of new labels, is above zero.
      String ids = "";
      if(currentLabels != null) {
         int cn = currentLabels.size() - originalLabels.size();
         if(cn > 0) {
            for(UserFenleiBean fenleiBean : currentLabels) {
               if(!originalLabels.contains(fenleiBean)) {
                  ids += fenleiBean.getCategory() + "-" + fenleiBean.getId() + ",";
               }
            }
            // 将最后多加的一个","去掉
            selectedIds = ids.substring(0, ids.length() - 1);
            if(isFirst) {
               // Example: isFirst with cn = 3 gives (3 - 1) * 111 = "222"; otherwise cn = 3 gives
               // "333".
               price = (cn - 1) * 111 + "";
            } else {
               price = cn * 111 + "";
            }
            Intent intent = new Intent();
            // 首次选标签减一个
            Bundle bundle = new Bundle();
            // A first-time user adding exactly one label pays nothing (price "0"), so the stored
            // auth info is submitted instead of opening recharge.
            if(isFirst && cn == 1) {
               submitAuthInfo();
            } else {
               bundle.putString("tps", selectedIds);
               bundle.putString("tom", price);
               bundle.putString("tag", "ChooseLableActivity");
               bundle.putInt("lablenum", cn);
               if(isFirst) {
                  bundle.putBoolean("isFirst", isFirst);
               }
               intent.setClass(this, RechargeActivity.class);
               if(isFirst) {
                  intent.putExtra("authinfo", (AuthInfoBean) getIntent().getSerializableExtra("authinfo"));
               }
               intent.putExtras(bundle);
               startActivity(intent);
            }
         }
      }
   }

   /**
    * 查询标签分类
    */
   private void fetchCategories() {
      // When offline only a toast is shown and loadHandler never gets its second message, so the
      // category views are not built.
      if(!NetworkUtil.isConnected(MyApplication.getAppContext())) {
         Toast.makeText(MyApplication.getAppContext(), R.string.net_exception, Toast.LENGTH_SHORT)
                 .show();
      } else {
         new CategoriesLoadTask(this).execute();
      }
   }

   /**
    * 将全部标签和用户已选的标签合并，保证用户可以选择全部未选的标签
    */
   void mergeLabels(List<UserFenleiBean> categories, Map<String, List<UserFenleiBean>> labels) {
      // For each category, takes the labels stored under its id string, keeps only those not in
      // originalLabels (this relies on UserFenleiBean equality), marks each kept label selected
      // with the category number, and replaces the map entry. An empty list first gets the
      // category bean itself with id "0" added as a placeholder so the category can still be
      // found.
      if(categories != null && labels != null) {
         for(int i = 0; i < categories.size(); i++) {
            String category = categories.get(i).getId();
            List<UserFenleiBean> otherList = labels.get(category);
            // 表示当前分类的标签全部已选，需要构造一个虚拟对象，保证能找到该分类
            categories.get(i).setCategory(Integer.parseInt(categories.get(i).getId()));

            if(otherList.size() == 0) {
               UserFenleiBean temp = categories.get(i);
               temp.setCategory(Integer.parseInt(category));
               temp.setId("0");
               temp.setSelected(true);
               otherList.add(temp);
            }
            // 去掉已选的标签
            List<UserFenleiBean> usefulList = new ArrayList<UserFenleiBean>();
            for(UserFenleiBean importantLabelsBean : otherList) {
               importantLabelsBean.setCategory(Integer.parseInt(category));
               if(!originalLabels.contains(importantLabelsBean)) {
                  importantLabelsBean.setSelected(true);
                  usefulList.add(importantLabelsBean);
               }
            }
            labels.remove(category);
            labels.put(category, usefulList);
         }
      }
   }


   /**
    * 按分类生成未选标签的视图，并绑定点击事件
    */

   private void buildCategoryViews() {
      // For each category, inflates a block with the category name, fills its flow with that
      // category's labels wired to select listeners, and records the block in categoryViews by
      // category number.
      isFirst = getIntent().getBooleanExtra("isFirst", false);
      categoryViews = new HashMap<Integer, View>();
      for(int i = 0; i < categories.size(); i++) {
         int category = categories.get(i).getCategory();
         View view = View.inflate(this, R.layout.unchoosed_view, null);
         FlowLayout flowLayout = (FlowLayout) view.findViewById(R.id.other_flow);
         // 把分类绑定到视图
         flowLayout.setTag(category);
         ((TextView) view.findViewById(R.id.tv_category)).setText(categories.get(i).getName() + ":");
         // 根据分类获取对应的标签
         List<UserFenleiBean> labels = getLabelsByCategory(category);
         // 填充标签，并绑定事件
         for(UserFenleiBean tagBean : labels) {
            View lable = View.inflate(this, R.layout.lable_item, null);
            ((TextView) lable.findViewById(R.id.text_item)).setText(tagBean.getName());
            lable.setTag(tagBean);
            bindTagClick(lable, true);
            flowLayout.addView(lable);
         }
         // 将视图放到views中
         categoryViews.put(category, view);
         // A category with no selectable labels shows the empty hint instead, reading "暂无培训类别" in
         // enterprise mode.
         if(labels.size() == 0) {
            TextView emptyView = (TextView) view.findViewById(R.id.text_item);
            emptyView.setVisibility(View.VISIBLE);
            if(isEnterprise()) {
               emptyView.setText("暂无培训类别");
            }
         }
         // 将标签放到主容器里
         containerLayout.addView(view);
      }
      // Only enterprise chosen labels have bean tags (set in parseLabels), so only they get remove
      // listeners here.
      if(isEnterprise()) {// 企业用户的已选标签也绑定点击事件
         int count = choosedFlow.getChildCount();
         if(count > 0) {
            for(int i = 0; i < count; i++) {
               View lable = choosedFlow.getChildAt(i);
               bindTagClick(lable, false);
            }
         }
      }
   }

   /**
    * Reads the category from the view's UserFenleiBean tag; isSelect true attaches
    * TagSelectListener for labels still to be picked, and false attaches TagRemoveListener for
    * labels already chosen.
    */
   private void bindTagClick(View lable, boolean isSelect) {
      final int cate;
      final UserFenleiBean labelBean = (UserFenleiBean) lable.getTag();
      cate = labelBean.getCategory();
      final View flowTag = lable;
      if(isSelect) {
         flowTag.setOnClickListener(new TagSelectListener(this, flowTag, cate, labelBean));
      } else {
         flowTag.setOnClickListener(new TagRemoveListener(this, labelBean, flowTag, cate));
      }
   }


   /**
    * The button is enabled only when the user has added labels; example: 2 loaded and 3 now gives
    * cn = 1, so it turns black and clickable, while cn = 0 turns it gray and unclickable.
    */
   final void updateConfirmButton() {
      if(currentLabels != null) {
         int cn = currentLabels.size() - originalLabels.size();
         // 存在新加的标签才可以下一步
         if(cn > 0) {
            confirmButton.setBackgroundResource(R.drawable.round_button_black);
            confirmButton.setClickable(true);
         } else {
            confirmButton.setBackgroundResource(R.drawable.round_button_gray);
            confirmButton.setClickable(false);
         }
      }
   }

   /**
    * Converts the number to the string key that mergeLabels uses, e.g. 4 looks up "4"; returns
    * null when no entry exists.
    */
   private List<UserFenleiBean> getLabelsByCategory(int category) {
      return labelsByCategory.get(category + "");
   }

   /**
    * Linear scan that returns the first name whose id parses to the given int, or null if none
    * matches; an id that is not numeric makes parseInt throw.
    */
   String findLabelName(List<UserFenleiBean> originalList, int id) {
      String name = null;
      for(UserFenleiBean tagBean : originalList) {
         if(Integer.parseInt(tagBean.getId()) == id) {
            name = tagBean.getName();
            break;
         }
      }
      return name;
   }

   /**
    * Clears any old drawing cache so a fresh one is drawn from the current state, then copies it
    * with createBitmap before caching is turned off and the cached bitmap may be released.
    */
   private ImageView captureView(View view) {
      view.destroyDrawingCache();
      view.setDrawingCacheEnabled(true);
      Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
      view.setDrawingCacheEnabled(false);
      ImageView iv = new ImageView(this);
      iv.setImageBitmap(bitmap);
      return iv;
   }


   /**
    * 已选标签和分类都加载完成后才生成分类视图
    */
   private int loadCount = 0;
   boolean loading = false;
   LabelCountHandler loadHandler = new LabelCountHandler(this);

   /**
    * Each message raises loadCount by one regardless of its what value; from the second message
    * on, every message calls buildCategoryViews.
    */
   static class LabelCountHandler extends Handler {
      WeakReference<ChooseLableActivity> activityRef;
      private final ChooseLableActivity activity;

      public LabelCountHandler(ChooseLableActivity activity) {
         activityRef = new WeakReference<ChooseLableActivity>(activity);
         // The activity is read from the weak reference once here, and handleMessage uses this
         // field.
         this.activity = activityRef.get();
      }

      @Override
      public void handleMessage(Message msg) {
         activity.loadCount++;
         if(activity.loadCount >= 2) {
            activity.buildCategoryViews();//两次查询都完成后才能加载数据
         }
      }
   }


   /**
    * Expects an AuthInfoBean in the "authinfo" extra; when online its eight fields are passed to
    * AuthSubmitTask in this order.
    */
   private void submitAuthInfo() {
      AuthInfoBean authInfo = (AuthInfoBean) getIntent().getSerializableExtra("authinfo");
      progressDialog = new ProgressDialog(this);
      if(!NetworkUtil.isConnected(this)) {
         Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
      } else {
         new AuthSubmitTask(this).execute(authInfo.getGender(), authInfo.getCitya(),
                 authInfo.getCityb(), authInfo.getUtype(), authInfo.getUtype2(),
                 authInfo.getInvcode(), authInfo.getPhotopath(), authInfo.getUfee());
      }
   }

   /**
    * Relies on selectedIds and price having been set by goToRecharge before this is called.
    */
   final void saveLabelsWithName(String orderid) {
      labelService.saveLabels(selectedIds, price, "1", orderid, new SaveLabelsWithNameCallback(this), "ChooseLableActivity");
   }

}
