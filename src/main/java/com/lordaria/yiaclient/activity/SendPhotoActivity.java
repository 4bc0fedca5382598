/*
 * Lets the user attach photos, choose a target album, write a short description and upload them,
 * with a row of share icons for other services. initViews fills the photo list from whichever
 * intent extras are present, binds it to the grid and sets each icon's state. onActivityResult
 * then updates that list from the camera, the album picker and the photo pickers. Each update
 * resets maxSelectable and builds a new adapter. The confirm button uploads the photos to the
 * chosen album, and the share callbacks set step flags that all five must be true before the
 * activity removes itself from the ActivityStack.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.weibo.sdk.android.api.util.Util;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.db.OauthHelper;
import com.yia.yiayule.R;
import com.lordaria.client.adapter.AlbumGridAdapter;
import com.lordaria.client.api.AlbumEngine;
import com.lordaria.client.api.ShareEngine;
import com.lordaria.client.bean.AlbumBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.service.DataService;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.BitmapUtil2;
import com.lordaria.client.util.MaxLengthWatcher;
import com.lordaria.client.util.ShareHelper;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.yiaclient.activity.album.util.AlbumUtils;
import com.lordaria.yiaclient.activity.album.model.AlbumBucket;
import com.lordaria.yiaclient.activity.album.model.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The two ShareHelper.ShareCallback methods feed the step flags below; clicks on the title bar,
 * album row, detail row and share icons all go through onClick.
 */
