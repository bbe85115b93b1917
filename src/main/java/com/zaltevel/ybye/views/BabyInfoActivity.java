/*
 * Lets the user create or edit a baby profile and saves it to a server through BabyInfoPresenter,
 * which calls back into the BabyInfoView methods here. The fields start empty, or are filled from
 * a BabysBean passed in the intent extras, and that bean's presence later decides between update
 * and insert. Pickers fill birth date, time, zodiac, constellation, age, blood type and sex.
 * Avatar upload is a chain: image selection, activity result, token request, token callback, Qiniu
 * upload, then storing the resulting URL. That URL is sent with the next save only if the upload
 * has already finished.
 */
package com.zaltevel.ybye.views;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.base.BaseActivity;
import com.zaltevel.ybye.bean.BabysBean;
import com.zaltevel.ybye.bean.ConfigImageBean;
import com.zaltevel.ybye.bean.UserBean;
import com.zaltevel.ybye.config.YBAppConstant;
import com.zaltevel.ybye.event.UpdateBabyEvent;
import com.zaltevel.ybye.presenter.BabyInfoPresenter;
import com.zaltevel.ybye.utils.CalendarUtil;
import com.zaltevel.ybye.utils.ImageUtil;
import com.zaltevel.ybye.utils.YBSharedPUtil;
import com.zaltevel.ybye.view.BabyInfoView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 宝宝信息
 */
public class BabyInfoActivity extends BaseActivity implements BabyInfoView {

