/*
 * Shows invitation letters in a ViewPager with one InvitationLetterFragment per item of the bottom
 * navigation bar. A boolean read from the "flag" bundle extra picks the title and is passed on to
 * every fragment. Each navigation item's first child is tagged with its index, so tapping it moves
 * the pager to that page, and InvitationPagerAdapter serves the fragments list in the same order.
 */
package com.lordaria.yiaclient.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.yiaclient.fragement.InvitationLetterFragment;

import java.util.ArrayList;
import java.util.List;

public class InvitationLetter extends BaseActivity{

    LinearLayout navigationLayout;//底部导航
    ViewPager viewPager;//滑动面板
    private TextView titleText;
    private RelativeLayout backLayout;
    
    private List<Fragment> fragments = new ArrayList<Fragment>();//Fragment集合
    @Override
    public void initViews() {
        setContentView(R.layout.activity_invitation_state);
        viewPager=((ViewPager) findViewById(R.id.viewpager_invitation));
        titleText = ((TextView) findViewById(R.id.tv_title));
        backLayout = (RelativeLayout)findViewById(R.id.rl_back);
        
        
        // The launching intent must carry a Bundle extra named "flag", or getBundleExtra returns
        // null and this line throws; true shows "邀请函" and false shows "已发邀请".
        boolean flag = getIntent().getBundleExtra("flag").getBoolean("flag");
        if(flag){
            titleText.setText("邀请函");
        }else{
            titleText.setText("已发邀请");
        }
        this.navigationLayout = (LinearLayout) this.findViewById(R.id.linearlayout_invitation_navigation);
        LinearLayout layout = (LinearLayout) navigationLayout.getChildAt(0);
        // Marks the first item's first child as selected so the bar matches the first page before
        // any swipe.
        layout.getChildAt(0).setSelected(true);   // 初始化底部菜单
        
        // Each navigation child must be a LinearLayout whose first child is the clickable view;
        // with three children the fragments get types 1, 2 and 3.
        for(int i = 0; i < navigationLayout.getChildCount(); i++){//循环加入Fragment
            Fragment  fragment  =new InvitationLetterFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type",i+1);
            bundle.putBoolean("tag", false);
            bundle.putBoolean("flag", flag);
            // Only the last fragment gets tag true; every earlier one keeps the false set just
            // above.
            if(i == navigationLayout.getChildCount() -1){
                bundle.putBoolean("tag", true);
            }
            fragment.setArguments(bundle);
            fragments.add(fragment);
            LinearLayout linearLayout = (LinearLayout)navigationLayout.getChildAt(i);
            View view = linearLayout.getChildAt(0);
            view.setTag(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is read back as text and parsed, so the view tagged 2 moves the
                    // pager to page 2.
                    int tag = Integer.parseInt(v.getTag() + "");
                    viewPager.setCurrentItem(tag);
                }
            });
        }
        
        
        
        // The adapter is set only after the loop, so it sees the complete fragments list when it
        // first asks for its count.
        viewPager.setAdapter(new InvitationPagerAdapter(getSupportFragmentManager()));
        //面板滑动时调用
        viewPager.setOnPageChangeListener(new InvitationPageChangeListener(this));
    }
    
    @Override
    public void bindListeners() {
        backLayout.setOnClickListener(this);
    }

    /**
     * Fragment适配器
     *
     */
    class InvitationPagerAdapter extends FragmentPagerAdapter{
        public InvitationPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
        @Override
        public int getCount(){
            return fragments.size();
        }
    }
    
}
