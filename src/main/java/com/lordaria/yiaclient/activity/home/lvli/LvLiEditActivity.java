/*
 * A screen for editing one profile record received through the launching intent: it fills text
 * fields from that record, lets the user pick gender, residence and measurements from wheel
 * dialogs, and keeps up to four photos drawn from the album, the camera or image URLs already on
 * the record. A single modified flag is set by the text watchers, the picker callback and the
 * photo changes. It decides whether the save button does anything and whether leaving asks for
 * confirmation first. While idle is false, further save requests are refused. loadData must run
 * after initViews and initVariables, and before afterInit, so that filling the fields does not
 * fire the text watchers.
 */
package com.lordaria.yiaclient.activity.home.lvli;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.yia.yiayule.R;
import com.lordaria.client.anim.PanelAnimUtil;
import com.lordaria.client.api.CityListLoader;
import com.lordaria.client.api.UserProfileEngine;
import com.lordaria.client.bean.CityInfoBean;
import com.lordaria.client.bean.LvLiImageBean;
import com.lordaria.client.bean.LvliInfoBean;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.DensityUtil2;
import com.lordaria.client.util.DensityUtil2;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.client.util.WheelDialogUtil;
import com.lordaria.client.views.CommentPopupMenu;
import com.lordaria.client.wheel.WheelChangeListener;
import com.lordaria.yiaclient.activity.NewBaseActivity;
import com.lordaria.yiaclient.activity.album.model.AlbumBucket;
import com.lordaria.yiaclient.activity.album.model.Photo;
import com.lordaria.yiaclient.activity.album.util.AlbumUtils;
import com.lordaria.yiaclient.activity.album.util.BitmapUtils;
import com.lordaria.yiaclient.cache.ImageLoadListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the shared text watcher for the plain text fields and as the long-click listener for
 * every photo view it creates.
 */
public class LvLiEditActivity extends NewBaseActivity implements TextWatcher, View.OnLongClickListener {

    private TextView nicknameText;
    TextView heightUnitText, weightUnitText, measurementsUnitText;
    EditText realNameText, heightText, weightText, measurementsText, shoesText, jobDescriptionText;
    private TextView genderText, optionalNumText;
    EditText residenceText;
    private ImageView photoSelectionButton, coverImage;
    private Button albumButton, photoButton, cancelButton;
    private LinearLayout editImageLayout, photoSendLinearLayout;
    private RelativeLayout photoSendLayout, deleteResponseLayout;
    CommentPopupMenu popupMenu;

    /**
     * modified is only ever set to true in this class. idle turns false when a save task starts,
     * which blocks a second save.
     */
    boolean modified = false, idle = true;

    LvliInfoBean lvliInfo;

    /**
     * One listener serves all three wheel dialogs and tells them apart by the dialog title it is
     * given back.
     */
    private PickerListener pickerListener = null;

    /**
     * Each ready flag stops a second dialog of the same kind from opening until PickerListener
     * reports a confirm or a cancel.
     */
    private boolean genderReady = true;
    private String genderTitle = null;
    private final String emptyString = "";
    /**
     * Holds one zero-based index into genderArray, one below the stored gender code: code "2"
     * gives index 1.
     */
    int[] genderIndex = null;
    private String[] genderArray = null;

    /**
     * cityNames and areaNames feed the two linked columns of the residence wheel, with one inner
     * list of area names per city.
     */
    CityListLoader cityListLoader;
    List<String> cityNames;
    List<List<String>> areaNames;
    List<CityInfoBean> cities;
    List<ArrayList<CityInfoBean>> areas;
    private boolean residenceReady = true;
    private String residenceTitle = null;
    int[] residenceIndex = null;
    /**
     * Passed to the residence dialog as the separator between the city and area parts.
     */
    private final String residenceSeparator = " ";

    boolean heightFirstEdit = true, weightFirstEdit = true, measurementsFirstEdit = true;

