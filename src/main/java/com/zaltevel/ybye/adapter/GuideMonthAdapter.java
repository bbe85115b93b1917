/*
 * Lists encyclopedia categories. Each row holds a colored line, a title and a nested two-column
 * grid of that category's subcategories, shown through GuideClassAdapter. Each bind builds a new
 * child adapter and layout manager for the row's inner RecyclerView and passes the category color
 * down, so the chips match the line. Tapping a chip opens the guide article screen with that
 * subcategory's id and name.
 */
package com.zaltevel.ybye.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltevel.ybye.R;
import com.zaltevel.ybye.bean.GuideMonthBean;
import com.zaltevel.ybye.views.guide.GuideArticleActivity;
import com.zaltevel.ybye.widget.GridSpacingItemDecoration;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Description： 育儿百科adapter
 */

public class GuideMonthAdapter extends CommonAdapter<GuideMonthBean.EncyclopeTypesBean> {

    public GuideMonthAdapter(Context context, List<GuideMonthBean.EncyclopeTypesBean> datas) {
        super(context, R.layout.item_guide_month, datas);
    }

    @Override
    protected void convert(ViewHolder holder, GuideMonthBean.EncyclopeTypesBean encyclopeTypesBean, final int position) {
        View firstBlockV = holder.getView(R.id.first_block_v);
        View blockLineV = holder.getView(R.id.block_line_v);
        // This is the fallback color when the category has no color string. Color.parseColor
        // accepts forms such as "#RRGGBB" and throws IllegalArgumentException on text it cannot
        // read.
        int bgColor = mContext.getResources().getColor(R.color.common_red_color_FFE4E4);
        String color = encyclopeTypesBean.getColor();
        if (!TextUtils.isEmpty(color)) {
            bgColor = Color.parseColor(color);
        }
        blockLineV.setBackgroundColor(bgColor);
        firstBlockV.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.setText(R.id.type_name_tv, encyclopeTypesBean.getTypeName());
        RecyclerView guideClassRv = (RecyclerView) holder.getView(R.id.guide_class_rv);
        // Vertical scrolling is turned off, so vertical swipes over the grid scroll the outer list
        // instead.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2,
                GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        List<GuideMonthBean.EncyclopeTypesBean.EncyclopeChildsBean> encyclopeChilds = encyclopeTypesBean.getEncyclopeChilds();
        // A null child list becomes an empty one, so the child adapter always receives a list and
        // the row shows an empty grid.
        if (encyclopeChilds == null) {
            encyclopeChilds = new ArrayList<>();
        }
        // The anonymous click listener needs an effectively final reference to the list.
        final List<GuideMonthBean.EncyclopeTypesBean.EncyclopeChildsBean> finalEncyclopeChildsBeans = encyclopeChilds;
        GuideClassAdapter adapter = new GuideClassAdapter(mContext, encyclopeChilds, bgColor);
        // A recycled row's RecyclerView keeps its decorations, so adding one on every bind would
        // stack the spacing.
        if (guideClassRv.getItemDecorationCount() == 0) {
            guideClassRv.addItemDecoration(new GridSpacingItemDecoration(2,
                    mContext.getResources().getDimensionPixelSize(R.dimen.dip_10), true));
        }
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // Both values go out as strings through String.valueOf; a null type name becomes
                // the text "null".
                bundle.putString("bundle_guide_id", String.valueOf(finalEncyclopeChildsBeans.get(position).getId()));
                bundle.putString("bundle_guide_title", String.valueOf(finalEncyclopeChildsBeans.get(position).getTypeName()));
                Intent intent = new Intent(mContext, GuideArticleActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // A fresh layout manager and adapter are attached on each bind, replacing whatever the
        // recycled row held.
        guideClassRv.setLayoutManager(gridLayoutManager);
        guideClassRv.setAdapter(adapter);
    }
}