public class SendPhotoActivity extends BaseActivity implements ShareHelper.ShareCallback {
	private ImageView weixinIcon,pengyouquanIcon,doubanIcon,qqZoneIcon,renrenIcon,sinaIcon,tencentIcon;
    TextView albumText;
    GridView photoGrid;
    AlbumBean album;
    File cameraFile;
    /**
     * Selection state passed back and forth with the album and photo pickers; its selectedPhotos
     * and maxSelectable are kept in step with imageItems.
     */
    AlbumBucket imageInfo;
    /**
     * This list is the one the grid adapter is built on, so it must be changed before a new
     * adapter is created.
     */
    List<Photo> imageItems;   //   已选择的图片
    private final int flagAlbum = 1;
    private final int flagCamera = 2;
    ShareHelper shareHelper;
    public final int maxDescribeLength = 140;   //说明最大长度
    Context appContext ;
    MyApplication app;
    private AlbumGridAdapter photoAdapter;
    private RelativeLayout detailLayout;
    EditText describeText ;
	private RelativeLayout albumLayout;
	ShareEngine localStore;
	DataService dataService;
	/**
	 * Five completion flags checked together by both share callbacks; shown code sets only
	 * step1Done and step2Done, from the callbacks and from the tencent icon click.
	 */
	private boolean step1Done;
	private boolean step2Done;
	private boolean step3Done;
	private boolean step4Done;
	private boolean step5Done;
    private Bitmap bitmap;
    @Override
    public void initViews() {
    	// Reads the shared AppConfig.imageFile, if one is set, into the bitmap field before any
    	// view is created.
    	if(AppConfig.imageFile!=null){
        	bitmap = BitmapFactory.decodeFile(AppConfig.imageFile.getAbsolutePath());
    	}
    	appContext = getApplicationContext();
    	app = (MyApplication) appContext;

        // A PHOTO_BUNDLE extra overwrites the global AppConfig.flag and AppConfig.userInfo, so
        // other screens reading them see this caller's values.
        Bundle userBundle = getIntent().getBundleExtra("PHOTO_BUNDLE");
        if (userBundle != null) {
            AppConfig.flag = userBundle.getInt("flag");
            AppConfig.userInfo = (UserInfoBean) userBundle.getSerializable("userBean");
        }
        setContentView(R.layout.activity_send_picture);
        album = new AlbumBean();
	    dataService = new AlbumEngine(getApplicationContext());
        albumText = (TextView) findViewById(R.id.select_ablum_text);
        // 编辑说明
        describeText = (EditText) findViewById(R.id.send_pic_describe);
		albumLayout = (RelativeLayout) findViewById(R.id.rl_select_photo_album);
        detailLayout = (RelativeLayout) findViewById(R.id.rl_detail);
        setTitleBar(ActionButton.CONFIRM.setText("确认").setBackgroundRes(R.drawable.button_differ), ActionButton.TITLE.setText("发送图片"));
        findViewById(R.id.rl_back).setOnClickListener(this);
        doubanIcon = (ImageView) findViewById(R.id.activity_send_text_image_imageview_douban);
        pengyouquanIcon = (ImageView) findViewById(R.id.activity_send_text_image_imageview_pengyouquan);
        qqZoneIcon = (ImageView) findViewById(R.id.activity_send_text_image_imageview_qqkongjian);
        renrenIcon = (ImageView) findViewById(R.id.activity_send_text_image_imageview_renren);
        sinaIcon = (ImageView) findViewById(R.id.activity_send_text_image_imageview_sina);
        tencentIcon = (ImageView) findViewById(R.id.activity_send_text_image_imageview_tengxun);
        weixinIcon = (ImageView) findViewById(R.id.activity_send_text_image_imageview_weixin);
        // All seven share icons start hidden; refreshShareIcons below still sets their backgrounds
        // and tags.
        weixinIcon.setVisibility(View.GONE);
        doubanIcon.setVisibility(View.GONE);
        pengyouquanIcon.setVisibility(View.GONE);
        qqZoneIcon.setVisibility(View.GONE);
        renrenIcon.setVisibility(View.GONE);
        sinaIcon.setVisibility(View.GONE);
        tencentIcon.setVisibility(View.GONE);
        loadUserInfo();

        // 接收传过来的数据
        Intent intent = getIntent();
        // Exactly one of two sources gives the starting photo: raw bytes under DATA_PIC/photo, or
        // a file path under imagepath, which is first passed to compressImage with 480 and 800.
        Bundle bundle = intent.getBundleExtra("DATA_PIC");
        imageInfo = new AlbumBucket();
        imageItems = new ArrayList<Photo>();

        // 选择相册
        if (bundle != null) {
            // 将照相获得的图片设置给GridView
            byte[] photo = (byte[]) bundle.get("photo");

            if (photo != null) {
                Photo item = new Photo();
                Bitmap bitmap = BitmapFactory.decodeByteArray(photo, 0, photo.length);
                // The decoded bitmap is written out by saveBitmap and only the resulting location
                // is kept, so each Photo holds a uri rather than pixels.
                item.uri = AlbumUtils.saveBitmap(bitmap, SendPhotoActivity.this);
                imageItems.add(item);
            }

            // 设置最大可选照片张数
            imageInfo.maxSelectable = AlbumBucket.DEFAULT_COLUMNS - imageItems.size();

            // 从相册选择获得的图片
        } else {
            String imagePath = intent.getStringExtra("imagepath");

            if (!TextUtils.isEmpty(imagePath)) {
                Photo item = new Photo();
                Bitmap bitmap = BitmapUtil2.compressImage(imagePath, 480, 800);
                item.uri = AlbumUtils.saveBitmap(bitmap, SendPhotoActivity.this);
                imageItems.add(item);
            }

            imageInfo.maxSelectable = AlbumBucket.DEFAULT_COLUMNS - imageItems.size();
        }

        // show the image selected in album
        Bundle albumBundle = intent.getBundleExtra("PHOTO_SELECTED");

        // A PHOTO_SELECTED extra replaces both imageInfo and imageItems, overriding whatever the
        // DATA_PIC or imagepath branch put there.
        if (albumBundle != null) {
            imageInfo = (AlbumBucket) albumBundle.getSerializable("imageInfoItem");

            if (imageInfo != null) {
                imageItems = AlbumUtils.getSelectedPhotos(imageInfo);
            }
        }
        photoGrid = (GridView) findViewById(R.id.noScrollgridview);
        photoGrid.setVisibility(View.VISIBLE);
        // 点击后背景
        photoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        photoAdapter = new AlbumGridAdapter(SendPhotoActivity.this,
                imageItems);
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(new SendPhotoItemClickListener(
                SendPhotoActivity.this));
        localStore = new ShareEngine(getApplicationContext());
        
        // The helper receives this activity as its ShareCallback, so sharing progress comes back
        // through onSharePrepared and onShareDone.
        shareHelper = new ShareHelper(this, this, SendPhotoActivity.this, localStore, wxApi);
        // Must run before any share icon click, because the tencent click handler casts the icon's
        // tag to Boolean and only this method sets the tags.
        refreshShareIcons();
    }





