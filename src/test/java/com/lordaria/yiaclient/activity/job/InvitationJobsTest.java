/*
 * Covers the invitation lifecycle between a company and an artist against StubServer. A
 * RecruitingJobsTest instance supplies both accounts before each test, plus helpers such as logIn,
 * next, postJob, text, textsOf and forResult. invite and shown build an invitation through JobApi
 * and leave the company logged in. progress, letterList, myShows and the older list screens read
 * what each side sees. logIn switches the current user, so a test keeps the order of acceptance,
 * payment, confirmation and rating, each step under the account allowed to take it. Payment runs
 * through PayActivity and, for the balance, YuePayActivity, with WalletMoneyTest funding or
 * settling.
 */
package com.lordaria.yiaclient.activity.job;

import static com.lordaria.yiaclient.activity.PrivateMessageTest.run;
import static com.lordaria.yiaclient.activity.job.RecruitingJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.lordaria.client.api.JobApi;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.yiaclient.activity.InvitationLetter;
import com.lordaria.yiaclient.activity.MyInvitationLetterActivity;
import com.lordaria.yiaclient.activity.PayActivity;
import com.lordaria.yiaclient.activity.YuePayActivity;
import com.lordaria.yiaclient.fragement.InvitationLetterFragment;
import com.lordaria.yiaclient.fragement.InvitationProgressFragment;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** Invitations: a company invites an applicant, the artist accepts, the company pays and confirms the show; each side sees its own state. */
@RunWith(RobolectricTestRunner.class)
public class InvitationJobsTest {
    /**
     * JUnit makes a new InvitationJobsTest per test, so this helper instance is fresh too; its
     * fields hold the two phones and the artist's id.
     */
    final RecruitingJobsTest f = new RecruitingJobsTest();

    @BeforeClass
    public static void up() throws Exception { StubServer.start(); }

    @AfterClass
    public static void down() { StubServer.stop(); }

    /**
     * Runs the shared account setup before every test, so each starts with a company and an
     * artist.
     */
    @Before
    public void companyAndArtist() throws Exception { f.companyAndArtist(); }

    /** Clicks the button with text in the window of the dialog. */
    static void press(Dialog d, String text) {
        // Fails when the dialog is null, with the latest toast as the message, so a toast shown
        // instead of a dialog appears in the failure.
        assertNotNull(ShadowToast.getTextOfLatestToast(), d);
        // Clicks the first touchable Button whose text matches exactly and returns; falling out of
        // the loop means no such button.
        for (View v : d.getWindow().getDecorView().getTouchables())
            if (v instanceof Button && text.equals(((Button) v).getText().toString())) { v.performClick(); return; }
        throw new AssertionError("no button " + text);
    }

    /** Picks a start two days from now with the date and time dialogs of the letter form. */
    static void pickStart(Activity letter) throws Exception {
        letter.findViewById(R.id.ll_start_time).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.add rolls month and year over, so two days after the 30th of a 30-day month is
        // the 2nd.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 2);
        date.getDatePicker().updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Confirming the date opens the time dialog; run(100) lets it appear before it is taken as
        // the latest dialog and confirmed at the time it shows.
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        run(100);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        run(100);
    }

    /** The company sends an invitation to the artist through the API (the letter form is tested in inviteAnApplicant); returns yqid. */
    String invite() throws Exception {
        logIn(f.companyPhone);
        // Seconds since the epoch plus 2 × 86400 = 172800, two days ahead; for example 1000
        // becomes 173800.
        String start = String.valueOf(System.currentTimeMillis() / 1000 + 2 * 86400);
        // With no sign-up id the invitation goes to f.artist directly at 800; the returned id must
        // not be null.
        String yqid = new JobApi(ctx).sendInvitation(null, f.artist, "800", null, start, "", "北京剧场", "年会演出", null, "800", "");
        assertNotNull(yqid);
        return yqid;
    }

    static InvitationProgressFragment progress(String yqid) throws Exception {
        InvitationProgressActivity p = Robolectric.buildActivity(InvitationProgressActivity.class, new Intent().putExtra("yqid", yqid)).setup().get();
        // The progress fragment is searched among all attached fragments rather than taken by
        // index.
        run(1200);
        for (android.support.v4.app.Fragment g : p.getSupportFragmentManager().getFragments())
            if (g instanceof InvitationProgressFragment) return (InvitationProgressFragment) g;
        throw new AssertionError("no progress page");
    }

    static String state(InvitationProgressFragment p) { return ((TextView) p.getView().findViewById(R.id.tv_progress_state)).getText().toString(); }

    static Button action(InvitationProgressFragment p) { return (Button) p.getView().findViewById(R.id.bt_progress_action); }

    /**
     * Kind 0 is the under-way tab.
     */
    static int letters(boolean sent) throws Exception { return letters(sent, 0); }

    static int letters(boolean sent, int kind) throws Exception { return letterList(sent, kind).getCount(); }

    /** The state my list shows on its first letter. */
    static String letterState(boolean sent, int kind) throws Exception {
        return ((TextView) letterList(sent, kind).getView(0, null, null).findViewById(R.id.textview_invitation_state)).getText().toString();
    }

