/*
 * Lets the user write a post, attach photos from the camera or album in a grid, and publish it,
 * with share toggles on a row of service buttons. initViews reads activity_type and yuid from the
 * intent's "BUNDLE" extra, builds the views and grid adapter, and resets the static
 * picture-selection state. A confirm tap checks login and non-empty text, shows a loading toast
 * and picks one of three publish methods; each starts a task only when the network is up.
 * onActivityResult merges camera captures and album results into selectedImages, the list the grid
 * shows. Five step flags track sharing, and once all are true onStepDone returns result 15 with
 * isRefresh true and finishes.
 */
package com.lordaria.yiaclient.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.weibo.sdk.android.api.util.Util;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.db.OauthHelper;
import com.yia.yiayule.R;
import com.lordaria.client.adapter.AlbumGridAdapter;
import com.lordaria.client.api.LiaobaEngine;
import com.lordaria.client.api.ShareEngine;
import com.lordaria.client.api.WeiboApi;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.multiplepicture.ImageSelectionCache;
import com.lordaria.client.multiplepicture.PhotoSelection;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ShareHelper;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.yiaclient.activity.album.model.AlbumBucket;
import com.lordaria.yiaclient.activity.album.model.Photo;
import com.lordaria.yiaclient.activity.album.util.AlbumUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发文本和图片的activity(和分享耦合了)
 */
