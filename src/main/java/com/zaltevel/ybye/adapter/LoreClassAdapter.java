/*
 * Renders the subcategory chips for knowledge types. Each chip shows a type name on a rounded
 * background that the constructor builds once from the given color, and that single drawable is
 * shared by every row.
 */
package com.zaltevel.ybye.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.zaltevel.ybye.R;
import com.zaltevel.ybye.bean.LoreTypeBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Description：宝宝知识和文章的分类adapter
 */

public class LoreClassAdapter extends CommonAdapter<LoreTypeBean.ChildsBeanX.ChildsBean> {
    private GradientDrawable gd;

    public LoreClassAdapter(Context context, List<LoreTypeBean.ChildsBeanX.ChildsBean> datas, int color) {
        super(context, R.layout.item_guide_class, datas);
        // Sizes come from dimension resources as pixels. Fill and stroke share the color, so the
        // border is not visible apart from the fill.
        int strokeWidth = mContext.getResources().getDimensionPixelSize(R.dimen.dip_0_5);
        int cornerRadius = mContext.getResources().getDimensionPixelSize(R.dimen.dip_5);
        gd = new GradientDrawable();
        gd.setColor(color);
        gd.setCornerRadius(cornerRadius);
        gd.setStroke(strokeWidth,color);
    }

    @Override
    protected void convert(ViewHolder holder, LoreTypeBean.ChildsBeanX.ChildsBean childsBean, int position) {
        holder.setText(R.id.guide_class_tv,childsBean.getTypeName());
        // The one shared GradientDrawable is set on each convert view, so all chips change
        // together if gd is altered.
        holder.getConvertView().setBackground(gd);
    }
}