    /** The letters my list shows, sent or received, of the kind picked at position (0 under way, 1 shown, 2 closed). */
    static android.widget.ListAdapter letterList(boolean sent, int kind) throws Exception {
        Bundle b = new Bundle();
        // The flag sits in a Bundle that is itself the extra named flag; true lists sent letters,
        // false received ones.
        b.putBoolean("flag", sent);
        MyInvitationLetterActivity l = Robolectric.buildActivity(MyInvitationLetterActivity.class, new Intent().putExtra("flag", b)).setup().get();
        run(1000);
        // A kind above 0 taps that row of the selector list and waits for the reload.
        if (kind > 0) {
            ((android.widget.ListView) l.findViewById(R.id.listview_invitationletter_selected)).performItemClick(null, kind, kind);
            run(800);
        }
        android.widget.ListAdapter a = ((com.handmark.pulltorefresh.library.PullToRefreshListView) l.findViewById(R.id.listview_invitationletter)).getRefreshableView().getAdapter();
        // The pull-to-refresh list may wrap its adapter for headers and footers; unwrapping makes
        // the count letters only.
        return a instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /**
     * The artist signs up for a new job, and the company finds the applicant's row with 邀请. The
     * company sends a letter with fee, place, text and a start two days ahead. Then the sent list
     * holds one letter, a rebuilt detail page shows 已邀请, and the artist's received list holds one.
     */
    @Test
    public void inviteAnApplicant() throws Exception {
        String jobid = f.postJob("婚礼主持");
        assertTrue(new JobApi(ctx).signUpJob(jobid, "1"));
        logIn(f.companyPhone);
        SendRecruitingListActivity mine = Robolectric.buildActivity(SendRecruitingListActivity.class, new Intent()).setup().get();
        run(800);
        // Clicking a freshly inflated row of the company's job list opens that job's detail page.
        mine.adapter.getView(0, null, mine.listView).performClick();
        SendRecruitingDetailActivity job = next(mine, SendRecruitingDetailActivity.class);
        View row = job.adapter.getView(0, null, job.listView);
        assertEquals("邀请", ((Button) row.findViewById(R.id.recruiting_user_item_button_invite)).getText().toString());
        row.findViewById(R.id.recruiting_user_item_button_invite).performClick();
        Activity letter = next(job, SendInvitationLetterActivity.class);
        ((TextView) letter.findViewById(R.id.et_pay)).setText("800");
        ((TextView) letter.findViewById(R.id.et_address)).setText("北京饭店");
        ((TextView) letter.findViewById(R.id.et_showtxt)).setText("婚礼主持两小时");
        pickStart(letter);
        letter.findViewById(R.id.btn_send).performClick();
        press(ToastUtil.getDialog(), "确定");
        run(1000);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, letters(true));
        job = Robolectric.buildActivity(SendRecruitingDetailActivity.class, new Intent().putExtra("jobid", jobid)).setup().get();
        run(800);
        assertEquals("已邀请", ((Button) job.adapter.getView(0, null, job.listView).findViewById(R.id.recruiting_user_item_button_invite)).getText().toString());
        logIn(f.artistPhone);
        assertEquals(1, letters(false));
    }

    /**
     * Balance payment end to end. The artist accepts, taking 待回复 to 待支付, and the company tops up
     * and settles 1000. It pays with a wrong and then the right password, sees 待演出 with the reward
     * line, confirms to 已完成 and rates. The artist then rates, and the finish-show list turns 评价
     * into 已评价.
     */
    @Test
    public void acceptPayFromBalanceAndConfirmTheShow() throws Exception {
        String yqid = invite();
        assertEquals("待回复", state(progress(yqid)));
        logIn(f.artistPhone);
        InvitationProgressFragment p = progress(yqid);
        assertEquals("待回复", state(p));
        action(p).performClick();
        press(ToastUtil.getDialog(), "确定");
        run(1000);
        assertEquals("待支付", state(progress(yqid)));
        // After switching to the company, the application's started-activity queue is drained so
        // earlier starts are not mistaken for later ones.
        logIn(f.companyPhone);
        while (shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // The balance is topped up by 1000 and the provider's notice settles it, funding the
        // balance payment below.
        com.lordaria.yiaclient.activity.WalletMoneyTest.topUp("1000");
        com.lordaria.yiaclient.activity.WalletMoneyTest.providerPays("1000");
        p = progress(yqid);
        assertEquals("待支付", state(p));
        action(p).performClick();
        press(ToastUtil.getDialog(), "确定");
        PayActivity pay = next(p.getActivity(), PayActivity.class);
        pay.findViewById(R.id.relative_yue).performClick();
        pay.findViewById(R.id.button_invitation_prepay).performClick();
        run(800);
        YuePayActivity yue = next(pay, YuePayActivity.class);
        ((TextView) yue.findViewById(R.id.et_password)).setText("wrong99");
        yue.findViewById(R.id.btn_confirm).performClick();
        // Polls up to 20 times 500 ms for the retry row; the wrong password must end in the 支付失败
        // toast.
        for (int i = 0; i < 20 && yue.findViewById(R.id.ll_retry).getVisibility() != View.VISIBLE; i++) run(500);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());   // a wrong password pays nothing; try again
        yue.findViewById(R.id.btn_retry).performClick();
        ((TextView) yue.findViewById(R.id.et_password)).setText("secret8");
        yue.findViewById(R.id.btn_confirm).performClick();
        for (int i = 0; i < 20 && !yue.isFinishing(); i++) run(500);
        // A good payment finishes the balance screen with result 1212.
        assertEquals(1212, shadowOf(yue).getResultCode());
        p = progress(yqid);
        assertEquals("待演出", state(p));
        assertEquals("确认演出", action(p).getText().toString());
        // The reward line is read only after a further wait.
        run(500);
        assertEquals("您确认演出后，平台将奖励20元", ((TextView) p.getView().findViewById(R.id.tv_progress_reward)).getText().toString());
        action(p).performClick();
        press(ToastUtil.getDialog(), "确定");
        run(1000);
        assertEquals("已完成", state(p = progress(yqid)));
        rateOnTheProgressPage(p);
        // Rated once, the company's action button is gone.
        assertEquals(View.GONE, action(progress(yqid)).getVisibility());   // rated once
        logIn(f.artistPhone);
        assertEquals("评价", ((Button) row(myShows(WaitInviteActivity.TYPE_FINISH_SHOW)).findViewById(R.id.opportunity_item_button_left)).getText().toString());
        assertEquals("已完成", state(p = progress(yqid)));
        rateOnTheProgressPage(p);
        assertEquals("已评价", ((Button) row(myShows(WaitInviteActivity.TYPE_FINISH_SHOW)).findViewById(R.id.opportunity_item_button_left)).getText().toString());
    }

