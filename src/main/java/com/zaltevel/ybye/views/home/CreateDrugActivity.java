/*
 * Screen for creating or editing a medication record: name, start and stop times, dosage, an
 * adverse-reaction choice, a description and up to eight photos. onCreate seeds the photo list
 * with a trailing add tile, and in edit mode loadDetail fills the form from the server. Picked
 * photos arrive in onActivityResult and are inserted before that tile. getToken fetches an upload
 * token once and caches it, and uploadImage then uploads each photo, recording progress and the
 * resulting URL on its bean. save checks the fields and requires every photo at progress 100, then
 * either posts the record as an event when opened from a list, or adds or updates it on the
 * server.
 */
package com.zaltevel.ybye.views.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tamic.novate.callback.RxStringCallback;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.base.BaseActivity;
import com.zaltevel.ybye.bean.ChooseImageBean;
import com.zaltevel.ybye.bean.DrugInfoBean;
import com.zaltevel.ybye.event.DeleteDrugSuccessEvent;
import com.zaltevel.ybye.event.RefreshDrugListEvent;
import com.zaltevel.ybye.event.RefreshDrugSuccessEvent;
import com.zaltevel.ybye.model.YBApiManager;
import com.zaltevel.ybye.net.callback.HttpCallback;
import com.zaltevel.ybye.utils.ImageUtil;
import com.zaltevel.ybye.utils.SoftInputUtil;
import com.zaltevel.ybye.utils.UploadUtil;
import com.zaltevel.ybye.widget.ImageDetailDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;

