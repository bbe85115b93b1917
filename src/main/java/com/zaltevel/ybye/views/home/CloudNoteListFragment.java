/*
 * Shows a paged list of diary notes through the base list fragment. loadData requests the page at
 * pageIndex and hands the notes, or null on failure, to finishRefreshMore. bindItemView fills each
 * row with text, a horizontal strip of photos and an options menu for edit or delete. A note is
 * removed from the adapter by id after the server confirms a delete, and also when a
 * DeleteNoteSuccessEvent arrives. A RefreshNoteListEvent goes back to page 1 and reloads. The add
 * button is offered only to users whose stored vip value is 1.
 */
package com.zaltevel.ybye.views.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.base.BaseActivity;
import com.zaltevel.ybye.bean.CloudNoteBean;
import com.zaltevel.ybye.bean.PageData;
import com.zaltevel.ybye.event.DeleteNoteSuccessEvent;
import com.zaltevel.ybye.event.RefreshNoteListEvent;
import com.zaltevel.ybye.model.YBApiManager;
import com.zaltevel.ybye.net.callback.HttpCallback;
import com.zaltevel.ybye.utils.ImageUtil;
import com.zaltevel.ybye.utils.YBSharedPUtil;
import com.zaltevel.ybye.widget.ImageDetailDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 日记列表
 */
public class CloudNoteListFragment extends BaseListFragment<CloudNoteBean> {

    /**
     * Request code passed to CreateNoteActivity.startEdit when a note is opened for editing.
     */
    private final int REQ_EDIT = 1001;

    @Override
    protected void initViews() {
        setTitle("育儿日记");

        //只有vip才可以添加
        if (YBSharedPUtil.getUserBean(getActivity()).getVip() == 1) {
            // Only users with vip equal to 1 get the add action; for anyone else no more-text
            // button is set here.
            titleBar.setMoreText("添加", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), CreateNoteActivity.class));
                }
            });
        }
    }

    @Override
    protected void bindItemView(BaseViewHolder helper, final CloudNoteBean noteItem) {
        helper.setText(R.id.tv_title, noteItem.getContent());
        helper.setText(R.id.tv_name, noteItem.getCreateUser());
        // TextUtils.isEmpty treats null as empty, so a missing creator name hides the name view.
        helper.setGone(R.id.tv_name, TextUtils.isEmpty(noteItem.getCreateUser()));
        helper.setText(R.id.tv_time, noteItem.getCreateTime());
        // The inner list gets a new layout manager and adapter on every bind, because rows are
        // recycled and each note has its own photos.
        final RecyclerView rvImages = (RecyclerView) helper.itemView.
                findViewById(R.id.rv_images);
        // A null or empty source list hides the strip, so a recycled row does not keep showing the
        // photos of the note it displayed before.
        if (noteItem.getSourceList() != null && noteItem.getSourceList().size() > 0) {
            rvImages.setVisibility(View.VISIBLE);
            rvImages.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,
                    false));
            rvImages.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_note_photo,
                    noteItem.getSourceList()) {
                @Override
                protected void convert(final BaseViewHolder helper, final String item) {
                    ImageUtil.loadImage(item, (ImageView) helper.getView(R.id.iv_photo));
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImageDetailDialog dialog = new ImageDetailDialog(getActivity());
                            // The dialog receives the whole photo list and opens at the tapped
                            // photo's adapter position.
                            dialog.setImages(noteItem.getSourceList(), helper.getAdapterPosition());
                            dialog.show();
                        }
                    });
                }
            });
        } else {
            rvImages.setVisibility(View.GONE);
        }
        helper.findView(R.id.iv_option).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(getActivity(), helper.getView(R.id.iv_option));
                // Item ids 0 and 1 are the values the click listener below checks to pick edit or
                // delete.
                popupMenu.getMenu().add(Menu.NONE, 0, Menu.NONE, "编辑");
                popupMenu.getMenu().add(1, 1, 1, "删除");
                popupMenu.show();
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (item.getItemId() == 0) {
                            CreateNoteActivity.startEdit(getActivity(), REQ_EDIT, noteItem);
                        } else if (item.getItemId() == 1) {
                            delete(noteItem);
                        }
                        // Returning false reports the menu click as not consumed.
                        return false;
                    }
                });
            }
        });
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoteDetailActivity.start(getActivity(), noteItem);
            }
        });
    }

    @Override
    protected void loadData() {
        YBApiManager.getInstance(getActivity()).getBabyCloudNotes(pageIndex,
                new HttpCallback<PageData<CloudNoteBean>>() {
                    @Override
                    protected void onSuccess(PageData<CloudNoteBean> data) {
                        // On success the page's notes go to the base class. On failure it gets
                        // null instead, and the server message is shown as a toast.
                        finishRefreshMore(data.getList());
                    }

                    @Override
                    protected void onFail(String code, String msg) {
                        finishRefreshMore(null);
                        showToast(msg);
                    }
                });
    }

    /**
     * Asks the server to delete the note and shows the activity's loading indicator while the
     * request runs. Because getActivity is cast to BaseActivity, this fragment must be hosted by a
     * BaseActivity. The row is removed only after success.
     */
    private void delete(final CloudNoteBean bean) {
        YBApiManager.getInstance(getActivity()).deleteCloudNote(bean.getId(),
                new HttpCallback<Object>() {

                    @Override
                    public void onStart(Object requestTag) {
                        super.onStart(requestTag);
                        ((BaseActivity) getActivity()).showLoading();
                    }

                    @Override
                    protected void onSuccess(Object data) {
                        ((BaseActivity) getActivity()).hideLoading();
                        showToast("删除成功");
                        // A linear scan removes only the first row whose id matches, and break
                        // stops it there because the indices shift after a remove.
                        for (int i = 0; i < mAdapter.getData().size(); i++) {
                            if (mAdapter.getData().get(i).getId() == bean.getId()) {
                                mAdapter.remove(i);
                                break;
                            }
                        }
                    }

                    @Override
                    protected void onFail(String code, String msg) {
                        ((BaseActivity) getActivity()).hideLoading();
                        showToast(msg);
                    }
                });
    }

    /**
     * Runs on the main thread because it changes the adapter, and uses the same first-match
     * removal as delete.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteEvent(DeleteNoteSuccessEvent event) {
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (mAdapter.getData().get(i).getId() == event.id) {
                mAdapter.remove(i);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshListEvent(RefreshNoteListEvent event) {
        // Resetting pageIndex to 1 makes loadData fetch the first page again.
        pageIndex = 1;
        loadData();
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_cloud_note;
    }

}
