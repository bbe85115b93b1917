/*
 * Edits the signed-in user's profile. onCreate fills the form from the user stored in shared
 * preferences, loads the whole province, city and district tree from the local database, and asks
 * the presenter for an invite code. Picker dialogs for sex, birthday and region write into the
 * form's text views and the sex field. A picked image is previewed at once and uploaded to Qiniu
 * when the presenter returns an upload token. Saving sends the form as JSON through the presenter;
 * on success the returned user replaces the stored one, an UpdateAppUserEvent is posted and the
 * screen closes.
 */
package com.zaltevel.ybye.views.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.JsonObject;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.squareup.picasso.Picasso;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.app.YBApplication;
import com.zaltevel.ybye.base.BaseActivity;
import com.zaltevel.ybye.bean.AreaBean;
import com.zaltevel.ybye.bean.UserBean;
import com.zaltevel.ybye.config.YBAppConstant;
import com.zaltevel.ybye.event.BindInviteCodeEvent;
import com.zaltevel.ybye.event.UpdateAppUserEvent;
import com.zaltevel.ybye.presenter.PersonalDataPresenter;
import com.zaltevel.ybye.utils.YBSharedPUtil;
import com.zaltevel.ybye.view.PersonalDataView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements the presenter's view interface; the presenter delivers its results through the
 * callback methods near the end of the class, and each of them updates this screen.
 */
public class PersonalDataActivity extends BaseActivity implements PersonalDataView {
    @BindView(R.id.user_avatar_iv)
    RoundedImageView userAvatarIv;
    @BindView(R.id.user_name_et)
    EditText userNameEt;
    @BindView(R.id.sex_tv)
    TextView sexTv;
    @BindView(R.id.birthday_tv)
    TextView birthdayTv;
    @BindView(R.id.area_tv)
    TextView areaTv;
    @BindView(R.id.remark_et)
    EditText remarkEt;
    @BindView(R.id.invite_code_tv)
    TextView inviteCodeTv;
    @BindView(R.id.invite_code_rl)
    RelativeLayout inviteCodeRl;
    @BindView(R.id.invite_code_content_tv)
    TextView inviteCodeContentTv;

