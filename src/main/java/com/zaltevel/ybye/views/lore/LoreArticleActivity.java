/*
 * Lists the articles of one lore category, with pull-to-refresh and load-more paging; the
 * category's id and title arrive in the launching intent. Each request is a JSON body built from
 * the page number, PAGE_SIZE and the category id, and it is passed to LoreArticlePresenter, which
 * answers through getLoreArticleCallback. The isRefresh flag is set by whichever gesture started
 * the request, and it tells the callback whether to replace articleBeans or append to it. Tapping
 * an article opens ArticleDetailActivity, and so does a refresh that returns exactly one article.
 */
package com.zaltevel.ybye.views.lore;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.adapter.LoreArticleAdapter;
import com.zaltevel.ybye.base.BaseActivity;
import com.zaltevel.ybye.bean.ArticleBean;
import com.zaltevel.ybye.config.YBAppConstant;
import com.zaltevel.ybye.presenter.LoreArticlePresenter;
import com.zaltevel.ybye.view.LoreArticleView;
import com.zaltevel.ybye.views.article.ArticleDetailActivity;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class LoreArticleActivity extends BaseActivity implements LoreArticleView {

    @BindView(R.id.article_rv)
    RecyclerView articleRv;
    @BindView(R.id.refresh_srl)
    SmartRefreshLayout refreshSrl;

    /**
     * True when the pending request is a first-page refresh, whose result replaces the list; false
     * for a load-more, whose result is appended.
     */
    private boolean isRefresh;
    /**
     * One-based page number sent with each request.
     */
    private int page;
    private LoreArticlePresenter presenter;
    private List<ArticleBean> articleBeans;
    private LoreArticleAdapter loreArticleAdapter;
    /**
     * Category id sent as loreTypeId; it stays null when the intent had no extras.
     */
    private String childId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lore_article);
        ButterKnife.bind(this);
        // Starts as a refresh of page 1, so the first load fills an empty list.
        isRefresh = true;
        page = 1;
        presenter = new LoreArticlePresenter();
        // Paired with detachView in onDestroy.
        presenter.attachView(this);

        articleBeans = new ArrayList<>();
        loreArticleAdapter = new LoreArticleAdapter(getContext(), articleBeans);
        loreArticleAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The adapter position is used directly as an index into articleBeans, which the
                // callback keeps in the order the results arrived.
                ArticleBean articleBean = articleBeans.get(position);
                jumpToArticleDetail(articleBean);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        articleRv.setLayoutManager(linearLayoutManager);
        articleRv.setAdapter(loreArticleAdapter);

        refreshSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                // page is raised before the request, and the callback lowers it again if the
                // request fails. For example, if page 3 fails, page falls back to 2 and the next
                // load-more asks for page 3 again.
                page++;
                getLoreItemList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                isRefresh = true;
                getLoreItemList();
            }
        });

        Bundle bundle = getIntent().getExtras();
        // Without extras, no id or title is set and nothing is loaded, which leaves an empty list.
        if (bundle == null) return;
        childId = bundle.getString("bundle_lore_id");
        setTitle(bundle.getString("bundle_lore_title"));
        getLoreItemList();
    }

    private void jumpToArticleDetail(ArticleBean articleBean) {
        Bundle bundle = new Bundle();
        // Each value is converted with String.valueOf, so the detail screen receives all three
        // extras as strings.
        bundle.putString("bundle_article_id", String.valueOf(articleBean.getId()));
        bundle.putString("bundle_article_type", String.valueOf(articleBean.getArticleType()));
        bundle.putString("bundle_bundle_search_keywordarticle_source", String.valueOf(articleBean.getSource()));
        Intent intent = new Intent(getContext(), ArticleDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void getLoreItemList() {
        // Builds an object holding page, size and a nested fields object with loreTypeId, then
        // sends it to the presenter as a JSON string.
        JsonObject loreItemListObj = new JsonObject();
        loreItemListObj.addProperty("page", page);
        loreItemListObj.addProperty("size", YBAppConstant.PAGE_SIZE);
        JsonObject fieldsObj = new JsonObject();
        fieldsObj.addProperty("loreTypeId", childId);
        loreItemListObj.add("fields", fieldsObj);
        presenter.getLoreItemList(loreItemListObj.toString());
    }

    @Override
    public void getLoreArticleCallback(List<ArticleBean> articleBeanList) {
        // A null list marks a failed request. Both spinners stop, and a failed load-more undoes
        // its page++ so that the same page is requested next time.
        if (articleBeanList == null) {
            refreshSrl.finishRefresh();
            refreshSrl.finishLoadMore();
            if (!isRefresh) {
                page--;
            }
            return;
        }
        if (isRefresh) {
            refreshSrl.finishRefresh();
            refreshSrl.setNoMoreData(false);
            articleBeans.clear();
            // A refresh that returns a single article skips the list, opens that article and
            // closes this screen; the code below still runs on the closing activity.
            if (articleBeanList.size() == 1) {
                jumpToArticleDetail(articleBeanList.get(0));
                finish();
            }
        }
        // A page shorter than PAGE_SIZE is treated as the last one and turns off further
        // load-more; the next refresh turns it back on through setNoMoreData(false) above.
        if (articleBeanList.size() < YBAppConstant.PAGE_SIZE) {
            refreshSrl.finishLoadMoreWithNoMoreData();
        } else {
            refreshSrl.finishLoadMore();
        }
        articleBeans.addAll(articleBeanList);
        loreArticleAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached right after the base teardown.
        presenter.detachView();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
