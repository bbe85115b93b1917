/*
 * Lists article search results with pull-to-refresh and paged loading. onCreate wires the adapter,
 * the refresh and load-more listener and a SearchPresenter. When the launching intent has extras,
 * it also wires the search button. Each of these triggers searchArticle, which builds a JSON query
 * from page and keyword and hands it to the presenter together with searchType. The presenter
 * answers through getArticleCallback, which replaces or extends articleBeans depending on
 * isRefresh. page, isRefresh and keyword are shared between the listeners and the callback, so
 * each trigger sets them before it asks.
 */
package com.zaltevel.ybye.views.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.adapter.SearchArticleAdapter;
import com.zaltevel.ybye.base.BaseActivity;
import com.zaltevel.ybye.bean.ArticleBean;
import com.zaltevel.ybye.config.YBAppConstant;
import com.zaltevel.ybye.presenter.SearchPresenter;
import com.zaltevel.ybye.view.SearchView;
import com.zaltevel.ybye.views.article.ArticleDetailActivity;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements SearchView {

    @BindView(R.id.keyword_et)
    EditText keywordEt;
    @BindView(R.id.search_rv)
    RecyclerView searchRv;
    @BindView(R.id.refresh_srl)
    SmartRefreshLayout refreshSrl;
    @BindView(R.id.search_btn)
    TextView searchBtn;
    /**
     * True when the pending request should replace the list (a search or a pull-to-refresh), false
     * for a load-more, which appends; getArticleCallback reads it to decide.
     */
    private boolean isRefresh;
    /**
     * One-based page number sent with each query; load-more raises it before asking, and a failed
     * load-more lowers it again.
     */
    private int page;
    private SearchArticleAdapter searchArticleAdapter;
    private List<ArticleBean> articleBeans;
    private String keyword;
    /**
     * Passed unchanged to the presenter; taken from the "bundle_search_type" extra when extras
     * exist, for example 3 when opened from ClassroomFragment.
     */
    private int searchType = YBAppConstant.SEARCH_TYPE_GUIDE;
    private SearchPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        isRefresh = true;
        articleBeans = new ArrayList<>();
        // The adapter is built on the same list instance, so the callback's clear and addAll,
        // followed by notifyDataSetChanged, are what change the rows on screen.
        searchArticleAdapter = new SearchArticleAdapter(getContext(), articleBeans);
        searchArticleAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // position indexes articleBeans directly because the adapter shows that same list;
                // all three values are sent to ArticleDetailActivity as strings.
                bundle.putString("bundle_article_id", String.valueOf(articleBeans.get(position).getId()));
                bundle.putString("bundle_article_type", String.valueOf(articleBeans.get(position).getArticleType()));
                bundle.putString("bundle_bundle_search_keywordarticle_source", String.valueOf(articleBeans.get(position).getSource()));
                Intent intent = new Intent(getContext(), ArticleDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long clicks unhandled.
                return false;
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        searchRv.setLayoutManager(linearLayoutManager);
        searchRv.setAdapter(searchArticleAdapter);
        refreshSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                page++;
                searchArticle();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                isRefresh = true;
                searchArticle();
            }
        });
        presenter = new SearchPresenter();
        presenter.attachView(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt yields 0 when the key is absent from a non-null bundle.
            searchType = bundle.getInt("bundle_search_type");
            searchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The keyword is read and trimmed at click time, so surrounding spaces never
                    // reach the query and later paging reuses this value.
                    keyword = keywordEt.getText().toString().trim();
                    // A new search restarts at page 1 and replaces the old rows.
                    page = 1;
                    isRefresh = true;
                    searchArticle();
                }
            });

        }
    }

    /**
     * Sends a body shaped like {"page":2,"size":PAGE_SIZE,"fields":{"keyword":"tea"}}; page and
     * keyword are whatever the last trigger left in the fields.
     */
    private void searchArticle() {
        //获取参数
        JsonObject searchJson = new JsonObject();
        searchJson.addProperty("page", page);
        searchJson.addProperty("size", YBAppConstant.PAGE_SIZE);
        JsonObject fields = new JsonObject();
        fields.addProperty("keyword", keyword);
        searchJson.add("fields", fields);
        presenter.searchArticle(searchJson.toString(), searchType);
    }

    @OnClick(R.id.nav_common_back_rl)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void getArticleCallback(List<ArticleBean> articleList) {
        if (articleList == null) {
            refreshSrl.finishRefresh();
            refreshSrl.finishLoadMore();
            // A failed load-more leaves the page counter where it was, so the page is asked for again.
            if (!isRefresh) {
                page--;
            }
            return;
        }
        // A refresh clears the no-more-data state set by an earlier short page, then drops the old
        // rows before the new ones are appended below.
        if (isRefresh) {
            refreshSrl.finishRefresh();
            refreshSrl.setNoMoreData(false);
            articleBeans.clear();
        }
        // A page shorter than PAGE_SIZE marks the end, which disables further load-more; a full
        // page keeps load-more enabled even if the next page turns out empty.
        if (articleList.size() < YBAppConstant.PAGE_SIZE) {
            refreshSrl.finishLoadMoreWithNoMoreData();
        } else {
            refreshSrl.finishLoadMore();
        }
        articleBeans.addAll(articleList);
        searchArticleAdapter.notifyDataSetChanged();
    }
}
