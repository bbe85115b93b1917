package com.zaltevel.ybye.views.home;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.bean.IllRecordBean;
import com.zaltevel.ybye.bean.IllRecordGroupBean;
import com.zaltevel.ybye.bean.PageData;
import com.zaltevel.ybye.event.RefreshIllRecordListEvent;
import com.zaltevel.ybye.model.YBApiManager;
import com.zaltevel.ybye.net.callback.HttpCallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 生病记录列表. Hosted by IllRecordListActivity, which shows the title and the add button; each
 * row is one date with the records of that date, and a record opens CreateIllRecordActivity.
 */
public class IllRecordListFragment extends BaseListFragment<IllRecordGroupBean> {

    @Override
    protected void initViews() {
        // The host activity has its own title bar, so the fragment's stays hidden.
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_ill_record_group;
    }

    @Override
    protected void bindItemView(BaseViewHolder holder, IllRecordGroupBean item) {
        holder.setText(R.id.tv_group_time, item.getGroupTime());
        RecyclerView rvRecords = holder.getView(R.id.rv_records);
        rvRecords.setNestedScrollingEnabled(false);
        rvRecords.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Rows are recycled, so each bind gets a new adapter for this date's records.
        rvRecords.setAdapter(new BaseQuickAdapter<IllRecordBean, BaseViewHolder>(R.layout.item_ill_record,
                item.getChilds()) {
            @Override
            protected void convert(BaseViewHolder helper, final IllRecordBean record) {
                helper.setText(R.id.tv_title, record.getTitle());
                helper.setText(R.id.tv_ill_time, "生病时间：" + nonNull(record.getDiseaseTime()));
                helper.setText(R.id.tv_good_time, "病愈时间：" + nonNull(record.getCureTime()));
                helper.setText(R.id.tv_describe, record.getDiseaseDescribe());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CreateIllRecordActivity.startEdit(getActivity(), record);
                    }
                });
            }
        });
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }

    @Override
    protected void loadData() {
        YBApiManager.getInstance(getActivity()).getIllRecordList(pageIndex,
                new HttpCallback<PageData<IllRecordGroupBean>>() {
                    @Override
                    protected void onSuccess(PageData<IllRecordGroupBean> data) {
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
     * Posted by CreateIllRecordActivity after a save or a delete.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshListEvent(RefreshIllRecordListEvent event) {
        pageIndex = 1;
        loadData();
    }
}
