package com.zaltevel.ybye.views.home;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.bean.DrugInfoBean;
import com.zaltevel.ybye.bean.PageData;
import com.zaltevel.ybye.event.RefreshDrugListEvent;
import com.zaltevel.ybye.model.YBApiManager;
import com.zaltevel.ybye.net.callback.HttpCallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用药记录列表. Hosted by DrugListActivity, which shows the title and the add button; a row opens
 * CreateDrugActivity to edit that drug.
 */
public class DrugListFragment extends BaseListFragment<DrugInfoBean> {

    @Override
    protected void initViews() {
        // The host activity has its own title bar, so the fragment's stays hidden.
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_drug_list;
    }

    @Override
    protected void bindItemView(BaseViewHolder holder, final DrugInfoBean item) {
        holder.setText(R.id.tv_name, item.getDrugName());
        holder.setText(R.id.tv_time, "用药时间：" + nonNull(item.getStartTime()) + " ~ " + nonNull(item.getStopTime()));
        holder.setText(R.id.tv_metering, "用量：" + nonNull(item.getMetering()));
        holder.setGone(R.id.tv_metering, TextUtils.isEmpty(item.getMetering()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateDrugActivity.startEdit(getActivity(), item);
            }
        });
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }

    @Override
    protected void loadData() {
        // No name filter: the whole list.
        YBApiManager.getInstance(getActivity()).getDrugList(pageIndex, null,
                new HttpCallback<PageData<DrugInfoBean>>() {
                    @Override
                    protected void onSuccess(PageData<DrugInfoBean> data) {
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
     * Posted by CreateDrugActivity after a save or a delete.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshListEvent(RefreshDrugListEvent event) {
        pageIndex = 1;
        loadData();
    }
}
