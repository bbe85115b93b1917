/*
 * Provides the form for creating or editing a vaccine record, covering name, date, status, remark
 * and photos, and sends either an add or an update request. The photos live in chooseImageBeans,
 * which is also the adapter's list, and a trailing "add" tile is kept last in it. Picked images
 * are inserted before that tile and uploaded with a token that is fetched once and cached in
 * uploadToken. Each bean tracks its own progress, URL and failure flag. When the screen is started
 * with a "bean" extra, loadDetail fills the form and submit sends an update. Submit refuses while
 * any photo is below 100 percent, and on success it posts a RefreshVaccineListEvent and finishes.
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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
import com.zaltevel.ybye.bean.VaccineBean;
import com.zaltevel.ybye.event.RefreshVaccineListEvent;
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

public class CreateVaccineActivity extends BaseActivity {
    @BindView(R.id.rv_images)
    RecyclerView rvPhotos;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.ll_intro)
    LinearLayout llIntro;
    @BindView(R.id.et_summary)
    EditText etSummary;
    /**
     * Date as a yyyy-MM-dd string from the picker, or the server's inoculation time when editing;
     * if it is empty, submit stops.
     */
    private String currDate;
    /**
     * Request code that onActivityResult matches to recognise the image selector's result.
     */
    private final int REQ_IMAGE = 101;
    /**
     * Photo cap. chooseImageBeans also holds the add tile, so the code compares against and
     * subtracts from size() with that extra entry counted.
     */
    private int max_size = 8;
    /**
     * Shared with the adapter as its data list. The add tile goes in first and every insert uses
     * size() - 1, so the tile stays last.
     */
    private List<ChooseImageBean> chooseImageBeans = new ArrayList<>();
    private BaseQuickAdapter<ChooseImageBean, BaseViewHolder> imageAdapter;
    /**
     * Null means create mode. In edit mode it is replaced by the detail response, whose id submit
     * sends.
     */
    private VaccineBean bean;
    /**
     * Status code sent on submit; it is replaced by chooseStatus or by the loaded record's state.
     */
    private String selectedStatus = "INOCULATION_WAIT";
    /**
     * Built on the first date tap and reused afterwards.
     */
    private TimePickerView datePv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_vaccine);
        setTitle("疫苗");
        ButterKnife.bind(this);
        // Let the multi-line inputs scroll without the parent intercepting the gesture
        etRemark.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // DOWN stops the parent from stealing the gesture, and UP or CANCEL hand it back
                // so the page scrolls again.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Returning false leaves the event to the EditText itself, so cursor placement and
                // its own scrolling still work.
                return false;
            }
        });

        // Same touch handling for the summary field.
        etSummary.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
        // The add tile is seeded before any photo so that later inserts at size() - 1 land before
        // it.
        chooseImageBeans.add(new ChooseImageBean(true));
        rvPhotos.setNestedScrollingEnabled(false);
        rvPhotos.setLayoutManager(new GridLayoutManager(this, 4));
        imageAdapter = new BaseQuickAdapter<ChooseImageBean, BaseViewHolder>(R.layout.item_note_photo, chooseImageBeans) {
            @Override
            protected void convert(BaseViewHolder helper, final ChooseImageBean item) {
                CircleProgressBar progressBar = helper.getView(R.id.cpb_progress);
                // The bar is stored on the bean so upload callbacks can update it directly without
                // a full rebind.
                item.setProgressBar(progressBar);
                if (item.isAdd()) {
                    progressBar.setVisibility(View.GONE);
                    helper.setVisible(R.id.tv_upload_fail, false);
                    helper.setImageResource(R.id.iv_photo, R.drawable.ic_add_pic);
                } else {
                    progressBar.setProgress((int) item.getProgress());
                    // The bar is hidden once the upload is complete at 100 or has failed, and
                    // shown while it is in progress.
                    progressBar.setVisibility(item.getProgress() == 100 || item.isUploadFail() ? View.GONE : View.VISIBLE);
                    helper.setVisible(R.id.tv_upload_fail, item.isUploadFail());
                    ImageUtil.loadImage(item.getPath(), helper.getView(R.id.iv_photo));
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the add tile opens the picker, tapping a failed photo retries
                        // only that photo, and tapping any other photo opens the viewer.
                        if (item.isAdd()) {
                            // The size includes the tile. Eight photos plus the tile gives 9 > 8
                            // and a toast; seven photos gives 8, so the picker opens.
                            if (chooseImageBeans.size() > max_size) {
                                showToast("你最多可选" + max_size + "张图片");
                                return;
                            }
                            choosePic();
                        } else if (item.isUploadFail()) {
                            getToken(Collections.singletonList(item));
                        } else {
                            // Because the add tile is last, a photo's adapter position equals its
                            // index in showBigImage's path list.
                            showBigImage(helper.getAdapterPosition());
                        }
                    }
                });
            }
        };
        rvPhotos.setAdapter(imageAdapter);

        // Set by startEdit. A non-null value switches the screen to edit mode.
        bean = (VaccineBean) getIntent().getSerializableExtra("bean");
        if (bean != null) {
            // The intro section is only made visible when the passed record already has a summary.
            if (!TextUtils.isEmpty(bean.getSummary())) {
                llIntro.setVisibility(View.VISIBLE);
            }
            tvDate.setTextColor(ContextCompat.getColor(this, R.color.black));
            tvStatus.setTextColor(ContextCompat.getColor(this, R.color.black));
            loadDetail(bean.getId());
        }
    }

    /**
     * Collects every non-tile path in list order and opens the viewer at currPosition.
     */
    private void showBigImage(int currPosition) {
        List<String> paths = new ArrayList<>();
        for (ChooseImageBean image : imageAdapter.getData()) {
            if (!image.isAdd()) {
                paths.add(image.getPath());
            }
        }
        ImageDetailDialog detailDialog = new ImageDetailDialog(this);
        detailDialog.setImages(paths, currPosition);
        detailDialog.show();
    }

    /**
     * Fetches the full record by id, shows a loading state, then fills the form and the photo
     * grid.
     */
    private void loadDetail(int id) {
        YBApiManager.getInstance(this).getVaccineDetail(id, new HttpCallback<VaccineBean>() {
            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                showLoading();
            }

            @Override
            protected void onSuccess(VaccineBean detailBean) {
                hideLoading();
                // Replaces the passed bean with the full detail, so a later submit updates this
                // id.
                bean = detailBean;
                if (bean != null) {
                    etName.setText(bean.getSendlingsName());
                    etRemark.setText(bean.getMark());
                    etSummary.setText(bean.getSummary());
                    currDate = bean.getInoculationTime();
                    tvDate.setText(currDate);
                    selectedStatus = bean.getState();
                    tvStatus.setText(bean.getStatusText());
                    if (bean.getSourceList() != null && bean.getSourceList().size() > 0) {
                        for (String path : bean.getSourceList()) {
                            ChooseImageBean image = new ChooseImageBean();
                            image.setPath(path);
                            image.setUrl(path);
                            image.setProgress(100);
                            // Server images are inserted before the add tile at progress 100, with
                            // url equal to path, so submit accepts them without uploading them
                            // again.
                            chooseImageBeans.add(chooseImageBeans.size() - 1, image);
                        }
                        imageAdapter.notifyDataSetChanged();
                    }
                    // The delete action is added only after the detail has loaded.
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
                // If the load fails the screen closes, because there is nothing to edit.
                finish();
            }
        });
    }

    /**
     * Menu item ids 0, 1 and 2 map to the wait, yes and delay status codes, and the label is
     * updated to match.
     */
    @OnClick(R.id.tv_status)
    public void chooseStatus() {
        final PopupMenu popupMenu = new PopupMenu(this, tvStatus);
        // PopupMenu.setGravity needs API 23, so older devices keep the default placement.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            popupMenu.setGravity(Gravity.RIGHT);
        }
        popupMenu.getMenu().add(0, 0, 0, "未接种");
        popupMenu.getMenu().add(0, 1, 0, "已接种");
        popupMenu.getMenu().add(0, 2, 0, "已延期");
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case 0:
                        selectedStatus = "INOCULATION_WAIT";
                        tvStatus.setText("未接种");
                        break;
                    case 1:
                        selectedStatus = "INOCULATION_YES";
                        tvStatus.setText("已接种");
                        break;
                    case 2:
                        selectedStatus = "INOCULATION_DELAY";
                        tvStatus.setText("已延期");
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        popupMenu.show();
    }

    /**
     * The picker keeps its selection between taps because it is built only once. A confirmed date
     * is formatted as yyyy-MM-dd into currDate and the label.
     */
    @OnClick(R.id.tv_date)
    public void initOrShowDatePicker() {
        if (datePv == null) {
            Calendar selectedDate = Calendar.getInstance();
            Calendar startDate = Calendar.getInstance();
            startDate.set(1900, 1, 1);
            Calendar endDate = Calendar.getInstance();
            endDate.set(2050, 1, 1);
            startDate.add(Calendar.YEAR, -3);
            datePv = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    currDate = getDate(date, "yyyy-MM-dd");
                    tvDate.setText(currDate);
                }
            }).setType(new boolean[]{true, true, true, false, false, false})
                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .setContentTextSize(18)
                    .setTitleSize(20)
                    .setTitleText("选择接种日期")
                    .setOutSideCancelable(true)
                    .isCyclic(false)
                    .setTitleColor(getResources().getColor(R.color.common_red_color_FF7877))
                    .setSubmitColor(getResources().getColor(R.color.common_grey_text_color_333333))
                    .setCancelColor(getResources().getColor(R.color.common_grey_text_color_333333))
                    .setTitleBgColor(getResources().getColor(R.color.white))
                    .setBgColor(getResources().getColor(R.color.white))
                    .setDate(selectedDate)
                    .setRangDate(startDate, endDate)
                    .setLabel("", "", "", "", "", "")
                    .isCenterLabel(false)
                    .isDialog(false)
                    .build();
        }
        // The keyboard is hidden first so it does not cover the picker.
        SoftInputUtil.hideSoftInput(this);
        datePv.show();
    }

    /**
     * Checks name, date and remark in that order and stops at the first empty one. It then
     * collects the uploaded photo URLs and sends the record.
     */
    @OnClick(R.id.btn_save)
    public void submit() {
        String name = etName.getText().toString().trim();
        String remark = etRemark.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请先输入疫苗名称");
            return;
        }
        if (TextUtils.isEmpty(currDate)) {
            showToast("请先选择接种日期");
            return;
        }
        if (TextUtils.isEmpty(remark)) {
            showToast("请先输入备注");
            return;
        }
        // URLs are gathered in grid order, skipping the tile. A photo at 60 percent, or one reset
        // to 0 after a failure, aborts the save with a toast.
        List<String> urls = new ArrayList<>();
        for (ChooseImageBean image : chooseImageBeans) {
            if (image.isAdd()) {
                continue;
            }
            if (image.getProgress() != 100) {
                showToast("有图片未上传完成");
                return;
            }
            urls.add(image.getUrl());
        }
        // One callback serves both add and update.
        HttpCallback callback = new HttpCallback<Object>() {
            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                showLoading();
            }

            @Override
            protected void onSuccess(Object object) {
                hideLoading();
                showToast("保存成功");
                // Lets any subscribed vaccine list reload before this screen closes.
                EventBus.getDefault().post(new RefreshVaccineListEvent());
                finish();
            }

            @Override
            protected void onFail(String code, String msg) {
                hideLoading();
                showToast(msg);
            }
        };

        // With no bean a new record is added; otherwise an update is sent that carries the loaded
        // id.
        if (bean == null) {
            YBApiManager.getInstance(this).addVaccine(new VaccineBean(name, currDate, null, selectedStatus, remark, urls), callback);
        } else {
            YBApiManager.getInstance(this).updateVaccine(new VaccineBean(bean.getId(), name, currDate, null, selectedStatus, remark, urls), callback);
        }
    }

    private void delete() {
        new AlertDialog.Builder(CreateVaccineActivity.this).setTitle("提示").setMessage("确定删除此疫苗？").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    /**
     * Fetched until a request succeeds, then reused for every later upload and retry.
     */
    private String uploadToken;

    /**
     * Without both camera and storage permission this only requests them, so the user must tap the
     * tile again. The count passed leaves room up to max_size; three photos give size 4, so 8 - 4
     * + 1 = 5.
     */
    private void choosePic() {
        if (AndPermission.hasPermissions(getContext(), Permission.Group.CAMERA, Permission.Group.STORAGE)) {
            MultiImageSelector multiImageSelector = MultiImageSelector.create(getContext());
            multiImageSelector.count(max_size - chooseImageBeans.size() + 1);
            multiImageSelector.start(this, REQ_IMAGE);
        } else {
            AndPermission.with(getContext()).runtime().permission(Permission.Group.CAMERA, Permission.Group.STORAGE).start();
        }
    }

    /**
     * Reuses the cached token if present. Otherwise it fetches one and, on code "0000", stores the
     * data field and uploads each image. Any other code, an error or a cancel marks all the given
     * images as failed.
     */
    private void getToken(final List<ChooseImageBean> images) {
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
                    JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
                    if ("0000".equals(jsonObject.get("code").getAsString())) {
                        uploadToken = jsonObject.get("data").getAsString();
                        for (ChooseImageBean image : images) {
                            uploadImage(image);
                        }
                    } else {
                        String msg = jsonObject.get("msg").getAsString();
                        // An empty server message falls back to a generic retry prompt.
                        msg = TextUtils.isEmpty(msg) ? "暂无法上传，请稍后重试" : msg;
                        showToast(msg);
                        uploadFail(images);
                    }
                }

                @Override
                public void onError(Object tag, com.tamic.novate.Throwable e) {
                    hideLoading();
                    showToast(e.getMessage());
                    uploadFail(images);
                }

                @Override
                public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                    hideLoading();
                    showToast(e.getMessage());
                    uploadFail(images);
                }
            });
        } else {
            // With a cached token the uploads start at once, with no network round trip for the
            // token.
            for (ChooseImageBean image : images) {
                uploadImage(image);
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
     * Clears the failed flag first and rebinds so a retry shows progress instead of the failure
     * label.
     */
    private void uploadImage(final ChooseImageBean imageBean) {
        imageBean.setUploadFail(false);
        imageAdapter.notifyDataSetChanged();
        UploadUtil.uploadFile(imageBean.getPath(), uploadToken, new UploadUtil.UploadListener() {
            @Override
            public void onProgress(double percent) {
                // Only the stored bar is updated here, so progress redraws without rebinding the
                // whole grid.
                imageBean.setProgress(percent);
                if (imageBean.getProgressBar() != null) {
                    imageBean.getProgressBar().setVisibility(View.VISIBLE);
                    imageBean.getProgressBar().setProgress((int) imageBean.getProgress());
                }
            }

            @Override
            public void onSuccess(String url) {
                // Progress 100 and a URL are what submit requires before it includes this photo.
                imageBean.setProgress(100);
                imageBean.setUrl(url);
                if (imageBean.getProgressBar() != null) {
                    imageBean.getProgressBar().setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String msg) {
                // Resetting the progress to 0 keeps submit blocked until a retry succeeds.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selection changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQ_IMAGE) {
            // The selector returns the chosen file paths under "select_result".
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            if (images != null && images.size() > 0) {
                List<ChooseImageBean> imageBeans = new ArrayList<>();
                for (String path : images) {
                    imageBeans.add(new ChooseImageBean(path));
                }
                // New photos go before the add tile, and only these new ones are then sent to
                // upload.
                chooseImageBeans.addAll(chooseImageBeans.size() - 1, imageBeans);
                imageAdapter.replaceData(chooseImageBeans);
                getToken(imageBeans);
            }
        }
    }

    /**
     * Builds a new formatter on each call using the default locale.
     */
    private String getDate(Date date, String fmt) {
        SimpleDateFormat format = new SimpleDateFormat(fmt);
        return format.format(date);
    }

    /**
     * Opens the screen in edit mode. onCreate reads the record back with getSerializableExtra
     * under the same "bean" key.
     */
    public static void startEdit(Activity activity, VaccineBean bean) {
        Intent itn = new Intent(activity, CreateVaccineActivity.class);
        itn.putExtra("bean", bean);
        activity.startActivity(itn);
    }
}
