/*
 * Collects a first baby's nickname, birth date and time, family relation and optional avatar, then
 * submits them through AddFirstBabyPresenter as a JSON string. Click handlers open an image
 * selector, a date-time wheel and a relation wheel. The presenter answers through the view
 * callbacks: they fill the relation list, upload the chosen image to Qiniu with a fetched token,
 * or add the returned baby to the saved user and move on to MainActivity. Zodiac and constellation
 * are worked out locally from the birth date. The avatar URL is only in the request if its upload
 * has finished before save is pressed.
 */
package com.zaltevel.ybye.views;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.JsonObject;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.squareup.picasso.Picasso;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.zaltevel.ybye.MainActivity;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.base.BaseActivity;
import com.zaltevel.ybye.bean.BabysBean;
import com.zaltevel.ybye.bean.FamilyRelationBean;
import com.zaltevel.ybye.bean.UserBean;
import com.zaltevel.ybye.presenter.AddFirstBabyPresenter;
import com.zaltevel.ybye.utils.CalendarUtil;
import com.zaltevel.ybye.utils.YBSharedPUtil;
import com.zaltevel.ybye.view.AddFirstBabyView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.json.JSONObject;

/**
 * 添加宝宝（第一个宝宝）
 */

public class AddFirstBabyActivity extends BaseActivity implements AddFirstBabyView{

    @BindView(R.id.date_tv)
    TextView dateTv;
    @BindView(R.id.baby_nick_name_et)
    EditText babyNickNameEt;
    @BindView(R.id.relationship_tv)
    TextView relationshipTv;
    @BindView(R.id.baby_avatar_iv)
    ImageView babyAvatarIv;
    @BindView(R.id.real_baby_avatar_iv)
    ImageView realBabyAvatarIv;

