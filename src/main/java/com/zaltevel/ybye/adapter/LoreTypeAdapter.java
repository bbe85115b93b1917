/*
 * Binds each knowledge category row: a colored block line, the category name, and a nested
 * two-column grid of the category's children, drawn by LoreClassAdapter in the same color. Each
 * bind builds a fresh grid layout manager and child adapter for the row's inner RecyclerView.
 * Tapping a grid cell opens LoreArticleActivity, passing the child's id and name as string extras.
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
import com.zaltevel.ybye.bean.LoreTypeBean;
import com.zaltevel.ybye.views.lore.LoreArticleActivity;
import com.zaltevel.ybye.widget.GridSpacingItemDecoration;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识
 */
public class LoreTypeAdapter extends CommonAdapter<LoreTypeBean.ChildsBeanX> {

    public LoreTypeAdapter(Context context, List<LoreTypeBean.ChildsBeanX> datas) {
        super(context, R.layout.item_guide_month, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final LoreTypeBean.ChildsBeanX t, int position) {
        View firstBlockView = holder.getView(R.id.first_block_v);
        final View blockLineView = holder.getView(R.id.block_line_v);
        // The resource color is the fallback; a non-empty item color replaces it and must be a
        // string Color.parseColor accepts, such as "#FF0000", or parseColor throws
        // IllegalArgumentException.
        int color = mContext.getResources().getColor(R.color.common_red_color_FFE4E4);
        if (!TextUtils.isEmpty(t.getColor())) {
            color = Color.parseColor(t.getColor());
        }
        blockLineView.setBackgroundColor(color);
        // Visibility is set on both branches because recycled rows keep whatever state the last
        // bind left.
        firstBlockView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.setText(R.id.type_name_tv, t.getTypeName());
        RecyclerView classRecyclerView = holder.getView(R.id.guide_class_rv);

        //竖直集合布局
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2,
                GridLayoutManager.VERTICAL, false) {
            // Turning off vertical scrolling keeps the inner grid from scrolling on its own inside
            // the outer list.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        final List<LoreTypeBean.ChildsBeanX.ChildsBean> childs = t.getChilds();
        // A null child list is swapped for an empty list so the child adapter always gets a list.
        List<LoreTypeBean.ChildsBeanX.ChildsBean> shownChilds = childs;
        if (childs == null) {
            shownChilds = new ArrayList<>();
        }
        // Passing the row color lets the grid cells match the row's block line.
        LoreClassAdapter classAdapter = new LoreClassAdapter(mContext, shownChilds, color);

        //间距只添加一次
        if (classRecyclerView.getItemDecorationCount() == 0) {
            // A recycled row's RecyclerView keeps its decorations, so checking the count stops
            // spacing from stacking on each bind.
            classRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, mContext.getResources()
                    .getDimensionPixelSize(R.dimen.dip_10), true));
        }
        classAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // The clicked position indexes childs, the same list the grid shows when it is
                // non-null. The id and name are converted with String.valueOf, so both travel as
                // strings.
                bundle.putString("bundle_lore_id", String.valueOf(childs.get(position).getId()));
                bundle.putString("bundle_lore_title", String.valueOf(childs.get(position).getTypeName()));
                Intent intent = new Intent(mContext, LoreArticleActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        // Setting a new layout manager and adapter on every bind replaces those left from the
        // row's previous item.
        classRecyclerView.setLayoutManager(gridLayoutManager);
        classRecyclerView.setAdapter(classAdapter);
    }

}