    private boolean measurementsReady = true;
    private String measurementsTitle = null;
    /**
     * Passed to the measurements dialog as the separator between its three columns.
     */
    private final String measurementsSeparator = "/";
    /**
     * Three zero-based indexes into numberOptions; index 0 stands for the option "1".
     */
    private int[] measurementsIndex = null;
    private final int maxCount = 200;
    private String[] numberOptions = null;

    CharSequence descriptionTemp;
    int selectionStart;
    int selectionEnd;
    private final int maxNumber = 2000;
    boolean descriptionFirstEdit = true;

    private com.nostra13.universalimageloader.core.assist.ImageLoadingListener loadListener = new ImageLoadListener();
    /**
     * The same drawable is shown while an image loads, for an empty URI and on failure. RGB_565
     * stores 2 bytes per pixel instead of 4, at the cost of alpha.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.video_bottom_background)
            .showImageForEmptyUri(R.drawable.video_bottom_background)
            .showImageOnFail(R.drawable.video_bottom_background)
            .cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    private Bundle extras;
    /**
     * Holds the tag of each photo view, either a local file path or a remote URL. Its size drives
     * the four-photo cap in openAlbum and updateImageCount.
     */
    List<String> selectedImages = null;
    private AlbumBucket albumBucket;
    /**
     * Lets onActivityResult tell album results apart from camera results.
     */
    private final int albumRequestCode = 31, cameraRequestCode = 32;
    /**
     * Whatever startCamera returned. When it is null, the camera result is read from the "data"
     * extra of the returned intent instead.
     */
    private Uri cameraUri;
    UserProfileEngine userProfileEngine;
    /**
     * Set by onLongClick and read by confirmCallback when the user confirms deletion in the popup.
     */
    View longClickedView = null;
    CommentPopupMenu.ConfirmDialogCallback confirmCallback = new CommentPopupMenu.ConfirmDialogCallback() {
        @Override
        public void onDelete() {
            removeImage(longClickedView);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_lvli_edit;
    }

    @Override
    public void initBundle(Bundle savedInstanceState) {

    }

    @Override
    public void initVariables() {
        Intent intent = getIntent();
        if (intent != null) {
            // The record is passed under the key "lvliInfoBean" as a Serializable, and every later
            // method reads it through lvliInfo.
            lvliInfo = (LvliInfoBean) intent.getSerializableExtra("lvliInfoBean");
        }
    }

    @Override
    public void initViews() {
        nicknameText = (TextView) findViewById(R.id.lvli_nickname);
        realNameText = (EditText) findViewById(R.id.lvli_real_name);
        genderText = (TextView) findViewById(R.id.lvli_gender);

        residenceText = (EditText) findViewById(R.id.lvli_residence);

        heightText = (EditText) findViewById(R.id.lvli_height);
        heightUnitText = (TextView) findViewById(R.id.lvli_height_unit);

        weightText = (EditText) findViewById(R.id.lvli_weight);
        weightUnitText = (TextView) findViewById(R.id.lvli_weight_unit);

        measurementsText = (EditText) findViewById(R.id.lvli_measurements);
        measurementsUnitText = (TextView) findViewById(R.id.lvli_measurements_unit);

        shoesText = (EditText) findViewById(R.id.lvli_the_shoes);
        jobDescriptionText = (EditText) findViewById(R.id.lvli_job_description);
        optionalNumText = (TextView) findViewById(R.id.lvli_optional_num);
        photoSelectionButton = (ImageView) findViewById(R.id.lvli_photo_selection);
        editImageLayout = (LinearLayout) findViewById(R.id.lvli_edit_image_lvayout);

        photoSendLayout = (RelativeLayout) findViewById(R.id.include_photo_send_relativelayout);
        coverImage = (ImageView) findViewById(R.id.activity_video_upload_cover_jia_image);
        photoSendLinearLayout = (LinearLayout) findViewById(R.id.include_photo_send_linearlayout);
        albumButton = (Button) findViewById(R.id.include_photo_send_button_album);
        photoButton = (Button) findViewById(R.id.include_photo_send_button_photo);
        cancelButton = (Button) findViewById(R.id.include_photo_send_button_cancel);
        deleteResponseLayout = (RelativeLayout) findViewById(R.id.include_delete_and_response_relativelayout);
    }

    @Override
    public void initListeners() {
        // These views report to this activity's onClick, which switches on the view id.
        genderText.setOnClickListener(this);
        residenceText.setOnClickListener(this);
        measurementsText.setOnClickListener(this);

        photoSelectionButton.setOnClickListener(this);
        photoSendLayout.setOnClickListener(this);
        photoButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // The save button starts in the unselected color, and markModified switches it to the
        // selected color.
        titleFunction.setVisibility(View.VISIBLE);
        titleFunction.setText(getResString(R.string.save_str));
        titleFunction.setTextColor(getColorValue(R.color.all_photos_fragment_unselected_color));
        titleText.setText(getResString(R.string.personal_data_title));

        selectedImages = new ArrayList<String>();
        fillFields();
        pickerListener = new PickerListener();

        genderTitle = getResString(R.string.gender);
        // Stored gender codes start at 1, so "1" maps to index 0. An empty value or the literal
        // text "null" also starts the wheel at index 0.
        if (TextUtils.isEmpty(lvliInfo.gender)||"null".equals(lvliInfo.gender)) {
            genderIndex = new int[]{0};
        } else {
            genderIndex = new int[]{Integer.parseInt(lvliInfo.gender) - 1};
        }
        genderArray = getResources().getStringArray(R.array.gender_array);

        residenceTitle = getResString(R.string.the_current_place_of_residence);
        cityNames = new ArrayList<String>();
        areaNames = new ArrayList<List<String>>();
        cities = new ArrayList<CityInfoBean>();
        areas = new ArrayList<ArrayList<CityInfoBean>>();

        measurementsTitle = getResString(R.string.measurements_str);
        // Without stored measurements, all three columns start at index 0, which is the option
        // "1".
        if (TextUtils.isEmpty(lvliInfo.bwh)||"null".equals(lvliInfo.bwh)) {
            measurementsIndex = new int[]{0, 0, 0};
        } else {
            measurementsIndex = DensityUtil2.parseMeasurements(lvliInfo.bwh);
        }
        // Built once and reused as all three columns of the measurements wheel.
        numberOptions = buildNumberOptions();

        // The popup is set up to offer only the delete action, and its confirm goes to
        // confirmCallback.
        popupMenu = new CommentPopupMenu(this, deleteResponseLayout);
        popupMenu.setDeleteVisibility(View.VISIBLE);
        popupMenu.setReplyVisibility(View.GONE);
        popupMenu.setCancelReplyVisibility(View.GONE);
        popupMenu.setCallback(confirmCallback);
    }

    /**
     * Values equal to the literal text "null" count as blank. For height, weight and shoes, so
     * does "0". A blank value clears its field instead of showing the raw text.
     */
    private void fillFields() {
        nicknameText.setText(lvliInfo.asname);

        if (!TextUtils.isEmpty(lvliInfo.fullname)&&!"null".equals(lvliInfo.fullname)) {
            realNameText.setText(lvliInfo.fullname);
        }

        // A cached display string is preferred. Otherwise one is derived from the numeric code and
        // stored back on lvliInfo, so later calls reuse it.
        if (!TextUtils.isEmpty(lvliInfo.genderStr)) {
            genderText.setText(lvliInfo.genderStr);
        } else if (!TextUtils.isEmpty(lvliInfo.gender)&&!"null".equals(lvliInfo.gender)) {
            lvliInfo.genderStr = DensityUtil2.getGenderString(Integer.parseInt(lvliInfo.gender));
            genderText.setText(lvliInfo.genderStr);
        }

        // As with gender, the combined city-and-area text is built only when it is not cached, and
        // only when both province and city codes are present.
        if (!TextUtils.isEmpty(lvliInfo.cityAndArea)) {
            residenceText.setText(lvliInfo.cityAndArea);
        } else if (!TextUtils.isEmpty(lvliInfo.sheng)&&!"null".equals(lvliInfo.sheng) && !TextUtils.isEmpty(lvliInfo.shi)&&!"null".equals(lvliInfo.shi)) {
            lvliInfo.cityAndArea = DensityUtil2.getCityAndArea(lvliInfo.sheng, lvliInfo.shi, cities, areas);
            residenceText.setText(lvliInfo.cityAndArea);
        }

        if (!TextUtils.isEmpty(lvliInfo.bodyh)&&!"null".equals(lvliInfo.bodyh)&&!"0".equals(lvliInfo.bodyh)) {
            heightText.setText(lvliInfo.bodyh);
        } else {
            heightText.setText(null);
        }

        if (!TextUtils.isEmpty(lvliInfo.bodyw)&&!"null".equals(lvliInfo.bodyw)&&!"0".equals(lvliInfo.bodyw)) {
            weightText.setText(lvliInfo.bodyw);
        } else {
            weightText.setText(null);
        }

        if (!TextUtils.isEmpty(lvliInfo.bwh)&&!"null".equals(lvliInfo.bwh)) {
            measurementsText.setText(lvliInfo.bwh);
        } else {
            measurementsText.setText(null);
        }

        if (!TextUtils.isEmpty(lvliInfo.shoes)&&!"null".equals(lvliInfo.shoes)&&!"0".equals(lvliInfo.shoes)) {
            shoesText.setText(lvliInfo.shoes);
        } else {
            shoesText.setText(null);
        }

        // A fixed placeholder text for the job description is treated the same as an empty one.
        if (!TextUtils.isEmpty(lvliInfo.expdes)&&!"null".equals(lvliInfo.expdes)&&!"工作经历".equals(lvliInfo.expdes)) {
            jobDescriptionText.setText(lvliInfo.expdes);
        } else {
            jobDescriptionText.setText(null);
        }

        // expimg holds a JSON list of image beans. A parse failure is only logged, leaving the
        // photo area as laid out.
        if (!TextUtils.isEmpty(lvliInfo.expimg)&&!"null".equals(lvliInfo.expimg)) {
            try {
                List<LvLiImageBean> images = new Gson().fromJson(lvliInfo.expimg, new EditImageListTypeToken(this).getType());
                if (images != null && images.size() > 0) {
                    showImages(images);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void afterInit() {
        // Watchers are attached only now, after fillFields has set the initial text, so loading
        // data does not mark the form modified.
        addWatchers();
        cityListLoader = new CityListLoader(getApplicationContext());
        userProfileEngine = new UserProfileEngine(getApplicationContext());
        loadInfo();
    }

    /**
     * The three plain fields share this activity as their watcher; height, weight, measurements
     * and description each get their own watcher object.
     */
    private void addWatchers() {
        realNameText.addTextChangedListener(this);
        shoesText.addTextChangedListener(this);
        residenceText.addTextChangedListener(this);

        heightText.addTextChangedListener(new HeightWatcher(this));
        weightText.addTextChangedListener(new WeightWatcher(this));
        measurementsText.addTextChangedListener(new MeasurementsWatcher(this));
        jobDescriptionText.addTextChangedListener(new DescriptionWatcher(this));
    }

    /**
     * Only the shared watcher is detached. Once the form is modified, further edits to those three
     * fields have nothing left to report.
     */
    private void removeWatchers() {
        realNameText.removeTextChangedListener(this);
        residenceText.removeTextChangedListener(this);
        shoesText.removeTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        LogUtil.debug(className, "其余addTextChangedListener------》");
        if (!modified) {
            markModified();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lvli_gender:
                // The flag is cleared before the dialog opens, so a double tap cannot open two
                // dialogs. PickerListener sets it back on confirm or cancel.
                if (genderReady) {
                    genderReady = false;
                    WheelDialogUtil.showIndexedDialog(
                            this, genderTitle, genderText, emptyString, genderIndex, pickerListener, new String[][]{genderArray});
                }
                break;
            case R.id.lvli_residence:
                if (residenceReady) {
                    residenceReady = false;
                    // The residence wheel needs the city names as an array, and each city's area
                    // list supplies the second column.
                    String[] cityArray = cityNames.toArray(new String[cityNames.size()]);
                    WheelDialogUtil.showLinkedDialog(
                            this, residenceTitle, residenceText, residenceSeparator, residenceIndex, pickerListener, cityArray, areaNames);
                }
                break;
            case R.id.lvli_measurements:
                if (measurementsReady) {
                    measurementsReady = false;
                    // The same 1 to 200 options fill all three columns, and the three chosen
                    // values are joined with "/".
                    WheelDialogUtil.showIndexedDialog(
                            this, measurementsTitle, measurementsText, measurementsSeparator,
                            measurementsIndex, pickerListener, numberOptions, numberOptions, numberOptions);
                }
                break;
            case R.id.lvli_photo_selection:
                PanelAnimUtil.show(photoSendLayout,photoSendLinearLayout);
                break;
            case R.id.include_photo_send_relativelayout:
                PanelAnimUtil.hide(photoSendLayout,photoSendLinearLayout);
                break;
            case R.id.include_photo_send_button_album:
                // Whether or not storage is available, the choice panel is hidden afterwards.
                if (MyApplication.getInstance().isSdCardAvailable()) {
                    openAlbum();
                } else {
                    ToastUtil.showToast(getApplicationContext(), R.string.sd_card_is_not_available);
                }
                PanelAnimUtil.hide(photoSendLayout,photoSendLinearLayout);
                break;
            case R.id.include_photo_send_button_photo:
                if (MyApplication.getInstance().isSdCardAvailable()) {
                    openCamera();
                } else {
                    ToastUtil.showToast(getApplicationContext(), R.string.sd_card_is_not_available);
                }
                PanelAnimUtil.hide(photoSendLayout,photoSendLinearLayout);
                break;
            case R.id.include_photo_send_button_cancel:
                PanelAnimUtil.hide(photoSendLayout,photoSendLinearLayout);
                break;
            // The title back button asks for confirmation only when there are unsaved changes.
            // Otherwise the base class handles it.
            case R.id.new_title_back_layout:
                if (modified) {
                    confirmAbandon();
                } else {
                    super.onClick(view);
                }
                break;
            // The save button does nothing until something is modified. While a save is running,
            // it only shows a message.
            case R.id.new_title_function:
                if (modified) {
                    if (idle) {
                        validateAndSave();
                    } else {
                        ToastUtil.showMessage(getApplicationContext(), "信息保存中！");
                    }
                }
                break;
        }
    }

    /**
     * The album may return at most 4 minus the photos already shown: with one photo present,
     * maxSelectable is 3. The bucket from the last album result is reused.
     */
    private void openAlbum() {
        if (albumBucket == null) {
            albumBucket = new AlbumBucket();
        }
        albumBucket.maxSelectable = 4 - selectedImages.size();
        BitmapUtils.startAlbum(this, albumBucket.maxSelectable, albumRequestCode);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    private void openCamera() {
        cameraUri = BitmapUtils.startCamera(this, cameraRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //调用系统相册
        if (requestCode == albumRequestCode) {
            if (data != null) {
                extras = data.getExtras();
                if (extras != null) {
                    albumBucket = (AlbumBucket) extras.getSerializable("imageInfoItem");
                    if (albumBucket != null) {
                        List<Photo> photos = AlbumUtils.getSelectedPhotos(albumBucket);
                        // Each selected photo is recorded by its URI, and a view for it is
                        // inserted at the top of the photo list.
                        for (Photo photo : photos) {
                            selectedImages.add(photo.uri);
                            addImageView(AlbumUtils.loadBitmap(photo.uri), photo.uri);
                        }
                    }
                }
            }
        } else if (requestCode == cameraRequestCode) {
            // Without a saved URI, the bitmap comes from the "data" extra. Either way it is
            // written to a file, and that path becomes the image's tag.
            if (cameraUri == null) {
                extras = data != null ? data.getExtras() : null;
                if (extras != null) {
                    Bitmap bitmap = (Bitmap) extras.get("data");
                    String path = BitmapUtils.saveBitmap(bitmap);
                    selectedImages.add(path);
                    addImageView(bitmap, path);
                }
            } else {
                Bitmap bitmap = BitmapUtils.decodeUri(getApplicationContext(), cameraUri);
                if (bitmap != null) {
                    String path = BitmapUtils.saveBitmap(bitmap);
                    selectedImages.add(path);
                    addImageView(bitmap, path);
                }
            }
        }
        updateImageCount(true);
    }

    /**
     * At four or more photos, both the hint and the add button are hidden. Below four, the hint
     * shows the current count. At zero, the hint is hidden again but the add button stays. Pass
     * false when loading existing photos so that doing so does not count as an edit.
     */
    public void updateImageCount(boolean ifModified) {
        if (selectedImages.size() >= 4) {
            optionalNumText.setVisibility(View.GONE);
            photoSelectionButton.setVisibility(View.GONE);
        } else {
            optionalNumText.setVisibility(View.VISIBLE);
            photoSelectionButton.setVisibility(View.VISIBLE);
            String hint = getResources().getString(R.string.you_can_also_choose_a_n_photo, DensityUtil2.formatCount(selectedImages.size()));
            optionalNumText.setText(hint);
        }
        if (selectedImages.size() == 0) {
            optionalNumText.setVisibility(View.GONE);
        }
        if (ifModified) {
            markModified();
        }
    }

    /**
     * Views are inserted at index 0, so the newest photo appears first. The tag is the local path
     * that removeImage later matches against selectedImages.
     */
    private void addImageView(Bitmap bitmap, String tag) {
        ImageView imageView = new ImageView(getApplicationContext());
        LinearLayout.LayoutParams ivlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imageView.setPadding(0, DensityUtil2.dip2px(this, 11.2f), 0, 0);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(ivlp);
        imageView.setImageBitmap(bitmap);
        imageView.setTag(tag);
        imageView.setOnLongClickListener(this);
        editImageLayout.addView(imageView, 0);
    }

    /**
     * Clears any existing photo views, then adds one per bean. Each is inserted at index 0, so the
     * last bean in the list ends up on top. The rewritten URL is used both as the view tag and as
     * the selectedImages entry.
     */
    private void showImages(List<LvLiImageBean> images) {
        editImageLayout.removeAllViews();
        for (LvLiImageBean imageBean : images) {
            ImageView imageView = new ImageView(getApplicationContext());
            LinearLayout.LayoutParams ivlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            imageView.setPadding(0, DensityUtil2.dip2px(this, 11.2f), 0, 0);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(ivlp);
            String url = imageBean.imgurl;
            url = DensityUtil2.buildSizedImageUrl(url, "http://pictures.example", "/mp710/");
            imageView.setTag(url);
            selectedImages.add(url);
            ImageLoader.getInstance().displayImage(url, imageView, displayOptions, loadListener);
            imageView.setOnLongClickListener(this);
            editImageLayout.addView(imageView, 0);
        }
        updateImageCount(false);
    }

    @Override
    public boolean onLongClick(View view) {
        longClickedView = view;
        popupMenu.show();
        return false;
    }

    /**
     * A tag that does not start with "http" is a local file and is removed from selectedImages by
     * exact match. A remote tag first drops the first imageList bean whose imgurl ends the tag,
     * then the matching selectedImages entry; both steps run only when imageList is non-empty. The
     * view is always removed and the count refreshed.
     */
    void removeImage(View view) {
        String tag = (String) view.getTag();
        if (tag != null) {
            if (!tag.startsWith("http")) {
                for (int i = 0; i < selectedImages.size(); i++) {
                    if (tag.equals(selectedImages.get(i))) {
                        selectedImages.remove(i);
                        break;
                    }
                }
            } else {
                if (lvliInfo.imageList != null && lvliInfo.imageList.size() > 0) {
                    for (int i = 0; i < lvliInfo.imageList.size(); i++) {
                        if (tag.endsWith(lvliInfo.imageList.get(i).imgurl)) {
                            lvliInfo.imageList.remove(i);
                            break;
                        }
                    }
                    for (int i = 0; i < selectedImages.size(); i++) {
                        if (tag.equals(selectedImages.get(i))) {
                            selectedImages.remove(i);
                            break;
                        }
                    }
                }
            }
        }
        editImageLayout.removeView(view);
        updateImageCount(true);
    }

    /**
     * Entry i holds i + 1, so the array runs from "1" at index 0 to "200" at index 199.
     */
    private String[] buildNumberOptions() {
        String[] numbers = new String[maxCount];
        for (int i = 0; i < maxCount; i++) {
            numbers[i] = String.valueOf(i + 1);
        }
        return numbers;
    }

    /**
     * Starts the load task only when a network is available; otherwise it just shows a toast.
     */
    private void loadInfo() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            new LoadInfoTask(this).execute(new String[0]);
        } else {
            Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Switches the save button to its active color and detaches the shared watcher. Callers check
     * the flag first, but a repeat call is harmless.
     */
    public void markModified() {
        modified = true;
        titleFunction.setTextColor(getColorValue(R.color.all_photos_fragment_selected_color));
        removeWatchers();
    }

    /**
     * Limits are checked in order (height 200, weight 500, shoe size 50), and only the first one
     * exceeded is reported. An empty field skips its check. For example, a height of "201" shows
     * the height message and nothing is saved.
     */
    public void validateAndSave() {
        LogUtil.debug(className, "height.getText().toString():" + heightText.getText().toString());
        LogUtil.debug(className, "weight.getText().toString():" + weightText.getText().toString());
        LogUtil.debug(className, "shoes.getText().toString():" + shoesText.getText().toString());
        if (!TextUtils.isEmpty(heightText.getText()) && Integer.parseInt(heightText.getText().toString()) > 200) {
            ToastUtil.showMessage(getApplicationContext(), "身体不高于200cm!");
        } else if (!TextUtils.isEmpty(weightText.getText()) && Integer.parseInt(weightText.getText().toString()) > 500) {
            ToastUtil.showMessage(getApplicationContext(), "体重不大于500kg!");
        } else if (!TextUtils.isEmpty(shoesText.getText()) && Integer.parseInt(shoesText.getText().toString()) > 50) {
            ToastUtil.showMessage(getApplicationContext(), "鞋码不大于50号!");
        } else {
            saveInfo();
        }
    }

    /**
     * idle is cleared before the task starts. With no network, it stays true, so the user can try
     * again.
     */
    private void saveInfo() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            idle = false;
            new SaveInfoTask(this).execute(new String[0]);
        } else {
            Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && modified) {
            confirmAbandon();
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * The confirm button gets a FinishClickListener for this activity; the cancel button just
     * closes the dialog.
     */
    public void confirmAbandon() {
        ToastUtil.showDialog(this, R.string.title_reminder, R.string.whether_to_abandon_modification, R.string.confirm_str,
                new FinishClickListener(this), R.string.cancel);
    }

    /**
     * Routes a confirmed selection by comparing the returned title with the three title strings.
     * The titles must therefore differ, or the wrong branch would run.
     */
    public class PickerListener implements WheelChangeListener {
        @Override
        public void onConfirm(String title, int[] index) {
            if (genderTitle.equals(title)) {
                genderReady = true;
                // Stores the new index array and marks the form modified only when some column
                // actually changed. Confirming the same selection leaves modified as it was.
                if (genderIndex[0] != index[0]) {
                    genderIndex = index;
                    markModified();
                }
            } else if (residenceTitle.equals(title)) {
                residenceReady = true;
                if (residenceIndex[0] != index[0] || residenceIndex[1] != index[1]) {
                    residenceIndex = index;
                    markModified();
                }
            } else if (measurementsTitle.equals(title)) {
                measurementsReady = true;
                if (measurementsIndex[0] != index[0] || measurementsIndex[1] != index[1] || measurementsIndex[2] != index[2]) {
                    measurementsIndex = index;
                    markModified();
                }
            }
        }

        @Override
        public void onCancel() {
            genderReady = true;
            residenceReady = true;
            measurementsReady = true;
        }
    }
}