    /** 评价 on the progress page opens the rating page; good, four stars each: it closes with result 4 and the page says so. */
    static void rateOnTheProgressPage(InvitationProgressFragment p) throws Exception {
        assertEquals("评价", action(p).getText().toString());
        action(p).performClick();
        Intent i = shadowOf(p.getActivity()).getNextStartedActivity();
        com.lordaria.yiaclient.activity.InvitationEvaluateActivity e = Robolectric.buildActivity(com.lordaria.yiaclient.activity.InvitationEvaluateActivity.class, i).setup().get();
        // All three rating bars get four stars. button_evaluate submits, and the loop waits up to
        // 20 × 200 ms for the screen to finish.
        for (int id : new int[]{R.id.ratingBar_major, R.id.ratingBar_manifestation, R.id.ratingBar_coordinate})
            ((android.widget.RatingBar) e.findViewById(id)).setRating(4);
        ((TextView) e.findViewById(R.id.edittext_giveEvaluate)).setText("合作愉快");
        e.findViewById(R.id.button_evaluate).performClick();
        for (int n = 0; n < 20 && !e.isFinishing(); n++) run(200);
        assertEquals(4, shadowOf(e).getResultCode());
        // The result is handed to the progress activity by hand; receiving 4 there gives the 评论成功
        // toast.
        shadowOf(p.getActivity()).receiveResult(i, 4, new Intent());
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
    }

    /** The artist accepts the invitation through the API; the company is logged in and opens the pay screen from the progress page. */
    PayActivity acceptedAndPayScreen(String yqid) throws Exception {
        logIn(f.artistPhone);
        // acceptInvite needs the invitation's yqlsid, read fresh through fetchInvitation.
        assertTrue(new JobApi(ctx).acceptInvite(yqid, new JobApi(ctx).fetchInvitation(yqid).datas.yq.yqlsid));
        logIn(f.companyPhone);
        InvitationProgressFragment p = progress(yqid);
        action(p).performClick();
        press(ToastUtil.getDialog(), "确定");
        return next(p.getActivity(), PayActivity.class);
    }

    /**
     * After acceptance, three payment routes leave the invitation unpaid. Alipay ends in 支付失败,
     * WeChat reports it is not installed, and the balance, never topped up here, is too low. The
     * state stays 待支付.
     */
    @Test
    public void alipayWechatAndAnEmptyBalanceLeaveItUnpaid() throws Exception {
        String yqid = invite();
        PayActivity pay = acceptedAndPayScreen(yqid);
        pay.findViewById(R.id.relative_zhifubao).performClick();
        pay.findViewById(R.id.button_invitation_prepay).performClick();
        run(1000);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // Each route uses a new pay screen built from the same intent.
        pay = Robolectric.buildActivity(PayActivity.class, pay.getIntent()).setup().get();   // the pay screen again
        run(800);
        pay.findViewById(R.id.relative_weixin).performClick();
        pay.findViewById(R.id.button_invitation_prepay).performClick();
        run(1000);
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        pay = Robolectric.buildActivity(PayActivity.class, pay.getIntent()).setup().get();
        run(800);
        pay.findViewById(R.id.relative_yue).performClick();
        pay.findViewById(R.id.button_invitation_prepay).performClick();
        run(800);
        assertEquals("余额不足，请更换其他支付方式", ShadowToast.getTextOfLatestToast());
        assertEquals("待支付", state(progress(yqid)));
    }

    static WaitInviteActivity myShows(String type) throws Exception {
        // ACTIVITY_TYPE picks the list, one of WaitInviteActivity's TYPE_ constants.
        WaitInviteActivity w = Robolectric.buildActivity(WaitInviteActivity.class, new Intent().putExtra("ACTIVITY_TYPE", type)).setup().get();
        run(1000);
        return w;
    }

    /**
     * Inflates row 0 afresh on every call, so each call gives a new view.
     */
    static View row(WaitInviteActivity w) { return w.adapter.getView(0, null, w.listView); }

