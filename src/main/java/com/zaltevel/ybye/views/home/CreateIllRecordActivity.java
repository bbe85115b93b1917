/*
 * Shows one illness record for creating or editing: a title, a symptom text, illness and recovery
 * times, a photo grid and a drug list. When started with a record extra, it loads the full record
 * from the server, fills the form and offers deletion; without one, the form starts empty. Picked
 * photos are uploaded one by one with an upload token that is fetched once and then cached, and
 * each ChooseImageBean tracks its own progress, URL and failure. The drug list changes when
 * RefreshDrugSuccessEvent and DeleteDrugSuccessEvent arrive over EventBus. Saving validates the
 * form, sends an add or update request, posts RefreshIllRecordListEvent and closes the screen.
 */
package com.zaltevel.ybye.views.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.zaltevel.ybye.bean.IllRecordBean;
import com.zaltevel.ybye.event.DeleteDrugSuccessEvent;
import com.zaltevel.ybye.event.RefreshDrugSuccessEvent;
import com.zaltevel.ybye.event.RefreshIllRecordListEvent;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 生病记录详情 and 修改生病记录
 */

public class CreateIllRecordActivity extends BaseActivity {
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_symptom)
    EditText etSymptom;
    @BindView(R.id.rv_images)
    RecyclerView rvPhotos;
    @BindView(R.id.tv_ill_time)
    TextView tvIllTime;
    @BindView(R.id.tv_good_time)
    TextView tvGoodTime;
    @BindView(R.id.rv_drug)
    RecyclerView rvDrugs;

    /**
     * Illness and recovery times as text, either from the loaded record or from a picker in
     * yyyy-MM-dd HH:mm:ss form; save stops with a toast while either is empty.
     */
    private String illDate;
    private String goodDate;
    /**
     * Both pickers are built on the first tap and then reused, so later taps reopen the same wheel
     * state.
     */
    private TimePickerView illDatePv;
    private TimePickerView goodDatePv;

    /**
     * Holds the drug entries that save sends with the record.
     */
    private BaseQuickAdapter<DrugInfoBean, BaseViewHolder> drugsAdapter;

    /**
     * Null means a new record, and save then calls addIllRecord. Otherwise it holds the loaded
     * detail, whose id drives both update and delete.
     */
    private IllRecordBean bean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ill_record_detail);
        setTitle("生病记录");
        // Registered here and unregistered in onDestroy, so drug events posted while another
        // screen covers this one still reach refreshDrug and deleteDrug.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        // The add tile goes in first, and every later insert uses index size() - 1, so the add
        // tile stays the last item of the grid.
        chooseImageBeans.add(new ChooseImageBean(true));
        rvPhotos.setNestedScrollingEnabled(false);
        rvPhotos.setLayoutManager(new GridLayoutManager(CreateIllRecordActivity.this, 4));
        imageAdapter = new BaseQuickAdapter<ChooseImageBean, BaseViewHolder>(R.layout.item_note_photo, chooseImageBeans) {
            @Override
            protected void convert(BaseViewHolder helper, ChooseImageBean item) {
                CircleProgressBar bar = helper.getView(R.id.cpb_progress);
                // The bound progress bar is stored on the item so that upload callbacks can update
                // it directly without rebinding the grid.
                item.setProgressBar(bar);
                if (item.isAdd()) {
                    bar.setVisibility(View.GONE);
                    helper.setVisible(R.id.tv_upload_fail, false);
                    helper.setImageResource(R.id.iv_photo, R.drawable.ic_add_pic);
                } else {
                    bar.setProgress((int) item.getProgress());
                    // The bar is hidden once the upload is done (100) or has failed; otherwise it
                    // shows the partial percentage cast to int.
                    bar.setVisibility(item.getProgress() == 100 || item.isUploadFail() ? View.GONE : View.VISIBLE);
                    helper.setVisible(R.id.tv_upload_fail, item.isUploadFail());
                    ImageUtil.loadImage(item.getPath(), helper.getView(R.id.iv_photo));
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.isAdd()) {
                            // The count includes the add tile. With max_size 8 and 8 photos the
                            // size is 9, so the toast shows; with 7 photos the size is 8 and the
                            // picker opens.
                            if (chooseImageBeans.size() > max_size) {
                                showToast("你最多可选" + max_size + "张图片");
                            } else {
                                choosePic();
                            }
                        } else if (item.isUploadFail()) {
                            // Tapping a failed tile retries that single image, with the cached
                            // uploadToken or a newly fetched one.
                            getToken(Collections.singletonList(item));
                        } else {
                            // The add tile is last, so a photo's adapter position equals its index
                            // in the path list that showBigImage builds.
                            showBigImage(helper.getAdapterPosition());
                        }
                    }
                });
            }
        };
        rvPhotos.setAdapter(imageAdapter);

        // Only the id of the passed record is used here; the form is filled from the server copy
        // that loadDetail fetches.
        bean = (IllRecordBean) getIntent().getSerializableExtra("bean");
        if (bean != null) {
            loadDetail(bean.getId());
        }

        rvDrugs.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; loadDetail fills it for an existing record, and the drug events change it.
        drugsAdapter = new BaseQuickAdapter<DrugInfoBean, BaseViewHolder>(R.layout.item_drug) {
            @Override
            protected void convert(BaseViewHolder holder, final DrugInfoBean item) {
                holder.setText(R.id.tv_name, item.getDrugName());
                holder.findView(R.id.tv_detail).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the drug screen on this entry; an edited drug with a matching id
                        // replaces it in refreshDrug.
                        CreateDrugActivity.startFromList(CreateIllRecordActivity.this, item);
                    }
                });
            }
        };
        rvDrugs.setAdapter(drugsAdapter);
    }

    /**
     * Collects every photo path except the add tile and opens the full-screen viewer at the given
     * index.
     */
    private void showBigImage(int index) {
        List<String> images = new ArrayList<>();
        for (ChooseImageBean bean : imageAdapter.getData()) {
            if (!bean.isAdd()) {
                images.add(bean.getPath());
            }
        }
        ImageDetailDialog dialog = new ImageDetailDialog(this);
        dialog.setImages(images, index);
        dialog.show();
    }

    /**
     * Fetches the full record and fills the form from it. On failure the screen closes, since
     * there is no record to show or edit.
     */
    private void loadDetail(int id) {
        YBApiManager.getInstance(this).getIllRecordDetail(id, new HttpCallback<IllRecordBean>() {
            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                showLoading();
            }

            @Override
            protected void onSuccess(IllRecordBean detailBean) {
                hideLoading();
                // The server copy replaces the passed record, so save and delete use its id.
                bean = detailBean;
                if (bean != null) {
                    etTitle.setText(bean.getTitle());
                    etSymptom.setText(bean.getDiseaseDescribe());
                    goodDate = bean.getCureTime();
                    tvGoodTime.setText(goodDate);
                    illDate = bean.getDiseaseTime();
                    tvIllTime.setText(illDate);
                    if (bean.getSourceList() != null && bean.getSourceList().size() > 0) {
                        for (String url : bean.getSourceList()) {
                            // Server images count as already uploaded: path and URL are both the
                            // remote address and progress is 100, so save accepts them and the
                            // grid hides their bars.
                            ChooseImageBean imageBean = new ChooseImageBean();
                            imageBean.setPath(url);
                            imageBean.setUrl(url);
                            imageBean.setProgress(100);
                            // Each image goes in just before the add tile, which keeps the server
                            // order and keeps the tile last.
                            chooseImageBeans.add(chooseImageBeans.size() - 1, imageBean);
                        }
                        imageAdapter.notifyDataSetChanged();
                    }
                    if (bean.getDrugInfos() != null && bean.getDrugInfos().size() > 0) {
                        drugsAdapter.addData(bean.getDrugInfos());
                    }
                    // Delete is offered only after a record has loaded, so delete() runs with a
                    // non-null bean.
                    setMoreText("删除", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            delete();
                        }
                    });
                }
            }

            @Override
            protected void onFail(String code, String msg) {
                hideLoading();
                showToast(msg);
                finish();
            }
        });
    }

    /**
     * Asks for confirmation, then deletes on the server. On success it posts
     * RefreshIllRecordListEvent and closes; on failure it stays open and shows the message.
     */
    private void delete() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定删除此生病记录？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        YBApiManager.getInstance(CreateIllRecordActivity.this).deleteIllRecord(bean.getId(), new HttpCallback<Object>() {
                            @Override
                            public void onStart(Object tag) {
                                super.onStart(tag);
                                showLoading();
                            }

                            @Override
                            protected void onSuccess(Object o) {
                                hideLoading();
                                showToast("删除成功");
                                EventBus.getDefault().post(new RefreshIllRecordListEvent());
                                finish();
                            }

                            @Override
                            protected void onFail(String code, String msg) {
                                hideLoading();
                                showToast(msg);
                            }
                        });
                    }
                })
                .show();
    }

    @Override
    @OnClick(R.id.tv_use_medicine)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_use_medicine:
                // Null opens the drug screen for a new drug; a drug that comes back without an id
                // is appended by refreshDrug.
                CreateDrugActivity.startFromList(this, null);
                break;
        }
    }

    @OnClick(R.id.tv_ill_time)
    public void initOrShowDatePicker() {
        if (illDatePv == null) {
            Calendar selectedDate = Calendar.getInstance();
            Calendar startDate = Calendar.getInstance();
            // Calendar months are zero-based, so this is 1 February 1900; the add below moves it
            // back to 1897. The end is 1 February 2050, and both keep the current time of day.
            startDate.set(1900, 1, 1);
            Calendar endDate = Calendar.getInstance();
            endDate.set(2050, 1, 1);
            startDate.add(Calendar.YEAR, -3);
            illDatePv = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    // This text is what save sends as the illness time.
                    illDate = getDate(date, "yyyy-MM-dd HH:mm:ss");
                    tvIllTime.setText(illDate);
                }
            }).setType(new boolean[]{true, true, true, true, true, true})// 默认全部显示
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("确定")//确认按钮文字
                    .setContentTextSize(18)//滚轮文字大小
                    .setTitleSize(20)//标题文字大小
                    .setTitleText("选择生病时间")//标题文字
                    .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                    .isCyclic(false)//是否循环滚动
                    .setTitleColor(getResources().getColor(R.color.common_red_color_FF7877))//标题文字颜色
                    .setSubmitColor(getResources().getColor(R.color.common_grey_text_color_333333))//确定按钮文字颜色
                    .setCancelColor(getResources().getColor(R.color.common_grey_text_color_333333))//取消按钮文字颜色
                    .setTitleBgColor(getResources().getColor(R.color.white))//标题背景颜色
                    .setBgColor(getResources().getColor(R.color.white))//滚轮背景颜色
                    .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                    .setRangDate(startDate, endDate)//起始终止年月日设定
                    .setLabel("", "", "", "", "", "")
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .isDialog(false)//是否显示为对话框样式
                    .build();
        }
        // Hides the keyboard opened by the title or symptom field before the wheel appears.
        SoftInputUtil.hideSoftInput(this);
        illDatePv.show();
    }

    @OnClick(R.id.tv_good_time)
    public void initOrShowGoodDatePicker() {
        // Same lazy build as the illness picker, but it sets the recovery time.
        if (goodDatePv == null) {
            Calendar selectedDate = Calendar.getInstance();
            Calendar startDate = Calendar.getInstance();
            startDate.set(1900, 1, 1);
            Calendar endDate = Calendar.getInstance();
            endDate.set(2050, 1, 1);
            startDate.add(Calendar.YEAR, -3);
            goodDatePv = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    // This text is what save sends as the recovery time.
                    goodDate = getDate(date, "yyyy-MM-dd HH:mm:ss");
                    tvGoodTime.setText(goodDate);
                }
            }).setType(new boolean[]{true, true, true, true, true, true})// 默认全部显示
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("确定")//确认按钮文字
                    .setContentTextSize(18)//滚轮文字大小
                    .setTitleSize(20)//标题文字大小
                    .setTitleText("选择病愈时间")//标题文字
                    .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                    .isCyclic(false)//是否循环滚动
                    .setTitleColor(getResources().getColor(R.color.common_red_color_FF7877))//标题文字颜色
                    .setSubmitColor(getResources().getColor(R.color.common_grey_text_color_333333))//确定按钮文字颜色
                    .setCancelColor(getResources().getColor(R.color.common_grey_text_color_333333))//取消按钮文字颜色
                    .setTitleBgColor(getResources().getColor(R.color.white))//标题背景颜色
                    .setBgColor(getResources().getColor(R.color.white))//滚轮背景颜色
                    .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                    .setRangDate(startDate, endDate)//起始终止年月日设定
                    .setLabel("", "", "", "", "", "")
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .isDialog(false)//是否显示为对话框样式
                    .build();
        }
        SoftInputUtil.hideSoftInput(this);
        goodDatePv.show();
    }

    /**
     * Checks the title, illness time, recovery time and symptom in that order, stopping at the
     * first empty one with a toast.
     */
    @OnClick(R.id.tv_save)
    public void save() {
        String title = etTitle.getText().toString().trim();
        String symptom = etSymptom.getText().toString().trim();

        if (TextUtils.isEmpty(title)) {
            showToast("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(illDate)) {
            showToast("请选择生病时间");
            return;
        }
        if (TextUtils.isEmpty(goodDate)) {
            showToast("请选择病愈时间");
            return;
        }
        if (TextUtils.isEmpty(symptom)) {
            showToast("请输入症状描述");
            return;
        }
        // Every photo must have progress exactly 100, so one that is still uploading or has failed
        // blocks the save. Remote URLs, not local paths, are sent.
        List<String> photos = new ArrayList<>();
        for (ChooseImageBean imageBean : chooseImageBeans) {
            if (!imageBean.isAdd()) {
                if (imageBean.getProgress() != 100) {
                    showToast("有图片未上传完成");
                    return;
                }
                photos.add(imageBean.getUrl());
            }
        }

        // One callback serves both add and update: on success it posts the list refresh event and
        // closes; on failure it keeps the form.
        HttpCallback<Object> callback = new HttpCallback<Object>() {
            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                showLoading();
            }

            @Override
            protected void onSuccess(Object o) {
                hideLoading();
                showToast("保存成功");
                EventBus.getDefault().post(new RefreshIllRecordListEvent());
                finish();
            }

            @Override
            protected void onFail(String code, String msg) {
                hideLoading();
                showToast(msg);
            }
        };
        // The choice between add and update depends only on whether a record was loaded; an update
        // carries the loaded id.
        if (bean == null) {
            YBApiManager.getInstance(this).addIllRecord(new IllRecordBean(title, illDate, goodDate, symptom, photos, drugsAdapter.getData()), callback);
        } else {
            YBApiManager.getInstance(this).updateIllRecord(new IllRecordBean(bean.getId(), title, illDate, goodDate, symptom, photos, drugsAdapter.getData()), callback);
        }
    }

    /**
     * Opens the multi-image picker only when both camera and storage permissions are granted;
     * otherwise it just requests them, and the user must tap the add tile again.
     */
    private void choosePic() {
        if (AndPermission.hasPermissions(getContext(),
                Permission.Group.CAMERA,
                Permission.Group.STORAGE)) {
            MultiImageSelector selector = MultiImageSelector.create(getContext());
            // Limits the pick to the free slots: with 3 photos the list size is 4, so 8 - 4 + 1 =
            // 5.
            selector.count(max_size - chooseImageBeans.size() + 1);
            selector.start(CreateIllRecordActivity.this, REQ_IMAGE);
        } else {
            AndPermission.with(getContext())
                    .runtime()
                    .permission(
                            Permission.Group.CAMERA,
                            Permission.Group.STORAGE
                    )
                    .start();
        }
    }

    /**
     * Uploads the given photos, fetching an upload token first when none is cached. The token is
     * kept in uploadToken and reused for later picks and retries; if the fetch fails or is
     * cancelled, every photo in the batch is marked failed.
     */
    private void getToken(final List<ChooseImageBean> imageBeans) {
        if (TextUtils.isEmpty(uploadToken)) {
            YBApiManager.getInstance(this).getQnToken(new RxStringCallback() {
                @Override
                public void onStart(Object tag) {
                    super.onStart(tag);
                    showLoading();
                }

                @Override
                public void onNext(Object tag, String s) {
                    hideLoading();
                    // The response is parsed by hand as JSON with code, data and msg fields; data
                    // holds the token string.
                    JsonObject json = new Gson().fromJson(s, JsonObject.class);
                    String code = json.get("code").getAsString();
                    // "0000" is the success code. Any other code shows the server msg, or a
                    // default text when msg is empty, and the batch is marked failed.
                    if ("0000".equals(code)) {
                        uploadToken = json.get("data").getAsString();
                        for (ChooseImageBean imageBean : imageBeans) {
                            uploadImage(imageBean);
                        }
                    } else {
                        String msg = json.get("msg").getAsString();
                        showToast(TextUtils.isEmpty(msg) ? "暂无法上传，请稍后重试" : msg);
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
            // With a cached token, the uploads start at once without a network round trip for the
            // token.
            for (ChooseImageBean imageBean : imageBeans) {
                uploadImage(imageBean);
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
     * Uploads one local file with the cached token and records the result on its bean.
     */
    private void uploadImage(final ChooseImageBean imageBean) {
        // Clears a previous failure first and rebinds so the tile shows progress again during a
        // retry.
        imageBean.setUploadFail(false);
        imageAdapter.notifyDataSetChanged();
        UploadUtil.uploadFile(imageBean.getPath(), uploadToken, new UploadUtil.UploadListener() {
            @Override
            public void onProgress(double percent) {
                // Progress is stored on the bean, so a later rebind shows the same percentage, and
                // the stored bar is updated directly when one has been bound.
                imageBean.setProgress(percent);
                if (imageBean.getProgressBar() != null) {
                    imageBean.getProgressBar().setVisibility(View.VISIBLE);
                    imageBean.getProgressBar().setProgress((int) imageBean.getProgress());
                }
            }

            @Override
            public void onSuccess(String url) {
                // These are the two values that save checks and sends.
                imageBean.setProgress(100);
                imageBean.setUrl(url);
                if (imageBean.getProgressBar() != null) {
                    imageBean.getProgressBar().setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String reason) {
                // Progress resets to 0 so save keeps blocking until a retry succeeds.
                imageBean.setProgress(0);
                imageBean.setUploadFail(true);
                if (imageBean.getProgressBar() != null) {
                    imageBean.getProgressBar().setVisibility(View.GONE);
                }
                // Rebound so the failure label shows.
                imageAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Photo tiles with the add tile last, used by the grid adapter, the picker result, the viewer
     * and save.
     */
    private List<ChooseImageBean> chooseImageBeans = new ArrayList<>();
    private BaseQuickAdapter<ChooseImageBean, BaseViewHolder> imageAdapter;
    /**
     * Request code that routes the picker result in onActivityResult.
     */
    private final int REQ_IMAGE = 101;
    /**
     * Upper bound on photos; both the add-tile check and the picker count are derived from it.
     */
    private int max_size = 8;
    /**
     * Cached upload token, empty until the first successful fetch in getToken.
     */
    private String uploadToken;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns here without changes.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case REQ_IMAGE:
                // select_result holds the chosen file paths.
                ArrayList<String> list = data.getStringArrayListExtra("select_result");
                if (list != null && list.size() > 0) {
                    List<ChooseImageBean> tempList = new ArrayList<>();
                    for (String path : list) {
                        tempList.add(new ChooseImageBean(path));
                    }
                    // New photos go in before the add tile, in the order they were picked.
                    chooseImageBeans.addAll(chooseImageBeans.size() - 1, tempList);
                    imageAdapter.replaceData(chooseImageBeans);
                    // Only the newly picked photos are uploaded, not the ones already in the grid.
                    getToken(tempList);
                }
                break;
        }
    }

    /**
     * Formats with the device's default locale and time zone; with the pattern used here the
     * result is 19 characters.
     */
    private String getDate(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDrug(RefreshDrugSuccessEvent event) {
        // A drug with no id is appended as a new entry.
        if (event.bean.getId() == null) {
            drugsAdapter.getData().add(event.bean);
            drugsAdapter.notifyDataSetChanged();
        } else {
            // Otherwise each entry with the same id is replaced in place and rebound at its
            // position.
            for (int i = 0; i < drugsAdapter.getData().size(); i++) {
                // list items added above may still have no id
                if (event.bean.getId().equals(drugsAdapter.getItem(i).getId())) {
                    drugsAdapter.getData().set(i, event.bean);
                    drugsAdapter.notifyItemChanged(i);
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteDrug(DeleteDrugSuccessEvent event) {
        // Removes entries whose id matches the deleted drug and notifies each removal at its
        // position.
        for (int i = 0; i < drugsAdapter.getData().size(); i++) {
            if (event.bean.getId().equals(drugsAdapter.getItem(i).getId())) {
                drugsAdapter.getData().remove(i);
                drugsAdapter.notifyItemRemoved(i);
            }
        }
    }

    /**
     * Opens this screen for an existing record; the record goes in as a Serializable extra under
     * the key that onCreate reads.
     */
    public static void startEdit(Activity activity, IllRecordBean bean) {
        Intent intent = new Intent(activity, CreateIllRecordActivity.class);
        intent.putExtra("bean", bean);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Ends the EventBus registration made in onCreate so no more drug events reach this
        // screen.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
