/*
 * Shows cloud photos grouped by time. Each group is a titled row holding a four-column grid, and
 * the user can select photos and delete them. loadData fetches the groups for an optional parentId
 * and fills the outer adapter. resetStatus switches between browsing and selection mode by
 * flipping editing, swapping the title bar's more-button action, clearing checks when leaving
 * selection, and redrawing. doDelete gathers the checked photos, asks the server to delete them,
 * removes them locally, drops any emptied groups and posts a RefreshPhotoListEvent.
 */
package com.zaltevel.ybye.views.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hss01248.pagestate.PageManager;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.base.BaseActivity;
import com.zaltevel.ybye.bean.MediaBean;
import com.zaltevel.ybye.bean.MediaGroupBean;
import com.zaltevel.ybye.event.RefreshPhotoListEvent;
import com.zaltevel.ybye.model.YBApiManager;
import com.zaltevel.ybye.net.callback.HttpCallback;
import com.zaltevel.ybye.utils.ImageUtil;
import com.zaltevel.ybye.widget.ImageDetailDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AllPhotoActivity extends BaseActivity {
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.rv_photos)
    RecyclerView rvPhotos;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    private BaseQuickAdapter<MediaGroupBean, BaseViewHolder> imageAdapter;
    private PageManager pageManager;
    /**
     * Passed to getPhotoAllList as is; an intent value of -1 is turned back into null, so start()
     * with -1 behaves like no parentId at all.
     */
    private Integer parentId = null;
    /**
     * Read by every grid cell bind to show or hide both checkboxes; a change only shows after
     * resetStatus calls notifyDataSetChanged.
     */
    private boolean editing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_cloud_photo);
        setTitle("所有照片");
        setTitleBarBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ButterKnife.bind(this);
        rvPhotos.setBackgroundColor(Color.WHITE);
        // Wraps llContent so the screen can switch between the empty state and the content.
        pageManager = PageManager.generate(llContent, true, null);
        if (getIntent() != null && getIntent().hasExtra("parentId")) {
            parentId = getIntent().getIntExtra("parentId", -1);
            if (parentId == -1) {
                parentId = null;
            }
        }
        rvPhotos.setLayoutManager(new LinearLayoutManager(this));
        imageAdapter = new BaseQuickAdapter<MediaGroupBean, BaseViewHolder>(R.layout.item_cloud_photo_all) {
            @Override
            protected void convert(final BaseViewHolder helper, final MediaGroupBean groupItem) {
                helper.setText(R.id.tv_title, groupItem.getGroupTime());
                if (groupItem.getChilds() != null && !groupItem.getChilds().isEmpty()) {
                    RecyclerView rvPhotos = (RecyclerView) helper.getView(R.id.rv_photos);
                    // A new grid manager and inner adapter are built on every bind. Rebinding the
                    // outer list therefore rebuilds each grid with the current editing flag.
                    rvPhotos.setLayoutManager(new GridLayoutManager(AllPhotoActivity.this, 4));
                    rvPhotos.setAdapter(new BaseQuickAdapter<MediaBean, BaseViewHolder>(R.layout.item_all_photo, groupItem.getChilds()) {
                        @Override
                        protected void convert(BaseViewHolder helper, final MediaBean item) {
                            ImageUtil.loadImage(item.getUrl(), (ImageView) helper.getView(R.id.iv_image));
                            helper.setVisible(R.id.cb_checked, editing);
                            helper.setVisible(R.id.cb_checked1, editing);
                            final CheckBox cbChecked = (CheckBox) helper.findView(R.id.cb_checked);
                            // Listeners are removed before the checkboxes are set from item, so
                            // restoring the state of a recycled cell does not fire a listener
                            // still bound to the previous item.
                            cbChecked.setOnCheckedChangeListener(null);
                            final CheckBox cbChecked1 = (CheckBox) helper.findView(R.id.cb_checked1);
                            cbChecked1.setOnCheckedChangeListener(null);
                            cbChecked.setChecked(item.isChecked());
                            cbChecked1.setChecked(item.isChecked());
                            // Only cbChecked writes the item's state; cbChecked1 just forwards to
                            // it. Trace: tapping cbChecked1 calls cbChecked.setChecked(true),
                            // whose listener sets the item to true and syncs cbChecked1, which is
                            // already true.
                            cbChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    item.setChecked(isChecked);
                                    // cbChecked1's listener is detached while its state is synced,
                                    // so the update does not bounce back into cbChecked, and it is
                                    // then reattached.
                                    cbChecked1.setOnCheckedChangeListener(null);
                                    cbChecked1.setChecked(isChecked);
                                    cbChecked1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                            cbChecked.setChecked(isChecked);
                                        }
                                    });
                                }
                            });
                            cbChecked1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    cbChecked.setChecked(isChecked);
                                }
                            });
                            // helper here is the grid cell's own holder, which shadows the outer
                            // row holder, so the viewer opens on the tapped photo among all URLs
                            // of its group.
                            helper.findView(R.id.iv_image).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ImageDetailDialog dialog = new ImageDetailDialog(AllPhotoActivity.this);
                                    List<String> urls = new ArrayList<>();
                                    for (MediaBean bean : groupItem.getChilds()) {
                                        urls.add(bean.getUrl());
                                    }
                                    dialog.setImages(urls, helper.getAdapterPosition());
                                    dialog.show();
                                }
                            });
                        }
                    });
                }
            }
        };
        rvPhotos.setAdapter(imageAdapter);
        loadData();
    }

    private void loadData() {
        YBApiManager.getInstance(this).getPhotoAllList(parentId, new HttpCallback<List<MediaGroupBean>>() {
            @Override
            protected void onSuccess(List<MediaGroupBean> mediaGroupBeans) {
                if (mediaGroupBeans == null || mediaGroupBeans.isEmpty()) {
                    pageManager.showEmpty();
                } else {
                    pageManager.showContent();
                    imageAdapter.replaceData(mediaGroupBeans);
                    // Each successful load leaves selection mode and clears all checks.
                    resetStatus(false);
                }
            }

            @Override
            protected void onFail(String errorCode, String errorMessage) {
                pageManager.showEmpty();
                showToast(errorMessage);
            }
        });
    }

    @OnClick(R.id.tv_delete)
    public void doDelete() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定删除已选择照片？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Checked photos are collected across every group, since selection can
                        // span several groups.
                        final List<MediaBean> deleteImages = new ArrayList<>();
                        for (MediaGroupBean bean : imageAdapter.getData()) {
                            if (bean.getChilds() == null || bean.getChilds().isEmpty()) {
                                continue;
                            }
                            for (MediaBean item : bean.getChilds()) {
                                if (item.isChecked()) {
                                    deleteImages.add(item);
                                }
                            }
                        }
                        // With nothing checked, only a toast is shown and no request is sent.
                        if (deleteImages.isEmpty()) {
                            showToast("请至少选择一个照片");
                            return;
                        }
                        YBApiManager.getInstance(AllPhotoActivity.this).deleteCloudPhoto(deleteImages, new HttpCallback<Object>() {
                            @Override
                            protected void onSuccess(Object o) {
                                // Explicit iterators let photos and groups be removed during the
                                // walk without a ConcurrentModificationException; contains matches
                                // by MediaBean.equals.
                                for (Iterator<MediaGroupBean> groupIterator = imageAdapter.getData().iterator();
                                    groupIterator.hasNext();) {
                                    MediaGroupBean bean = groupIterator.next();
                                    for (Iterator<MediaBean> childIterator = bean.getChilds().iterator();
                                        childIterator.hasNext();) {
                                        MediaBean item = childIterator.next();
                                        if (deleteImages.contains(item)) {
                                            childIterator.remove();
                                        }
                                    }
                                    // A group with no photos left is dropped, so its title row
                                    // disappears too.
                                    if (bean.getChilds().isEmpty()) {
                                        groupIterator.remove();
                                    }
                                }
                                imageAdapter.notifyDataSetChanged();
                                // Switches to the empty state if the last group has just been
                                // removed.
                                showEmpty();
                                showToast("删除成功");
                                resetStatus(false);
                                // Posted so any subscriber listing these photos elsewhere can
                                // reload.
                                EventBus.getDefault().post(new RefreshPhotoListEvent());
                            }

                            @Override
                            protected void onFail(String errorCode, String errorMessage) {
                                showToast(errorMessage);
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * Entering selection mode turns the more button into a cancel action. Leaving it first
     * unchecks every photo and then restores the select action. The delete button is visible only
     * while editing.
     */
    private void resetStatus(boolean edit) {
        this.editing = edit;
        if (editing) {
            setMoreText("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetStatus(false);
                }
            });
        } else {
            if (imageAdapter != null) {
                for (MediaGroupBean bean : imageAdapter.getData()) {
                    if (bean.getChilds() == null || bean.getChilds().isEmpty()) {
                        continue;
                    }
                    for (MediaBean item : bean.getChilds()) {
                        item.setChecked(false);
                    }
                }
            }
            setMoreText("选择", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetStatus(true);
                }
            });
        }
        imageAdapter.notifyDataSetChanged();
        tvDelete.setVisibility(edit ? View.VISIBLE : View.GONE);
    }

    private void showEmpty() {
        if (imageAdapter.getData().isEmpty()) {
            pageManager.showEmpty();
        } else {
            pageManager.showContent();
        }
    }

    @Override
    public void onBackPressed() {
        // While selecting, back leaves selection mode instead of closing the screen.
        if (editing) {
            resetStatus(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Passing -1 as parentId makes onCreate use no parentId.
     */
    public static void start(Context context, int parentId) {
        Intent intent = new Intent(context, AllPhotoActivity.class);
        intent.putExtra("parentId", parentId);
        context.startActivity(intent);
    }
}
