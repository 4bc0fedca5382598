/*
 * Edit screen for a company's contact phone, province and city, street address and introduction
 * text. loadData fills the fields from the "bean" extra and starts with empty city lists, and
 * afterInit starts CityLoadTask to fill those lists and move selectedPosition. Each text change
 * recomputes canSave and recolors the save button. A tap on the location opens a linked wheel
 * whose listener stores the chosen indexes. Save only acts when all four fields are non-empty,
 * something was edited and the city lists have loaded; it sends the fields with province and city
 * ids through DataApi, and SaveResultCallback handles the reply.
 */
package com.lordaria.yiaclient.activity.home.introduction;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.api.CityListLoader;
import com.lordaria.client.bean.CityInfoBean;
import com.lordaria.client.bean.CompanyBean;
import com.lordaria.client.net.DataApi;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.client.util.WheelDialogUtil;
import com.lordaria.client.wheel.WheelChangeListener;
import com.lordaria.yiaclient.activity.NewBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntroductionEditActivity extends NewBaseActivity implements TextWatcher {

    TextView locationText;
    List<String> provinceNames;
    List<CityInfoBean> provinces;
    CityListLoader cityLoader;
    List<List<String>> cityNames;
    List<ArrayList<CityInfoBean>> cityGroups;
    /**
     * Result of isFormValid at the last text change; save needs both this and edited.
     */
    private boolean canSave = false;
    private boolean edited = false;
    /**
     * Cleared while the wheel dialog is open, so repeated taps do not open a second dialog;
     * onConfirm and onCancel set it back.
     */
    private boolean locationEnabled = true;
    /**
     * Tag given to the wheel dialog; onConfirm ignores results carrying any other tag.
     */
    private String locationTag = null;
    EditText phoneEdit;
    EditText addressEdit;
    EditText introEdit;
    private TextView wordCountText;
    /**
     * Full introduction text from the last onTextChanged, checked in afterTextChanged.
     */
    private CharSequence lastText;
    private int textLength;
    /**
     * Province index and city index into provinces and cityGroups. initData starts it at {0, 0};
     * CityLoadTask moves it to the company's own location.
     */
    int[] selectedPosition = null;
    private final String emptyText = "";
    private CityWheelListener cityWheelListener = null;
    CompanyBean company;
    private int maxLength = 2000;

    @Override
    public int getLayoutId() {
        return R.layout.activity_introduction_edit;
    }

    @Override
    public void initBundle(Bundle savedInstanceState) {

    }

    @Override
    public void initVariables() {
    }

    @Override
    public void initViews() {
        phoneEdit = (EditText) findViewById(R.id.introduction_contact_phone_content);
        locationText = (TextView) findViewById(R.id.introduction_location_content);
        addressEdit = (EditText) findViewById(R.id.introduction_detailed_address);
        wordCountText = (TextView) findViewById(R.id.introduction_lable_number);
        introEdit = (EditText) findViewById(R.id.introduction_enterprise_introduction_content);
        introEdit.requestFocus();
    }

    @Override
    public void initListeners() {
        // Location taps reach this activity's onClick.
        locationText.setOnClickListener(this);
        cityWheelListener = new CityWheelListener();
        phoneEdit.addTextChangedListener(this);
        locationText.addTextChangedListener(this);
        addressEdit.addTextChangedListener(this);
        // The introduction field uses its own watcher for the length limit, which also calls
        // updateSaveState, so all four fields count toward canSave.
        introEdit.addTextChangedListener(new WordLimitWatcher());
    }

    /** Keeps the introduction text within maxLength characters and updates the counter. */
    public class WordLimitWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            lastText = s;
            updateWordCount(s.length());
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSaveState();
            // Length before trimming, used as the end of the deleted range.
            textLength = introEdit.length();
            // Example with maxLength 2000 and 2005 characters: delete(2000, 2005) drops the last
            // five. The setText below fires this watcher again, but the text is then exactly 2000
            // long, so this branch is skipped and there is no loop.
            if (lastText.length() > maxLength) {
                ToastUtil.showToastText(getApplicationContext(),
                        getResources().getString(R.string.enter_text_no_more_than_200_words, maxLength));
                s.delete(maxLength, textLength);
                introEdit.setText(s);
                // setText moves the cursor, so it is put back at the end of the trimmed text.
                introEdit.setSelection(s.length());
            }
        }
    }

    @Override
    public void loadData() {
        company = (CompanyBean) getIntent().getSerializableExtra("bean");
        if (company != null) {
            introEdit.setText(company.getAboutme());
            phoneEdit.setText(company.getUphone());
            locationText.setText(company.getShengshi());
            addressEdit.setText(company.getAddr());
        }
        // Any watcher fired by the setText calls above marks the form edited; resetting it keeps
        // unchanged loaded data from being saved.
        edited = false;
        titleText.setText(getResString(R.string.interpolated_profile_title));
        titleFunction.setVisibility(View.VISIBLE);
        titleFunction.setTextColor(getColorValue(R.color.all_photos_fragment_unselected_color));
        titleFunction.setText(getResString(R.string.save_str));
        locationTag = getResString(R.string.introduction_location);
        provinceNames = new ArrayList<>();
        cityNames = new ArrayList<>();
        provinces = new ArrayList<>();
        cityGroups = new ArrayList<>();
        // The wheel starts on the first province and its first city until the city lists load.
        selectedPosition = new int[]{0, 0};
        // The counter shows the length of the loaded introduction before any typing.
        updateWordCount(introEdit.getText().toString().length());
    }

    private void updateWordCount(int textLength) {
        wordCountText.setText(getResources().getString(R.string.input_upper_bound, textLength));
    }

    @Override
    public void afterInit() {
        cityLoader = new CityListLoader(this);
        loadCityData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.introduction_location_content:
                if (locationEnabled) {
                    locationEnabled = false;
                    // Before the city lists load, both lists are empty and the wheel has nothing
                    // to show.
                    String[] items = provinceNames.toArray(new String[provinceNames.size()]);
                    WheelDialogUtil.showLinkedDialog(this, locationTag, locationText,
                            emptyText, selectedPosition, cityWheelListener, items, cityNames);
                }
                break;
            case R.id.new_title_function:
                if (canSave && edited) {
                    // The saved ids come from provinces and cityGroups, so save waits until
                    // CityLoadTask has filled them and shows a network error toast otherwise.
                    if (provinces.isEmpty() || cityGroups.isEmpty()) {
                        ToastUtil.showToast(this, R.string.net_exception);
                        break;
                    }
                    applyOrientation();
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        updateSaveState();
    }

    private void updateSaveState() {
        // Any change counts as an edit, even one that restores the loaded text.
        edited = true;
        // The assignment stores validity in canSave, and the same value picks black (savable) or
        // the grey used for the disabled state.
        if ((canSave = isFormValid())) {
            titleFunction.setTextColor(getColorValue(R.color.black));
        } else {
            titleFunction.setTextColor(getColorValue(R.color.all_photos_fragment_unselected_color));
        }
    }

    private boolean isFormValid() {
        return !TextUtils.isEmpty(phoneEdit.getText()) &&
                !TextUtils.isEmpty(locationText.getText()) &&
                !TextUtils.isEmpty(addressEdit.getText()) &&
                !TextUtils.isEmpty(introEdit.getText());
    }

    public class CityWheelListener implements WheelChangeListener {
        @Override
        public void onConfirm(String tag, int[] result) {
            if (locationTag.equals(tag)) {
                locationEnabled = true;
                // The array is replaced only when the province or city index differs from the
                // current one.
                if (selectedPosition[0] != result[0] ||
                        selectedPosition[1] != result[1]) {
                    selectedPosition = result;
                }
            }
        }

        @Override
        public void onCancel() {
            locationEnabled = true;
        }
    }

    private void loadCityData() {
        // Without a network, no task starts and the lists stay empty, so later saves stop at the
        // network error toast.
        if (!NetworkUtil.isNetworkAvailable(IntroductionEditActivity.this)) {
            ToastUtil.showToast(IntroductionEditActivity.this, R.string.net_exception);
            return;
        }
        new CityLoadTask(IntroductionEditActivity.this).execute();
    }

    public void applyOrientation() {
        DataApi.getInstance().saveCompanyInfo(getApplicationContext(), buildSaveParams(),
                new SaveResultCallback(this));
    }

    private Map<String, Object> buildSaveParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("uphone", phoneEdit.getText());
        map.put("addr", addressEdit.getText());
        // Example: with selectedPosition {2, 5}, sheng is the id of provinces[2] and shi is the id
        // of the sixth city in cityGroups[2].
        map.put("sheng", provinces.get(selectedPosition[0]).getCityid());
        map.put("shi", cityGroups.get(selectedPosition[0]).get(selectedPosition[1]).getCityid());
        map.put("aboutme", introEdit.getText());
        return map;
    }
}
