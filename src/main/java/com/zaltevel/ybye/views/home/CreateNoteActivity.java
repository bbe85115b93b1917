/*
 * Lets the user write a note with up to eight photos and either create it or, when a note arrives
 * in the "bean" intent extra, edit it. One list, chooseImageBeans, backs the photo grid and always
 * keeps the "add" tile as its last entry. Picked photos go in just before that tile and upload at
 * once with a token fetched once and then reused. submit publishes only when every photo has
 * finished uploading, then posts RefreshNoteListEvent and closes.
 */
package com.zaltevel.ybye.views.home;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.zaltevel.ybye.bean.CloudNoteBean;
import com.zaltevel.ybye.bean.CloudNoteFormBean;
import com.zaltevel.ybye.bean.MediaBean;
import com.zaltevel.ybye.event.RefreshNoteListEvent;
import com.zaltevel.ybye.model.YBApiManager;
import com.zaltevel.ybye.net.callback.HttpCallback;
import com.zaltevel.ybye.utils.ImageUtil;
import com.zaltevel.ybye.utils.UploadUtil;
import com.zaltevel.ybye.utils.YBSharedPUtil;
import com.zaltevel.ybye.widget.ImageDetailDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;

public class CreateNoteActivity extends BaseActivity {

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.rv_photos)
    RecyclerView rvPhotos;

    /**
     * Request code that ties the image picker's result back to onActivityResult.
     */
    private final int REQ_IMAGE = 101;
    /**
     * Photo limit, not counting the add tile, so chooseImageBeans can hold up to max_size + 1
     * entries.
     */
    private int max_size = 8;
    private BaseQuickAdapter<ChooseImageBean, BaseViewHolder> imageAdapter;
    /**
     * The list the adapter displays, shared with it: changes here show after a notify or
     * replaceData call.
     */
    private List<ChooseImageBean> chooseImageBeans = new ArrayList<>();
    /**
     * Empty until getQnToken succeeds, then reused for every later upload in this screen.
     */
    private String uploadToken;

    /**
     * Non-null only in edit mode; it switches submit to updateCloudNote and makes finished uploads
     * count as new media.
     */
    private CloudNoteBean bean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_note);
        setTitle("笔记");
        ButterKnife.bind(this);
        setMoreText("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发布
                submit();
            }
        });
        // The add tile goes in first, and photos are always inserted at size - 1, so it stays the
        // last cell.
        chooseImageBeans.add(new ChooseImageBean(true));
        rvPhotos.setLayoutManager(new GridLayoutManager(this, 4));
        imageAdapter = new BaseQuickAdapter<ChooseImageBean, BaseViewHolder>(R.layout.item_note_photo, chooseImageBeans) {
            @Override
            protected void convert(BaseViewHolder helper, ChooseImageBean item) {
                CircleProgressBar progressBar = helper.getView(R.id.cpb_progress);
                // The bar is kept on the item so upload callbacks can move it without rebinding
                // the row.
                item.setProgressBar(progressBar);
                if (item.isAdd()) {
                    progressBar.setVisibility(View.GONE);
                    helper.setVisible(R.id.tv_upload_fail, false);
                    helper.setImageResource(R.id.iv_photo, R.drawable.ic_add_pic);
                } else {
                    progressBar.setProgress((int) item.getProgress());
                    // The bar hides once a photo is fully uploaded (progress 100) or has failed,
                    // and shows while in between.
                    progressBar.setVisibility((item.getProgress() == 100.0 || item.isUploadFail()) ? View.GONE : View.VISIBLE);
                    helper.setVisible(R.id.tv_upload_fail, item.isUploadFail());
                    ImageUtil.loadImage(item.getPath(), (ImageView) helper.getView(R.id.iv_photo));
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //选择一个图片，或者预览图片
                        if (item.isAdd()) {
                            // Size includes the add tile, so eight photos give 9 > 8 and the toast
                            // shows, while seven photos still open the picker.
                            if (chooseImageBeans.size() > max_size) {
                                showToast("你最多可选" + max_size + "张图片");
                            } else {
                                choosePic();
                            }
                        } else if (item.isUploadFail()) {
                            // Tapping a failed photo retries only that photo, and reuses the
                            // cached token if one exists.
                            getToken(Collections.singletonList(item));
                        } else {
                            // The add tile is last, so a photo's adapter position equals its index
                            // in the image list that showBigImage builds.
                            showBigImage(helper.getAdapterPosition());
                        }
                    }
                });
            }
        };
        rvPhotos.setAdapter(imageAdapter);

        // Edit mode: existing images are loaded as already uploaded (progress 100, path and url
        // both the remote address), so submit accepts them unchanged.
        bean = getIntent().getParcelableExtra("bean");
        if(bean!=null){
            etContent.setText(bean.getContent());
            if(bean.getSourceList()!=null&&bean.getSourceList().size()>0){
                for (String url : bean.getSourceList()) {
                    ChooseImageBean chooseImageBean = new ChooseImageBean();
                    chooseImageBean.setPath(url);
                    chooseImageBean.setUrl(url);
                    chooseImageBean.setProgress(100);
                    // Each image goes in just before the add tile, which keeps the server order.
                    chooseImageBeans.add(chooseImageBeans.size()-1,chooseImageBean);
                }
                imageAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Lists every photo path except the add tile and opens the viewer at selectIndex.
     */
    private void showBigImage(int selectIndex) {
        List<String> images = new ArrayList<>();
        for (ChooseImageBean bean : imageAdapter.getData()) {
            if (!bean.isAdd()) {
                images.add(bean.getPath());
            }
        }
        ImageDetailDialog dialog = new ImageDetailDialog(this);
        dialog.setImages(images, selectIndex);
        dialog.show();
    }

    /**
     * Checks the text is not blank and every photo has reached progress 100, failed photos
     * included, then builds the media list and calls the add or update API.
     */
    private void submit() {
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请先输入内容");
            return;
        }
        // The user's name is sent, falling back to the phone number when the name is empty.
        String user = YBSharedPUtil.getUserBean(this).getUserName().isEmpty() ? YBSharedPUtil.getUserBean(this).getPhone() : YBSharedPUtil.getUserBean(this).getUserName();

        List<MediaBean> sourceList = new ArrayList<>();
        for (ChooseImageBean bean : chooseImageBeans) {
            if (!bean.isAdd()) {
                if (bean.getProgress() != 100) {
                    showToast("有图片未上传完成");
                    return;
                } else {
                    if (this.bean == null) {
                        // A new note sends each image's size, read from its local path; for remote
                        // paths getFileLength returns 0.
                        sourceList.add(new MediaBean(bean.getUrl(), getFileLength(bean.getPath()), "IMAGE"));
                    }else {
                        // Edit mode marks photos uploaded in this session as INSERT and those
                        // loaded from the note as UNCHANGE.
                        sourceList.add(new MediaBean(bean.getUrl(),bean.isNew()?"INSERT":"UNCHANGE"));
                    }
                }
            }
        }
        showLoading();
        if(this.bean==null){
            CloudNoteFormBean formBean = new CloudNoteFormBean(content, user, sourceList);
            YBApiManager.getInstance(this).addCloudNote(formBean, new HttpCallback<Object>() {
                @Override
                protected void onSuccess(Object o) {
                    hideLoading();
                    showToast("添加成功");
                    EventBus.getDefault().post(new RefreshNoteListEvent());
                    finish();
                }

                @Override
                protected void onFail(String errCode, String err) {
                    hideLoading();
                    showToast(err);
                }
            });
        }else{
            CloudNoteFormBean formBean = new CloudNoteFormBean(this.bean.getId(),content, user, sourceList);
            YBApiManager.getInstance(this).updateCloudNote(formBean, new HttpCallback<Object>() {
                @Override
                protected void onSuccess(Object o) {
                    hideLoading();
                    showToast("修改成功");
                    EventBus.getDefault().post(new RefreshNoteListEvent());
                    // RESULT_OK tells the screen that called startEdit that the note changed.
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                protected void onFail(String errCode, String err) {
                    hideLoading();
                    showToast(err);
                }
            });
        }
    }

    /**
     * Returns 0 instead of throwing when the path is not an existing regular file.
     */
    private long getFileLength(String path) {
        File file = new File(path);
        return file.exists() && file.isFile() ? file.length() : 0;
    }

    /**
     * Opens the multi-picker capped at the free slots; without camera and storage permission it
     * only asks for them, and a later tap checks again.
     */
    private void choosePic() {
        if (AndPermission.hasPermissions(getContext(), Permission.Group.CAMERA, Permission.Group.STORAGE)) {
            MultiImageSelector selector = MultiImageSelector.create(getContext());
            // The + 1 takes out the add tile: with three photos, size is 4 and 8 - 4 + 1 = 5 more
            // may be picked.
            int selectSize = max_size - chooseImageBeans.size() + 1;
            selector.count(selectSize);
            selector.start(this, REQ_IMAGE);
        } else {
            AndPermission.with(getContext())
                    .runtime()
                    .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                    .start();
        }
    }

    /**
     * Uploads the given photos, first fetching a token when none is cached; if the fetch fails, is
     * cancelled or returns a bad code, those photos are marked failed.
     */
    private void getToken(List<ChooseImageBean> beans) {
        if(TextUtils.isEmpty(uploadToken)){
            YBApiManager.getInstance(this).getQnToken(new RxStringCallback() {

                @Override
                public void onStart(Object tag) {
                    super.onStart(tag);
                    // The loading indicator covers only the token request; onNext, onError and
                    // onCancel each hide it again.
                    showLoading();
                }

                @Override
                public void onNext(Object tag, String string) {
                    hideLoading();
                    JsonObject jsonObject = new Gson().fromJson(string,JsonObject.class);
                    // "0000" is the success code; on any other code nothing is uploaded and the
                    // photos are marked failed, so a tap fetches the token again.
                    if("0000".equals(jsonObject.get("code").getAsString())){
                        uploadToken = jsonObject.get("data").getAsString();
                        for (ChooseImageBean bean : beans) {
                            uploadImage(bean);
                        }
                    }else{
                        String msg = jsonObject.get("msg").getAsString();
                        showToast(TextUtils.isEmpty(msg)?"暂无法上传，请稍后重试":msg);
                        uploadFail(beans);
                    }
                }

                @Override
                public void onError(Object tag, com.tamic.novate.Throwable e) {
                    hideLoading();
                    showToast(e.getMessage());
                    uploadFail(beans);
                }

                @Override
                public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                    hideLoading();
                    showToast(e.getMessage());
                    uploadFail(beans);
                }
            });
        }else{
            for (ChooseImageBean bean : beans) {
                uploadImage(bean);
            }
        }
    }

    /**
     * Marks photos whose upload could not start as failed and rebinds them, so they show it and a
     * tap retries.
     */
    private void uploadFail(List<ChooseImageBean> beans) {
        for (ChooseImageBean bean : beans) {
            bean.setUploadFail(true);
        }
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Starts one photo's upload; callbacks update its progress, url and failure flag, which submit
     * reads later.
     */
    private void uploadImage(final ChooseImageBean imageBean) {
        // Cleared first and rebound so a retried photo stops showing the failure label.
        imageBean.setUploadFail(false);
        imageAdapter.notifyDataSetChanged();
        UploadUtil.uploadFile(imageBean.getPath(), uploadToken, new UploadUtil.UploadListener() {
            @Override
            public void onProgress(double progress) {
                // Progress is stored on the item as well, so a rebind draws the same value.
                imageBean.setProgress(progress);
                if (imageBean.getProgressBar() != null) {
                    imageBean.getProgressBar().setVisibility(View.VISIBLE);
                    imageBean.getProgressBar().setProgress((int) imageBean.getProgress());
                }
            }

            @Override
            public void onSuccess(String url) {
                // Progress set to exactly 100 is what submit and convert test for a finished
                // upload.
                imageBean.setProgress(100);
                imageBean.setUrl(url);
                // Only in edit mode do new uploads need the INSERT flag; create mode ignores it.
                if(bean!=null) imageBean.setNew(true);
                if (imageBean.getProgressBar() != null) {
                    imageBean.getProgressBar().setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String info) {
                // Resetting to 0 keeps submit blocked until the retry succeeds.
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
        // A cancelled picker changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQ_IMAGE:
                ArrayList<String> images = data.getStringArrayListExtra("select_result");
                // An empty or missing result leaves the grid unchanged.
                if (images == null || images.size() <= 0) {
                    return;
                }
                List<ChooseImageBean> tempBeans = new ArrayList<>();
                for (String image : images) {
                    tempBeans.add(new ChooseImageBean(image));
                }
                // New photos go in ahead of the add tile, in the order picked.
                chooseImageBeans.addAll(chooseImageBeans.size() - 1, tempBeans);
                imageAdapter.replaceData(chooseImageBeans);
                // Only the newly picked photos are uploaded; earlier ones keep their state.
                getToken(tempBeans);
                break;
        }
    }

    /**
     * Opens this screen to edit the given note; the caller receives RESULT_OK under requestCode
     * after a successful update.
     */
    public static void startEdit(Activity context,int requestCode,CloudNoteBean bean){
        Intent intent = new Intent(context,CreateNoteActivity.class);
        intent.putExtra("bean",bean);
        context.startActivityForResult(intent,requestCode);
    }

    /**
     * Same as the Activity overload, but the result goes back to the given android.app.Fragment.
     */
    public static void startEdit(Fragment context,int requestCode,CloudNoteBean bean){
        Intent intent = new Intent(context.getActivity(),CreateNoteActivity.class);
        intent.putExtra("bean",bean);
        context.startActivityForResult(intent,requestCode);
    }
}