    /**
     * Request code passed to the image selector and matched in onActivityResult; results for any
     * other request code are ignored there.
     */
    private static final int REQ_CODE_CHOOSE_PICTURE = 0x02;
    /**
     * Items of the single-column options picker; the listener indexes into this list, so it must
     * hold the items last shown.
     */
    private List<String> dataSource;
    private OptionsPickerView optionsPv;
    private TimePickerView datePv;
    private OptionsPickerView areaPv;
    private PersonalDataPresenter presenter;
    /**
     * Paths returned by the last image selection; getQnTokenCallback reads its first entry again
     * when the token arrives, so it must still hold the chosen picture at that time.
     */
    private ArrayList<String> selectedPath;
    /**
     * Stays null until an upload succeeds; only then does savePersonalData include headurl, so
     * saving before the upload completes leaves the avatar out of the request.
     */
    private String qnAvatarUrl;
    /**
     * Numeric sex code sent on save; it starts from the stored user and is replaced by the picker
     * with the picked position plus one.
     */
    private int sex;
    /**
     * Three index-aligned lists: cities.get(i) holds the cities of provinces.get(i), and
     * areas.get(i).get(j) holds the districts of cities.get(i).get(j). The area picker relies on
     * this alignment to turn selected positions into names.
     */
    private List<AreaBean> provinces;
    private List<List<AreaBean>> cities;
    private List<List<List<AreaBean>>> areas;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_data);
        ButterKnife.bind(this);
        // Needed so the invite-code screen can post BindInviteCodeEvent back to this activity; it
        // is undone in onDestroy.
        EventBus.getDefault().register(this);
        setTitle("个人资料");
        // Tapping the title-bar save text runs savePersonalData.
        setMoreText("保存", getResources().getColor(R.color.common_red_color_FF7877), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePersonalData();
            }
        });

        presenter = new PersonalDataPresenter();
        // The view is attached before the getInviteCode request below, so the presenter's
        // callbacks have a target.
        presenter.attachView(this);
        dataSource = new ArrayList<>();
        UserBean userBean = YBSharedPUtil.getUserBean(getContext());
        // An empty user name falls back to the phone number, so the field shows the phone instead
        // of being blank.
        userNameEt.setText(TextUtils.isEmpty(userBean.getUserName()) ? userBean.getPhone() : userBean.getUserName());
        sex = userBean.getSex();
        // Only SEX_MALE shows the male label; any other value, whatever its number, shows the
        // female label.
        sexTv.setText(getString(userBean.getSex() == YBAppConstant.SEX_MALE ? R.string.sex_male : R.string.sex_female));
        birthdayTv.setText(userBean.getBirthday());
        remarkEt.setText(userBean.getRemark());
        areaTv.setText(userBean.getRegion());
        // The invite row is clickable only while the user has no invitation code; once one exists,
        // it cannot be opened from here.
        inviteCodeRl.setEnabled(TextUtils.isEmpty(userBean.getInvitationCode()));
        inviteCodeTv.setText(TextUtils.isEmpty(userBean.getInvitationCode()) ? "" : userBean.getInvitationCode());
        String headurl = userBean.getHeadurl();
        if (!TextUtils.isEmpty(headurl)) {
            // Picasso shows the default avatar while loading and if loading fails; with no head
            // URL, the view keeps its layout image.
            Picasso.with(getContext()).load(headurl).placeholder(R.drawable.ic_user_default_avatar).error(R.drawable.ic_user_default_avatar).into(userAvatarIv);
        }

        // Provinces are the rows whose parent id is "0". Each province's id is then the parent id
        // for its cities, and each city's id is the parent id for its districts, giving one query
        // per province and one per city.
        provinces = YBApplication.getApplication().getDaoSession().queryRaw(AreaBean.class, "where address_pid = ?", new String[]{"0"});
        cities = new ArrayList<>();
        areas = new ArrayList<>();
        for (AreaBean provinceBean : provinces) {
            List<AreaBean> cityBeans = YBApplication.getApplication().getDaoSession().queryRaw(AreaBean.class, "where address_pid = ?", provinceBean.getAddress_id());
            // A city list is added for every province, even an empty one, which keeps the indexes
            // aligned with provinces.
            cities.add(cityBeans);
            List<List<AreaBean>> areaBeanG = new ArrayList<>();
            for (AreaBean cityBean : cityBeans) {
                List<AreaBean> areaBeans = YBApplication.getApplication().getDaoSession().queryRaw(AreaBean.class, "where address_pid = ?", cityBean.getAddress_id());
                // Likewise, one district list is added per city, even when empty.
                areaBeanG.add(areaBeans);
            }
            areas.add(areaBeanG);
        }

        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // The empty parameter map is sent as is; the result arrives in getInvitationCodeCallback.
        presenter.getInviteCode(params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * One handler serves the five clickable rows wired by the generated view binding.
     */
    @OnClick({R.id.user_avatar_rl, R.id.sex_rl, R.id.birthday_rl, R.id.area_rl, R.id.invite_code_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_avatar_rl:
                chooseAvatar();
                break;
            case R.id.sex_rl:
                // Refilled before each show because initOptionsPickerView reuses one picker and
                // calls setPicker with this list.
                dataSource.clear();
                dataSource.addAll(Arrays.asList(getResources().getStringArray(R.array.sex_type)));
                initOptionsPickerView();
                break;
            case R.id.birthday_rl:
                initOrShowDatePicker();
                break;
            case R.id.area_rl:
                initOrShowAreaPicker();
                break;
            case R.id.invite_code_rl:
                // The bound code comes back as a BindInviteCodeEvent, not through
                // onActivityResult.
                startActivity(new Intent(this, InviteCodeActivity.class));
                break;
        }
    }

    /**
     * Runs on the main thread because it touches views; an empty code leaves the row unchanged and
     * still clickable.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindInviteCodeCallback(BindInviteCodeEvent event) {
        if (!TextUtils.isEmpty(event.inviteCode)) {
            inviteCodeTv.setText(event.inviteCode);
            inviteCodeRl.setEnabled(false);
        }
    }

    /**
     * Reads the current form text, rejects a user name that is empty after trimming, and sends the
     * rest as a JSON string through the presenter; the reply arrives in updateAppUserCallback.
     */
    private void savePersonalData() {
        String userName = userNameEt.getText().toString().trim();
        String birthday = birthdayTv.getText().toString().trim();
        String area = areaTv.getText().toString().trim();
        String remark = remarkEt.getText().toString().trim();

        if (TextUtils.isEmpty(userName)) {
            showToast("请输入您的用户名");
            return;
        }

        JsonObject jsonObject = new JsonObject();
        // headurl is added only after a successful upload has set qnAvatarUrl.
        if (!TextUtils.isEmpty(qnAvatarUrl)) {
            jsonObject.addProperty("headurl", qnAvatarUrl);
        }
        jsonObject.addProperty("userName", userName);
        jsonObject.addProperty("sex", sex);
        // Birthday and region are sent even when empty, exactly as the text views show them.
        jsonObject.addProperty("birthday", birthday);
        jsonObject.addProperty("region", area);
        jsonObject.addProperty("remark", remark);

        presenter.updateAppUser(jsonObject.toString());
    }

    /**
     * With camera and storage permission, the single-image selector opens. Otherwise only the
     * runtime permission request is started, with no follow-up, so the user has to tap the avatar
     * row again after granting.
     */
    public void chooseAvatar() {
        if (AndPermission.hasPermissions(getContext(), Permission.Group.CAMERA, Permission.Group.STORAGE)) {
            MultiImageSelector multiImageSelector = MultiImageSelector.create(getContext());
            multiImageSelector.single();
            multiImageSelector.start(this, REQ_CODE_CHOOSE_PICTURE);
        } else {
            AndPermission.with(getContext()).runtime().permission(Permission.Group.CAMERA, Permission.Group.STORAGE).start();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result is ignored for every request code.
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQ_CODE_CHOOSE_PICTURE) {
            // The selector returns a list of paths under "select_result"; in single mode only the
            // first is used.
            selectedPath = data.getStringArrayListExtra("select_result");
            if (null != selectedPath && selectedPath.size() > 0) {
                String picPath = selectedPath.get(0);
                File file = new File(picPath);
                // The picture is shown locally at once; the upload itself waits for the Qiniu
                // token requested next.
                Picasso.with(getContext()).load(Uri.fromFile(file)).error(R.drawable.ic_user_default_avatar).placeholder(R.drawable.ic_user_default_avatar).into(userAvatarIv);
                presenter.getQnToken();
            }
        }
    }

    /**
     * Builds the sex picker on first use and reuses it afterwards; each call re-sets its items
     * from dataSource and shows it.
     */
    private void initOptionsPickerView() {
        if (optionsPv == null) {
            optionsPv = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    String singleTypeStr = dataSource.get(options1);
                    sexTv.setText(singleTypeStr);
                    // The stored code is the picked position plus one: the first item of sex_type
                    // gives 1 and the second gives 2.
                    sex = options1 + 1;
                }
            }).setSubmitText("确定")//确定按钮文字
                    .setCancelText("取消")//取消按钮文字
                    .setTitleText("选择性别")//标题
                    .setSubCalSize(18)
                    .setTitleSize(20)
                    .setTitleColor(getResources().getColor(R.color.common_red_color_FF7877))
                    .setSubmitColor(getResources().getColor(R.color.common_grey_text_color_333333))
                    .setCancelColor(getResources().getColor(R.color.common_grey_text_color_333333))
                    .setTitleBgColor(getResources().getColor(R.color.white))
                    .setBgColor(getResources().getColor(R.color.white))
                    .setContentTextSize(18)
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .setCyclic(false, false, false)//循环与否
                    .setSelectOptions(1, 1, 1)  //设置默认选中项
                    .setOutSideCancelable(false)//点击外部dismiss default true
                    .isDialog(false)//是否显示为对话框样式
                    .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                    .build();

        }
        optionsPv.setPicker(dataSource);
        optionsPv.show();
    }

    /**
     * Builds the three-column region picker once, from the lists loaded in onCreate, then shows
     * it; later calls reuse the same picker and its data.
     */
    private void initOrShowAreaPicker() {
        if (areaPv == null) {
            // Beans are turned into parallel lists of names with the same nesting and indexes as
            // provinces, cities and areas.
            List<String> provincesArr = new ArrayList<>();
            List<List<String>> cityArr = new ArrayList<>();
            List<List<List<String>>> areaArr = new ArrayList<>();
            for (AreaBean areaBean : provinces) {
                provincesArr.add(areaBean.getName());
            }
            for (List<AreaBean> cityBeanList : cities) {
                List<String> cityStrList = new ArrayList<>();
                for (AreaBean cityBean : cityBeanList) {
                    cityStrList.add(cityBean.getName());
                }
                cityArr.add(cityStrList);
            }
            for (List<List<AreaBean>> areaBeanG : areas) {
                List<List<String>> areaStrG = new ArrayList<>();
                for (List<AreaBean> areaBeanList : areaBeanG) {
                    List<String> areaStrList = new ArrayList<>();
                    for (AreaBean areaBean : areaBeanList) {
                        areaStrList.add(areaBean.getName());
                    }
                    areaStrG.add(areaStrList);
                }
                areaArr.add(areaStrG);
            }

            areaPv = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    String provinceStr = provincesArr.get(options1) + "-";
                    // Names are joined with "-", so province "A", city "B" and district "C" give
                    // "A-B-C"; that text is later sent as region.
                    String cityStr = provinceStr + cityArr.get(options1).get(options2) + "-";
                    String areaStr = cityStr + areaArr.get(options1).get(options2).get(options3);
                    areaTv.setText(areaStr);
                }
            }).setCancelText("取消")// Cancel button
                    .setSubmitText("确定")// Determine the button
                    .setContentTextSize(18)// Set text size
                    .setTitleSize(20)// title text size
                    .setTitleText("选择地区")// title
                    .setOutSideCancelable(true)// Click on the blank area of its dismiss
                    .setTitleColor(getResources().getColor(R.color.common_red_color_FF7877))
                    .setSubmitColor(getResources().getColor(R.color.common_grey_text_color_333333))
                    .setCancelColor(getResources().getColor(R.color.common_grey_text_color_333333))
                    .setTitleBgColor(getResources().getColor(R.color.white))
                    .setBgColor(getResources().getColor(R.color.white))
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .isDialog(false)//是否显示为对话框样式
                    .build();
            areaPv.setPicker(provincesArr, cityArr, areaArr);//设置选择的三级单位
        }

        areaPv.show();
    }

    /**
     * Builds the year-month-day birthday picker once and shows it; later calls reuse it, so its
     * initial date stays the time of the first opening.
     */
    private void initOrShowDatePicker() {
        if (datePv == null) {
            Calendar selectedDate = Calendar.getInstance();//系统当前时间
            Calendar startDate = Calendar.getInstance();
            startDate.set(1900, 1, 1);
            // endDate is the current time, so no date after today can be picked.
            Calendar endDate = Calendar.getInstance();
            startDate.add(Calendar.YEAR, -3);
            //时间选择器
            datePv = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    //选中事件回调
                    String dateStr = getDate(date);
                    birthdayTv.setText(dateStr);
                }
            }).setType(new boolean[]{true, true, true, false, false, false})
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("确定")//确认按钮文字
                    .setContentTextSize(18)//滚轮文字大小
                    .setTitleSize(20)//标题文字大小
                    .setTitleText("选择生日")//标题文字
                    .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                    .isCyclic(false)//是否循环滚动
                    .setTitleColor(getResources().getColor(R.color.common_red_color_FF7877))
                    .setSubmitColor(getResources().getColor(R.color.common_grey_text_color_333333))
                    .setCancelColor(getResources().getColor(R.color.common_grey_text_color_333333))
                    .setTitleBgColor(getResources().getColor(R.color.white))
                    .setBgColor(getResources().getColor(R.color.white))
                    .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                    .setRangDate(startDate, endDate)//起始终止年月日设定
                    .setLabel("", "", "", "", "", "")
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .isDialog(false)//是否显示为对话框样式
                    .build();


        }
        datePv.show();
    }

    /**
     * Formats as year-month-day with a two-digit month and day, e.g. 5 March 1990 gives
     * "1990-03-05"; a new formatter is made on every call.
     */
    private String getDate(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);

    }


    /**
     * Called with the upload token after onActivityResult asked for it; an empty token stops here
     * with a toast and leaves qnAvatarUrl unchanged.
     */
    @Override
    public void getQnTokenCallback(String qnToken) {
        if (TextUtils.isEmpty(qnToken)) {
            showToast("暂无法上传头像，请稍后重试");
            return;
        }
        final String picPath = selectedPath.get(0);
        UploadManager uploadManager = new UploadManager();
        // The object key is a random UUID plus the file's extension, dot included, so "/x/a.jpg"
        // gives "<uuid>.jpg"; a path without a dot gives the UUID alone.
        String key = UUID.randomUUID().toString() + (picPath.lastIndexOf(".") < 0 ? "" : picPath.substring(picPath.lastIndexOf("."), picPath.length()));
        // Uploads the file at picPath under key; the handler runs when the upload finishes, and
        // null passes no extra upload options.
        uploadManager.put(picPath, key, qnToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                if (info.isOK()) {
                    // The avatar URL is info.path followed by the key from the response body; it
                    // reaches the server only with the next save.
                    qnAvatarUrl = info.path + info.response.optString("key");
                    showToast("上传成功");
                } else {
                    showToast("暂无法上传头像，请稍后重试");
                }
            }
        }, null);
    }

    @Override
    public void updateAppUserCallback(UserBean userBean) {
        // A null user means the update failed; the form stays open with its current values.
        if (userBean == null) {
            showToast("保存个人资料失败，请稍后重试");
        } else {
            showToast("保存成功");
            // The returned user is stored before UpdateAppUserEvent is posted, so any subscriber
            // that reads the stored user gets the new values.
            YBSharedPUtil.saveUserBean(getContext(), userBean);
            EventBus.getDefault().post(new UpdateAppUserEvent());
            finish();
        }
    }

    /**
     * No loading indicator is shown for presenter requests; both methods do nothing.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Shows the text returned by the presenter's getInviteCode request in the invite content view.
     */
    @Override
    public void getInvitationCodeCallback(String inviteCode) {
        inviteCodeContentTv.setText(inviteCode);
    }
}
