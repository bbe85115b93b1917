/*
 * Shows a paged list of one article's comments, where the article id and comment source come from
 * the launching intent's extras. Pull-to-refresh goes back to page 1 and load-more moves to the
 * next page, and both send their request through getArticleComment, which builds a JSON body for
 * the presenter. The presenter answers through getGuideCommentCallback. That callback stops the
 * refresh or load-more animation, then replaces or extends the commentBeans list the adapter
 * reads. The isRefresh flag is set when a request is sent and tells the callback which of those
 * two cases applies.
 */
package com.zaltevel.ybye.views.article;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.adapter.ArticleCommentAdapter;
import com.zaltevel.ybye.base.BaseActivity;
import com.zaltevel.ybye.bean.ArticleCommentBean;
import com.zaltevel.ybye.config.YBAppConstant;
import com.zaltevel.ybye.presenter.GuideCommentPresenter;
import com.zaltevel.ybye.view.GuideCommentView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章评论列表
 */
public class ArticleCommentActivity extends BaseActivity implements GuideCommentView {

    @BindView(R.id.comment_rv)
    RecyclerView commentRv;
    @BindView(R.id.refresh_srl)
    SmartRefreshLayout refreshSrl;

    /**
     * The adapter is given this same list instance, so it is only changed in place with clear and
     * addAll; assigning a new list would leave the adapter showing the old one.
     */
    private List<ArticleCommentBean> commentBeans;
    private ArticleCommentAdapter articleCommentAdapter;

    private GuideCommentPresenter presenter;

    /**
     * 1-based number of the last page requested; page 1 always means a refresh.
     */
    private int page;
    /**
     * Written on every request and read by the callback, so if two requests overlap, the callback
     * sees the value from the most recent one.
     */
    private boolean isRefresh;

    private String articleId;
    private String source;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_comment);
        ButterKnife.bind(this);
        setTitle("育儿妙招");

        presenter = new GuideCommentPresenter();
        // The view must be attached before the first request, because getArticleComment calls the
        // presenter directly.
        presenter.attachView(this);

        commentBeans = new ArrayList<>();

        articleCommentAdapter = new ArticleCommentAdapter(
                getContext(), commentBeans, false);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        commentRv.setLayoutManager(manager);
        commentRv.setHasFixedSize(true);
        commentRv.setAdapter(articleCommentAdapter);

        refreshSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getArticleComment(page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getArticleComment(page);
            }
        });

        page = 1;

        Bundle bundle = getIntent().getExtras();
        // Without extras, nothing is requested and the list stays empty; a later pull-to-refresh
        // would send a null id and source.
        if (bundle != null) {
            articleId = bundle.getString("bundle_article_id");
            source = bundle.getString("bundle_comment_source");

            getArticleComment(page);
        }
    }

    // 获取评论回答
    private void getArticleComment(int page) {
        // Page 1 marks a refresh, so the callback clears the list first; any other page is
        // appended.
        isRefresh = page == 1;

        // The body looks like
        // {"page":2,"size":PAGE_SIZE,"fields":{"articleId":...,"commentSource":...}}.
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("page", page);
        jsonObject.addProperty("size", YBAppConstant.PAGE_SIZE);

        JsonObject fields = new JsonObject();
        fields.addProperty("articleId", articleId);
        fields.addProperty("commentSource", source);
        jsonObject.add("fields", fields);

        presenter.getArticleComment(jsonObject.toString());
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void getGuideCommentCallback(List<ArticleCommentBean> commentBeans) {
        // The animation is stopped before the null check, so the spinner also ends when a load
        // returns nothing.
        if (isRefresh)
            refreshSrl.finishRefresh();
        else
            refreshSrl.finishLoadMore();

        if (commentBeans == null)
            return;

        // A reply shorter than a full page is taken as the last page. For example, with a page
        // size of 10, a reply of 7 items turns load-more off and a reply of 10 leaves it on.
        refreshSrl.setEnableLoadMore(commentBeans.size() >= YBAppConstant.PAGE_SIZE);

        if (isRefresh) {
            this.commentBeans.clear();
        }
        this.commentBeans.addAll(commentBeans);
        articleCommentAdapter.notifyDataSetChanged();
    }

}
