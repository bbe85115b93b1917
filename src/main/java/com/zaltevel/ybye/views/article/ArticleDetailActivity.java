/*
 * Shows one article's title, read count, cover image and HTML body, followed by its comments, with
 * actions to post a comment, like a comment and favourite the article. onCreate reads the article
 * id, type and source from the intent and calls getArticleDetail. The detail callback stores the
 * detail bean, fills the header and web view, and 500 ms later requests page 1 of comments. That
 * bean is shared state: the comment request, posting and favouriting all read from it, and posting
 * and favouriting do nothing while it is null. Every network call goes through the presenter,
 * which answers through the callback methods below.
 */
package com.zaltevel.ybye.views.article;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.adapter.ArticleCommentAdapter;
import com.zaltevel.ybye.base.BaseActivity;
import com.zaltevel.ybye.bean.ArticleCommentBean;
import com.zaltevel.ybye.bean.ArticleDetailBean;
import com.zaltevel.ybye.bean.PraiseBean;
import com.zaltevel.ybye.config.YBAppConstant;
import com.zaltevel.ybye.presenter.ArticleDetailPresenter;
import com.zaltevel.ybye.view.ArticleDetailView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 文章详情
 */
public class ArticleDetailActivity extends BaseActivity implements ArticleDetailView {

    private ArticleDetailPresenter presenter;

    private ArticleCommentAdapter articleCommentAdapter;
    private List<ArticleCommentBean> commentBeans;

    /**
     * Null until the first non-null detail response arrives; the methods that need the article's
     * source or fields check it or run only after it is set.
     */
    private ArticleDetailBean articleDetailBean;

    @BindView(R.id.comment_rv)
    RecyclerView commentRv;
    @BindView(R.id.guide_content_wv)
    WebView guideContentWv;
    @BindView(R.id.guide_titleTv)
    TextView guideTitleTv;
    @BindView(R.id.read_count_tv)
    TextView readCountTv;
    @BindView(R.id.cover_iv)
    ImageView coverIv;
    @BindView(R.id.comment_et)
    EditText commentEt;
    @BindView(R.id.no_comment_ll)
    LinearLayout noCommentLl;
    @BindView(R.id.refresh_srl)
    SmartRefreshLayout refreshSrl;

    private String articleId;
    private String articleType;
    private String articleSource;