    @BindView(R.id.bg_iv)
    ImageView bgIv;
    @BindView(R.id.baby_name_et)
    EditText babyNameEt;
    @BindView(R.id.baby_nick_name_et)
    EditText babyNickNameEt;
    @BindView(R.id.baby_nick_name_tv)
    TextView babyNickNameTv;
    @BindView(R.id.sex_tv)
    TextView sexTv;
    @BindView(R.id.date_tv)
    TextView dateTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.zodiac_tv)
    TextView zodiacTv;
    @BindView(R.id.zodiac_constellation_rl)
    RelativeLayout zodiacConstellationRl;
    @BindView(R.id.constellation_tv)
    TextView constellationTv;
    @BindView(R.id.birthday_how_long_tv)
    TextView birthdayHowLongTv;
    @BindView(R.id.blood_tv)
    TextView bloodTypeTv;
    @BindView(R.id.weight_et)
    EditText weightEt;
    @BindView(R.id.height_et)
    EditText heightEt;
    @BindView(R.id.head_et)
    EditText headEt;
    @BindView(R.id.caregiver_et)
    EditText caregiverEt;
    @BindView(R.id.baby_avatar_iv)
    CircleImageView babyAvatarIv;

    /**
     * Attached to this activity in onCreate and used for token, config-image, insert and update
     * requests.
     */
    private BabyInfoPresenter presenter;

    /**
     * Non-null only when the activity was opened with "bundle_baby" extras; saveBabyInfo then
     * sends an update carrying its id instead of an insert.
     */
    private BabysBean babysBean;
    //日期选择器
    private TimePickerView datePv;
    //数据源列表
    private List<String> dataSource;
    //性别、血型选择器
    private OptionsPickerView optionsPv;
    //选择类型; 0: 血型 1: 生肖 2: 星座 4: 宝宝性别
    private int optionsType;
    /**
     * Set only when a Qiniu upload succeeds; saveBabyInfo sends it as headurl only when non-empty,
     * so a save before the upload completes leaves the avatar out.
     */
    private String qnAvatarUrl;

    private static final int REQ_CODE_CHOOSE_PICTURE = 1;
    /**
     * Kept as a field because getQnTokenCallback runs later and reads its first entry as the file
     * to upload.
     */
    private ArrayList<String> selectedPath;
    //各月星座分界日
    private static final int[] dayArr = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    /**
     * Thirteen entries so that index month (1 to 12) is always valid; the first and last entries
     * are the same sign, covering both ends of the year.
     */
    private static final String[] constellationArr = {"摩羯座", "水瓶座", "双鱼座",
            "白羊座", "金牛座", "双子座", "巨蟹座",
            "狮子座", "处女座", "天秤座", "天蝎座",
            "射手座", "摩羯座"};
    //性别
    private int sex;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_info);
        ButterKnife.bind(this);
        setTitle("宝宝信息");
        setMoreText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveBabyInfo();
            }
        });
        presenter = new BabyInfoPresenter();
        presenter.attachView(this);

        // Reset before any editing data is read so a new baby must have a sex picked explicitly.
        sex = -1;
        dataSource = new ArrayList<String>();

        // Mirrors every edit of the nickname field into the header label as the user types.
        babyNickNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                babyNickNameTv.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Requests the top banner image; the result arrives in getConfigImageCallback.
        presenter.getConfigImage("BABY_TOP_BANNER");

        //编辑宝宝数据
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            babysBean = bundle.getParcelable("bundle_baby");
            babyNameEt.setText( TextUtils.isEmpty(babysBean.getBabyName()) ? "" : babysBean.getBabyName());
            babyNickNameEt.setText(TextUtils.isEmpty(babysBean.getNickName()) ? "" : babysBean.getNickName());
            // Keeps the header label in line with the nickname field in case setting the field
            // above does not fire the watcher.
            babyNickNameTv.setText(!TextUtils.isEmpty(babysBean.getNickName()) ? babysBean.getNickName() : "");
            sex = babysBean.getSex();
            // Any stored value other than the male constant shows the female label, including an
            // unset value.
            sexTv.setText(getString(babysBean.getSex() == YBAppConstant.SEX_MALE ? R.string.sex_male : R.string.sex_female));
            dateTv.setText(babysBean.getBirthday());
            zodiacTv.setText(babysBean.getZodiac());
            constellationTv.setText(babysBean.getConstellation());
            birthdayHowLongTv.setText(babysBean.getAge());
            bloodTypeTv.setText(babysBean.getBloodType());
            timeTv.setText(babysBean.getBirthtime());
            // Stored weight is divided by 1000 for display; saveBabyInfo multiplies by 1000 again,
            // so 3250 shows as "3.25" and saves back as 3250.0.
            weightEt.setText(String.valueOf(babysBean.getBirthWeight() / 1000.00));
            heightEt.setText(String.valueOf(babysBean.getBirthHeight()));
            headEt.setText(TextUtils.isEmpty(babysBean.getBirthHeadSize()) ? "" : babysBean.getBirthHeadSize());
            caregiverEt.setText(String.valueOf(babysBean.getCarer()));
            String babyAvatar = babysBean.getHeadurl();
            if (!TextUtils.isEmpty(babyAvatar)) {
                // The default avatar drawable shows while loading and on load failure; an empty
                // URL leaves the layout's own image.
                Picasso.with(getContext()).load(babyAvatar).placeholder(R.drawable.ic_baby_default_avatar).error(R.drawable.ic_baby_default_avatar).into(babyAvatarIv);
            }
        }
    }

    /**
     * Blood type and sex share one options picker, so each case sets optionsType and refills
     * dataSource before showing it.
     */
    @OnClick({R.id.baby_avatar_iv, R.id.blood_rl, R.id.date_rl, R.id.time_rl, R.id.sex_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.baby_avatar_iv:
                //选择头像上传
                chooseAvatar();
                break;
            case R.id.blood_rl:
                //选择血型
                optionsType = 0;
                dataSource.clear();
                dataSource.addAll(Arrays.asList(getResources().getStringArray(R.array.blood_type)));
                initOptionsPickerView();
                break;
            case R.id.date_rl:
                //选择出生日期
                initOrShowDatePicker();
                break;
            // Date and time rows open the same picker, which sets both fields from a single
            // selection.
            case R.id.time_rl:
                //选择出生时间
                initOrShowDatePicker();
                break;
            case R.id.sex_rl:
                //选择宝宝性别
                optionsType = 4;
                dataSource.clear();
                dataSource.addAll(Arrays.asList(getResources().getStringArray(R.array.sex_type)));
                initOptionsPickerView();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled selection returns here without touching the preview or starting an upload.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == REQ_CODE_CHOOSE_PICTURE) {
            selectedPath = data.getStringArrayListExtra("select_result");
            if (selectedPath != null && selectedPath.size() > 0) {
                String path = selectedPath.get(0);
                File file = new File(path);
                Uri uri = Uri.fromFile(file);
                // Shows the local file right away as a preview; the server URL is only known after
                // the upload below completes.
                Picasso.with(getContext()).load(uri).error(R.drawable.ic_baby_default_avatar).placeholder(R.drawable.ic_baby_default_avatar).into(babyAvatarIv);
                //获取七牛token后上传头像
                presenter.getQnToken();
            }
        }
    }


    @Override
    public void getQnTokenCallback(String qnToken) {
        if (TextUtils.isEmpty(qnToken)) {
            showToast("暂无法上传头像，请稍后重试");
        } else {
            //上传七牛
            String filePath = selectedPath.get(0);
            UploadManager uploadManager = new UploadManager();
            //随机文件名
            String fileName = UUID.randomUUID().toString() + (filePath.lastIndexOf(".") < 0 ? "" : filePath.substring(filePath.lastIndexOf("."), filePath.length()));
            uploadManager.put(filePath, fileName, qnToken,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            if (info.isOK()) {
                                // The stored URL is the response's path joined with the key the
                                // server returned, not the key sent.
                                qnAvatarUrl = info.path + info.response.optString("key");
                                showToast("上传成功");
                            } else {
                                showToast("暂无法上传头像，请稍后重试");
                            }
                        }
                    }, null);
        }
    }

    @Override
    public void getConfigImageCallback(List<ConfigImageBean> configImageList) {
        // Only the first configured image is used; a null or empty list keeps the layout's
        // background.
        if (configImageList != null && !configImageList.isEmpty()) {
            ImageUtil.loadImage(configImageList.get(0).getImgUrl(), bgIv, R.drawable.bg_baby_top);
        }
    }

    @Override
    public void saveBabyCallback(UserBean userBean) {
        // A null user means the save failed; the screen stays open so the user can retry.
        if (userBean == null) {
            showToast("保存宝宝信息失败");
        } else {
            showToast("保存宝宝信息成功");
            // Stores the returned user locally before posting UpdateBabyEvent, so subscribers
            // reading it see the new data, then closes the screen.
            YBSharedPUtil.saveUserBean(getContext(), userBean);

            EventBus.getDefault().post(new UpdateBabyEvent());
            finish();
        }
    }

    /**
     * 保存宝宝信息
     */
    private void saveBabyInfo() {
        String babyName = babyNameEt.getText().toString();
        String nickName = babyNickNameEt.getText().toString();
        String babyDate = dateTv.getText().toString();
        String babyTime = timeTv.getText().toString();
        String babyWeight = weightEt.getText().toString();
        String babyHeight = heightEt.getText().toString();
        String headSize = headEt.getText().toString();
        String blood = bloodTypeTv.getText().toString();
        String zodiac = zodiacTv.getText().toString();
        String constellation = constellationTv.getText().toString();
        String caregiver = caregiverEt.getText().toString();

        // Checks run in a fixed order and only the first missing field is reported; head size,
        // zodiac and constellation are not required.
        if (TextUtils.isEmpty(babyName)) {
            showToast("请输入宝宝姓名");
        } else if (TextUtils.isEmpty(nickName)) {
            showToast("请输入宝宝昵称");
        } else if (sex == -1) {
            showToast("请选择宝宝性别");
        } else if (TextUtils.isEmpty(babyDate)) {
            showToast("请选择宝宝生日");
        }  else if (TextUtils.isEmpty(blood)) {
            showToast("请选择宝宝血型");
        } else if (TextUtils.isEmpty(babyTime)) {
            showToast("请选择宝宝出生时刻");
        } else if (TextUtils.isEmpty(babyWeight)) {
            showToast("请输入宝宝出生体重");
        } else if (TextUtils.isEmpty(babyHeight)) {
            showToast("请输入宝宝出生身高");
        } else if (TextUtils.isEmpty(caregiver)) {
            showToast("请输入宝宝护理人");
        } else {
            // showLoading reads this field for its dialog title, so it is set before the request
            // is made.
            progressTitleText = getString(R.string.str_common_insert_baby_loading);
            //保存到服务器
            UserBean userBean = YBSharedPUtil.getUserBean(getContext());
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("babyName", babyName);
            jsonObject.addProperty("nickName", nickName);
            jsonObject.addProperty("birthday", babyDate);
            jsonObject.addProperty("birthtime", babyTime);
            jsonObject.addProperty("zodiac", zodiac);
            jsonObject.addProperty("constellation", constellation);
            if (!TextUtils.isEmpty(qnAvatarUrl)) {
                jsonObject.addProperty("headurl", qnAvatarUrl);
            }
            jsonObject.addProperty("sex", sex);
            jsonObject.addProperty("birthHeight", babyHeight);
            jsonObject.addProperty("birthHeadSize", headSize);
            // Weight is entered divided by 1000 and sent multiplied back, e.g. "3.2" becomes
            // 3200.0.
            jsonObject.addProperty("birthWeight", Double.parseDouble(babyWeight) * 1000);
            jsonObject.addProperty("bloodType", blood);
            jsonObject.addProperty("carer", caregiver);
            // Assumes a user is already stored locally; its id links the baby to that account.
            jsonObject.addProperty("appUserId", userBean.getId());

            if (babysBean != null) {
                jsonObject.addProperty("id", babysBean.getId());
                presenter.updateBabyById(jsonObject.toString());
            } else {
                presenter.insertBaby(jsonObject.toString());
            }
        }
    }

    /**
     * 选择头像
     */
    public void chooseAvatar() {
        // The image selector opens only when both groups are already granted.
        String[][] permissions = {Permission.Group.CAMERA, Permission.Group.STORAGE};
        if (AndPermission.hasPermissions(getContext(), permissions)) {
            // 选择图片
            MultiImageSelector selector = MultiImageSelector.create(getContext());
            selector.single();
            selector.start(BabyInfoActivity.this, REQ_CODE_CHOOSE_PICTURE);
        } else {
            // Only asks for the permissions; the selector is not opened here, so the user taps the
            // avatar again after granting.
            AndPermission.with(getContext())
                    .runtime()
                    .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                    .start();
        }

    }

    private void initOrShowDatePicker() {
        // Built once and reused, so later opens keep the previous scroll position rather than
        // resetting to today.
        if (datePv == null) {
            //系统当期日期
            Calendar selectedDate = Calendar.getInstance();
            //起始日期
            Calendar startDate = Calendar.getInstance();
            //结束日期
            Calendar endDate = Calendar.getInstance();
            //起始日期三年前
            startDate.add(Calendar.YEAR,-3);
            datePv = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // getDate yields "yyyy-MM-dd HH:mm", so splitting on the single space gives
                    // the date part and the time part.
                    String dateStr = getDate(date);
                    String[] strs = dateStr.split(" ");
                    dateTv.setText(strs[0]);
                    timeTv.setText(strs[1]);

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // The zodiac and constellation row is revealed once a birth date is known.
                    zodiacConstellationRl.setVisibility(View.VISIBLE);
                    zodiacTv.setText(getZodiac(calendar.get(Calendar.YEAR)));
                    // Calendar.MONTH is zero-based, hence the plus one that getConstellation
                    // expects.
                    constellationTv.setText(getConstellation(calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE)));

                    birthdayHowLongTv.setText(CalendarUtil.getIntervalInDate(Calendar.getInstance(), calendar));
                }
            })
                    .setType(new boolean[]{true, true, true, true, true, false})
                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .setContentTextSize(18)
                    .setTitleSize(20)
                    .setTitleText("")
                    .setOutSideCancelable(true)
                    .isCyclic(false)
                    .setTitleColor(getResources().getColor(R.color.common_purple_color_9340FF))//标题文字颜色
                    .setSubmitColor(getResources().getColor(R.color.common_grey_text_color_333333))//确定按钮文字颜色
                    .setCancelColor(getResources().getColor(R.color.common_grey_text_color_333333))//取消按钮文字颜色
                    .setTitleBgColor(getResources().getColor(R.color.white))
                    .setBgColor(getResources().getColor(R.color.white))
                    .setDate(selectedDate)
                    .setRangDate(startDate,endDate)
                    .setLabel("","","","","","")//设置空字符串以隐藏单位提示   hide label
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .isDialog(false)//是否显示为对话框样式
                    .build();
        }
        // Each call reshows the same picker instance, whether just built or reused.
        datePv.show();
    }

    private String getDate(Date date) {
        // A new formatter per call, using the device's default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * 性别 血型选择 选择器
     */
    private void initOptionsPickerView() {
        // Created once; the listener reads optionsType and dataSource when a choice is made, so
        // one picker serves every list.
        if (optionsPv == null) {
            optionsPv = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    if (optionsType == 0) {
                        bloodTypeTv.setText(dataSource.get(options1));
                    } else if (optionsType == 1) {
                        zodiacTv.setText(dataSource.get(options1));
                    } else if (optionsType == 2) {
                        constellationTv.setText(dataSource.get(options1));
                    } else if (optionsType == 4) {
                        sexTv.setText(dataSource.get(options1));
                        // Position 0 becomes sex 1 and position 1 becomes 2, so the order in
                        // R.array.sex_type must match the sex constants.
                        sex = options1 + 1;
                    }
                }
            })
                    .setSubmitText("确定")//确定按钮文字
                    .setCancelText("取消")//取消按钮文字
                    .setTitleText("")//标题
                    .setSubCalSize(18)//确定和取消文字大小
                    .setTitleSize(20)//标题文字大小
                    .setTitleColor(getResources().getColor(R.color.common_purple_color_9340FF))//标题文字颜色
                    .setSubmitColor(getResources().getColor(R.color.common_grey_text_color_333333))//确定按钮文字颜色
                    .setCancelColor(getResources().getColor(R.color.common_grey_text_color_333333))//取消按钮文字颜色
                    .setTitleBgColor(getResources().getColor(R.color.white))//标题背景颜色
                    .setBgColor(getResources().getColor(R.color.white))//滚轮背景颜色
                    .setContentTextSize(18)//滚轮文字大小
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .setCyclic(false, false, false)//循环与否
                    .setSelectOptions(1, 1, 1)//设置默认选中项
                    .setOutSideCancelable(false)//点击外部不关闭
                    .isDialog(false)//是否显示为对话框样式
                    .isRestoreItem(true)
                    .build();
        }
        // Resets the items on every show because dataSource was just refilled for the current
        // options type.
        optionsPv.setPicker(dataSource);//一级选择器
        optionsPv.show();
    }


    /**
     * 获取星座
     *
     * @param month 月份（1-12）
     * @param day   日
     * @return 星座名称
     */
    public String getConstellation(int month, int day) {
        // If the day is before the cutoff, the month's own index is used, otherwise the next one:
        // March 25 has cutoff dayArr[2] = 21, so index 3; March 10 gives index 2. December 25 uses
        // index 12.
        return day < dayArr[month - 1] ? constellationArr[month - 1] : constellationArr[month];
    }

    /**
     * 获取生肖
     *
     * @param year 年份
     * @return 生肖名称
     */
    public String getZodiac(int year) {
        // Years before 1900 would give a negative index below, so they return the unknown label
        // instead.
        if (year < 1900) {
            return "未知";
        }
        String[] zodiacArr = getResources().getStringArray(R.array.zodiac_type);

        // The cycle counts from 1900 at index 0; with twelve entries, 2020 gives 120 % 12 = 0, the
        // same entry as 1900.
        return zodiacArr[(year - 1900) % (zodiacArr.length)];
    }

    @Override
    public void showLoading() {
        // The dialog is created once and reused; its title is refreshed on every show from
        // progressTitleText.
        if (sweetAlertDialog == null) {
            sweetAlertDialog = new SweetAlertDialog(BabyInfoActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        }
        sweetAlertDialog.setTitleText(progressTitleText);
        sweetAlertDialog.show();
    }

    @Override
    public void hideLoading() {
        // Safe to call before any loading was shown, since nothing is dismissed when no dialog
        // exists.
        if (sweetAlertDialog != null) {
            sweetAlertDialog.dismiss();
        }
    }
}
