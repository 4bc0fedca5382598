/*
 * Screen for rating an invitation counterpart: three star ratings, a good/medium/bad choice and a
 * free-text comment. The user's type decides the labels shown next to the ratings. The evaluate
 * button calls submitEvaluate, which reads the inputs and runs EvaluateRunnable on a new thread.
 * EvaluateHandler turns message codes into UI on the main thread: code 0 shows the progress
 * dialog, and code 1 closes it and reports the outcome.
 */
package com.lordaria.yiaclient.fragement;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.LogUtil;

import java.lang.ref.WeakReference;

public class ActorEvaluateFragment extends Fragment {

    private RatingBar coordinateRatingBar;
    private RatingBar majorRatingBar;
    private RatingBar manifestationRatingBar;
    private EditText commentEditText;
    private Button evaluateButton;
    private ProgressDialog progressDialog;
    private TextView ratingLabel1, ratingLabel2, ratingLabel3;
    String yqId, yqlsId, yqUid;
    /**
     * Created with the fragment, so it exists before the views are built; it holds the fragment
     * only weakly.
     */
    EvaluateHandler handler = new EvaluateHandler(this);
    private RadioButton goodRadioButton;
    private RadioButton mediumRadioButton;
    private RadioButton badRadioButton;
    /**
     * Default level, used until submitEvaluate maps the checked radio button.
     */
    String evaluateLevel = "a";
    private RadioGroup evaluateRadioGroup;
    com.lordaria.client.api.InvitationLetterController evaluateService;

    static class EvaluateHandler extends Handler {
        WeakReference<ActorEvaluateFragment> fragmentRef;
        ActorEvaluateFragment fragment;

        EvaluateHandler(ActorEvaluateFragment YqQuesFragment) {
            fragmentRef = new WeakReference<>(YqQuesFragment);
            // This strong reference is taken once at construction; handleMessage reads the weak
            // one instead.
            fragment = fragmentRef.get();
        }

        /**
         * Messages are ignored once the fragment has been collected or detached from its activity,
         * because every branch needs the activity.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ActorEvaluateFragment fragment = fragmentRef.get();
            if (fragment == null || fragment.getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    fragment.progressDialog.show();
                    break;
                case 1:
                    fragment.progressDialog.dismiss();
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        // msg.obj is expected to be a numeric string; a non-numeric value makes
                        // parseInt throw here.
                        int i = Integer.parseInt((String) msg.obj);
                        // Code 2 means success: the activity returns result code 4 and closes.
                        // Codes 401 and 402 get their own messages, and any other code, or an
                        // empty result, gets the generic failure toast.
                        if (i == 2) {
                            Intent intent = new Intent();
                            fragment.getActivity().setResult(4, intent);
                            fragment.getActivity().finish();
                        } else if (i == 401) {
                            Toast.makeText(fragment.getActivity(), "暂时无法评价", Toast.LENGTH_SHORT).show();
                        } else if (i == 402) {
                            Toast.makeText(fragment.getActivity(), "评论内容不能多于200字", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(fragment.getActivity(), "评论失败,请重试", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(fragment.getActivity(), "评论失败,请重试", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_actor_evaluate, container, false);
        initViews(v);
        return v;
    }

    /**
     * Must run after the fragment is attached, because the service, the dialog and the intent
     * extras all come from getActivity().
     */
    private void initViews(View v) {
        evaluateService = new com.lordaria.client.api.InvitationLetterController(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("请稍后...");
        goodRadioButton = (RadioButton) v.findViewById(R.id.radiobutton_good);
        mediumRadioButton = (RadioButton) v.findViewById(R.id.radiobutton_medium);
        badRadioButton = (RadioButton) v.findViewById(R.id.radiobutton_bad);
        evaluateRadioGroup = (RadioGroup) v.findViewById(R.id.radiogroup_evaluate);
        majorRatingBar = (RatingBar) v.findViewById(R.id.ratingBar_major);
        manifestationRatingBar = (RatingBar) v.findViewById(R.id.ratingBar_manifestation);
        coordinateRatingBar = (RatingBar) v.findViewById(R.id.ratingBar_coordinate);
        commentEditText = (EditText) v.findViewById(R.id.edittext_giveEvaluate);
        evaluateButton = (Button) v.findViewById(R.id.button_evaluate);
        this.ratingLabel1 = ((TextView) v.findViewById(R.id.textview_rating1));
        this.ratingLabel2 = ((TextView) v.findViewById(R.id.textview_rating2));
        this.ratingLabel3 = ((TextView) v.findViewById(R.id.textview_rating3));
        // User type "1" and type "2" get different label sets. Any other type keeps the labels
        // from the layout.
        if (AppConfig.userInfo.getUtype().equals("1")) {
            this.ratingLabel1.setText("待    遇：");
            this.ratingLabel2.setText("场    地：");
            this.ratingLabel3.setText("态    度：");
        } else if (AppConfig.userInfo.getUtype().equals("2")) {
            this.ratingLabel1.setText("专    业：");
            this.ratingLabel2.setText("表现力：");
            this.ratingLabel3.setText("配合度：");
        }
        evaluateButton.setOnClickListener(new EvaluateClickListener(this));
        // setSelected changes the view's selected state, not its checked state; which level is
        // sent depends on the RadioGroup's checked id in submitEvaluate.
        goodRadioButton.setSelected(true);
        yqId = getActivity().getIntent().getStringExtra("yqid");
        yqlsId = getActivity().getIntent().getStringExtra("yqlsid");
        yqUid = getActivity().getIntent().getStringExtra("yq_uid");
        LogUtil.debug("---", yqId + "," + yqlsId);
    }

    /**
     * Reads the current inputs on the main thread and hands them to a background thread, so the
     * views are never touched from that thread.
     */
    final void submitEvaluate() {
        switch (evaluateRadioGroup.getCheckedRadioButtonId()) {
            case R.id.radiobutton_good:
                evaluateLevel = "a";
                break;
            case R.id.radiobutton_medium:
                evaluateLevel = "b";
                break;
            case R.id.radiobutton_bad:
                evaluateLevel = "c";
                break;
        }
        // Ratings are truncated to whole numbers, so 3.5 stars is sent as "3".
        String yz = (int) coordinateRatingBar.getRating() + "";
        String zy = (int) majorRatingBar.getRating() + "";
        String by = (int) manifestationRatingBar.getRating() + "";
        String content = commentEditText.getText().toString();
        // The argument order is content, major, manifestation, coordinate, which differs from the
        // order the three ratings are read above.
        new Thread(new EvaluateRunnable(this, content, zy, by, yz)).start();
    }

}
