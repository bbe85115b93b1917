/*
 * Base for fragments that show a pull-to-refresh, paged list with a title bar, optional header and
 * top views, and empty and retry states. onCreateView inflates the shared layout, binds the views,
 * registers with EventBus and wraps the refresh layout in a PageManager. onViewCreated then wires
 * refresh and load-more to pageIndex and loadData, builds an adapter that hands each row to
 * bindItemView, calls initViews, adds the header and top views and starts the first load.
 * Subclasses report results through finishRefresh or finishRefreshMore, both of which clear the
 * adapter only when pageIndex is 1.
 */
package com.zaltevel.ybye.views.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hss01248.pagestate.PageListener;
import com.hss01248.pagestate.PageManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.base.BaseFragment;
import com.zaltevel.ybye.config.YBAppConstant;
import com.zaltevel.ybye.widget.AppTitleBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseListFragment<T> extends BaseFragment {

    @BindView(R.id.app_title_bar)
    protected AppTitleBar titleBar;

    @BindView(R.id.ll_top)
    protected LinearLayout llTop;

    @BindView(R.id.refresh_layout)
    protected SmartRefreshLayout refreshLayout;

    @BindView(R.id.rv_content)
    protected RecyclerView recyclerView;
    protected BaseQuickAdapter<T, BaseViewHolder> mAdapter;

    /**
     * Released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * One-based page the subclass should request in loadData; refresh resets it to 1 and load-more
     * increments it first.
     */
    protected int pageIndex = 1;

    protected PageManager pageManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The view can be created again after onDestroyView, and EventBus throws if the same
        // object is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The retry button of the error state calls onRetry, which does nothing unless a subclass
        // overrides it.
        pageManager = PageManager.generate(refreshLayout, true, new PageListener() {
            @Override
            public void onRetry(View v) {
                BaseListFragment.this.onRetry();
            }
        });
        return view;
    }

    protected void onRetry() {

    }

    @Subscribe
    public void onEvent(String type) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // Load-more starts by itself once the list is scrolled to the bottom.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageIndex++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                loadData();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new BaseQuickAdapter<T, BaseViewHolder>(getItemLayout()) {
            @Override
            protected void convert(BaseViewHolder helper, T item) {
                bindItemView(helper, item);
            }
        };
        recyclerView.setAdapter(mAdapter);
        titleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if(activity != null) {
                    activity.finish();
                }
            }
        });
        // Runs after the adapter and listeners exist but before the header and top views are added
        // and before the first load, so subclasses can set a title or adapter listeners here.
        initViews();
        View topView = getHeaderView();
        if (topView != null) {
            // The header scrolls as part of the list, while the top view sits fixed above it in
            // llTop.
            mAdapter.addHeaderView(topView);
        }
        topView = getTopView();
        if (topView != null) {
            llTop.addView(topView);
        }
        loadData();
    }

    protected void setTitle(int resId) {
        setTitle(getString(resId));
    }

    protected void setTitle(String title) {
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setTitleName(title);
    }

    protected abstract void initViews();

    protected View getHeaderView() {
        return null;
    }

    protected View getTopView() {
        return null;
    }

    protected abstract int getItemLayout();

    protected abstract void loadData();

    protected abstract void bindItemView(BaseViewHolder holder, T item);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * For lists that arrive in one piece, load-more is turned off after every reply. On failure
     * the current rows stay and pageIndex is left as it is.
     */
    protected void finishRefresh(List<T> data) {
        if (data == null) {
            refreshLayout.finishRefresh();//加载失败
            refreshLayout.setEnableLoadMore(false);
            return;
        }
        if (pageIndex == 1) {
            mAdapter.getData().clear();
        }
        mAdapter.addData(data);
        refreshLayout.finishRefresh();
        refreshLayout.setEnableLoadMore(false);
        showEmpty();
    }

    /**
     * For paged lists. A full page of 10 keeps load-more on; fewer marks the end. For example, 4
     * items means no more data. A null result stops both indicators without marking the end, and
     * steps pageIndex back so the next load-more asks for the failed page again.
     */
    protected void finishRefreshMore(List<T> data) {
        if (data == null) {
            // The guard keeps pageIndex from dropping to 0 when the first page fails.
            if (pageIndex > 1) {
                pageIndex--;
            }
            refreshLayout.finishRefresh();//加载失败
            refreshLayout.finishLoadMore(0, true, false);
            showEmpty();
            return;
        }
        if (pageIndex == 1) {
            mAdapter.getData().clear();
        }
        mAdapter.addData(data);
        refreshLayout.finishRefresh();
        // The test is != rather than <, so a reply larger than PAGE_SIZE also ends paging.
        refreshLayout.finishLoadMore(0, true, data.size() != YBAppConstant.PAGE_SIZE);
        showEmpty();
    }

    protected void showEmpty() {
        // getData holds only the items, so a header view alone still counts as empty.
        if (mAdapter.getData().isEmpty()) {
            pageManager.showEmpty();
        } else {
            pageManager.showContent();
        }
    }
}