    /**
     * Set to true in onCreate and not changed anywhere else in this class, so every comments
     * response replaces the list instead of appending.
     */
    private boolean isRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_detail);
        ButterKnife.bind(this);

        // Tapping the heart icon in the title bar sends a favourite request; the detail and
        // collection callbacks swap its drawable.
        setMoreIcon(R.drawable.yuer_ic_heart_normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectionArticle();
            }
        });
        setTitle("文章详情");

        presenter = new ArticleDetailPresenter();
        presenter.attachView(this);

        isRefresh = true;
        // Only page 1 of comments is ever requested here, so load-more stays off. Pull-to-refresh
        // reloads the detail, and the detail callback then reloads the comments.
        refreshSrl.setEnableLoadMore(false);
        refreshSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getArticleDetail();
            }
        });

        commentBeans = new ArrayList<>();

        articleCommentAdapter = new ArticleCommentAdapter(
                getContext(), commentBeans);

        // The position indexes commentBeans, the list the adapter shows, so the id sent belongs to
        // the tapped row; commentPraiseCallback later matches the reply back to a row by id.
        articleCommentAdapter.setOnPraiseClickListener(new ArticleCommentAdapter.PraiseClickListener() {
            @Override
            public void onPraiseClick(int position) {
                LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                params.put("id", commentBeans.get(position).getId());
                presenter.commentPraise(params);
            }
        });

        // Vertical scrolling is turned off in this layout manager, so the list does not scroll by
        // itself.
        LinearLayoutManager manager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        commentRv.setLayoutManager(manager);
        commentRv.setHasFixedSize(true);
        commentRv.setAdapter(articleCommentAdapter);

        // The web view is configured before any content is loaded into it.
        initSetting();

        // A plain WebViewClient makes links open inside this web view instead of being handed to
        // another app.
        guideContentWv.setWebViewClient(new WebViewClient());

        Bundle bundle = getIntent().getExtras();
        // Without extras, no detail is loaded and articleDetailBean stays null, so posting and
        // favouriting silently do nothing.
        if (bundle != null) {
            articleId = bundle.getString("bundle_article_id");
            articleType = bundle.getString("bundle_article_type");
            articleSource = bundle.getString("bundle_bundle_search_keywordarticle_source");

            getArticleDetail();
        }
    }

    // 收藏文章
    private void collectionArticle() {
        if (articleDetailBean == null)
            return;

        // Builds the request mostly from the loaded detail, but articleType comes from the intent
        // extra because the bean does not supply it here.
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("title", articleDetailBean.getTitle());
        jsonObject.addProperty("summary", articleDetailBean.getSummary());
        jsonObject.addProperty("firstImg", articleDetailBean.getFirstImg());
        jsonObject.addProperty("articleType", articleType);
        jsonObject.addProperty("articleSource", articleDetailBean.getSource());
        jsonObject.addProperty("articleId", articleDetailBean.getId());

        presenter.collectionArticle(jsonObject.toString());
    }

    @OnClick(R.id.comment_btn)
    public void onViewClicked(View view) {
        // comment_btn is the only id wired to this method.
        switch (view.getId()) {
            case R.id.comment_btn:
                addArticleComment();
                break;
        }
    }

    // 获取文章详情
    private void getArticleDetail() {
        // LinkedHashMap keeps the parameters in insertion order: articleId, then articleSource.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("articleId", articleId);
        params.put("articleSource", articleSource);

        presenter.getArticleDetail(params);
    }

    // 添加回答
    private void addArticleComment() {
        // The text is trimmed, so input made only of whitespace counts as empty and shows the
        // prompt toast.
        String content = commentEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入您的育儿妙招");
            return;
        }
        // This is checked after the text check, so empty input still gets the prompt even before
        // the detail has loaded.
        if (articleDetailBean == null)
            return;

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("content", content);
        jsonObject.addProperty("articleId", articleId);
        // The comment source comes from the loaded detail, not from the intent extra.
        jsonObject.addProperty("commentSource", articleDetailBean.getSource());

        presenter.addArticleComment(jsonObject.toString().trim());
    }

    private void initSetting() {
        WebSettings webSettings = guideContentWv.getSettings();
        webSettings.setLoadsImagesAutomatically(true); //加载图片
        //设置可以支持缩放
        webSettings.setSupportZoom(true);
        //应用可以有缓存
        webSettings.setAppCacheEnabled(true);
        //设置缓存的路径
        webSettings.setAppCachePath(getApplicationContext().getFilesDir().getAbsolutePath() + "/cache");
        //设置缓存大小
        webSettings.setAppCacheMaxSize(32 * 1024 * 1024);
        webSettings.setAllowFileAccess(true);
        //支持JS
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDatabasePath(getApplicationContext().getFilesDir().getAbsolutePath() + "/databases");
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // 默认缓存模式
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setAllowContentAccess(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setUseWideViewPort(true); //让网页适应手机屏幕
        webSettings.setLoadWithOverviewMode(true);


        // Fixing the text zoom at 100 keeps the page text at its own size whatever the system font
        // scale is.
        webSettings.setTextZoom(100);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        // Alpha is 1 out of 255, so the background is almost, but not fully, transparent.
        guideContentWv.setBackgroundColor(Color.argb(1, 0, 0, 0));  //设置背景透明

        // Pages loaded from file URLs may not read other files or other origins.
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(2); // 兼容模式
        }

        guideContentWv.requestFocus(View.FOCUS_DOWN);
        // Page scripts reach this activity through the object named ybAndroidInf; this needs the
        // JavaScript setting enabled above.
        guideContentWv.addJavascriptInterface(this, "ybAndroidInf");
    }

    // 获取文章评论
    private void getArticleComment(int page) {
        // Same body shape as the comment list screen. Precondition: articleDetailBean must be set,
        // because it is read a few lines down, and both callers run only after it has been
        // assigned.
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("page", page);
        jsonObject.addProperty("size", YBAppConstant.PAGE_SIZE);

        JsonObject fields = new JsonObject();
        fields.addProperty("articleId", articleId);
        fields.addProperty("commentSource", articleDetailBean.getSource());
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
    public void getArticleDetailCallback(ArticleDetailBean bean) {
        // A null detail stops the spinner and keeps the previous header, body and comments;
        // comments are not reloaded.
        if (bean == null) {
            refreshSrl.finishRefresh();
            return;
        }
        this.articleDetailBean = bean;
        guideTitleTv.setText(articleDetailBean.getTitle());
        // The read number fills the placeholder in the read_count format string.
        readCountTv.setText(getString(R.string.read_count, articleDetailBean.getReadNumber()));

        if (!TextUtils.isEmpty(articleDetailBean.getFirstImg()))
            Picasso.with(this).load(articleDetailBean.getFirstImg()).into(coverIv);

        // Wraps the article body in a small page that declares UTF-8 and fixes the viewport to the
        // device width with user zoom disabled.
        String html = "<html>\n"
                + " <head><meta charset=\"utf-8\" />\n"
                + "\t\t<meta name=\"viewport\" content=\"width=device-width,"
                + "initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\"/></head>\n <body>"
                + articleDetailBean.getContent()
                + " </body>\n"
                + "</html>";

        // With a null base URL the page is treated as about:blank, so relative links in the body
        // have no host to resolve against.
        guideContentWv.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

        // The heart icon follows the server's favourite flag each time the detail loads.
        setMoreIcon(articleDetailBean.isIsCollection() ? R.drawable.yuer_ic_heart_selected : R.drawable.yuer_ic_heart_normal);

        // Comments are requested 500 ms later on the main thread; articleDetailBean is already set
        // at this point, which getArticleComment needs.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                getArticleComment(1);
            }
        },500);
    }

    // 获取文章评论
    @Override
    public void getArticleCommentCallback(List<ArticleCommentBean> articleCommentBeans) {
        // The pull-to-refresh spinner is not stopped when the detail loads successfully, so it
        // keeps running until this comments response arrives.
        refreshSrl.finishRefresh();

        if (articleCommentBeans == null)
            return;

        if (isRefresh)
            commentBeans.clear();

        commentBeans.addAll(articleCommentBeans);
        articleCommentAdapter.notifyDataSetChanged();

        // The empty-state view appears only when the list has no items after the update.
        noCommentLl.setVisibility(commentBeans.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void addCommentCallback(boolean isSuccess) {
        if (isSuccess) {
            commentEt.setText("");
            showToast("您的育儿妙招已发布");

            // Reloads page 1 so the new comment appears; because isRefresh is true, the list is
            // replaced.
            getArticleComment(1);
        }
    }

    @Override
    public void commentPraiseCallback(PraiseBean praiseBean) {
        if (praiseBean != null) {
            // The reply's state string decides the outcome: equal to SUCCESS_CLICK means the
            // comment is now liked, and anything else means the like was removed.
            showToast("SUCCESS_CLICK".equals(praiseBean.getState()) ? "点赞成功" : "已取消点赞");

            for (ArticleCommentBean bean : commentBeans) {
                // Only the first comment whose id matches the reply's clickId is updated; if none
                // match, the rows stay unchanged but are still redrawn.
                if (bean.getId() == praiseBean.getClickId()) {
                    bean.setClick("SUCCESS_CLICK".equals(praiseBean.getState()));
                    bean.setCommentNumber(praiseBean.getClickCount());
                    break;
                }
            }

            articleCommentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void collectionCallback(String s) {
        // A null or empty reply counts as failure and leaves the icon unchanged; any other string
        // counts as success.
        if (TextUtils.isEmpty(s)) {
            showToast("收藏失败");
            return;
        }
        showToast("收藏成功");
        setMoreIcon(R.drawable.yuer_ic_heart_selected);
    }

    @Override
    public void unCollectionCallback(String s) {
        // Uses the same rule as collectionCallback: a null or empty reply is failure, anything
        // else resets the icon to the normal heart.
        if (TextUtils.isEmpty(s)) {
            showToast("取消收藏失败");
            return;
        }
        showToast("取消收藏成功");
        setMoreIcon(R.drawable.yuer_ic_heart_normal);
    }
}
