/*
 * Shows a company's phone, address, introduction and category labels, and lets the user edit them.
 * loadCompany sends the company request with the tag "NewCompanyIntroduceFragment" and, without
 * waiting, the label request. CompanyResponseListener then stores the parsed company and calls
 * showCompany, and LabelResponseListener adds label views to categoryLayout. The three edit icons
 * open the label chooser (request 1001) or the editor (request 1002), and onActivityResult redraws
 * the labels or the company from the returned intent. Package-private fields such as company,
 * categoryLayout, scrollView and visible are shared with these listeners, and onDestroy cancels
 * every request that carries the tag.
 */
package com.lordaria.yiaclient.fragement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.api.CompanyApi;
import com.lordaria.client.api.LabelService;
import com.lordaria.client.bean.CompanyBean;
import com.lordaria.client.bean.UserFenleiBean;
import com.lordaria.client.bean.UserTypeBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.net.RequestManager;
import com.lordaria.yiaclient.activity.ChooseLableActivity;
import com.lordaria.yiaclient.activity.HomePageActivity;
import com.lordaria.yiaclient.activity.home.introduction.IntroductionEditActivity;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class CompanyIntroduceFragment extends ActorBaseFragment implements View.OnClickListener {
    /**
     * Set in onAttach; CompanyResponseListener calls its onHeaderStateChanged on each company
     * response.
     */
    ActorHomeFragment homeFragment;
    /**
     * Written by CompanyResponseListener and by the editor result. It stays null until one of them
     * arrives, and showCompany skips drawing while it is null.
     */
    CompanyBean company;

    private ImageView categoryIcon,dataIcon,introduceIcon;
    private TextView  phoneText,addressText,introduceText;
    /**
     * Filled by LabelResponseListener and rebuilt in the 1001 branch of onActivityResult.
     */
    FlowLayout categoryLayout;
    ScrollView scrollView;

    private String uid;

    private CompanyApi requester;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be HomePageActivity; any other host throws here.
        homeFragment = ((HomePageActivity) activity).fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_webview_text, null);
        this.initViews(view);
        return view;
    }

    private void initViews(View view) {
        requester = new CompanyApi(getActivity());
        // Needs arguments carrying "uid" before loadCompany runs, because the company request is
        // sent for that id.
        uid = getArguments().getString("uid");

        categoryIcon = (ImageView)view.findViewById(R.id.imageview_company_category);
        dataIcon = (ImageView)view.findViewById(R.id.imageview_company_data);
        introduceIcon = (ImageView)view.findViewById(R.id.imageview_company_introduce);

        phoneText = (TextView)view.findViewById(R.id.textview_company_phone);
        addressText = (TextView)view.findViewById(R.id.textview_company_address);
        introduceText = (TextView)view.findViewById(R.id.textview_company_introduce);

        categoryLayout = (FlowLayout)view.findViewById(R.id.flowLayout_company_category);

        scrollView = (ScrollView)view.findViewById(R.id.scrollView_compan);
        // Each touch reports whether the scroll view is at its top, but only while visible is
        // true.
        scrollView.setOnTouchListener(new ScrollTouchListener(this));

        // The category title and labels stay visible only when the user has at least one type and
        // the first has yitype "71". For example, a first type of "12" hides both, and so does an
        // empty list.
        List<UserTypeBean> tps=((HomePageActivity)getActivity()).userInfo.getTps();
        if (tps==null||tps.size()<=0){
            //gone
            view.findViewById(R.id.rl_edu_category_title).setVisibility(View.GONE);
            categoryLayout.setVisibility(View.GONE);
        }else {
            if(!tps.get(0).getYitype().equals("71")){
              //gone
                view.findViewById(R.id.rl_edu_category_title).setVisibility(View.GONE);
                categoryLayout.setVisibility(View.GONE);
            }
        }

        // Click listeners are bound before the first load, so the icons work while data is still
        // loading.
        bindClicks();

        loadCompany();
    }

    private void bindClicks() {
        categoryIcon.setOnClickListener(this);
        dataIcon.setOnClickListener(this);
        introduceIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.imageview_company_category:
                openLabelChooser();
                break;
            case R.id.imageview_company_data:
                openEditor("baseinfo");
                break;
            case R.id.imageview_company_introduce:
                openEditor("aboutme");
                break;
            default:
                break;
        }
    }


    private void loadCompany() {
        // Same tag as the cancelAll in onDestroy, so a response that arrives after the fragment is
        // destroyed is not delivered. Errors reach CompanyErrorListener, which does nothing.
        requester.getCompanyInfo(new CompanyResponseListener(this),
                new CompanyErrorListener(this), "NewCompanyIntroduceFragment", uid);
        // Labels are requested in parallel with the company and do not wait for its response.
        this.loadLabels();
    }

    /**
     * Package-private so CompanyResponseListener can call it after setting company.
     */
    final void showCompany() {
        if (company != null) {
            phoneText.setText(company.getUphone());
            String address = (company.getShengshi() == null ? "" : company.getShengshi())
                    + (company.getAddr() == null ? "" : company.getAddr());
            // A null part is treated as empty text. This check blanks the
            // field when the combined text is empty or exactly "null".
            if (!TextUtils.isEmpty(address)&&!"null".equals(address)){
                addressText.setText(address);
            } else {
                addressText.setText("");
            }
            introduceText.setText(company.getAboutme());
        }
    }

    private void loadLabels() {
        LabelService labelService = new LabelService(MyApplication.getAppContext());
        // Passes the label type from AppConfig with "1", and hands the service to the listener so
        // it can convert the returned labels.
        labelService.getLabels(AppConfig.labelTypeId, "1", new LabelResponseListener(this, labelService),
                "NewCompanyIntroduceFragment");
    }
    private void openLabelChooser() {
        Intent intent = new Intent(getActivity(), ChooseLableActivity.class);
        // The "from" extra "qiye" identifies this caller to the chooser, and its reply is handled
        // in the 1001 branch.
        intent.putExtra("from", "qiye");
        this.startActivityForResult(intent, 1001);
        // The slide animation must be set right after starting the activity to replace the default
        // transition.
        getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
    /**
     * from is "baseinfo" or "aboutme" from onClick. The current company, possibly null, goes along
     * as "bean", and the edited bean returns under request 1002.
     */
    public void openEditor(String from) {
        Intent intent = new Intent(getActivity(), IntroductionEditActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("bean", company);
        startActivityForResult(intent, 1002);
        getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code and a non-null intent decide what happens; resultCode is not read.
        switch(requestCode) {
            case 1001:
                if (data != null) {
                    // Old labels are removed first, so the chooser's list replaces them. An empty
                    // or missing list leaves the layout empty.
                    categoryLayout.removeAllViews();
                    // Unchecked cast: the "lables" extra must be a serializable List of
                    // UserFenleiBean.
                    List<UserFenleiBean> lables = (List<UserFenleiBean>)data.getSerializableExtra("lables");
                    if (lables != null && lables.size() > 0) {
                        for(UserFenleiBean lb : lables) {
                            View view = View.inflate(getActivity(), R.layout.lable_item, null);
                            TextView textItem = ((TextView)view.findViewById(R.id.text_item));
                            textItem.setText(lb.getName());
                            categoryLayout.addView(view);
                        }
                    }
                }
                break;
            case 1002:
                if (data != null) {
                    // Replaces the shown company with the edited bean. If "bean" is missing,
                    // company becomes null and showCompany leaves the old text on screen.
                    company = (CompanyBean) data.getSerializableExtra("bean");
                    showCompany();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // ScrollTouchListener reads visible to decide whether to post scroll events.
        visible = isVisibleToUser;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the tag shared by both load requests.
        RequestManager.getInstance(MyApplication.getAppContext()).getRequestQueue().cancelAll("NewCompanyIntroduceFragment");
    }

    @Override
    public void scrollToTop() {
        // Scrolls to the top and then posts true, the at-top state that ScrollTouchListener would
        // report.
        scrollView.fullScroll(ScrollView.FOCUS_UP);
        EventBus.getDefault().post(true);
    }

    @Override
    public void refresh() {
        // Reloads both the company and the labels through loadCompany.
        loadCompany();
    }

    boolean visible = false;
}
