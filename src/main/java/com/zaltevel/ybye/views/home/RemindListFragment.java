/*
 * Lists every care reminder in one unpaged request, using BaseListFragment's refresh layout and
 * row hooks. initViews sets the title and a top padding, and bindItemView fills a row whose tap
 * opens RemindDetailActivity with that reminder. loadData passes the whole answer to
 * finishRefresh, or null on failure. onRetry resets pageIndex and reloads. Both callbacks return
 * at once when refreshLayout is null.
 */
package com.zaltevel.ybye.views.home;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.bean.PageData;
import com.zaltevel.ybye.bean.RemindBean;
import com.zaltevel.ybye.core.tools.YBDensity;
import com.zaltevel.ybye.model.YBApiManager;
import com.zaltevel.ybye.net.callback.HttpCallback;
import com.zaltevel.ybye.utils.ImageUtil;

import java.util.ArrayList;

/**
 * 关怀提醒列表（首页“一键启用及更多”）
 * careRemind/selectByPage sends no page, so the list is loaded in one request.
 */
public class RemindListFragment extends BaseListFragment<RemindBean> {

    @Override
    protected void initViews() {
        setTitle("关怀提醒");
        // Pads the top of the refresh layout by the pixel value YBDensity gives for 10 dp.
        refreshLayout.setPadding(0, YBDensity.dipToPx(getActivity(), 10), 0, 0);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_remind_list;
    }

    @Override
    protected void bindItemView(BaseViewHolder holder, final RemindBean item) {
        ImageUtil.loadImage(item.getFirstImg(), (ImageView) holder.getView(R.id.iv_image_remind));
        holder.setText(R.id.tv_title_remind, item.getTitle());
        holder.setText(R.id.tv_summary_remind, item.getContent());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's reminder is passed along; the detail screen shows it first and then
                // loads the full copy by id.
                RemindDetailActivity.start(getActivity(), item);
            }
        });
    }

    @Override
    protected void onRetry() {
        // Resets pageIndex to 1, as for a fresh load, before requesting again.
        pageIndex = 1;
        loadData();
    }

    @Override
    protected void loadData() {
        // No period filter and mode "ALL": every reminder, not only the baby's current month.
        YBApiManager.getInstance(getActivity()).getCareRemindList(null, "ALL",
                new HttpCallback<PageData<RemindBean>>() {
                    @Override
                    protected void onSuccess(PageData<RemindBean> data) {
                        // With no refreshLayout there is nothing to update, so the answer is
                        // dropped.
                        if (refreshLayout == null) return;
                        // A null answer or null list becomes an empty list, so a successful empty
                        // reply takes the normal path and not the failure path, which passes null.
                        finishRefresh(data == null || data.getList() == null
                                ? new ArrayList<RemindBean>() : data.getList());
                    }

                    @Override
                    protected void onFail(String errorCode, String msg) {
                        if (refreshLayout == null) return;
                        // null marks the failure; the empty view and the message follow.
                        finishRefresh(null);
                        showEmpty();
                        showToast(msg);
                    }
                });
    }
}
