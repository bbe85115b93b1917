/*
 * Shows a knowledge-lecture page for one child: a header with a knowledge text, the child's age
 * and a fixed list of recommended articles, above a list of guide articles fetched from the server
 * for that child. getFragment stores the text, the child and the recommendations in the arguments.
 * initViews reads them back, and getHeaderView and loadData then use those fields. Each fetched
 * page is parsed from JSON, and only a non-empty list returned with the success code reaches the
 * inherited finishRefreshMore. Tapping a recommendation or an article opens ArticleDetailActivity
 * with the article's id, type and source as string extras.
 */
package com.zaltevel.ybye.views.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tamic.novate.callback.RxStringCallback;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.bean.ArticleBean;
import com.zaltevel.ybye.bean.BabysBean;
import com.zaltevel.ybye.bean.TodayRecommendBean;
import com.zaltevel.ybye.config.YBAppConstant;
import com.zaltevel.ybye.event.TokenInvalidEvent;
import com.zaltevel.ybye.model.YBApiManager;
import com.zaltevel.ybye.utils.ImageUtil;
import com.zaltevel.ybye.views.article.ArticleDetailActivity;
import com.zaltevel.ybye.views.home.BaseListFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//今日推荐--今日知识讲座
public class TodayKnowlegeFragment extends BaseListFragment<ArticleBean> {
    private String knowledge;
    private BabysBean babysBean;
    /**
     * Replaced in initViews by the list taken from the arguments, and that instance is what the
     * header adapter displays.
     */
    private ArrayList<TodayRecommendBean> recommendBeans = new ArrayList<>();


    @Override
    protected void initViews() {
        // Pull-to-refresh and load-more are switched off on the inherited refreshLayout, so the
        // user cannot trigger further loads by gesture.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(false);

        // getHeaderView and loadData read these fields, so they depend on initViews having run
        // first. knowledge falls back to an empty string if the key is absent.
        knowledge = getArguments().getString("knowledge", "");
        babysBean = getArguments().getParcelable("bean");
        recommendBeans = getArguments().getParcelableArrayList("recommends");
    }

    @Override
    protected View getHeaderView() {
        // Inflating with a null parent means the layout_ attributes on the header's root view are
        // not applied.
        View view = getLayoutInflater().inflate(R.layout.header_today_knowledge, null);
        RecyclerView rvTodayRecommend = view.findViewById(R.id.rv_today_recommend);
        TextView tvBabyAge = view.findViewById(R.id.tv_baby_age);
        TextView tvKnowledge = view.findViewById(R.id.tv_knowledge);
        tvKnowledge.setText(knowledge);
        // Without an age, the label keeps its layout text. With an age value X, it reads 宝宝X.
        if (babysBean.getAge() != null){
            tvBabyAge.setText("宝宝"+babysBean.getAge());
        }

        // The inner list does not take part in nested scrolling, which leaves scrolling to the
        // outer list it sits in.
        rvTodayRecommend.setNestedScrollingEnabled(false);
        rvTodayRecommend.setLayoutManager(new LinearLayoutManager(getActivity()));
        // recommendBeans is displayed as passed in; nothing in this class reloads or changes it.
        rvTodayRecommend.setAdapter(new BaseQuickAdapter<TodayRecommendBean, BaseViewHolder>(R.layout.item_today_recommend, recommendBeans) {
            @Override
            protected void convert(BaseViewHolder helper, TodayRecommendBean item) {
                ImageUtil.loadImage(item.getFirstImg(), (ImageView) helper.getView(R.id.iv_image));
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_summary, item.getSummary());
                helper.setText(R.id.tv_tag, item.getLable());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // Here the type extra comes from the recommendation's label, whereas
                        // article rows use getArticleType. Both paths use the same three keys.
                        bundle.putString("bundle_article_id", String.valueOf(item.getId()));
                        bundle.putString("bundle_article_type", String.valueOf(item.getLable()));
                        bundle.putString("bundle_bundle_search_keywordarticle_source", String.valueOf(item.getSource()));

                        Intent intent = new Intent(getContext(), ArticleDetailActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }
        });

        return view;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_wiki;
    }

    @Override
    protected void bindItemView(BaseViewHolder helper, ArticleBean item) {
        // Called for each row of the main article list, and it sets the same three extras as the
        // header items.
        helper.setText(R.id.tv_title, item.getTitle());
        ImageUtil.loadImage(item.getFirstImg(), (ImageView) helper.getView(R.id.iv_image));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("bundle_article_id", String.valueOf(item.getId()));
                bundle.putString("bundle_article_type", String.valueOf(item.getArticleType()));
                bundle.putString("bundle_bundle_search_keywordarticle_source", String.valueOf(item.getSource()));

                Intent intent = new Intent(getContext(), ArticleDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void loadData() {
        // The request body is {page, size, fields:{childId}}. For example, pageIndex 1 sends page
        // 1 with the shared PAGE_SIZE and the child's id.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", pageIndex);
        jsonObject.addProperty("size", YBAppConstant.PAGE_SIZE);

        JsonObject fieldsObj = new JsonObject();
        fieldsObj.addProperty("childId", babysBean.getId());
        jsonObject.add("fields", fieldsObj);

        YBApiManager.getInstance(getActivity()).getGuideArticle(jsonObject.toString(), new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                Gson gson = new Gson();
                // This response object shadows the request object of the same name in the
                // enclosing method.
                JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                String code = jsonObject.get("code").getAsString();
                // "0000" is treated as success. A null or empty list is dropped, so
                // finishRefreshMore is never called with nothing to add.
                if ("0000".equals(code)) {
                    JsonObject data = jsonObject.getAsJsonObject("data");
                    Type listType = new TypeToken<List<ArticleBean>>() {
                    }.getType();
                    List<ArticleBean> list = gson.fromJson(data.getAsJsonArray("list"), listType);
                    if (list != null && list.size() > 0) {
                        finishRefreshMore(list);
                    }
                } else if("0005".equals(code)){
                    EventBus.getDefault().post(new TokenInvalidEvent());
                }
            }

            // Errors and cancellations leave the list as it was.
            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
            }
        });
    }

    /**
     * These keys must match the ones initViews reads back.
     */
    public static TodayKnowlegeFragment getFragment(String knowledge, ArrayList<TodayRecommendBean> list, BabysBean babysBean) {
        TodayKnowlegeFragment fragment = new TodayKnowlegeFragment();

        Bundle bundle = new Bundle();
        bundle.putString("knowledge", knowledge);
        bundle.putParcelable("bean", babysBean);
        bundle.putParcelableArrayList("recommends", list);

        fragment.setArguments(bundle);
        return fragment;
    }
}
