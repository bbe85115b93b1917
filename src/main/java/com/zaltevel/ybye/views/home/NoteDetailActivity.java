/*
 * Shows one diary note with its photo grid and lets the user edit or delete it. onCreate builds a
 * three-column grid, takes the note from the "bean" extra, draws it with showNote, and then
 * loadDetail fetches the server copy and redraws it on success. The bean field is the shared
 * state: its id drives reload, edit and delete, and each successful load replaces it. When an edit
 * returns RESULT_OK the note is reloaded. A confirmed delete posts a DeleteNoteSuccessEvent with
 * the id and closes the screen.
 */
package com.zaltevel.ybye.views.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.base.BaseActivity;
import com.zaltevel.ybye.bean.CloudNoteBean;
import com.zaltevel.ybye.event.DeleteNoteSuccessEvent;
import com.zaltevel.ybye.model.YBApiManager;
import com.zaltevel.ybye.net.callback.HttpCallback;
import com.zaltevel.ybye.utils.ImageUtil;
import com.zaltevel.ybye.widget.ImageDetailDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 日记详情. Shows the passed note at once, then the server copy (cloudNotes/selectById); offers
 * edit (CreateNoteActivity) and delete.
 */
public class NoteDetailActivity extends BaseActivity {

    /**
     * Request code handed to CreateNoteActivity.startEdit; RESULT_OK means the note was updated.
     */
    private final int REQ_EDIT = 1001;

    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_days)
    TextView tvDays;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;

    /**
     * Starts as the passed note; each non-null server answer replaces it.
     */
    private CloudNoteBean bean;
    /**
     * Holds a copy of the note's image URLs; the same list is handed to the full-screen viewer.
     */
    private BaseQuickAdapter<String, BaseViewHolder> imageAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_detail);
        ButterKnife.bind(this);
        setTitle("日记详情");

        // Keeps the grid out of nested scrolling with its parent.
        rvImages.setNestedScrollingEnabled(false);
        rvImages.setLayoutManager(new GridLayoutManager(this, 3));
        imageAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_note_photo) {
            @Override
            protected void convert(final BaseViewHolder helper, String item) {
                ImageUtil.loadImage(item, (ImageView) helper.getView(R.id.iv_photo));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageDetailDialog dialog = new ImageDetailDialog(NoteDetailActivity.this);
                        // The position is read at click time, not at bind time. The dialog gets
                        // every URL and opens at the tapped index, so tapping the third photo
                        // opens at index 2.
                        dialog.setImages(imageAdapter.getData(), helper.getAdapterPosition());
                        dialog.show();
                    }
                });
            }
        };
        rvImages.setAdapter(imageAdapter);

        // A missing extra closes the screen, and the return stops showNote and loadDetail from
        // running with a null note.
        bean = getIntent().getParcelableExtra("bean");
        if (bean == null) {
            finish();
            return;
        }
        showNote(bean);
        loadDetail();
    }

    private void showNote(CloudNoteBean note) {
        tvDate.setText(note.getCreateTime());
        tvDays.setText(note.getMonthOld());
        // The month-old and author views are hidden when empty rather than left blank.
        tvDays.setVisibility(TextUtils.isEmpty(note.getMonthOld()) ? View.GONE : View.VISIBLE);
        tvName.setText(note.getCreateUser());
        tvName.setVisibility(TextUtils.isEmpty(note.getCreateUser()) ? View.GONE : View.VISIBLE);
        tvContent.setText(note.getContent());
        // The list is copied, so the adapter never shares the note's own list. A null source list
        // gives an empty grid, which the next line hides.
        imageAdapter.setList(note.getSourceList() == null ? new ArrayList<String>() : new ArrayList<>(note.getSourceList()));
        rvImages.setVisibility(imageAdapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * On failure the passed note stays on screen.
     */
    private void loadDetail() {
        // The id goes in as a String here, while deleteCloudNote takes it as it is.
        YBApiManager.getInstance(this).getCloudNoteDetail(String.valueOf(bean.getId()),
                new HttpCallback<CloudNoteBean>() {
                    @Override
                    protected void onSuccess(CloudNoteBean data) {
                        // A null answer leaves the note already on screen.
                        if (data != null) {
                            bean = data;
                            showNote(bean);
                        }
                    }

                    @Override
                    protected void onFail(String code, String msg) {
                        showToast(msg);
                    }
                });
    }

    @OnClick({R.id.tv_edit, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                // Passes REQ_EDIT so onActivityResult can tell this result apart.
                CreateNoteActivity.startEdit(this, REQ_EDIT, bean);
                break;
            case R.id.tv_delete:
                delete();
                break;
        }
    }

    private void delete() {
        // Deletes only after confirmation; the cancel button has no listener, so it just closes
        // the dialog.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定删除此日记？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        YBApiManager.getInstance(NoteDetailActivity.this).deleteCloudNote(bean.getId(),
                                new HttpCallback<Object>() {
                                    @Override
                                    public void onStart(Object tag) {
                                        super.onStart(tag);
                                        // The loading view appears when the request starts, and
                                        // both success and failure hide it.
                                        showLoading();
                                    }

                                    @Override
                                    protected void onSuccess(Object o) {
                                        hideLoading();
                                        showToast("删除成功");
                                        // The note list removes the row with this id.
                                        DeleteNoteSuccessEvent event = new DeleteNoteSuccessEvent();
                                        // Uses the current bean, which after a reload is the
                                        // server copy.
                                        event.id = bean.getId();
                                        EventBus.getDefault().post(event);
                                        // Posting comes before finish so the event goes out even
                                        // though this screen closes.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this request code reloads; a cancelled edit leaves the screen as
        // it is.
        if (requestCode == REQ_EDIT && resultCode == RESULT_OK) {
            loadDetail();
        }
    }

    /**
     * The note goes in as a Parcelable; onCreate reads it back with getParcelableExtra under the
     * same "bean" key.
     */
    public static void start(Activity activity, CloudNoteBean bean) {
        Intent intent = new Intent(activity, NoteDetailActivity.class);
        intent.putExtra("bean", bean);
        activity.startActivity(intent);
    }
}
