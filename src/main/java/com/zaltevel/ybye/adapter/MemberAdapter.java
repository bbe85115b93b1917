/*
 * Binds membership card options: the description, a price shown as "￥" followed by vipCash divided
 * by 100, and the row's selected state taken from the item.
 */
package com.zaltevel.ybye.adapter;

import android.content.Context;

import com.zaltevel.ybye.R;
import com.zaltevel.ybye.bean.MemberBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 办卡
 */
public class MemberAdapter extends CommonAdapter<MemberBean> {

    public MemberAdapter(Context context, List<MemberBean> datas) {
        super(context, R.layout.item_member, datas);
    }

    @Override
    protected void convert(ViewHolder holder, MemberBean item, int position) {
        holder.setText(R.id.name_tv, item.getVipDescribe());
        holder.setText(R.id.money_tv, "￥" + item.getVipCash() / 100);
        // Selected is set on every bind, so a recycled view drops the highlight from its previous
        // item.
        holder.getConvertView().setSelected(item.isSelected());
    }
}