	@Override
    public void bindListeners() {
        albumLayout.setOnClickListener(this);
        detailLayout.setOnClickListener(this);
        doubanIcon.setOnClickListener(this);
        pengyouquanIcon.setOnClickListener(this);
        qqZoneIcon.setOnClickListener(this);
        renrenIcon.setOnClickListener(this);
        sinaIcon.setOnClickListener(this);
        tencentIcon.setOnClickListener(this);
        weixinIcon.setOnClickListener(this);
        // Caps the description at maxDescribeLength, that is 140 characters, as the user types.
        describeText.addTextChangedListener(new MaxLengthWatcher(describeText, maxDescribeLength));
        describeText.setSelection(describeText.length());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
	        case R.id.rl_back:
				finish();
			break;
            case R.id.rl_select_photo_album:
                openAlbum();
                break;
            case R.id.rl_detail:
                // Tapping anywhere in the detail row focuses the description box and toggles the
                // soft keyboard, so the field is reachable without hitting it exactly.
                describeText.setFocusable(true);
                describeText.requestFocus();
                final InputMethodManager imm = (InputMethodManager) this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
                break;
                //来自第三方的处理
            case R.id.activity_send_text_image_imageview_tengxun:
					// A missing or empty stored token sends the user to Authorize with request
					// code 1; otherwise the tap flips the icon's Boolean tag and matching
					// background, and marks step 2 done.
					String mAccessToken = Util.getSharePersistent(appContext,"ACCESS_TOKEN");
					if(mAccessToken==null||"".equals(mAccessToken)){
						Intent intent = new Intent(this, Authorize.class);
						startActivityForResult(intent, 1);
					}else{
						step2Done = true;
						if((Boolean) tencentIcon.getTag()){
							tencentIcon.setTag(false);
							tencentIcon.setBackgroundResource(R.drawable.lordaria_button_tengxun_no);
						}else{
							tencentIcon.setTag(true);
							tencentIcon.setBackgroundResource(R.drawable.lordaria_button_tengxun);
						}
					}
				break;
            case R.id.activity_fans_city_bt_add:
                String albumName = albumText.getText().toString();
                // Upload needs a chosen album name, since the task is keyed on album.getXceid();
                // with an album but an empty photo list the tap does nothing.
                if ("".equals(albumName)||albumName==null) {
                    ToastUtil.showToast(getApplicationContext(), "请选择相册");
                } else {
                    if (imageItems.size() > 0) {
                        /** 提交图片到服务器 **/
                        submitPhoto();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestart() {
		super.onRestart();
    }

    /**
     * 选择相册
     */
    private void openAlbum() {
        // Sends the current album bean, the typed description and the current selection to the
        // album screen under DATA_PIC, using request code 2, handled in onActivityResult.
        Intent intent = new Intent(SendPhotoActivity.this, SelectAblumActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", album);
        bundle.putString("edit", describeText.getText().toString());
        // selectedPhotos is pointed at the same list object as imageItems, so the picker is handed
        // exactly what the grid shows.
        imageInfo.selectedPhotos = imageItems;
        bundle.putSerializable("imageInfoItem", imageInfo);
        intent.putExtra("DATA_PIC", bundle);
        startActivityForResult(intent, 2);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    /**
     * 加载相册
     */
    private void loadUserInfo() {
        // Starts the loading task with a single empty-string argument through executeIfOnline.
        new SendPhotoLoadTask(this).executeIfOnline(new String[] { "" });
    }

    /**
     * 提交图片
     */
    private void submitPhoto() {
        // The upload task gets two arguments in order: the chosen album's id from getXceid and the
        // current description text.
        new UploadPhotoTask(this).executeIfOnline(new String[] { album.getXceid(),
                describeText.getText().toString() });
    }

	@Override
	public void onSharePrepared(int where) {
		// Only where values 1 and 2 set a flag; any other value falls through but still runs the
		// all-steps check below.
		switch(where) {
		case 1:
			step1Done = true;
			break;
		case 2:
			step2Done = true;
			break;
		default:
			break;
		}
		// Only when all five step flags are true is this activity removed from the ActivityStack,
		// using the tran_pre transition.
		if(step1Done&&step2Done&&step3Done&&step4Done&&step5Done) {
			ActivityStack.getInstance().removeActivity(this);
			SendPhotoActivity.this.overridePendingTransition(com.yia.yiayule.R.anim.tran_pre_in, com.yia.yiayule.R.anim.tran_pre_out);
		}
	}
	@Override
	public void onShareDone(int where) {
		// Same flag handling as onSharePrepared, so a prepare or done report for the same where
		// value has the same effect.
		switch(where) {
		case 1:
			step1Done = true;
			break;
		case 2:
			step2Done = true;
			break;
		default:
			break;
		}
		if(step1Done&&step2Done&&step3Done&&step4Done&&step5Done) {
			ActivityStack.getInstance().removeActivity(this);
			SendPhotoActivity.this.overridePendingTransition(com.yia.yiayule.R.anim.tran_pre_in, com.yia.yiayule.R.anim.tran_pre_out);
		}
	}
	/**
	 * For each of five services the background shows whether an OAuth session exists, and the tag
	 * stores the same answer as a Boolean; the weixin and pengyouquan icons get no tag here.
	 */
	private void refreshShareIcons(){
		if(!OauthHelper.isAuthenticated(getApplicationContext(), SHARE_MEDIA.SINA)){
			sinaIcon.setBackgroundResource(R.drawable.lordaria_button_sina_no);
			sinaIcon.setTag(false);
		}else{
			sinaIcon.setBackgroundResource(R.drawable.lordaria_button_sina);
			sinaIcon.setTag(true);
		}
		if(!OauthHelper.isAuthenticated(getApplicationContext(), SHARE_MEDIA.TENCENT)){
			tencentIcon.setBackgroundResource(R.drawable.lordaria_button_tengxun_no);
			tencentIcon.setTag(false);
		}else{
			tencentIcon.setBackgroundResource(R.drawable.lordaria_button_tengxun);
			tencentIcon.setTag(true);
		}
		if(!OauthHelper.isAuthenticated(getApplicationContext(), SHARE_MEDIA.DOUBAN)){
			doubanIcon.setBackgroundResource(R.drawable.lordaria_button_douban_no);
			doubanIcon.setTag(false);
		}else{
			doubanIcon.setBackgroundResource(R.drawable.lordaria_button_douban);
			doubanIcon.setTag(true);
		}
		if(!OauthHelper.isAuthenticated(getApplicationContext(), SHARE_MEDIA.RENREN)){
			renrenIcon.setBackgroundResource(R.drawable.lordaria_button_renren_no);
			renrenIcon.setTag(false);
		}else{
			renrenIcon.setBackgroundResource(R.drawable.lordaria_button_renren);
			renrenIcon.setTag(true);
		}
		if(!OauthHelper.isAuthenticated(getApplicationContext(), SHARE_MEDIA.QZONE)){
			qqZoneIcon.setBackgroundResource(R.drawable.lordaria_button_qqkongjian_no);
			qqZoneIcon.setTag(false);
		}else{
			qqZoneIcon.setBackgroundResource(R.drawable.lordaria_button_qqkongjian);
			qqZoneIcon.setTag(true);
		}
	}
	@Override  
	protected void onDestroy() { 
		// Asks the VM for a collection before the normal teardown; it is only a hint and may do
		// nothing.
		System.gc();  
	    super.onDestroy();  
	} 



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 拍照选择图片之后的响应
        if (requestCode == 0) {
			if (data != null) {
                // 系统相机
                Uri uri = data.getData();

                // 判断系统相机是否有返回结果
				if (uri == null) {
                    Bundle bundle = data.getExtras();

                    if (bundle != null) {
                        Bitmap bitmap = (Bitmap) bundle.get("data");
						Photo photo = new Photo();
                        photo.uri = AlbumUtils.saveBitmap(bitmap, this);
                        imageItems.add(photo);
                        // After any addition the quota shrinks by the photos now held, for example
                        // from DEFAULT_COLUMNS - 1 to DEFAULT_COLUMNS - 2 after a second camera
                        // shot.
                        imageInfo.maxSelectable = AlbumBucket.DEFAULT_COLUMNS - imageItems.size();
                        photoAdapter = new AlbumGridAdapter(
                                getApplicationContext(), imageItems);
                        photoGrid.setAdapter(photoAdapter);
                    }
                } else {
					String imageUrl = BitmapUtil2.getPathFromUri(uri , appContext);
                    Photo photo = new Photo();
                    photo.uri =	 imageUrl;
                    imageItems.add(photo);
                    imageInfo.maxSelectable = AlbumBucket.DEFAULT_COLUMNS - imageItems.size();
					photoAdapter = new AlbumGridAdapter(
							getApplicationContext(), imageItems);
					photoGrid.setAdapter(photoAdapter);
                }
            }
        // 选择相册返回发送照片
        } else if (requestCode == 2) {
            if (data != null) {
                Bundle bundle = data.getBundleExtra("DATA_PIC");
                if (bundle != null) {
                    // The album screen returns the chosen album bean, whose name fills the album
                    // label that the confirm button checks before uploading.
                    album = (AlbumBean) bundle.get("bean");
                    albumText.setText(album.getXcename());
                    imageInfo = (AlbumBucket) bundle.getSerializable("imageInfoItem");
                    if (imageInfo != null) {
                        // An empty or missing selection from the album screen leaves the current
                        // photos untouched; a non-empty one replaces them in the same list object.
                        if (imageInfo.selectedPhotos != null&& imageInfo.selectedPhotos.size() > 0) {
                            if(imageItems!=null){
                                imageItems.clear();
                            }
                            imageItems.addAll(imageInfo.selectedPhotos);
                            imageInfo.maxSelectable = AlbumBucket.DEFAULT_COLUMNS - imageItems.size();
                            photoAdapter = new AlbumGridAdapter(
                                    getApplicationContext(), imageItems);
                            photoGrid.setAdapter(photoAdapter);
                        }
                    }
                }
            }
        } else if (requestCode == 6) {
            if (data != null) {
                Bundle bundle = data.getExtras();

                if (bundle != null) {
                    imageInfo = (AlbumBucket) bundle.getSerializable("imageInfoItem");

                    if (imageInfo != null) {
                        List<Photo> selectPhoto = AlbumUtils.getSelectedPhotos(imageInfo);
                        imageItems.addAll(selectPhoto);
                        imageInfo.maxSelectable = AlbumBucket.DEFAULT_COLUMNS - imageItems.size();
                        photoAdapter = new AlbumGridAdapter(
                                getApplicationContext(), imageItems);
                        photoGrid.setAdapter(photoAdapter);
                    }
                }
            }
		} else if (requestCode == 7) {
			if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						imageInfo = (AlbumBucket)bundle.getSerializable("imageInfoItem");
						if(imageInfo!=null){
							 imageItems.clear();
							imageItems.addAll(imageInfo.selectedPhotos);
							 imageInfo.maxSelectable = AlbumBucket.DEFAULT_COLUMNS - imageItems.size();
		                        photoAdapter = new AlbumGridAdapter(
		                                getApplicationContext(), imageItems);
		                        photoGrid.setAdapter(photoAdapter);
						}
                    }
                }
        }
	}

    /**
     * A full-screen popup shown from the bottom of the given parent view, with three buttons whose
     * listeners each receive both this popup and the activity.
     */
    public class PhotoPopupWindow extends PopupWindow {
        final SendPhotoActivity activity = SendPhotoActivity.this;
		private String title = "";

		public PhotoPopupWindow(Context context, View parent) {
			View view = View.inflate(context, R.layout.multiple_item_popupwindows, null);
			view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
			LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_2));
			setWidth(LayoutParams.FILL_PARENT);
			setHeight(LayoutParams.FILL_PARENT);
			// A non-null background drawable is set together with focusable and outside-touchable,
			// so that touches outside the content can dismiss the popup.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			/** 本地相册选择*/
            Button mMultipleItem = (Button) view.findViewById(R.id.item_popupwindows_camera);
            Button mTakePhotoItem = (Button) view.findViewById(R.id.item_popupwindows_Photo);
			Button mCancelBtn = (Button) view.findViewById(R.id.item_popupwindows_cancel);
            mMultipleItem.setOnClickListener(new SendPhotoCancelListener(this,SendPhotoActivity.this));
			mTakePhotoItem.setOnClickListener(new OpenAllPhotosListener(this,SendPhotoActivity.this));
			mCancelBtn.setOnClickListener(new DismissDialogListener2(this,SendPhotoActivity.this));
		}

		/**
		 * Stores cameraFile in the application before starting the capture. If external storage is
		 * not mounted, no intent is sent and nothing else happens. The result comes back as
		 * request code 0.
		 */
		public void openCamera() {
			app.setCameraFile(cameraFile);
			// 判断存储卡已经准备好
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				startActivityForResult(intent, 0);
			}
		}
	}
}
