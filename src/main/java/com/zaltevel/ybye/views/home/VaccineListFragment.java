/*
 * Shows the paged list of vaccine records by filling the hooks of BaseListFragment: the layout and
 * binding for each row, and the loading of each page. Each row shows a name, a state message and a
 * status label whose colors and icon follow the record's state. Tapping a row, or the title-bar
 * action, opens CreateVaccineActivity, either to edit that row's record or to create a new one.
 * Pages come from YBApiManager using the inherited pageIndex. A RefreshVaccineListEvent, handled
 * on the main thread, restarts the list from page 1.
 */
package com.zaltevel.ybye.views.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.bean.PageData;
import com.zaltevel.ybye.bean.VaccineBean;
import com.zaltevel.ybye.core.tools.YBDensity;
import com.zaltevel.ybye.event.RefreshVaccineListEvent;
import com.zaltevel.ybye.model.YBApiManager;
import com.zaltevel.ybye.net.callback.HttpCallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//疫苗清单
public class VaccineListFragment extends BaseListFragment<VaccineBean> {

    @Override
    protected void initViews() {

        setTitle("疫苗");
        // The top padding is 10 dp, converted to pixels for the current screen density.
        refreshLayout.setPadding(0, YBDensity.dipToPx(getActivity(), 10), 0, 0);
        // The title-bar action opens CreateVaccineActivity with no record, while a row tap below
        // opens it through startEdit with that row's record.
        titleBar.setMoreText("添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CreateVaccineActivity.class));
            }
        });
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_vaccine_list;
    }

    @Override
    protected void bindItemView(BaseViewHolder holder, VaccineBean item) {
        holder.setText(R.id.tv_name, item.getSendlingsName());
        holder.setText(R.id.tv_state_msg, item.getStateMsg());
        holder.setText(R.id.tv_status, item.getStatusText());

        // Styling is applied on every bind because row views are reused. Each handled state sets
        // both text colors, the status background and the message icon, so a reused row switches
        // fully from one look to another.
        setTextStyle(item, (TextView) holder.getView(R.id.tv_state_msg), (TextView) holder.getView(R.id.tv_status));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateVaccineActivity.startEdit(getActivity(), item);
            }
        });
    }

    /**
     * Maps getState to one of three looks. "INOCULATION_WAIT" is green with a filled badge and a
     * green time icon. "INOCULATION_YES" is gray with a transparent badge and no icon.
     * "INOCULATION_DELAY" is red with a filled badge and a red icon. Any other state matches no
     * case and leaves the views as they were.
     */
    private void setTextStyle(VaccineBean item, TextView tvMsg, TextView tvStatus) {
        switch (item.getState()) {
            case "INOCULATION_WAIT":
                tvMsg.setTextColor(ContextCompat.getColor(getActivity(), R.color.vaccine_green));
                tvStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                tvStatus.setBackgroundResource(R.drawable.bg_green_vaccine);
                setDrawableLeft(tvMsg, R.drawable.ic_time_green);
                break;
            case "INOCULATION_YES":
                tvMsg.setTextColor(ContextCompat.getColor(getActivity(), R.color.vaccine_gray));
                tvStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.vaccine_gray));
                tvStatus.setBackgroundColor(Color.TRANSPARENT);
                tvMsg.setCompoundDrawables(null, null, null, null);
                break;
            case "INOCULATION_DELAY":
                tvMsg.setTextColor(ContextCompat.getColor(getActivity(), R.color.vaccine_red));
                tvStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                tvStatus.setBackgroundResource(R.drawable.bg_red_vaccine);
                setDrawableLeft(tvMsg, R.drawable.ic_time_red);
                break;
        }
    }

    private void setDrawableLeft(TextView tvMsg, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(getActivity(), drawableRes);
        // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to its
        // minimum size first; a drawable loaded from resources starts with empty bounds and would
        // not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        // Only the left slot is replaced: indices 1 to 3 are the current top, right and bottom
        // drawables, and they are kept.
        tvMsg.setCompoundDrawables(drawable, tvMsg.getCompoundDrawables()[1],
                tvMsg.getCompoundDrawables()[2], tvMsg.getCompoundDrawables()[3]);

    }

    @Override
    protected void loadData() {
        // Requests the page at pageIndex. On success, that page's list goes to finishRefreshMore.
        // On failure, finishRefreshMore gets null and the server message is shown as a toast.
        YBApiManager.getInstance(getActivity()).getVaccineList(
                pageIndex, new HttpCallback<PageData<VaccineBean>>() {
                    @Override
                    protected void onSuccess(PageData<VaccineBean> data) {
                        finishRefreshMore(data.getList());
                    }

                    @Override
                    protected void onFail(String errorCode, String msg) {
                        finishRefreshMore(null);
                        showToast(msg);
                    }
                }
        );
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshListEvent(RefreshVaccineListEvent event) {
        // pageIndex is reset before loadData so that the reload fetches the first page.
        pageIndex = 1;
        loadData();
    }
}
