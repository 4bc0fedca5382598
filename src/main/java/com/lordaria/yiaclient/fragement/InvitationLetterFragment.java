/*
 * Shows a paged, pull-to-refresh list of invitations loaded over Volley. loadPage starts each
 * request, and its argument becomes the message code under which InvitationSuccessListener posts
 * the parsed list to MessageHandler; InvitationErrorListener handles failures itself. On the main
 * thread, MessageHandler shows the progress dialog, clears the rows on refresh, appends each page
 * and enables pull-up only after a full page. The page field is shared with the listeners, and
 * requests carry moduleTag so that onStop can cancel them.
 */
package com.lordaria.yiaclient.fragement;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.adapter.InvitationListAdapter;
import com.lordaria.client.api.InvitationLetterController;
import com.lordaria.client.bean.InvitationLetterAllBean;
import com.lordaria.client.net.RequestManager;
import com.lordaria.client.data.InvitationLetterStore;
import com.lordaria.client.views.XListView;
import com.lordaria.yiaclient.activity.job.InvitationProgressActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 功能：我的邀请函列表
 */
public class InvitationLetterFragment extends Fragment implements AdapterView.OnItemClickListener, XListView.OnXListViewListener {
    XListView listView;
    private InvitationListAdapter adapter;
    private List<InvitationLetterAllBean> invitations;
    private InvitationLetterController invitationApi;
    InvitationLetterStore parser;

    ProgressDialog progressDialog;
    private TextView emptyText;
    /**
     * 当前模块的名字，用于取消请求
     */
    private final String moduleTag = "invitation_letter";
    /**
     * Message codes for MessageHandler, whose switch matches the literal values 0, 2 and 1, so
     * these must stay in step with it.
     */
    private final int msgShowProgress = 0;
    private final int msgRefresh = 2;
    private final int msgLoadMore = 1;
    /**
     * onCreate replaces type, tagEnabled and flagEnabled from the arguments bundle, so the
     * fragment must be created with arguments set.
     */
    private int type = 0;
    private boolean tagEnabled = true;
    private boolean flagEnabled = true;
    /**
     * Page number sent with the next request. onRefresh resets it to 1, and onLoadMore advances
     * it.
     */
    int page = 1;
    private int pageSize = 10;
    MessageHandler handler = new MessageHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt("type");
        tagEnabled = getArguments().getBoolean("tag");
        flagEnabled = getArguments().getBoolean("flag");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invitation_letter_list, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        parser = new InvitationLetterStore();
        listView = (XListView) view.findViewById(R.id.xlistview_invitationLetter);
        emptyText = (TextView) view.findViewById(R.id.textview_invitation_empty);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("加载中...");

        // invitations stays non-null once created, so only the first view creation builds the
        // controller and starts a load; later views reuse the kept rows. That first load passes 1,
        // the load-more code, which appends to the still-empty list.
        if (invitations == null) {
            invitations = new ArrayList<>();
            invitationApi = new InvitationLetterController(getActivity());
            loadPage(1);
        }

        adapter = new InvitationListAdapter(getActivity(), invitations, tagEnabled, flagEnabled);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(false);

        emptyText.setOnClickListener(new RetryClickListener(this));

        listView.setEmptyView(emptyText);
        listView.setOnItemClickListener(this);
    }

    /**
     * what is the message code the result will be posted under, not a page number; the page sent
     * is the current page field.
     */
    void loadPage(int what) {
        handler.sendEmptyMessage(msgShowProgress);
        invitationApi.loadInvitations(type, page, pageSize,
                new InvitationSuccessListener(this, what),
                new InvitationErrorListener(this),
                flagEnabled,
                moduleTag
        );
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadPage(msgRefresh);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request; InvitationErrorListener gives it back on
        // failure.
        page++;
        loadPage(msgLoadMore);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), InvitationProgressActivity.class);
        intent.putExtra("yqid", invitations.get((int) id).getYqid());
        startActivity(intent);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels every queued request tagged with moduleTag, so Volley delivers no pending
        // response for this list after the fragment stops.
        RequestManager.getInstance(getActivity()).getRequestQueue().cancelAll(moduleTag);
    }


    static class MessageHandler extends android.os.Handler {
        private InvitationLetterFragment fragment;
        /**
         * The fragment is held weakly so a queued message does not keep a destroyed fragment
         * alive; if the reference has been cleared, handleMessage simply returns.
         */
        private WeakReference<InvitationLetterFragment> fragmentRef;

        public MessageHandler(InvitationLetterFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    fragment.progressDialog.show();
                    return;
                // The refresh case clears the rows and stops the refresh header, then falls
                // through into the load-more case, so the new page is appended to the emptied
                // list.
                case 2:
                    fragment.invitations.clear();
                    fragment.listView.stopRefresh();
                    fragment.listView.setRefreshTime(new Date().toLocaleString());
                case 1:
                    //上拉加载
                    if (msg.obj != null) {
                        List<InvitationLetterAllBean> invitationLetters = (List<InvitationLetterAllBean>) msg.obj;
                        fragment.invitations.addAll(invitationLetters);
                        fragment.adapter.notifyDataSetChanged();
                        // With pageSize 10, a page of 10 rows allows another pull-up load, while a
                        // page of 4 turns it off.
                        if (invitationLetters.size() < fragment.pageSize) {
                            fragment.listView.setPullLoadEnable(false);
                        } else {
                            fragment.listView.setPullLoadEnable(true);
                        }
                    }
                    // Also reached when msg.obj is null, so a failed parse still closes the dialog
                    // and the load-more footer.
                    fragment.progressDialog.dismiss();
                    fragment.listView.stopLoadMore();
                    break;
            }
        }
    }
}