    /**
     * The company invites the applicant by sign-up id. The artist accepts from the waiting list,
     * which then empties, and cancels from the waiting-show list with a reason that the cancel
     * list then shows. The company's page reads 已拒绝, the reason page has heading 不能参与演出 with the
     * artist's words, and the letter's job button opens the job page.
     */
    @Test
    public void theArtistAcceptsThenCancelsTheShowAndSeesWhy() throws Exception {
        String jobid = f.postJob("酒会钢琴");
        assertTrue(new JobApi(ctx).signUpJob(jobid, "1"));
        logIn(f.companyPhone);
        // bmid is the join id of the job's first sign-up, the one the artist just made.
        String bmid = new JobApi(ctx).fetchSignUpUsers("1", "20", jobid).get(0).getJoinid();
        String start = String.valueOf(System.currentTimeMillis() / 1000 + 2 * 86400);
        assertNotNull(new JobApi(ctx).sendInvitation(bmid, null, "600", null, start, "", "国贸酒店", "酒会伴奏", null, "600", ""));
        logIn(f.artistPhone);
        WaitInviteActivity w = myShows(WaitInviteActivity.TYPE_WAIT_INVITE);
        assertEquals("酒会钢琴", ((TextView) row(w).findViewById(R.id.opportunity_item_textview_name)).getText().toString());
        assertEquals("接受", ((Button) row(w).findViewById(R.id.opportunity_item_button_left)).getText().toString());
        row(w).findViewById(R.id.opportunity_item_button_left).performClick();
        run(1000);
        assertEquals(0, myShows(WaitInviteActivity.TYPE_WAIT_INVITE).opportunities.size());
        w = myShows(WaitInviteActivity.TYPE_WAIT_SHOW);
        assertEquals("评价", ((Button) row(w).findViewById(R.id.opportunity_item_button_right)).getText().toString());
        row(w).findViewById(R.id.opportunity_item_button_left).performClick();   // 取消演出
        CancelShowReasonActivity why = next(w, CancelShowReasonActivity.class);
        ((TextView) why.findViewById(R.id.activity_cancel_show_reason_edittext)).setText("档期冲突，无法按时到场演出");
        why.findViewById(R.id.activity_fans_city_bt_add).performClick();
        run(1000);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, myShows(WaitInviteActivity.TYPE_WAIT_SHOW).opportunities.size());
        w = myShows(WaitInviteActivity.TYPE_CANCEL_SHOW);
        row(w).findViewById(R.id.opportunity_item_button_left).performClick();   // 查看原因
        assertEquals("档期冲突，无法按时到场演出", text(next(w, ShowReasonActivity.class), R.id.activity_show_reason_textview));
        logIn(f.companyPhone);
        String yqid = new JobApi(ctx).fetchSentInvites("1", "20").get(0).getJoinid();
        InvitationProgressFragment p = progress(yqid);
        assertEquals("已拒绝", state(p));
        ShowCancelInvitationReasonActivity off = Robolectric.buildActivity(ShowCancelInvitationReasonActivity.class, new Intent().putExtra("joinid", yqid)).setup().get();
        run(800);
        assertEquals("不能参与演出", text(off, R.id.activity_show_cancel_invitation_reason_textview_1));
        assertEquals(View.VISIBLE, off.findViewById(R.id.activity_show_cancel_invitation_reason_framelayout).getVisibility());   // with the artist's words
        // The progress activity's job button brings in a JobDetailFragment whose position field
        // should carry the job's title.
        p.getActivity().findViewById(R.id.bt_opportunity).performClick();   // the job page of the letter
        run(800);
        String jobPage = null;
        for (android.support.v4.app.Fragment g : ((InvitationProgressActivity) p.getActivity()).getSupportFragmentManager().getFragments())
            if (g instanceof JobDetailFragment) jobPage = ((TextView) g.getView().findViewById(R.id.activity_recruiting_detail_textview_position)).getText().toString();
        assertEquals("酒会钢琴", jobPage);
    }

    /**
     * The inviter changes fee and place before payment. The artist's page then shows 900.00 and
     * the new address, with the change button hidden for the artist.
     */
    @Test
    public void theInviterChangesTheTermsUntilPaid() throws Exception {
        String yqid = invite();
        InvitationProgressFragment p = progress(yqid);
        assertEquals("费用：800.00元", ((TextView) p.getView().findViewById(R.id.tv_progress_fee)).getText().toString());
        p.getView().findViewById(R.id.bt_progress_change).performClick();
        ModifyInvitationActivity m = next(p.getActivity(), ModifyInvitationActivity.class);
        assertEquals("800", text(m, R.id.et_yqprice));
        ((TextView) m.findViewById(R.id.et_yqprice)).setText("900");
        ((TextView) m.findViewById(R.id.et_play_address)).setText("北京展览馆");
        m.findViewById(R.id.btn_send).performClick();
        press(ToastUtil.getDialog(), "确定");
        run(1000);
        assertEquals("邀请函更改成功", ShadowToast.getTextOfLatestToast());
        logIn(f.artistPhone);
        p = progress(yqid);
        assertEquals("费用：900.00元", ((TextView) p.getView().findViewById(R.id.tv_progress_fee)).getText().toString());
        assertEquals("地点：北京展览馆", ((TextView) p.getView().findViewById(R.id.tv_progress_addr)).getText().toString());
        assertEquals(View.GONE, p.getView().findViewById(R.id.bt_progress_change).getVisibility());   // the artist cannot change it
    }

    /** The change form's date dialog, confirmed without scrolling, keeps the invitation's start day, not today. */
    @Test
    public void theChangeFormsDatePickerStartsAtTheInvitationsDay() throws Exception {
        // The expected day is today plus two, like the invitation's start; year and day of month
        // are compared.
        String yqid = invite();
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DATE, 2);
        InvitationProgressFragment p = progress(yqid);
        p.getView().findViewById(R.id.bt_progress_change).performClick();
        ModifyInvitationActivity m = next(p.getActivity(), ModifyInvitationActivity.class);
        m.findViewById(R.id.ll_start_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();   // the date, unscrolled
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();   // the time
        assertEquals(start.get(Calendar.YEAR), m.startCalendar.get(Calendar.YEAR));
        assertEquals(start.get(Calendar.DAY_OF_MONTH), m.startCalendar.get(Calendar.DAY_OF_MONTH));
    }

    /** Rates good with five stars on the rating screen the detail opened; answers its toast. */
    static String rate(Activity detail, int button) throws Exception {
        // Clicks the detail's rating button. On the rating screen it taps 好 and the star views for
        // 5, 4 and 5, then send, and returns the toast that follows.
        detail.findViewById(button).performClick();
        CommentInvitationActivity c = next(detail, CommentInvitationActivity.class);
        for (int id : new int[]{R.id.activity_comment_invitation_imageview_hao, R.id.activity_comment_invitation_imageview_star_daiyu_5,
                R.id.activity_comment_invitation_imageview_star_changdi_4, R.id.activity_comment_invitation_imageview_star_taidu_5, R.id.activity_comment_invitation_button_send})
            c.findViewById(id).performClick();
        run(1000);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The older list and detail screens. The artist accepts, giving 待演出. The company pays an
     * Alipay order of 630 that the provider settles, completes to 待评价 and rates. The artist rates,
     * and a reopened detail reads 已评价. The letter page shows the reply limit, the 600 fee and,
     * once paid, the company's phone.
     */
    @Test
    public void theOlderLetterListsAnswerFinishAndRateBothWays() throws Exception {
        String jobid = f.postJob("庆典乐队");
        assertTrue(new JobApi(ctx).signUpJob(jobid, "1"));
        logIn(f.companyPhone);
        String bmid = new JobApi(ctx).fetchSignUpUsers("1", "20", jobid).get(0).getJoinid();
        // Start one day ahead: now in seconds plus 86400.
        String yqid = new JobApi(ctx).sendInvitation(bmid, null, "600", null, String.valueOf(System.currentTimeMillis() / 1000 + 86400), "", "工体", "乐队演出", null, "600", "");
        logIn(f.artistPhone);
        GetInvitationLetterListActivity got = Robolectric.buildActivity(GetInvitationLetterListActivity.class, new Intent()).setup().get();
        run(1000);
        got.adapter.getView(0, null, got.listView).performClick();
        GetInvitationLetterDetailActivity mine = next(got, GetInvitationLetterDetailActivity.class);
        assertEquals("待回复", text(mine, R.id.activity_invitation_letter_detail_textview_state));
        mine.findViewById(R.id.activity_invitation_letter_detail_button_left).performClick();   // 接受
        run(1000);
        assertEquals("待演出", text(mine, R.id.activity_invitation_letter_detail_textview_state));

        logIn(f.companyPhone);   // pays through Alipay; the provider's notice completes it
        com.lordaria.client.bean.InvitationBean.Datas.Yq yq = new JobApi(ctx).fetchInvitation(yqid).datas.yq;
        // The order carries the invitation's yqlsid, price and fee as fetched; the provider's
        // notice for 630 completes it.
        assertNotNull(new JobApi(ctx).payInvitationOrder(yqid, yq.yqlsid, "0", yq.yqprice, yq.yqfee, "630", "1"));
        com.lordaria.yiaclient.activity.WalletMoneyTest.providerPays("630");
        SendInvitationLetterListActivity sent = Robolectric.buildActivity(SendInvitationLetterListActivity.class, new Intent()).setup().get();
        run(1000);
        sent.adapter.getView(0, null, sent.listView).performClick();
        SendInvitationLetterDetailActivity theirs = next(sent, SendInvitationLetterDetailActivity.class);
        assertEquals("待演出", text(theirs, R.id.activity_invitation_letter_detail_textview_state));
        theirs.findViewById(R.id.activity_invitation_letter_detail_button_left).performClick();   // 完成演出
        run(1000);
        assertEquals("待评价", text(theirs, R.id.activity_invitation_letter_detail_textview_state));
        assertEquals("评价成功", rate(theirs, R.id.activity_invitation_letter_detail_button_right));

        logIn(f.artistPhone);
        mine = Robolectric.buildActivity(GetInvitationLetterDetailActivity.class, new Intent().putExtra("joinid", yqid)).setup().get();
        run(800);
        assertEquals("待评价", text(mine, R.id.activity_invitation_letter_detail_textview_state));
        assertEquals("评价成功", rate(mine, R.id.activity_invitation_letter_detail_button_right));
        mine = Robolectric.buildActivity(GetInvitationLetterDetailActivity.class, new Intent().putExtra("joinid", yqid)).setup().get();
        run(800);
        assertEquals("已评价", text(mine, R.id.activity_invitation_letter_detail_textview_state));
        InvitationLetterActivity letter = Robolectric.buildActivity(InvitationLetterActivity.class, new Intent().putExtra("JOINID", yqid)).setup().get();
        run(800);
        assertEquals("回复时效为15天", text(letter, R.id.invitation_letter_textview_time));
        assertEquals("600元", text(letter, R.id.invitation_letter_textview_price));
        assertEquals(f.companyPhone, text(letter, R.id.invitation_letter_textview_phonenumber));   // shown once paid
    }

    /**
     * The company calls off an accepted show: sending with no reason brings a prompt, while
     * picking reason row 2 and typing text succeeds. The artist then sees 已取消 with heading 不能举办演出
     * and that text.
     */
    @Test
    public void theCompanyCallsOffTheShowWithAReasonBothSidesSee() throws Exception {
        String jobid = f.postJob("周年庆主持");
        assertTrue(new JobApi(ctx).signUpJob(jobid, "1"));
        logIn(f.companyPhone);
        String bmid = new JobApi(ctx).fetchSignUpUsers("1", "20", jobid).get(0).getJoinid();
        String yqid = new JobApi(ctx).sendInvitation(bmid, null, "500", null, String.valueOf(System.currentTimeMillis() / 1000 + 86400), "", "798", "主持", null, "500", "");
        logIn(f.artistPhone);
        // sendInvite with "1" accepts; the refusal test passes "2".
        assertTrue(new JobApi(ctx).sendInvite(yqid, "1"));   // accepted
        logIn(f.companyPhone);
        SendInvitationLetterDetailActivity theirs = Robolectric.buildActivity(SendInvitationLetterDetailActivity.class, new Intent().putExtra("joinid", yqid).putExtra("jobid", jobid)).setup().get();
        run(800);
        theirs.findViewById(R.id.activity_invitation_letter_detail_button_middle).performClick();   // 取消演出
        CancelInvitationActivity off = next(theirs, CancelInvitationActivity.class);
        off.findViewById(R.id.activity_cancel_invitation_button_send).performClick();
        assertEquals("告诉发布者原因吧！", ShadowToast.getTextOfLatestToast());
        off.findViewById(R.id.activity_cancel_invitation_linearlayout_2).performClick();
        ((TextView) off.findViewById(R.id.activity_cancel_invitation_edittext)).setText("场地临时关闭");
        off.findViewById(R.id.activity_cancel_invitation_button_send).performClick();
        run(1000);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        logIn(f.artistPhone);
        GetInvitationLetterDetailActivity mine = Robolectric.buildActivity(GetInvitationLetterDetailActivity.class, new Intent().putExtra("joinid", yqid)).setup().get();
        run(800);
        assertEquals("已取消", text(mine, R.id.activity_invitation_letter_detail_textview_state));
        ShowCancelInvitationReasonActivity why = Robolectric.buildActivity(ShowCancelInvitationReasonActivity.class, new Intent().putExtra("joinid", yqid)).setup().get();
        run(800);
        assertEquals("不能举办演出", text(why, R.id.activity_show_cancel_invitation_reason_textview_1));
        assertEquals("场地临时关闭", text(why, R.id.activity_show_cancel_invitation_reason_textview_2));
    }

    /** An invitation accepted, paid through the provider and confirmed by the company, which is logged in (the screens are tested in acceptPayFromBalanceAndConfirmTheShow). */
    String shown() throws Exception {
        // Accepts with "1", pays an order of 840 settled by the provider, then endInvite records
        // the show as held; the company stays logged in.
        String yqid = invite();
        logIn(f.artistPhone);
        assertTrue(new JobApi(ctx).sendInvite(yqid, "1"));
        logIn(f.companyPhone);
        com.lordaria.client.bean.InvitationBean.Datas.Yq yq = new JobApi(ctx).fetchInvitation(yqid).datas.yq;
        assertNotNull(new JobApi(ctx).payInvitationOrder(yqid, yq.yqlsid, "0", yq.yqprice, yq.yqfee, "840", "1"));
        com.lordaria.yiaclient.activity.WalletMoneyTest.providerPays("840");
        assertTrue(new JobApi(ctx).endInvite(yqid));   // the show took place
        return yqid;
    }

    /**
     * Kind 1 is the shown tab; each side's first letter reads 待评价.
     */
    @Test
    public void aShownLetterWaitsForRatingsInBothLists() throws Exception {
        shown();
        assertEquals("待评价", letterState(true, 1));
        logIn(f.artistPhone);
        assertEquals("待评价", letterState(false, 1));
    }

    /**
     * Once the company rates, only its own list reads 已评价. The artist's progress page still offers
     * 评价, and the artist's list stays 待评价.
     */
    @Test
    public void afterTheCompanyRatesBothListsAgreeWithTheProgressPage() throws Exception {
        String yqid = shown();
        rateOnTheProgressPage(progress(yqid));
        assertEquals("已评价", letterState(true, 1));
        logIn(f.artistPhone);
        assertEquals("评价", action(progress(yqid)).getText().toString());   // the artist has not rated yet
        assertEquals("待评价", letterState(false, 1));
    }

    /**
     * 2 × 86400000 ms is two days; the dialog's texts, gathered by textsOf, must contain 时间：
     * followed by that date as yyyy-MM-dd.
     */
    @Test
    public void theAcceptDialogShowsTheShowsTime() throws Exception {
        String yqid = invite();   // the show starts in two days
        logIn(f.artistPhone);
        action(progress(yqid)).performClick();   // 接受邀请
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 2 * 86400000L));
        String dialog = textsOf(ToastUtil.getDialog().getWindow().getDecorView());
        assertTrue(dialog, dialog.contains("时间：" + day));
    }

    /**
     * One sign-up and one invitation give a count of one on each line of the artist's opportunity
     * page.
     */
    @Test
    public void myShowsCountTheArtistsInvitationsAndApplications() throws Exception {
        assertTrue(new JobApi(ctx).signUpJob(f.postJob("开业庆典"), "1"));
        invite();
        logIn(f.artistPhone);
        MyOpportunityActivity mine = Robolectric.buildActivity(MyOpportunityActivity.class, new Intent()).setup().get();
        run(1000);
        assertEquals("待处理邀请 1", text(mine, R.id.activity_my_opportunity_textview_yao));
        assertEquals("我的报名 1", text(mine, R.id.activity_my_opportunity_textview_bao));
    }

    /**
     * Sharing a shown letter earns a coupon of 20. On a new letter of 500 the total becomes 500 −
     * 20 = 480, and the sent invitation records yqhui 20.00.
     */
    @Test
    public void sharingAFinishedShowEarnsACouponForTheNextLetter() throws Exception {
        String yqid = shown();
        InvitationProgressFragment p = progress(yqid);
        p.getView().findViewById(R.id.bt_progress_share).performClick();
        run(800);
        assertEquals(View.VISIBLE, p.getActivity().findViewById(R.id.my_share_dialog_relativelayout_share).getVisibility());

        Activity letter = Robolectric.buildActivity(SendInvitationLetterActivity.class, new Intent().putExtra("yuid", f.artist)).setup().get();
        ((TextView) letter.findViewById(R.id.et_pay)).setText("500");
        ((TextView) letter.findViewById(R.id.et_address)).setText("北京饭店");
        ((TextView) letter.findViewById(R.id.et_showtxt)).setText("答谢会");
        pickStart(letter);
        letter.findViewById(R.id.rl_juan).performClick();
        // forResult is RecruitingJobsTest's helper; the lambda runs against the coupon screen,
        // checks the first coupon's 20 and picks it.
        RecruitingJobsTest.forResult(letter, c -> {
            android.widget.ListView l = c.findViewById(R.id.listview_coupon);
            assertEquals("20", ((TextView) l.getAdapter().getView(0, null, l).findViewById(R.id.textview_coupon_money)).getText().toString());
            l.performItemClick(null, 0, 0);
        });
        assertEquals("-20元", ((TextView) letter.findViewById(R.id.tv_juan)).getText().toString());
        assertEquals("480", ((TextView) letter.findViewById(R.id.tv_total)).getText().toString());
        letter.findViewById(R.id.btn_send).performClick();
        press(ToastUtil.getDialog(), "确定");
        run(1000);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // The newest sent letter, the first of page 1, is read back through the API.
        assertEquals("20.00", new JobApi(ctx).fetchInvitation(new JobApi(ctx).fetchSentInvites("1", "20").get(0).getJoinid()).datas.yq.yqhui);
    }

    @Test
    public void aCouponShowsItsEndDate() throws Exception {
        progress(shown()).getView().findViewById(R.id.bt_progress_share).performClick();
        run(800);
        Activity letter = Robolectric.buildActivity(SendInvitationLetterActivity.class, new Intent().putExtra("yuid", f.artist)).setup().get();
        letter.findViewById(R.id.rl_juan).performClick();
        // 30 × 86400000 = 2592000000 exceeds the int maximum 2147483647, so the long literal keeps
        // the product from overflowing.
        String end = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 30 * 86400000L));
        RecruitingJobsTest.forResult(letter, c -> {
            android.widget.ListView l = c.findViewById(R.id.listview_coupon);
            assertEquals("有效期至" + end, ((TextView) l.getAdapter().getView(0, null, l).findViewById(R.id.textview_validity)).getText().toString());
        });
    }

    @Test
    public void inviteFriendsWithMyInvitationCode() throws Exception {
        logIn(f.companyPhone);   // a company gets the code screen first
        com.lordaria.yiaclient.activity.InvitationCodeActivity code = Robolectric.buildActivity(com.lordaria.yiaclient.activity.InvitationCodeActivity.class, new Intent()).setup().get();
        run(800);
        String mine = text(code, R.id.tv_code);
        // The code must be four or more digits or capital letters, and a new account has invited
        // nobody.
        assertTrue(mine, mine.matches("[0-9A-Z]{4,}"));
        assertEquals("已邀请0位好友认证艺人", text(code, R.id.tv_notice));
        code.findViewById(R.id.btn_invitation).performClick();
        com.lordaria.yiaclient.activity.invitation.InvitationActivity invite = next(code, com.lordaria.yiaclient.activity.invitation.InvitationActivity.class);
        invite.findViewById(R.id.activity_invitation_linearlayout_weixin).performClick();   // WeChat is not installed: nothing is sent (the screen gives no callback)
        assertEquals(null, shadowOf(invite).getNextStartedActivity());
        invite.findViewById(R.id.activity_invitation_linearlayout_sms).performClick();
        Activity phones = next(invite, com.lordaria.yiaclient.activity.invitation.PhoneNumberActivity.class);
        assertEquals(mine, phones.getIntent().getStringExtra("code"));
        assertEquals("50", phones.getIntent().getStringExtra("money"));   // the reward the SMS names
        assertEquals("获取手机通讯录失败", ShadowToast.getTextOfLatestToast());   // no contacts on this phone
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void eachSideSeesTheLetterUnderWayThenClosedWhenTheArtistRefuses() throws Exception {
        // Refusing with "2" moves the letter from tab 0 to tab 2 on both sides. Both progress
        // pages then read 已拒绝, with neither action nor change button.
        String yqid = invite();
        assertEquals(1, letters(true, 0));
        logIn(f.artistPhone);
        assertEquals(1, letters(false, 0));
        assertEquals("待回复", state(progress(yqid)));
        assertTrue(new JobApi(ctx).sendInvite(yqid, "2"));   // refused
        assertEquals(0, letters(false, 0));
        assertEquals(1, letters(false, 2));
        assertEquals("已拒绝", state(progress(yqid)));
        logIn(f.companyPhone);
        assertEquals(0, letters(true, 0));
        assertEquals(1, letters(true, 2));
        InvitationProgressFragment p = progress(yqid);
        assertEquals("已拒绝", state(p));
        assertEquals(View.GONE, action(p).getVisibility());   // nothing left to do
        assertEquals(View.GONE, p.getView().findViewById(R.id.bt_progress_change).getVisibility());
    }

    @Test
    public void noPaymentBeforeTheArtistAccepts() throws Exception {
        // The pay screen opens before acceptance, but paying is refused with 对方还未接受.
        InvitationProgressFragment p = progress(invite());
        assertEquals("支付", action(p).getText().toString());
        action(p).performClick();
        press(ToastUtil.getDialog(), "确定");
        PayActivity pay = next(p.getActivity(), PayActivity.class);
        pay.findViewById(R.id.relative_zhifubao).performClick();
        pay.findViewById(R.id.button_invitation_prepay).performClick();
        run(800);
        assertEquals("对方还未接受", ShadowToast.getTextOfLatestToast());
    }

    /** A pay status broadcast by another app does not close the pay screen as paid; the app's own (local) one does. */
    @Test
    public void onlyTheAppsOwnPayStatusClosesThePayScreen() throws Exception {
        InvitationProgressFragment p = progress(invite());
        action(p).performClick();
        press(ToastUtil.getDialog(), "确定");
        PayActivity pay = next(p.getActivity(), PayActivity.class);
        // The same status intent with errcode 0 goes out first as a global broadcast, which must
        // leave the screen open. It then goes synchronously through LocalBroadcastManager, which
        // must finish the screen with result 8.
        Intent paid = new Intent("com.yia.yiayule.wxpay.status").putExtra("wx_errcode", "0");
        ctx.sendBroadcast(paid);                                   // as any other app can
        run(200);
        assertTrue(!pay.isFinishing());
        android.support.v4.content.LocalBroadcastManager.getInstance(ctx).sendBroadcastSync(paid);
        assertTrue(pay.isFinishing());
        assertEquals(8, shadowOf(pay).getResultCode());
    }

    /** The artist accepts and leaves the progress page before the answer comes: no crash, and the letter is accepted. */
    @Test
    public void theArtistLeavesBeforeTheAcceptAnswers() throws Exception {
        String yqid = invite();
        logIn(f.artistPhone);
        org.robolectric.android.controller.ActivityController<InvitationProgressActivity> page = Robolectric.buildActivity(InvitationProgressActivity.class, new Intent().putExtra("yqid", yqid)).setup();
        run(1200);
        InvitationProgressFragment p = null;
        for (android.support.v4.app.Fragment g : page.get().getSupportFragmentManager().getFragments())
            if (g instanceof InvitationProgressFragment) p = (InvitationProgressFragment) g;
        // The latch blocks a task on AsyncTask's serial executor; tasks queued after it there wait
        // until countDown, which comes only after the page is destroyed.
        java.util.concurrent.CountDownLatch hold = new java.util.concurrent.CountDownLatch(1);
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(() -> { try { hold.await(); } catch (InterruptedException e) { } });   // the accept waits until the page is gone
        action(p).performClick();
        press(ToastUtil.getDialog(), "确定");
        page.pause().stop().destroy();
        hold.countDown();
        run(1000);
        // A fresh progress page reads 待支付, so the accept still reached the server.
        assertEquals("待支付", state(progress(yqid)));
    }

    /** A price with cents: the pay screen's total is price plus fee to the cent (100.8 + 5.04). */
    @Test
    public void thePayScreenAddsAPriceWithCentsExactly() throws Exception {
        logIn(f.companyPhone);
        String start = String.valueOf(System.currentTimeMillis() / 1000 + 2 * 86400);
        String yqid = new JobApi(ctx).sendInvitation(null, f.artist, "100.8", null, start, "", "北京剧场", "年会演出", null, "100.8", "");
        PayActivity pay = acceptedAndPayScreen(yqid);
        // The total must read exactly 105.84, two decimals, so any other rounding or digit count
        // fails.
        assertEquals("105.84", text(pay, R.id.textview_invitation_allMoney));
    }

    /** The invitation tabs: a load-more that gets no answer closes its dialog, and the next one asks for the same page. */
    @Test
    public void aFailedLoadOfTheLettersClosesItsDialogAndKeepsThePage() throws Exception {
        logIn(f.companyPhone);
        Bundle b = new Bundle();
        b.putBoolean("flag", true);
        InvitationLetter tabs = Robolectric.buildActivity(InvitationLetter.class, new Intent().putExtra("flag", b)).setup().get();
        run(1000);
        InvitationLetterFragment letters = (InvitationLetterFragment) tabs.getSupportFragmentManager().getFragments().get(0);
        // With the server stopped, the page-2 request gets no answer; the latest dialog must no
        // longer be showing afterwards.
        StubServer.stop();
        letters.onLoadMore();                           // page 2: no answer
        run(800);
        assertFalse("the progress dialog still shows", ShadowDialog.getLatestDialog().isShowing());
        StubServer.start();                             // a fresh server, with an empty log
        letters.onLoadMore();
        run(800);
        // The restarted log holds only new requests, so a getyqlist request for page 2 shows the
        // failed load did not advance the page.
        assertTrue(StubServer.log().toString(), StubServer.log().stream().anyMatch(l -> l.startsWith("/Jobex2/getyqlist") && l.contains("\"page\":2")));
    }
}
