/*
 * Renders the subcategory chips inside an encyclopedia category grid. Each chip shows a type name
 * on a rounded, tinted background that the constructor builds once from the color passed in. The
 * same GradientDrawable instance is used as the background of every chip.
 */
package com.zaltevel.ybye.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.zaltevel.ybye.R;
import com.zaltevel.ybye.bean.GuideMonthBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Description： 育儿百科文章的分类adapter
 */

public class GuideClassAdapter extends CommonAdapter<GuideMonthBean.EncyclopeTypesBean.EncyclopeChildsBean> {
    private GradientDrawable gd;

    public GuideClassAdapter(Context context, List<GuideMonthBean.EncyclopeTypesBean.EncyclopeChildsBean> datas, int color) {
        super(context, R.layout.item_guide_class, datas);
        // Dimension resources are read as pixel sizes for the current density. Fill and stroke use
        // the same color, so the border blends into the fill.
        int strokeWidth = mContext.getResources().getDimensionPixelSize(R.dimen.dip_0_5);
        int cornerRadius = mContext.getResources().getDimensionPixelSize(R.dimen.dip_5);
        gd = new GradientDrawable();
        gd.setColor(color);
        gd.setCornerRadius(cornerRadius);
        gd.setStroke(strokeWidth, color);
    }

    @Override
    protected void convert(ViewHolder holder, GuideMonthBean.EncyclopeTypesBean.EncyclopeChildsBean encyclopeChildsBean, int position) {
        holder.setText(R.id.guide_class_tv, encyclopeChildsBean.getTypeName());
        // Every row shares this one drawable object, so changing gd later would restyle all chips
        // at once.
        holder.getConvertView().setBackground(gd);
    }
}
