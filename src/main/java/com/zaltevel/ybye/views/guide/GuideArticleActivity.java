/*
 * Shows a paged list of articles for one guide child id taken from the launch extras, and opens
 * the article detail screen when a row is tapped. onCreate wires the adapter and the
 * refresh/load-more listener. Both listener paths set page and isRefresh, then call
 * getGuideArticle, which builds the JSON request and hands it to the presenter. The view callback
 * getGuideArticleCallback reads the same isRefresh flag to decide whether to replace or append to
 * the articleBeans list the adapter displays. The presenter is attached in onCreate and detached
 * in onDestroy.
 */
package com.zaltevel.ybye.views.guide;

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
import com.zaltevel.ybye.adapter.GuideArticleAdapter;
import com.zaltevel.ybye.base.BaseActivity;
import com.zaltevel.ybye.bean.ArticleBean;
import com.zaltevel.ybye.config.YBAppConstant;
import com.zaltevel.ybye.presenter.GuideArticlePresenter;
import com.zaltevel.ybye.view.GuideArticleView;
import com.zaltevel.ybye.views.article.ArticleDetailActivity;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideArticleActivity extends BaseActivity implements GuideArticleView {
    @BindView(R.id.article_rv)
    RecyclerView articleRv;
    @BindView(R.id.refresh_srl)
    SmartRefreshLayout refreshSrl;

    /**
     * True for the first load and for pull-to-refresh, false for load-more; the callback uses it
     * to choose between clearing the list and appending to it.
     */
    private boolean isRefresh;
    /**
     * One-based page number sent with each request; refresh resets it to 1 and load-more
     * increments it before the request goes out.
     */
    private int page;

    /**
     * Read from the "bundle_guide_id" extra and sent as fields.childId; when there are no extras
     * it stays null, but no request is made either.
     */
    private String childId;


    private GuideArticleAdapter guideArticleAdapter;
    /**
     * The same list instance handed to the adapter; the callback mutates it in place and then
     * calls notifyDataSetChanged, so assigning a new list here would disconnect the adapter.
     */
    private List<ArticleBean> articleBeans;
    private GuideArticlePresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_article);
        ButterKnife.bind(this);

        isRefresh = true;
        page = 1;

        presenter = new GuideArticlePresenter();
        presenter.attachView(this);

        articleBeans = new ArrayList<>();
        guideArticleAdapter = new GuideArticleAdapter(getContext(), articleBeans);
        guideArticleAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes articleBeans directly because the adapter was built on that
                // list.
                jumpToArticleDetail(articleBeans.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        articleRv.setLayoutManager(layoutManager);
        articleRv.setAdapter(guideArticleAdapter);

        refreshSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The flag is cleared before page is bumped so the callback treats the reply as an
                // appended page.
                isRefresh = false;
                page++;
                getGuideArticle();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                isRefresh = true;
                getGuideArticle();
            }
        });

        // Without extras nothing is requested and the list stays empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            childId = bundle.getString("bundle_guide_id");
            setTitle(bundle.getString("bundle_guide_title"));
            getGuideArticle();
        }
    }

    private void jumpToArticleDetail(ArticleBean articleBean) {
        Bundle bundle = new Bundle();
        bundle.putString("bundle_article_id", String.valueOf(articleBean.getId()));
        bundle.putString("bundle_article_type",
                String.valueOf(articleBean.getArticleType()));
        bundle.putString("bundle_bundle_search_keywordarticle_source",
                String.valueOf(articleBean.getSource()));
        Intent intent = new Intent(getContext(), ArticleDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * For page 2 and childId "7" the request body is
     * {"page":2,"size":PAGE_SIZE,"fields":{"childId":"7"}}.
     */
    private void getGuideArticle() {
        JsonObject getDataJson = new JsonObject();
        getDataJson.addProperty("page", page);
        getDataJson.addProperty("size", YBAppConstant.PAGE_SIZE);
        JsonObject fields = new JsonObject();
        fields.addProperty("childId", childId);
        getDataJson.add("fields", fields);
        presenter.getGuideArticle(getDataJson.toString());
    }

    @Override
    public void getGuideArticleCallback(List<ArticleBean> articleBeans) {
        // A null list means the load failed; both indicators are finished because this path does
        // not check which one is running.
        if (articleBeans == null) {
            refreshSrl.finishRefresh();
            refreshSrl.finishLoadMore();
            // A failed load-more leaves the page counter where it was, so the page is asked for again.
            if (!isRefresh) {
                page--;
            }
            return;
        }

        if (isRefresh) {
            refreshSrl.finishRefresh();
            // Clears any earlier no-more-data mark, so load-more works again after a refresh that
            // follows the end of the list.
            refreshSrl.setNoMoreData(false);
            this.articleBeans.clear();

            // A single article is opened directly in place of this list
            if (articleBeans.size() == 1) {
                jumpToArticleDetail(articleBeans.get(0));
                finish();
            }
        }

        // A full page of PAGE_SIZE items keeps load-more on; if the next page then comes back
        // empty, 0 is below PAGE_SIZE and paging ends there.
        if (articleBeans.size() < YBAppConstant.PAGE_SIZE) {
            refreshSrl.finishLoadMoreWithNoMoreData();
        } else {
            refreshSrl.finishLoadMore();
        }
        // this. is needed because the parameter has the same name as the field.
        this.articleBeans.addAll(articleBeans);

        guideArticleAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    /**
     * No separate loading indicator is shown beyond the refresh layout's own animation.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

}