public class SendTextImageActivity extends BaseActivity
        implements com.lordaria.client.util.ShareHelper.ShareCallback
{

    com.lordaria.client.api.WeiboApi uploadHelper;
    /**
     * Bucket holding maxSelectable, selectedCount and selectedPhotos; onActivityResult replaces it
     * with the one the album screen returns.
     */
    com.lordaria.yiaclient.activity.album.model.AlbumBucket imageInfo;
    GridView noScrollGridView;
    /**
     * Grid adapter over selectedImages; several paths in onActivityResult swap in a new instance
     * on the application context instead of notifying this one.
     */
    private com.lordaria.client.adapter.AlbumGridAdapter imageAdapter;
    /**
     * onKeyDown checks firstDialog and secondDialog so that back closes a showing dialog before it
     * closes the activity.
     */
    private AlertDialog firstDialog;
    private AlertDialog secondDialog;
    Context context;
    EditText contentEdit;
    LinearLayout shareLayout;
    ImageView sinaButton;
    ImageView douban;
    ImageView tencentButton;
    ImageView qqZoneButton;
    ImageView wechatButton;
    ImageView wechatMoments;
    ImageView renrenButton;

    com.lordaria.client.util.ShareHelper shareHelper;
    com.lordaria.client.api.ShareEngine sessionStore;

    /**
     * One flag per share step, all checked together by onStepDone; initViews sets all five when
     * activityType is 1, the mode with no share buttons shown.
     */
    private boolean stepOneDone, stepTwoDone, stepThreeDone, stepFourDone,
            stepFiveDone;

    /** 拍照图片存放位置 */
    File photoFile;
    /**
     * Application cast from the application context; it supplies the fileExists and removeFile
     * calls used for the capture file.
     */
    MyApplication app;
    private final int initialStep = 1;
    private RelativeLayout loadingLayout;
    LiaobaEngine actionLogger;
    String yuid;// 用户id
    /**
     * Values tested in this class: 1 hides sharing, 42 publishes a topic, 43 publishes text; other
     * values fall back to a choice by user type.
     */
    private int activityType;// 类型

    /**
     * Photos shown in the grid, in the order added: camera captures and result code 8 append,
     * request 9 replaces the whole list.
     */
    List<com.lordaria.yiaclient.activity.album.model.Photo> selectedImages;

    @Override
    public void initViews()
    {

        // getBundleExtra returns null when the starting intent has no "BUNDLE" extra, and the next
        // line would then throw; an absent activity_type reads as 0, which matches none of the
        // handled types.
        Bundle mbBundle = this.getIntent().getBundleExtra("BUNDLE");
        activityType = mbBundle.getInt("activity_type");
        yuid = mbBundle.getString("yuid");

        setContentView(R.layout.activity_send_text_image);
        setTitleBar(ActionButton.CONFIRM.setText("发布"), ActionButton.TITLE.setText("发文本"));
        findViewById(R.id.rl_back).setOnClickListener(this);
        // Application context rather than the activity; token lookups read from it.
        context = this.getApplicationContext();
        app = (MyApplication) context;
        contentEdit = (EditText) findViewById(R.id.activity_send_text_image_edittext);
        contentEdit.setOnClickListener(this);
        contentEdit.setSelection(0);
        shareLayout = (LinearLayout) findViewById(R.id.activity_send_text_image_linearlayout_share);
        douban = (ImageView) findViewById(R.id.activity_send_text_image_imageview_douban);
        wechatMoments =
                (ImageView) findViewById(R.id.activity_send_text_image_imageview_pengyouquan);
        qqZoneButton =
                (ImageView) findViewById(R.id.activity_send_text_image_imageview_qqkongjian);
        renrenButton =
                (ImageView) findViewById(R.id.activity_send_text_image_imageview_renren);

        sinaButton =
                (ImageView) findViewById(R.id.activity_send_text_image_imageview_sina);
        tencentButton =
                (ImageView) findViewById(R.id.activity_send_text_image_imageview_tengxun);
        wechatButton =
                (ImageView) findViewById(R.id.activity_send_text_image_imageview_weixin);

        // With every share button hidden and all five steps marked done up front, no share step is
        // awaited in this mode.
        if (activityType == 1) {
            douban.setVisibility(View.GONE);
            wechatMoments.setVisibility(View.GONE);
            qqZoneButton.setVisibility(View.GONE);
            renrenButton.setVisibility(View.GONE);

            sinaButton.setVisibility(View.GONE);
            tencentButton.setVisibility(View.GONE);
            wechatButton.setVisibility(View.GONE);

            stepOneDone = true;
            stepTwoDone = true;
            stepThreeDone = true;
            stepFourDone = true;
            stepFiveDone = true;

        } else if (activityType == 2) {
        }

        loadingLayout = (RelativeLayout) findViewById(R.id.loading);

        sessionStore = new ShareEngine(this.getApplicationContext());

        shareHelper = new ShareHelper(this, this, this, sessionStore, wxApi);
        // Deletes a capture left under the per-user name from an earlier visit; photoFile is
        // cleared afterwards, so shareAndFinish does not send that path.
        if (app.fileExists("/1A/sendphoto/"
                + AppConfig.uid + "_image.jpg")) {
            photoFile =
                    new File(Environment.getExternalStorageDirectory(),
                            "/1A/sendphoto/"
                                    + AppConfig.uid + "_image.jpg");
            app.removeFile(photoFile);
            photoFile = null;
        }

        // 初始化
        // 多图选择器使用
        noScrollGridView = (GridView) findViewById(R.id.noScrollgridview);
        noScrollGridView.setVisibility(View.VISIBLE);
        // 去掉GridView中点击Item的阴影
        noScrollGridView.setSelector(new ColorDrawable(0));

        imageInfo = new AlbumBucket();

        selectedImages = new ArrayList<>();

        imageAdapter = new com.lordaria.client.adapter.AlbumGridAdapter(this,
                selectedImages);

        noScrollGridView.setAdapter(imageAdapter);

        noScrollGridView
                .setOnItemClickListener(new ImageGridItemClickListener(this));
        // Sets each share button's background and a Boolean tag from current authorization;
        // onClick and shareAndFinish cast these tags to Boolean, so this must run before either
        // can be reached.
        refreshShareStates();

        uploadHelper = new WeiboApi(this.getApplicationContext());
        actionLogger = new LiaobaEngine(this.getApplicationContext());

        // PhotoSelection and ImageSelectionCache hold static state that outlives this activity, so
        // they are reset on each visit and a new post does not start with an earlier selection.
        PhotoSelection.needRefresh = true;
        PhotoSelection.clear();
        ImageSelectionCache.clear();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            // Order matters: login check, then text check, then the loading toast, then dispatch;
            // a failed text check returns before any loading is shown.
            case R.id.activity_fans_city_bt_add:// 确认发布
                if (AppConfig.isLogin == false) {
                    showLoginDialog();
                } else {
                    // Text is rejected when empty, or when TimeFormatter.clean reduces it to an
                    // empty string.
                    if (contentEdit.getText().toString() == null
                            || contentEdit.getText().toString().equals("")
                            || TimeFormatter.clean(contentEdit
                            .getText().toString()).equals("")) {
                        Toast.makeText(SendTextImageActivity.this, "请输入文字",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ToastUtil.showLoading(this, "正在发布中...");
                    // 42 goes to publishTopic and 43 to publishText; any other type picks by user
                    // type, with utype "1" taking publishText and the rest publishImage.
                    if (activityType == 42) {
                        this.publishTopic();
                    } else if (activityType == 43) {
                        this.publishText();
                    } else {
                        if (AppConfig.isLogin == true) {
                            if (AppConfig.userInfo.getUtype().equals("1")) {
                                this.publishText();
                            } else {
                                this.publishImage();
                            }
                        }
                    }
                }

                break;
            // Without a stored ACCESS_TOKEN the tap opens Authorize with request code 1. With a
            // token it marks step two done and flips the tag: a tag of true becomes false and
            // shows the _no drawable, and the next tap turns it back.
            case R.id.activity_send_text_image_imageview_tengxun:
                String accessToken = Util.getSharePersistent(context, "ACCESS_TOKEN");
                if (accessToken == null || "".equals(accessToken)) {
                    startActivityForResult(new Intent(this, Authorize.class), 1);
                } else {
                    stepTwoDone = true;
                    if ((Boolean) tencentButton.getTag()) {
                        tencentButton.setTag(false);
                        tencentButton.setBackgroundResource(R.drawable.lordaria_button_tengxun_no);
                    } else {
                        tencentButton.setTag(true);
                        tencentButton.setBackgroundResource(R.drawable.lordaria_button_tengxun);
                    }
                }

                break;
            case R.id.rl_back:// 返回
                // Result code 15 with isRefresh false, the counterpart of the isRefresh true sent
                // after publishing.
                Intent intent = new Intent();
                intent.putExtra("isRefresh", false);
                setResult(15, intent);
                finish();
                this.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            // Request 0 is the capture started by takePhoto, which wrote the image to photoFile;
            // the path is read from that field here.
            if (requestCode == 0) {//拍照返回
                Photo photo = new Photo();//创建图片对象
                photo.uri = photoFile.getAbsolutePath();//给图片赋值
                selectedImages.add(photo);
                // maxSelectable is the room left: DEFAULT_COLUMNS minus the photos now in the
                // list, so each capture lowers it by one.
                imageInfo.maxSelectable =
                        AlbumBucket.DEFAULT_COLUMNS - selectedImages.size();
                imageAdapter = new AlbumGridAdapter(this.getApplicationContext(),
                        selectedImages);
                noScrollGridView.setAdapter(imageAdapter);
            }
        } else {
            // Result code 8, whatever the request code, appends the album's selected photos to the
            // existing list instead of replacing it.
            if (resultCode == 8){
                if (intent != null) {
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        imageInfo = (AlbumBucket) bundle.getSerializable("imageInfoItem");//取得所选的图片
                        if (imageInfo != null){
                            List<Photo> photos = AlbumUtils.getSelectedPhotos(imageInfo);
                            selectedImages.addAll(photos);
                            imageAdapter = new AlbumGridAdapter(this.getApplicationContext(),
                                    selectedImages);
                            noScrollGridView.setAdapter(imageAdapter);
                        }
                    }
                }
            }else if (requestCode == 9){
                if (intent != null) {
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        imageInfo = (AlbumBucket) bundle.getSerializable("imageInfoItem");
                        if (imageInfo != null){
                            if (imageInfo.selectedPhotos != null
                                    && imageInfo.selectedPhotos.size() > 0){
                                selectedImages.clear();
                                selectedImages.addAll(imageInfo.selectedPhotos);
                                // The list was changed in place, so notifying the current adapter
                                // is enough here.
                                imageAdapter.notifyDataSetChanged();
                            } else{
                                selectedImages.clear();
                                imageInfo.selectedCount = 0;
                                imageInfo.maxSelectable = AlbumBucket.DEFAULT_COLUMNS;
                                imageAdapter = new AlbumGridAdapter(
                                        this.getApplicationContext(),
                                        selectedImages);
                                noScrollGridView.setAdapter(imageAdapter);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // While a dialog is showing, back only dismisses it (firstDialog before secondDialog) and
        // returns false; with none showing it finishes with the reverse transition and consumes
        // the key. Other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (firstDialog != null && firstDialog.isShowing()) {
                firstDialog.dismiss();
            } else if (secondDialog != null && secondDialog.isShowing()) {
                secondDialog.dismiss();
            } else {
                finish();
                this.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void bindListeners()
    {
        // All seven share buttons are routed to onClick, where only the tengxun id has a case;
        // taps on the others reach default.
        douban.setOnClickListener(this);
        wechatMoments.setOnClickListener(this);
        qqZoneButton.setOnClickListener(this);
        renrenButton.setOnClickListener(this);

        sinaButton.setOnClickListener(this);
        tencentButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
    }

    @Override
    public void onStepDone(int step)
    {
        // Steps 1 and 2 set their flags; any other step number only runs the completion check
        // below.
        switch (step) {
            case 1:
                stepOneDone = true;
                break;
            case 2:
                stepTwoDone = true;
                break;
            default:
                break;
        }
        // When all five flags are true it dismisses loading, returns result 15 with isRefresh true
        // and finishes.
        if (stepOneDone && stepTwoDone && stepThreeDone && stepFourDone
                && stepFiveDone) {
            ToastUtil.dismissLoading();
            Intent intent = new Intent();
            intent.putExtra("isRefresh", true);
            setResult(15, intent);
            finish();
            this.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
        }
    }

    @Override
    public void onStepStarted(int step)
    {
        // Sets the same flags as onStepDone for steps 1 and 2, but without the completion check.
        switch (step) {
            case 1:
                stepOneDone = true;
                break;
            case 2:
                stepTwoDone = true;
                break;
            default:
                break;
        }
    }

    private void refreshShareStates()
    {
        // The sina button's state comes from OauthHelper's record for SHARE_MEDIA.SINA; its tag
        // holds true when authenticated.
        if (!OauthHelper.isAuthenticated(getApplicationContext(), SHARE_MEDIA.SINA)) {
            sinaButton.setBackgroundResource(R.drawable.lordaria_button_sina_no);
            sinaButton.setTag(false);
        } else {
            sinaButton.setBackgroundResource(R.drawable.lordaria_button_sina);
            sinaButton.setTag(true);
        }

        // The tengxun state comes from the persisted ACCESS_TOKEN; null or empty counts as not
        // authorized and gives a false tag.
        String accessToken = Util.getSharePersistent(context, "ACCESS_TOKEN");
        if (accessToken == null || "".equals(accessToken)) {
            tencentButton.setBackgroundResource(R.drawable.lordaria_button_tengxun_no);
            tencentButton.setTag(false);
        } else {
            tencentButton.setBackgroundResource(R.drawable.lordaria_button_tengxun);
            tencentButton.setTag(true);
        }

    }

    final void shareAndFinish()
    {
        // Shares only when the tengxun tag is true, passing photoFile's path when a capture exists
        // and an empty path otherwise; a false tag marks step two done instead.
        if ((Boolean) tencentButton.getTag()) {
            if (photoFile != null) {
                shareHelper
                        .share(contentEdit.getText().toString(), photoFile.getAbsolutePath(), "", "",
                                "", "", null);
            } else {
                shareHelper.share(contentEdit.getText().toString(), "", "", "", "", "", null);
            }

        } else {
            stepTwoDone = true;
        }
        if ((Boolean) sinaButton.getTag()) {
            if (photoFile != null) {
            }
        } else {
            stepOneDone = true;
        }

        // Closes with result 15 and isRefresh true whatever the share calls above did, without
        // waiting for onStepDone.
        ToastUtil.dismissLoading();
        Intent intent = new Intent();
        intent.putExtra("isRefresh", true);
        setResult(15, intent);
        finish();
        this.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }

    public void publishTopic()
    {
        // Each publish method first checks connectivity; without it, it dismisses the loading
        // toast shown by onClick and stops. Otherwise the started task takes over from here.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
            ToastUtil.dismissLoading();
            return;
        } else {
            new PublishTopicTask2(this).execute();
        }
    }

    /**
     * Reached from onClick when activityType is neither 42 nor 43 and the user type is not "1".
     */
    public void publishImage()
    {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
            ToastUtil.dismissLoading();
            return;
        } else {
            new PublishTextTask(this).execute();
        }
    }

    /**
     * Reached for activityType 43 and for users whose utype is "1".
     */
    private void publishText() {
        if (!NetworkUtil.isNetworkAvailable(SendTextImageActivity.this)) {
            Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
            ToastUtil.dismissLoading();
            return;
        } else {
            new PublishTextWithImagesTask(this).execute();
        }
    }

    private void showLoginDialog() {
        // This dialog is kept in neither firstDialog nor secondDialog, so onKeyDown's dialog
        // checks do not see it.
        new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("您还未登录，是否现在登录？")
                .setPositiveButton("是", new LoginRedirectListener3(this))
                .setNegativeButton("取消", new EmptyDialogClickListener(this)).show();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        // Resets the title on return to this screen: 42 shows 发话题 and every other case shows 发文本.
        if (activityType == 42) {
            setTitleBar(ActionButton.CONFIRM.setText("发布"), ActionButton.TITLE.setText("发话题"));
        } else if (activityType == 43) {
            setTitleBar(ActionButton.CONFIRM.setText("发布"), ActionButton.TITLE.setText("发文本"));
        } else if (AppConfig.isLogin == false) {
            setTitleBar(ActionButton.CONFIRM.setText("发布"), ActionButton.TITLE.setText("发文本"));
        } else {
            if (AppConfig.userInfo.getUtype().equals("1")) {
                setTitleBar(ActionButton.CONFIRM.setText("发布"), ActionButton.TITLE.setText("发文本"));
            } else {
                setTitleBar(ActionButton.CONFIRM.setText("发布"), ActionButton.TITLE.setText("发文本"));
            }
        }
    }

    public void takePhoto()
    {
        // The earlier capture file is passed to removeFile before photoFile moves to a new
        // timestamp-named path under /1A/sendphoto; request 0 brings the result back to
        // onActivityResult.
        app.removeFile(photoFile);
        Intent intentFromCapture =
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoFile =
                new File(Environment.getExternalStorageDirectory(),
                        "/1A/sendphoto/" + String.valueOf(System.currentTimeMillis()) + ".jpg");
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        startActivityForResult(intentFromCapture, 0);
    }

    /**
     * Full-screen popup with camera, album and cancel buttons; the constructor shows it at the
     * bottom of parent, so creating one displays it.
     */
    public class ImageSourcePopup extends PopupWindow
    {
        final SendTextImageActivity activity = SendTextImageActivity.this;
        public ImageSourcePopup(Context context, View parent)
        {
            View view =
                    View.inflate(context, R.layout.multiple_item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
            LinearLayout ll_popup =
                    (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(context,
                    R.anim.push_bottom_in_2));

            setWidth(LayoutParams.MATCH_PARENT);
            setHeight(LayoutParams.MATCH_PARENT);
            // A background set together with focusable and outside-touchable lets an outside touch
            // or the back key dismiss the popup.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
            bt1.setOnClickListener(new SendTextConfirmListener(this, SendTextImageActivity.this));
            bt2.setOnClickListener(new OpenAlbumListener(this, SendTextImageActivity.this));
            bt3.setOnClickListener(new DismissSendTextDialogListener(this, SendTextImageActivity.this));
        }

    }

}
