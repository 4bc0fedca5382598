/*
 * Routes taps on the personal center menu grid to the matching screens. The item id is compared
 * with drawable resource ids, so the grid's adapter must return each item's icon resource as its
 * id; most branches then start a screen from the fragment's activity and apply the slide-left
 * transition. Some entries read fragment.userInfo or AppConfig.userInfo, so those must be loaded
 * before such items are tapped.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.yia.yiayule.R;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.yiaclient.activity.invitation.InvitationActivity;
import com.lordaria.yiaclient.activity.job.ApplyActivity;
import com.lordaria.yiaclient.activity.job.SendRecruitingListActivity;
import com.lordaria.yiaclient.activity.personalpage.announcement.AnnouncementActivity;
import com.lordaria.yiaclient.activity.personalpage.wallet.WalletActivity;

class MineMenuItemClickListener implements AdapterView.OnItemClickListener {

    final VipCenterFragment fragment;

    MineMenuItemClickListener(VipCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i,
                            long l) {
        // Only ids equal to one of these icon resources do anything; any other id reaches the
        // default branch and is ignored.
        switch ((int) l) {
            // 已发邀请
            case R.drawable.wode_yifayaoqing:
                // Sent and received invitations open the same screen, told apart by the boolean
                // "flag" extra: true here, false for received.
                Bundle bundle = new Bundle();
                bundle.putBoolean("flag", true);
                TimeFormatter.startActivityWithBundle(fragment.getActivity(),
                        MyInvitationLetterActivity.class, bundle, "flag");
                fragment.getActivity().overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);
                break;
            // 收到邀请
            case R.drawable.lordaria_centre_invitationletter:
                Bundle bundle2 = new Bundle();
                bundle2.putBoolean("flag", false);
                TimeFormatter.startActivityWithBundle(fragment.getActivity(),
                        MyInvitationLetterActivity.class, bundle2, "flag");
                fragment.getActivity().overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);
                break;
            // 我已发的机会
            case R.drawable.wode_yifajihui:
                // Sent opportunities, signed-up entries, private messages, received comments,
                // authentication and announcements each simply start their screen with no extras.
                TimeFormatter.startActivity(fragment.getActivity(), SendRecruitingListActivity.class);
                fragment.getActivity().overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);
                break;
            // 我报名的模块
            case R.drawable.lordaria_centre_opportunity:
                TimeFormatter.startActivity(fragment.getActivity(), ApplyActivity.class);
                fragment.getActivity().overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);
                break;
            // 收到私信
            case R.drawable.wode_sixin:
                TimeFormatter.startActivity(fragment.getActivity(), ActorCentreSixinActivity.class);
                fragment.getActivity().overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);
                break;
            // 收到评论
            case R.drawable.wode_pinglun:
                TimeFormatter.startActivity(fragment.getActivity(), ActorCentreCommentActivity.class);
                fragment.getActivity().overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);
                break;
            // 我的首页
            case R.drawable.wode_shouye:
                Intent homeIntent = new Intent(fragment.getActivity(), HomePageActivity.class);
                // AppConfig.userInfo must already be loaded here; the own user id is passed as
                // "yuid", the same extra used to open other users' pages.
                homeIntent.putExtra("yuid", AppConfig.userInfo.getU_id());
                fragment.getActivity().startActivity(homeIntent);
                fragment.getActivity().overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);
                break;
            // 设置
            case R.drawable.wode_shezhi:
                // Settings needs a login: a logged-in user gets the settings screen with the
                // fragment's profile as the "userInfoBean" extra, started through the fragment,
                // otherwise the login dialog is shown.
                if (AppConfig.isLogin) {
                    Intent intent = new Intent(fragment.getActivity(), SettingActivity.class);
                    intent.putExtra("userInfoBean", fragment.userInfo);
                    fragment.startActivity(intent);
                    fragment.getActivity().overridePendingTransition(R.anim.slide_left_in,
                            R.anim.slide_left_out);
                } else {
                    fragment.showLoginDialog();
                }
                break;
            // 我的认证
            case R.drawable.wode_renzheng:
                TimeFormatter.startActivity(fragment.getActivity(), AuthenticationActivity.class);
                fragment.getActivity().overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);
                break;
            // 邀请好友
            case R.drawable.wode_yaoqinghaoyou:
                // Users whose vrname or utype equals "1" get the invitation code screen, every
                // other user the invitation screen; fragment.userInfo must be non-null.
                if ("1".equals(fragment.userInfo.getVrname())||"1".equals(fragment.userInfo.getUtype())) {
                    TimeFormatter.startActivity(fragment.getActivity(), InvitationCodeActivity.class);
                }else {
                    TimeFormatter.startActivity(fragment.getActivity(), InvitationActivity.class);
                }
                fragment.getActivity().overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
                break;
            // 我的钱包
            case R.drawable.wode_qianbao:
                // A vphone of "1" opens the wallet; any other value, including null, opens the
                // phone binding screen with category "residue". Neither path applies a transition.
                String vphone = AppConfig.userInfo.getVphone();
                if ("1".equals(vphone)) {
                    TimeFormatter.startActivity(fragment.getActivity(), WalletActivity.class);
                } else {
                    Intent intent = new Intent(fragment.getActivity(), BindPhoneActivity.class);
                    intent.putExtra("category", "residue");
                    fragment.startActivity(intent);
                }
                break;
            case R.drawable.wode_jihui:
                TimeFormatter.startActivity(fragment.getActivity(), AnnouncementActivity.class);
                fragment.getActivity().overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);
                break;
            default:
                break;
        }
    }

}