    /**
     * Read once from the launching intent and sent unchanged as the sex property; it stays 0 when
     * the intent has no extras or no such key.
     */
    private int sex;
    private AddFirstBabyPresenter presenter;
    /**
     * Links the selector started in chooseAvatar to the matching branch in onActivityResult.
     */
    private final static int REQ_CODE_CHOOSE_PICTURE = 1;
    private TimePickerView datePv;
    private OptionsPickerView optionsPv;
    /**
     * Result list from the image selector. Its first entry is previewed and later uploaded by
     * getQnTokenCallback, so it must be set before a token arrives.
     */
    private ArrayList<String> selectedPath;
    /**
     * Stays empty until an upload succeeds, and insertBaby then sends an empty headurl.
     */
    private String qnAvatarUrl;
    private List<FamilyRelationBean> familyRelationBeans;
    /**
     * Names copied from familyRelationBeans in the same order and shown by the relation picker. An
     * empty list means they have not been fetched yet.
     */
    private List<String> dataSource;
    /**
     * For each month (index 0 is January), the first day that belongs to the next sign;
     * getConstellation compares the day against it.
     */
    private final static int[] dayArr = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    /**
     * Thirteen entries, so index month (1 to 12) is valid for days on or after the cutoff. The
     * first and last entries are the same sign, so late December wraps to it.
     */
    private final static String[] constellationArr = new String[]{"摩羯座", "水瓶座", "双鱼座",
            "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_first_baby);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            sex = bundle.getInt("bundle_baby_sex");
        }
        // Attached before any click can reach the presenter, since every handler calls into it.
        presenter = new AddFirstBabyPresenter();
        presenter.attachView(this);
        dataSource = new ArrayList<>();
        familyRelationBeans = new ArrayList<>();
        setTitle("宝宝信息");
        setBackText("上一步");
        setBackIcon(R.drawable.ic_returnred);
        setBackTextColor(getResources().getColor(R.color.common_red_color_EF4055));
    }

    @OnClick({R.id.baby_avatar_iv, R.id.real_baby_avatar_iv, R.id.date_rl, R.id.relationship_rl, R.id.save_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.baby_avatar_iv:
            case R.id.real_baby_avatar_iv:
                chooseAvatar();
                break;
            case R.id.date_rl:
                initOrShowDatePicker();
                break;
            case R.id.relationship_rl:
                // The first tap fetches the names and familyRelationCallback then opens the
                // picker. Later taps reuse the cached list without a new request.
                if(dataSource.size() > 0) {
                    initOptionsPickerView(dataSource);
                }else {
                    // showLoading reads this title, so it has to be set before the presenter call.
                    progressTitleText = "获取数据中...";
                    presenter.familyRelation();
                }
                break;
            case R.id.save_btn:
                insertBaby();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selection leaves the earlier preview, path and uploaded URL as they were.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case REQ_CODE_CHOOSE_PICTURE:
                selectedPath = data.getStringArrayListExtra("select_result");
                if(selectedPath != null) {
                    if (selectedPath.size() > 0) {
                        String path = selectedPath.get(0);
                        File imageFile = new File(path);
                        // Hides the placeholder image and shows the real preview in its place.
                        babyAvatarIv.setVisibility(View.GONE);
                        realBabyAvatarIv.setVisibility(View.VISIBLE);
                        Picasso.with(getContext())
                                .load(Uri.fromFile(imageFile))
                                .error(R.drawable.ic_baby_default_avatar)
                                .placeholder(R.drawable.ic_baby_default_avatar)
                                .into(realBabyAvatarIv);
                        // Only requests a token; the upload itself starts in getQnTokenCallback
                        // once the token comes back.
                        presenter.getQnToken();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 选择头像
     */
    public void chooseAvatar() {
        // If either permission group is missing, this only asks for it and opens no selector, so
        // the user has to tap again after granting.
        if(AndPermission.hasPermissions(getContext(), Permission.Group.CAMERA, Permission.Group.STORAGE)) {
            MultiImageSelector selector = MultiImageSelector.create(getContext());
            selector.single(); //单选
            selector.start(AddFirstBabyActivity.this, REQ_CODE_CHOOSE_PICTURE);
        }else {
            AndPermission.with(getContext())
                    .runtime()
                    .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                    .start();
        }
    }

    /**
     * 添加宝宝
     */
    private void insertBaby() {
        String babyNickName = babyNickNameEt.getText().toString();
        String dateStr = dateTv.getText().toString();
        String relationship = relationshipTv.getText().toString();

        // Checks run in order and stop at the first empty field, so at most one toast appears.
        if(TextUtils.isEmpty(babyNickName)) {
            showToast("请输入宝宝小名");
            return ;
        }

        if(TextUtils.isEmpty(dateStr)) {
            showToast("请选择宝宝生日");
            return ;
        }

        if(TextUtils.isEmpty(relationship)) {
            showToast("请选择您与宝宝的关系");
            return ;
        }
        // The picker writes yyyy-MM-dd HH:mm, so splitting on the space puts the date in [0] and
        // the time in [1]. For example, "2021-03-25 08:30" becomes "2021-03-25" and "08:30".
        String[] birthday = dateStr.split(" ");

        Calendar calendar = Calendar.getInstance();
        Date birthdayDate = CalendarUtil.transformStringToCalendar(dateStr, "yyyy-MM-dd").getTime();
        calendar.setTime(birthdayDate);
        String zodiac = getZodiac(calendar.get(Calendar.YEAR));
        // Calendar.MONTH counts from zero, hence the +1 so that getConstellation gets 1 to 12.
        String constellation = getConstellation(calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DAY_OF_MONTH));

        UserBean userBean = YBSharedPUtil.getUserBean(this);
        // Set before presenter.insertBaby so the loading dialog shows this text.
        progressTitleText = getString(R.string.str_common_insert_baby_loading);

        JsonObject insertBabyJsonObj = new JsonObject();
        insertBabyJsonObj.addProperty("nickName", babyNickName);
        insertBabyJsonObj.addProperty("sex", sex);
        insertBabyJsonObj.addProperty("birthday", birthday[0]);
        insertBabyJsonObj.addProperty("birthtime", birthday[1]);
        insertBabyJsonObj.addProperty("zodiac", zodiac);
        insertBabyJsonObj.addProperty("constellation", constellation);
        // Empty if the upload callback has not stored a URL yet, so saving before the upload
        // completes sends no avatar.
        insertBabyJsonObj.addProperty("headurl", TextUtils.isEmpty(qnAvatarUrl) ? "" : qnAvatarUrl);
        insertBabyJsonObj.addProperty("familyRelation", relationship);
        insertBabyJsonObj.addProperty("appUserId", userBean.getId());
        presenter.insertBaby(insertBabyJsonObj.toString());
    }

    /**
     * 通过生日得到属相
     */
    public String getZodiac(int year) {
        // Years before 1900 get a fixed string. Otherwise the index counts from 1900 and wraps by
        // the array length: with 12 entries, 2021 gives (2021 - 1900) % 12 = 1, the second entry.
        if (year < 1900) {
            return "未知";
        }
        String[] zodiacs = getResources().getStringArray(R.array.zodiac_type);
        return zodiacs[(year - 1900) % zodiacs.length];
    }

    /**
     * 通过生日得到星座
     */
    public String getConstellation(int month, int day) {
        // For March 25, dayArr[2] is 21 and 25 is not below it, so constellationArr[3] is
        // returned. January 10 is below dayArr[0] = 20 and gives constellationArr[0]. December 25
        // reaches constellationArr[12]. month must be 1 to 12.
        return day < dayArr[month - 1] ? constellationArr[month - 1] : constellationArr[month];
    }

    /**
     * 选择生日
     */
    private void initOrShowDatePicker() {
        // Built once and then reused, so its range is fixed when the first tap happens: from three
        // years before that moment up to that moment.
        if(datePv == null) {
            Calendar selectedCal = Calendar.getInstance();//设置当前显示的时间数据
            Calendar startDate = Calendar.getInstance();//设置控件显示的最早时间数据
            Calendar endDate = Calendar.getInstance(); //设置控件显示的最晚时间数据
            startDate.add(Calendar.YEAR, -3); //显示前三年至今的时间数据
            datePv = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    // The formatted text becomes the only source of the birthday that insertBaby
                    // reads back.
                    String selectedDate = getDate(date);
                    dateTv.setText(selectedDate);
                }
            })//年月日时分秒 的显示与否，不设置则默认全部显示
                    .setType(new boolean[]{true, true, true, true, true, false})
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("确定")//确认按钮文字
                    .setContentTextSize(18)//滚轮文字大小
                    .setTitleSize(20)//标题文字大小
                    .setTitleText("选择生日")//标题文字
                    .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                    .isCyclic(false)//是否循环滚动
                    .setTitleColor(getResources().getColor(R.color.common_red_color_EF4055))//标题文字颜色
                    .setSubmitColor(getResources().getColor(R.color.common_grey_text_color_333333))//确定按钮文字颜色
                    .setCancelColor(getResources().getColor(R.color.common_grey_text_color_333333))//取消按钮文字颜色
                    .setTitleBgColor(getResources().getColor(R.color.white))//标题背景颜色 Night mode
                    .setBgColor(getResources().getColor(R.color.white))//滚轮背景颜色 Night mode
                    .setDate(selectedCal)// 如果不设置的话，默认是系统时间
                    .setRangDate(startDate, endDate)//起始终止年月日设定
                    .setLabel("", "", "", "", "", "")
                    .isCenterLabel(false)
                    .isDialog(false)//是否显示为对话框样式
                    .build();
        }
        datePv.show();
    }

    /**
     * 选择与宝宝的关系
     */
    private void initOptionsPickerView(final List<String> dataSource) {
        // Built once with the list from the first call. Both callers pass the dataSource field,
        // which familyRelationCallback clears and refills in place, so the listener indexes the
        // same list the picker was given.
        if (optionsPv == null) {
            optionsPv = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // options1 is the chosen row. Its name is written to relationshipTv, which
                    // insertBaby sends as familyRelation.
                    relationshipTv.setText(dataSource.get(options1));
                }
            })
                    .setSubmitText("确定")//确定按钮文字
                    .setCancelText("取消")//取消按钮文字
                    .setTitleText("与宝宝的关系")//标题
                    .setSubCalSize(18)//确定和取消文字大小
                    .setTitleSize(20)//标题文字大小
                    .setTitleColor(getResources().getColor(R.color.common_red_color_EF4055))//标题文字颜色
                    .setSubmitColor(getResources().getColor(R.color.common_grey_text_color_333333))//确定按钮文字颜色
                    .setCancelColor(getResources().getColor(R.color.common_grey_text_color_333333))//取消按钮文字颜色
                    .setTitleBgColor(getResources().getColor(R.color.white))//标题背景颜色 Night mode
                    .setBgColor(getResources().getColor(R.color.white))//滚轮背景颜色 Night mode
                    .setContentTextSize(18)//滚轮文字大小
                    .isCenterLabel(false)
                    .setCyclic(false, false, false)//循环与否
                    .setSelectOptions(1, 1, 1)  //设置默认选中项
                    .setOutSideCancelable(false)//点击外部dismiss default true
                    .isDialog(false)//是否显示为对话框样式
                    .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                    .build();
            optionsPv.setPicker(dataSource);
        }
        optionsPv.show();
    }

    private String getDate(Date date) {
        // The time part is kept on purpose: insertBaby splits it off into birthtime.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(date);
    }

    @Override
    public void familyRelationCallback(List<FamilyRelationBean> familyRelationBeans) {
        // A null result keeps any earlier list and opens no picker.
        if(familyRelationBeans == null) return ;
        this.familyRelationBeans.clear();
        this.familyRelationBeans.addAll(familyRelationBeans);
        this.dataSource.clear();
        for (FamilyRelationBean bean :
                familyRelationBeans) {
            this.dataSource.add(bean.getName());
        }
        // Opens the picker straight after the fetch, so the tap that started the request still
        // ends with a picker on screen.
        initOptionsPickerView(this.dataSource);
    }

    @Override
    public void insertBabyCallback(BabysBean babysBean) {
        // A null result leaves the user on this screen with nothing saved.
        if(babysBean == null) return ;
        UserBean userBean = YBSharedPUtil.getUserBean(this);
        // Adds the new baby to the stored user's list, creating the list if there is none, then
        // saves the user again.
        List<BabysBean> babysBeanList = userBean.getBabys();
        if(babysBeanList == null) {
            babysBeanList = new ArrayList<>();
        }
        babysBeanList.add(babysBean);
        userBean.setBabys(babysBeanList);
        YBSharedPUtil.saveUserBean(this, userBean);
        // Finishing removes this screen, so going back from MainActivity does not return here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void getQnTokenCallback(final String qnUploadToken) {
        // Without a token nothing is uploaded and qnAvatarUrl keeps its old value.
        if(TextUtils.isEmpty(qnUploadToken)) {
            showToast("暂无法上传头像，请稍后重试");
            return ;
        }
        String localPath = selectedPath.get(0);
        UploadManager uploadManager = new UploadManager();
        //随机名加原文件扩展名作为上传的key
        String key = UUID.randomUUID().toString() + (localPath.lastIndexOf(".") < 0 ? "" : localPath.substring(localPath.lastIndexOf("."),localPath.length()));
        uploadManager.put(localPath, key, qnUploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // Runs when the upload ends. A failure only shows a toast and leaves qnAvatarUrl
                // unchanged.
                if (info.isOK()) {
                    // On success, path + key is kept and later sent by insertBaby as headurl.
                    qnAvatarUrl = info.path + info.response.optString("key");
                    showToast("上传成功");
                } else {
                    showToast("暂无法上传头像，请稍后重试");
                }
            }
        }, null);
    }

    @Override
    public void showLoading() {
        // The dialog is created once and reused. Its title is refreshed on every call from
        // progressTitleText.
        if(sweetAlertDialog == null) {
            sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        }
        sweetAlertDialog.setTitleText(progressTitleText);
        sweetAlertDialog.show();
    }

    @Override
    public void hideLoading() {
        // Does nothing if no dialog has been created yet.
        if(sweetAlertDialog != null) {
            sweetAlertDialog.dismiss();
        }
    }
}
