/*
 * Shows the user's saved collections page by page, with pull-to-refresh, load-more and an edit
 * mode for selecting and deleting several items at once. collectionList sends a page request
 * through CollectionPresenter and records in isRefresh whether it is the first page.
 * collectionListCallback then either replaces or extends collectionBeans, the list the adapter
 * draws from. In edit mode the adapter reports each selection change through collectionSelect,
 * which keeps the all-select flag and icon in step. Deletion sends the chosen ids and removes
 * whichever ids the server returns.
 */
package com.zaltevel.ybye.views.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.adapter.CollectionAdapter;
import com.zaltevel.ybye.base.BaseActivity;
import com.zaltevel.ybye.bean.CollectionBean;
import com.zaltevel.ybye.config.YBAppConstant;
import com.zaltevel.ybye.presenter.CollectionPresenter;
import com.zaltevel.ybye.view.CollectionView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 我的收藏页面
 */

public class CollectionActivity extends BaseActivity implements CollectionView, CollectionAdapter.CollectionSelectListener {
    @BindView(R.id.collection_rv)
    RecyclerView collectionRv;
    @BindView(R.id.refresh_srl)
    SmartRefreshLayout refreshSrl;
    @BindView(R.id.edit_rl)
    RelativeLayout editRl;
    @BindView(R.id.all_select_iv)
    ImageView allSelectIv;
    @BindView(R.id.no_data_ll)
    LinearLayout noDataLl;
    @BindView(R.id.no_data_v)
    View noDataV;

    private CollectionPresenter presenter;
    /**
     * This is the 1-based page number of the latest request. It resets to 1 on create and on
     * refresh, and goes up by one before each load-more.
     */
    private int page;
    private boolean isEditMode;
    private List<CollectionBean> collectionBeans;
    private CollectionAdapter collectionAdapter;
    /**
     * Set by collectionList from the page number and read by the callback to choose between
     * clear-then-add and append, so it always describes the latest request.
     */
    private boolean isRefresh;
    /**
     * Mirrors the all-select icon. It is set by allSelect and collectionSelect, and cleared
     * whenever edit mode is toggled.
     */
    private boolean isAllSelect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        ButterKnife.bind(this);

        setTitle("我的收藏");
        setMoreText("编辑", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips edit mode. Entering or leaving edit mode clears the all-select
                // flag and icon, but this handler leaves the items' own selected flags alone.
                isEditMode = !isEditMode;
                isAllSelect = false;
                setMoreText(isEditMode ? "取消" : "编辑");
                editRl.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
                allSelectIv.setImageResource(R.drawable.my_ic_radio_normal);
                collectionAdapter.setEditMode(isEditMode);
            }
        });
        refreshSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                collectionList(page);
            }
        });
        refreshSrl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances before the request, so page always names the page being
                // fetched.
                page++;
                collectionList(page);
            }
        });
        collectionBeans = new ArrayList<>();
        collectionAdapter = new CollectionAdapter(getContext(), collectionBeans);
        collectionAdapter.setCollectionSelectListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        collectionRv.setLayoutManager(linearLayoutManager);
        collectionRv.setAdapter(collectionAdapter);

        // The presenter must be attached before the first request, because collectionList sends
        // through it.
        presenter = new CollectionPresenter();
        presenter.attachView(this);
        page = 1;
        collectionList(page);
    }

    @OnClick({R.id.all_select_ll, R.id.delete_collection_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.all_select_ll:
                allSelect(!isAllSelect);
                break;
            case R.id.delete_collection_btn:
                deleteCollection();
                break;
        }
    }

    private void deleteCollection() {
        JsonArray jsonArray = new JsonArray();
        // The ids of selected items are gathered into a JSON array and sent in string form. If
        // none is selected, only a toast appears.
        for (CollectionBean collectionBean : collectionBeans) {
            if (collectionBean.isSelected()) {
                jsonArray.add(collectionBean.getId());
            }
        }
        if (jsonArray.size() <= 0) {
            showToast("请选择需要删除的收藏");
        } else {
            presenter.deleteCollectionList(jsonArray.toString());
        }
    }

    private void allSelect(boolean isSelect) {
        // Sets every loaded item's flag to the same value, then redraws. Items on pages not yet
        // loaded are not affected.
        for (CollectionBean collectionBean : collectionBeans) {
            collectionBean.setSelected(isSelect);
        }
        isAllSelect = isSelect;
        collectionAdapter.notifyDataSetChanged();
        allSelectIv.setImageResource(isSelect ? R.drawable.my_ic_radio_selected : R.drawable.my_ic_radio_normal);
    }

    private void collectionList(int page) {
        // Page 1 means a refresh. For example, after two load-mores page is 3, and a pull resets
        // it to 1, so isRefresh becomes true and the next callback clears the list first.
        isRefresh = page == 1;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("size", YBAppConstant.PAGE_SIZE);
        presenter.collectionList(jsonObject.toString());
    }

    @Override
    public void collectionListCallback(List<CollectionBean> collectionList) {
        // Both indicators close on every response, since either may be running.
        refreshSrl.finishRefresh();
        refreshSrl.finishLoadMore();
        if (collectionList != null && collectionList.size() > 0) {
            noDataLl.setVisibility(View.GONE);
            noDataV.setVisibility(View.GONE);
            // A full page of PAGE_SIZE items keeps load-more on, while a shorter page means the
            // last page has been reached.
            refreshSrl.setEnableLoadMore(collectionList.size() >= YBAppConstant.PAGE_SIZE);
            // On refresh the old items go first, so page 1 replaces the list and later pages
            // append to it.
            if (isRefresh) {
                collectionBeans.clear();
            }
            collectionBeans.addAll(collectionList);
            collectionAdapter.notifyDataSetChanged();
        } else {
            // An empty page (not a failed one) is the last: load-more is turned off, and an empty
            // refresh also drops the items shown before. An empty later page keeps the list; the
            // no-data views show only when nothing is left.
            if (collectionList != null) {
                refreshSrl.setEnableLoadMore(false);
                if (isRefresh) {
                    collectionBeans.clear();
                    collectionAdapter.notifyDataSetChanged();
                }
            }
            if (collectionBeans.size() <= 0) {
                disableTitleMore();
                noDataLl.setVisibility(View.VISIBLE);
                noDataV.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void deleteCollectionListCallback(List<String> idList) {
        if (idList != null) {
            for (String id : idList) {
                // For each returned id, the first item whose id matches as a string is removed.
                // Ids not in the list are skipped.
                for (Iterator<CollectionBean> iterator = collectionBeans.iterator(); iterator.hasNext(); ) {
                    if (id.equals(String.valueOf(iterator.next().getId()))) {
                        iterator.remove();
                        break;// 只删除一项
                    }
                }
            }
            // After a delete, edit mode ends and the bar, icon and adapter return to normal mode.
            // A null idList leaves edit mode on.
            isEditMode = false;
            isAllSelect = false;
            setMoreText("编辑");
            editRl.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
            allSelectIv.setImageResource(R.drawable.my_ic_radio_normal);
            collectionAdapter.setEditMode(isEditMode);
            collectionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void collectionSelect() {
        // The icon and the flag show selected only if every item is selected. An empty list counts
        // as all selected, since the loop never clears the flag.
        boolean allSelect = true;
        for (CollectionBean collectionBean : collectionBeans) {
            if (!collectionBean.isSelected()) {
                allSelect = false;
                break;
            }
        }
        isAllSelect = allSelect;
        allSelectIv.setImageResource(allSelect ? R.drawable.my_ic_radio_selected : R.drawable.my_ic_radio_normal);
    }
}