public class CreateDrugActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.et_metering)
    TextView etMetering;
    @BindView(R.id.tv_adverse)
    TextView tvAdverse;
    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.rv_images)
    RecyclerView rvPhotos;

    /**
     * Grid adapter over chooseImageBeans; each cell is either the add tile or a photo whose
     * progress and failure flag drive its overlay.
     */
    private BaseQuickAdapter<ChooseImageBean, BaseViewHolder> imageAdapter;

    /**
     * Request code passed to the image selector and matched again in onActivityResult.
     */
    private final int REQ_IMAGE = 101;
    /**
     * Photo limit; the add tile is also in chooseImageBeans, so the photo count is the list size
     * minus one.
     */
    private int max_size = 8;

    private TimePickerView pvStartTime;
    private TimePickerView pvEndTime;


    /**
     * Formatted as yyyy-MM-dd HH:mm:ss by the picker, or copied from the server in edit mode; save
     * rejects it while empty.
     */
    private String startTime;
    private String endTime;

    /**
     * Text of the adverse-reaction choice, one of the two popup entries; sent as two arguments of
     * the request.
     */
    private String adverse = "适用";
    /**
     * Cached after the first successful token response, so later uploads skip the token request.
     */
    private String uploadToken;
    private List<ChooseImageBean> chooseImageBeans = new ArrayList<>();

    /**
     * True when launched through startFromList; save then hands the record back by event instead
     * of calling the server.
     */
    private boolean fromList;
    /**
     * Record being edited, or null when creating; loadDetail replaces it with the server copy,
     * whose id is used for update and delete.
     */
    private DrugInfoBean bean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_use_medicine);
        setTitle("添加用药");
        ButterKnife.bind(this);
        // The add tile goes in first, and every later insertion uses index size() - 1, so it
        // always stays last.
        chooseImageBeans.add(new ChooseImageBean(true));
        initRecycleView();
        fromList = getIntent().hasExtra("fromList");
        // A passed record switches the screen to edit mode; only its id is used, since the form is
        // filled from the server response.
        bean = (DrugInfoBean) getIntent().getSerializableExtra("bean");
        if (bean != null) {
            setTitle("修改用药");
            loadDetail(bean.getId());
        }
    }

    /**
     * Four-column photo grid; nested scrolling is off so the grid scrolls with the rest of the
     * form.
     */
    private void initRecycleView() {
        rvPhotos.setNestedScrollingEnabled(false);
        rvPhotos.setLayoutManager(new GridLayoutManager(this, 4));
        imageAdapter = new BaseQuickAdapter<ChooseImageBean, BaseViewHolder>(
                R.layout.item_note_photo,
                chooseImageBeans
        ) {
            @Override
            protected void convert(BaseViewHolder helper, ChooseImageBean item) {
                CircleProgressBar progressBar = helper.getView(R.id.cpb_progress);
                // The bean keeps this bar so upload callbacks can update progress directly without
                // rebinding the cell.
                item.setProgressBar(progressBar);
                if (item.isAdd()) {
                    progressBar.setVisibility(View.GONE);
                    helper.setVisible(R.id.tv_upload_fail, false);
                    helper.setImageResource(R.id.iv_photo, R.drawable.ic_add_pic);
                } else {
                    progressBar.setProgress((int) item.getProgress());
                    // The bar shows only while an upload is in progress; it hides at 100 or after
                    // a failure.
                    progressBar.setVisibility(item.getProgress() == 100D || item.isUploadFail() ? View.GONE : View.VISIBLE);
                    helper.setVisible(R.id.tv_upload_fail, item.isUploadFail());
                    ImageUtil.loadImage(item.getPath(), helper.getView(R.id.iv_photo));
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.isAdd()) {
                            // Size includes the add tile: with 8 photos the size is 9 > 8 and the
                            // limit toast shows; with 7 photos the selector opens for one more.
                            if (chooseImageBeans.size() > max_size) {
                                showToast("你最多可选" + max_size + "张图片");
                            } else {
                                choosePic();
                            }
                        } else {
                            if (item.isUploadFail()) {
                                // A failed photo is retried on its own; getToken first fetches a
                                // token if none is cached.
                                getToken(Collections.singletonList(item));
                            } else {
                                // Because the add tile is last, a photo's adapter position equals
                                // its index in the tile-free list built by showBigImage.
                                showBigImage(helper.getAdapterPosition());
                            }
                        }
                    }
                });
            }
        };
        rvPhotos.setAdapter(imageAdapter);
    }

    /**
     * Collects the paths of all photos, skipping the add tile, and opens the full-screen viewer at
     * the tapped index.
     */
    private void showBigImage(int position) {
        List<String> list = new ArrayList<>();
        List<ChooseImageBean> imageBeans = imageAdapter.getData();
        for (ChooseImageBean imageBean : imageBeans) {
            if (!imageBean.isAdd()) {
                list.add(imageBean.getPath());
            }
        }
        ImageDetailDialog dialog = new ImageDetailDialog(this);
        dialog.setImages(list, position);
        dialog.show();
    }

    /**
     * Fetches the record by id, shows it in the form and mirrors its times and adverse choice into
     * the fields that save reads.
     */
    private void loadDetail(int id) {
        YBApiManager.getInstance(this).getDrugDetail(id, new HttpCallback<DrugInfoBean>() {
            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                showLoading();
            }

            @Override
            protected void onSuccess(DrugInfoBean detailBean) {
                hideLoading();
                bean = detailBean;
                if (bean != null) {
                    etName.setText(bean.getDrugName());
                    etDesc.setText(bean.getDrugDescribe());
                    tvStartTime.setText(bean.getStartTime());
                    startTime = bean.getStartTime();
                    tvEndTime.setText(bean.getStopTime());
                    endTime = bean.getStopTime();
                    etMetering.setText(bean.getMetering());
                    tvAdverse.setText(bean.getAdverseReactionStr());
                    adverse = bean.getAdverseReactionStr();
                    // Server photos already have a URL, so they get progress 100 and are accepted
                    // by save without being uploaded again.
                    if (bean.getSourceList() != null && bean.getSourceList().size() > 0) {
                        for (String url : bean.getSourceList()) {
                            ChooseImageBean imageBean = new ChooseImageBean();
                            imageBean.setPath(url);
                            imageBean.setUrl(url);
                            imageBean.setProgress(100D);
                            // Each photo goes just before the add tile, keeping server order and
                            // the tile last.
                            chooseImageBeans.add(chooseImageBeans.size() - 1, imageBean);
                        }
                        imageAdapter.notifyDataSetChanged();
                    }
                    // The delete action appears only after the detail has loaded, so delete always
                    // has the server record's id.
                    setMoreText("删除", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            delete();
                        }
                    });
                }
            }

            @Override
            protected void onFail(String code, String desc) {
                hideLoading();
                showToast(desc);
                // Without the record there is nothing to edit, so the screen closes.
                finish();
            }
        });
    }

    /**
     * Asks for confirmation, then deletes by the loaded record's id; on success it posts the
     * deleted record and a list refresh, then closes.
     */
    private void delete() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定删除此用药记录？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        YBApiManager.getInstance(CreateDrugActivity.this)
                                .deleteDrug(bean.getId(), new HttpCallback<Object>() {
                                    @Override
                                    public void onStart(Object tag) {
                                        super.onStart(tag);
                                        showLoading();
                                    }

                                    @Override
                                    protected void onSuccess(Object o) {
                                        hideLoading();
                                        showToast("删除成功");
                                        EventBus.getDefault().post(new DeleteDrugSuccessEvent(bean));
                                        EventBus.getDefault().post(new RefreshDrugListEvent());
                                        finish();
                                    }

                                    @Override
                                    protected void onFail(String code, String desc) {
                                        hideLoading();
                                        // On failure the screen stays open so the user can retry.
                                        showToast(desc);
                                    }
                                });
                    }
                }).show();
    }

    /**
     * Popup with two entries whose ids 0 and 1 map to the two adverse-reaction strings, stored in
     * adverse and shown in the label.
     */
    @OnClick(R.id.tv_adverse)
    public void showChooseAdverse() {
        PopupMenu popupMenu = new PopupMenu(this, tvAdverse);
        // PopupMenu.setGravity exists only from API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            popupMenu.setGravity(Gravity.RIGHT);
        }
        popupMenu.getMenu().add(0, 0, 0, "适用");
        popupMenu.getMenu().add(0, 1, 0, "不适用");
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case 0:
                        adverse = "适用";
                        tvAdverse.setText("适用");
                        break;
                    case 1:
                        adverse = "不适用";
                        tvAdverse.setText("不适用");
                        break;
                }
                return false;
            }
        });
        popupMenu.show();
    }

    @OnClick(R.id.tv_start_time)
    public void initOrShowDatePicker() {
        // Built once on first tap and reused, so later taps keep the previously scrolled position.
        if (pvStartTime == null) {
            //时间选择器
            //控制时间范围
            Calendar selectedDate = Calendar.getInstance();
            Calendar startDate = Calendar.getInstance();
            // Calendar months are zero-based, so this is 1 February 1900; after the three-year
            // subtraction below the range starts at 1 February 1897.
            startDate.set(1900, 1, 1);
            Calendar endDate = Calendar.getInstance();
            // Also month 1, so the range ends on 1 February 2050, keeping the current time of day.
            endDate.set(2050, 1, 1);
            startDate.add(Calendar.YEAR, -3);

            pvStartTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    // The picker shows all six fields, so the stored string carries seconds too.
                    startTime = getDate(date, "yyyy-MM-dd HH:mm:ss");
                    tvStartTime.setText(startTime);
                }
            })
                    .setType(new boolean[]{true, true, true, true, true, true})// 默认全部显示
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("确定")//确认按钮文字
                    .setContentTextSize(18)//滚轮文字大小
                    .setTitleSize(20)//标题文字大小
                    .setTitleText("选择开始时间")//标题文字
                    .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                    .isCyclic(false)//是否循环滚动
                    .setTitleColor(getResources().getColor(R.color.common_red_color_FF7877))//标题文字颜色
                    .setSubmitColor(getResources().getColor(R.color.common_grey_text_color_333333))//确定按钮文字颜色
                    .setCancelColor(getResources().getColor(R.color.common_grey_text_color_333333))//取消按钮文字颜色
                    .setTitleBgColor(getResources().getColor(R.color.white))//标题背景颜色
                    .setBgColor(getResources().getColor(R.color.white))//滚轮背景颜色
                    .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                    .setRangDate(startDate, endDate) //起始终止年月日设定
                    .setLabel("", "", "", "", "", "")
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .isDialog(false)//是否显示为对话框样式
                    .build();
        }
        // The keyboard is closed so the picker isn't hidden behind it.
        SoftInputUtil.hideSoftInput(this);
        pvStartTime.show();
    }

    @OnClick(R.id.tv_end_time)
    public void initOrShowEndTimePicker() {
        if (pvEndTime == null) {
            //时间选择器
            //控制时间范围
            Calendar selectedDate = Calendar.getInstance();
            Calendar startDate = Calendar.getInstance();
            startDate.set(1900, 1, 1);
            Calendar endDate = Calendar.getInstance();
            endDate.set(2050, 1, 1);
            startDate.add(Calendar.YEAR, -3);

            pvEndTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    endTime = getDate(date, "yyyy-MM-dd HH:mm:ss");
                    tvEndTime.setText(endTime);
                }
            })
                    .setType(new boolean[]{true, true, true, true, true, true})// 默认全部显示
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("确定")//确认按钮文字
                    .setContentTextSize(18)//滚轮文字大小
                    .setTitleSize(20)//标题文字大小
                    .setTitleText("选择停药时间")//标题文字
                    .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                    .isCyclic(false)//是否循环滚动
                    .setTitleColor(getResources().getColor(R.color.common_red_color_FF7877))//标题文字颜色
                    .setSubmitColor(getResources().getColor(R.color.common_grey_text_color_333333))//确定按钮文字颜色
                    .setCancelColor(getResources().getColor(R.color.common_grey_text_color_333333))//取消按钮文字颜色
                    .setTitleBgColor(getResources().getColor(R.color.white))//标题背景颜色
                    .setBgColor(getResources().getColor(R.color.white))//滚轮背景颜色
                    .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                    .setRangDate(startDate, endDate) //起始终止年月日设定
                    .setLabel("", "", "", "", "", "")
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .isDialog(false)//是否显示为对话框样式
                    .build();
        }
        SoftInputUtil.hideSoftInput(this);
        pvEndTime.show();
    }


    @OnClick(R.id.btn_save)
    public void save() {
        String name = etName.getText().toString().trim();
        String metering = etMetering.getText().toString().trim();
        String desc = etDesc.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入药名");
            return;
        }
        if (TextUtils.isEmpty(startTime)) {
            showToast("请选择开始时间");
            return;
        }
        if (TextUtils.isEmpty(endTime)) {
            showToast("请选择停药时间");
            return;
        }
        if (TextUtils.isEmpty(metering)) {
            showToast("请输入期间用量");
            return;
        }
        if (TextUtils.isEmpty(desc)) {
            showToast("请输入症状描述");
            return;
        }

        // Any photo below 100 blocks the save; this includes failed ones, whose progress was reset
        // to 0, so they must be retried or the save waits.
        List<String> list = new ArrayList<>();
        for (ChooseImageBean bean : chooseImageBeans) {
            if (!bean.isAdd()) {
                if (bean.getProgress() != 100D) {
                    showToast("有图片未上传完成");
                    return;
                } else {
                    list.add(bean.getUrl());
                }
            }
        }
        DrugInfoBean request;
        // In edit mode the id is passed so the server updates the existing record instead of
        // creating one.
        if (bean != null) {
            request = new DrugInfoBean(
                    bean.getId(),
                    name,
                    startTime,
                    endTime,
                    metering,
                    adverse,
                    adverse,
                    desc,
                    list
            );
        } else {
            request = new DrugInfoBean(
                    name,
                    startTime,
                    endTime,
                    metering,
                    adverse,
                    adverse,
                    desc,
                    list
            );
        }
        // When opened from a list, nothing is sent to the server; the caller gets the built record
        // through the event.
        if (fromList) {
            EventBus.getDefault().post(new RefreshDrugSuccessEvent(request));
            finish();
            return;
        }
        // One callback serves both add and update: on success it requests a list refresh and
        // closes; on failure the form stays open.
        HttpCallback<Object> callback = new HttpCallback<Object>() {
            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                showLoading();
            }

            @Override
            protected void onSuccess(Object result) {
                hideLoading();
                showToast("保存成功");
                EventBus.getDefault().post(new RefreshDrugListEvent());
                finish();
            }

            @Override
            protected void onFail(String code, String desc) {
                hideLoading();
                showToast(desc);
            }
        };
        if (bean == null) {
            YBApiManager.getInstance(this).addDrug(request, callback);
        } else {
            YBApiManager.getInstance(this).updateDrug(request, callback);
        }

    }

    /**
     * Opens the multi-image selector once camera and storage permissions are held; otherwise it
     * only requests them, and the user must tap again.
     */
    private void choosePic() {
        if (AndPermission.hasPermissions(getContext(), Permission.Group.CAMERA, Permission.Group.STORAGE)) {
            MultiImageSelector selector = MultiImageSelector.create(getContext());
            // Remaining slots: size counts the add tile, so with 3 photos the size is 4 and 8 - 4
            // + 1 = 5 more can be picked.
            selector.count(max_size - chooseImageBeans.size() + 1);
            selector.start(this, REQ_IMAGE);
        } else {
            AndPermission.with(getContext()).runtime().permission(Permission.Group.CAMERA, Permission.Group.STORAGE).start();
        }
    }

    /**
     * Uploads the given photos, first requesting a token if none is cached; a failed token request
     * marks all of them failed.
     */
    private void getToken(List<ChooseImageBean> imageBeans) {
        if (TextUtils.isEmpty(uploadToken)) {
            YBApiManager.getInstance(this).getQnToken(new RxStringCallback() {
                @Override
                public void onStart(Object tag) {
                    super.onStart(tag);
                    showLoading();
                }


                @Override
                public void onNext(Object tag, String response) {
                    hideLoading();
                    // The body is read as JSON with code, data and msg fields; data holds the
                    // token string.
                    JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
                    // The upload token is kept only when the response code is "0000". Otherwise
                    // the new photos are marked failed, so a tap fetches the token again.
                    if ("0000".equals(jsonObject.get("code").getAsString())) {
                        uploadToken = jsonObject.get("data").getAsString();
                        for (ChooseImageBean bean : imageBeans) {
                            uploadImage(bean);
                        }
                    } else {
                        String desc = jsonObject.get("msg").getAsString();
                        showToast(TextUtils.isEmpty(desc) ? "暂无法上传，请稍后重试" : desc);
                        uploadFail(imageBeans);
                    }
                }

                @Override
                public void onError(Object tag, com.tamic.novate.Throwable e) {
                    hideLoading();
                    showToast(e.getMessage());
                    uploadFail(imageBeans);
                }

                @Override
                public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                    hideLoading();
                    showToast(e.getMessage());
                    uploadFail(imageBeans);
                }
            });
        } else {
            // A cached token lets the upload start at once.
            for (ChooseImageBean bean : imageBeans) {
                uploadImage(bean);
            }
        }
    }

    /**
     * Marks photos whose upload could not start as failed and rebinds them, so they show it and a
     * tap retries.
     */
    private void uploadFail(List<ChooseImageBean> imageBeans) {
        for (ChooseImageBean imageBean : imageBeans) {
            imageBean.setUploadFail(true);
        }
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Uploads one photo with the cached token; progress goes to the bean and its bar, and success
     * stores the URL that save later sends.
     */
    private void uploadImage(ChooseImageBean bean) {
        // The failure flag is cleared before retrying and the row rebound, so the failure label
        // hides and tapping the photo opens the viewer again.
        bean.setUploadFail(false);
        imageAdapter.notifyDataSetChanged();
        UploadUtil.uploadFile(bean.getPath(), uploadToken, new UploadUtil.UploadListener() {
            @Override
            public void onProgress(double progress) {
                // The bar is updated in place rather than through the adapter, so the cell isn't
                // rebound on every progress tick.
                bean.setProgress(progress);
                if (bean.getProgressBar() != null) {
                    bean.getProgressBar().setVisibility(View.VISIBLE);
                    bean.getProgressBar().setProgress((int) bean.getProgress());
                }
            }

            @Override
            public void onSuccess(String url) {
                // Progress 100 is what save checks to accept this photo.
                bean.setProgress(100D);
                bean.setUrl(url);
                if (bean.getProgressBar() != null) {
                    bean.getProgressBar().setVisibility(View.GONE);
                }

            }

            @Override
            public void onFail(String desc) {
                // Progress is reset to 0 so save keeps blocking until a retry succeeds.
                bean.setProgress(0D);
                bean.setUploadFail(true);
                if (bean.getProgressBar() != null) {
                    bean.getProgressBar().setVisibility(View.GONE);
                }
                // Rebound so the failure label shows.
                imageAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selection returns without changes.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQ_IMAGE) {
            ArrayList<String> mList =
                    data.getStringArrayListExtra("select_result");
            if (mList != null && mList.size() > 0) {
                List<ChooseImageBean> imageBeans = new ArrayList<>();
                for (String path : mList) {
                    imageBeans.add(new ChooseImageBean(path));
                }
                // New photos go before the add tile, and only these new ones are passed on for
                // upload.
                chooseImageBeans.addAll(chooseImageBeans.size() - 1, imageBeans);
                imageAdapter.replaceData(chooseImageBeans);
                getToken(imageBeans);
            }
        }
    }


    /**
     * Formats with a new SimpleDateFormat on each call, using the default locale and time zone.
     */
    private String getDate(Date date, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(date);
    }

    /**
     * Opens the screen in create mode when bean is null, otherwise in edit mode for that record.
     */
    public static void startEdit(Activity context, DrugInfoBean bean) {
        Intent intent = new Intent(context, CreateDrugActivity.class);
        if (bean != null) {
            intent.putExtra("bean", bean);
        }
        context.startActivity(intent);
    }

    /**
     * Like startEdit, but the fromList flag makes save return the record by event instead of
     * saving it on the server.
     */
    public static void startFromList(Activity context, DrugInfoBean bean) {
        Intent intent = new Intent(context, CreateDrugActivity.class);
        if (bean != null) {
            intent.putExtra("bean", bean);
        }
        intent.putExtra("fromList", true);
        context.startActivity(intent);
    }
}
