/*
 * Shows a paged list of medical-visit records in a pull-to-refresh layout. onCreate sets up the
 * adapter and the refresh and load-more listener, then loads page 1. loadData asks the API for
 * pageIndex, and both of its callbacks end in finishLoad. finishLoad replaces or appends rows,
 * stops both animations and shows or hides the empty text. pageIndex is the shared state: refresh
 * and the refresh event set it to 1, load-more raises it before the request, and a failed load
 * lowers it again. The activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.zaltevel.ybye.views.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.base.BaseActivity;
import com.zaltevel.ybye.bean.MedicalRecordBean;
import com.zaltevel.ybye.bean.PageData;
import com.zaltevel.ybye.config.YBAppConstant;
import com.zaltevel.ybye.event.RefreshIllRecordListEvent;
import com.zaltevel.ybye.model.YBApiManager;
import com.zaltevel.ybye.net.callback.HttpCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 就医记录列表. Paged; a row opens CreateMedicalRecordActivity to edit that record, the add button
 * opens it empty.
 */
public class MedicalRecordListActivity extends BaseActivity {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    /**
     * Holds every row loaded so far across pages; only a page-1 answer clears it.
     */
    private BaseQuickAdapter<MedicalRecordBean, BaseViewHolder> adapter;

    /**
     * 1-based. Page 1 replaces the list, later pages append to it.
     */
    private int pageIndex = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_record_list);
        ButterKnife.bind(this);
        setTitle("就医记录");
        // Needed so refreshListEvent receives posts; it must stay paired with the unregister in
        // onDestroy, or the bus keeps a reference to a destroyed activity.
        EventBus.getDefault().register(this);

        rvContent.setLayoutManager(new LinearLayoutManager(this));
        // The row listener captures the final item, so a tap always opens the record that was
        // bound to that row.
        adapter = new BaseQuickAdapter<MedicalRecordBean, BaseViewHolder>(R.layout.item_medical_record) {
            @Override
            protected void convert(BaseViewHolder holder, final MedicalRecordBean item) {
                holder.setText(R.id.tv_reason, item.getReason());
                holder.setText(R.id.tv_medical_time, "就诊时间：" + nonNull(item.getMedicalTime()));
                holder.setText(R.id.tv_hospital, "医院：" + nonNull(item.getHospitalName())
                        + " " + nonNull(item.getMedicalDepartment()));
                holder.setText(R.id.tv_doctor, "医生：" + nonNull(item.getDoctorName()));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CreateMedicalRecordActivity.startEdit(MedicalRecordListActivity.this, item);
                    }
                });
            }
        };
        rvContent.setAdapter(adapter);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request so loadData asks for the next page; finishLoad lowers
                // it again if that page fails.
                pageIndex++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes finishLoad clear the old rows instead of appending to
                // them.
                pageIndex = 1;
                loadData();
            }
        });
        // First load, with pageIndex still 1.
        loadData();
    }

    /**
     * Without this, Java string concatenation would print the word null: a record with no
     * department would show "医院：X null" instead of "医院：X ".
     */
    private static String nonNull(String text) {
        return text == null ? "" : text;
    }

    private void loadData() {
        YBApiManager.getInstance(this).getMedicalRecordList(pageIndex,
                new HttpCallback<PageData<MedicalRecordBean>>() {
                    @Override
                    protected void onSuccess(PageData<MedicalRecordBean> data) {
                        // A null PageData is handled like a failure, so the current rows stay.
                        finishLoad(data == null ? null : data.getList());
                    }

                    @Override
                    protected void onFail(String code, String msg) {
                        finishLoad(null);
                        showToast(msg);
                    }
                });
    }

    /**
     * A full page of 10 keeps load-more on, fewer marks the end. A null list (failure) keeps the
     * current rows.
     */
    private void finishLoad(List<MedicalRecordBean> list) {
        // Called on both branches, so the pull-down spinner stops whether this answer came from a
        // refresh or from a load-more.
        refreshLayout.finishRefresh();
        if (list == null) {
            // The failed page is asked for again on the next load-more.
            if (pageIndex > 1) {
                // Example: a load-more moves from page 2 to page 3 and fails, so pageIndex returns
                // to 2. A failed page 1 stays at 1.
                pageIndex--;
            }
            // Arguments are delay 0, success false and noMoreData false, so load-more stays
            // enabled after a failure.
            refreshLayout.finishLoadMore(0, false, false);
        } else {
            if (pageIndex == 1) {
                // Clears the backing list in place; the addData call below then shows the fresh
                // first page.
                adapter.getData().clear();
            }
            adapter.addData(list);
            // The third argument is the noMoreData flag, derived from the size of this page alone.
            refreshLayout.finishLoadMore(0, true, list.size() != YBAppConstant.PAGE_SIZE);
        }
        // Based on all loaded rows, not on the last page, so an empty later page still leaves the
        // earlier rows visible.
        tvEmpty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.btn_add)
    public void add() {
        // Opens the editor with no extras, that is, for a new record; the list reloads through
        // refreshListEvent.
        startActivity(new Intent(this, CreateMedicalRecordActivity.class));
    }

    /**
     * CreateMedicalRecordActivity posts this after a save or a delete.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshListEvent(RefreshIllRecordListEvent event) {
        // Restarting at page 1 makes the reloaded first page replace the whole list, so saved or
        // deleted records show at once.
        pageIndex = 1;
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
