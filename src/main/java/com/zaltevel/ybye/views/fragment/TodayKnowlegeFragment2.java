/*
 * Shows one day's knowledge page: a knowledge text, the baby's age, a list of recommended articles
 * and a list of classroom articles. The inputs are packed into the fragment's arguments by
 * getFragment and read back in onViewCreated. The first classroom article is taken out of its list
 * and becomes the featured title and image above it. Every tap on a recommendation, a classroom
 * row or the featured image opens ArticleDetailActivity with the article's id, type and source as
 * string extras. The bound view fields are usable only between onCreateView and onDestroyView.
 */
package com.zaltevel.ybye.views.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.base.BaseFragment;
import com.zaltevel.ybye.bean.BabysBean;
import com.zaltevel.ybye.bean.HomeClassroomBean;
import com.zaltevel.ybye.bean.TodayRecommendBean;
import com.zaltevel.ybye.utils.ImageUtil;
import com.zaltevel.ybye.views.article.ArticleDetailActivity;

import java.util.ArrayList;

public class TodayKnowlegeFragment2 extends BaseFragment {

    private BabysBean babysBean;
    private String knowledge;
    /**
     * Both lists start empty but are replaced in onViewCreated by the lists taken from the
     * arguments.
     */
    private ArrayList<TodayRecommendBean> recommendBeans = new ArrayList<>();
    private ArrayList<HomeClassroomBean> homeClassroomBeans = new ArrayList<>();
    /**
     * Holds the classroom list's adapter, which is assigned when the adapter is built in
     * onViewCreated.
     */
    private BaseQuickAdapter<HomeClassroomBean, BaseViewHolder> articleAdapter;
    @BindView(R.id.tv_baby_age)
    TextView tvBabyAge;
    @BindView(R.id.tv_knowledge)
    TextView tvKnowledge;
    @BindView(R.id.iv_knowledge)
    ImageView ivKnowledge;
    @BindView(R.id.rv_today_recommend)
    RecyclerView rvTodayRecommend;
    @BindView(R.id.rv_today_class)
    RecyclerView rvTodayClass;
    Unbinder unbinder;

    /**
     * Packs all four inputs into the arguments under the same keys that onViewCreated reads. The
     * two lists go in as parcelable lists, so their element types must be Parcelable.
     */
    public static TodayKnowlegeFragment2 getFragment(String knowledge, ArrayList<TodayRecommendBean> recommendBeans, ArrayList<HomeClassroomBean> homeClassroomBeans, BabysBean bean) {
        TodayKnowlegeFragment2 fragment = new TodayKnowlegeFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("knowledge", knowledge);
        bundle.putParcelable("bean", bean);
        bundle.putParcelableArrayList("recommends", recommendBeans);
        bundle.putParcelableArrayList("homeClassroom", homeClassroomBeans);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_today_knowledge, container, false);
        // Fills every @BindView field from the inflated view. This has to happen before
        // onViewCreated uses those fields, and the Unbinder is kept so onDestroyView can clear
        // them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read with no null check, so the fragment must be created through
        // getFragment. A missing knowledge key gives an empty string.
        knowledge = getArguments().getString("knowledge", "");
        babysBean = getArguments().getParcelable("bean");
        recommendBeans = getArguments().getParcelableArrayList("recommends");
        // A copy, since the featured item is removed from it below.
        homeClassroomBeans = new ArrayList<>(getArguments().getParcelableArrayList("homeClassroom"));

        tvKnowledge.setText(knowledge);
        // babysBean must be non-null. When it has no age, the age label keeps whatever text the
        // layout gives it.
        if (babysBean.getAge() != null) {
            // For an age value A, the label reads "宝宝A>>".
            tvBabyAge.setText("宝宝" + babysBean.getAge() + ">>");
        }

        // With nested scrolling off, the list does not take part in nested scrolling with its
        // parent.
        rvTodayRecommend.setNestedScrollingEnabled(false);
        rvTodayRecommend.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The recommendation list is handed to the adapter directly, not as a copy.
        rvTodayRecommend.setAdapter(new BaseQuickAdapter<TodayRecommendBean, BaseViewHolder>(R.layout.item_today_recommend, recommendBeans) {
            @Override
            protected void convert(BaseViewHolder helper, final TodayRecommendBean item) {
                ImageUtil.loadImage(item.getFirstImg(), (ImageView) helper.getView(R.id.iv_image));
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_summary, item.getSummary());
                helper.setText(R.id.tv_tag, item.getLable());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The extras use the same three keys as the two other click handlers in
                        // this fragment. String.valueOf turns a null value into the text "null".
                        bundle.putString("bundle_article_id", String.valueOf(item.getId()));
                        // For a recommendation, the article type is taken from its label.
                        // Classroom items use getArticleType instead.
                        bundle.putString("bundle_article_type", String.valueOf(item.getLable()));
                        bundle.putString("bundle_bundle_search_keywordarticle_source", String.valueOf(item.getSource()));
                        Intent intent = new Intent(getContext(), ArticleDetailActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }
        });

        //数据填充/////////////////////////////////////////////////////////////////////////////////////
        rvTodayClass.setNestedScrollingEnabled(false);
        rvTodayClass.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The first classroom item becomes the featured article. If the list is empty there is no
        // featured item: the knowledge text stays and the image gets no click listener.
        HomeClassroomBean homeClassroomBean = homeClassroomBeans.size() > 0 ? homeClassroomBeans.get(0) : null;
        if (homeClassroomBean != null) {
            // This replaces the knowledge text set a few lines above, so a featured title takes
            // priority whenever one exists.
            tvKnowledge.setText(homeClassroomBean.getTitle());
            ImageUtil.loadImage(homeClassroomBean.getFirstImg(), ivKnowledge);
            ivKnowledge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("bundle_article_id", String.valueOf(homeClassroomBean.getId()));
                    bundle.putString("bundle_article_type", String.valueOf(homeClassroomBean.getArticleType()));
                    bundle.putString("bundle_bundle_search_keywordarticle_source", String.valueOf(homeClassroomBean.getSource()));
                    Intent intent = new Intent(getContext(), ArticleDetailActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            // remove(Object) removes the first equal element, which is this item at index 0, so
            // the featured article is not listed a second time below.
            homeClassroomBeans.remove(homeClassroomBean);
        }
        // The adapter is given this copy, with the featured item already removed.
        rvTodayClass.setAdapter(articleAdapter = new BaseQuickAdapter<HomeClassroomBean, BaseViewHolder>(R.layout.item_wiki_v2, homeClassroomBeans) {
            @Override
            protected void convert(BaseViewHolder helper, final HomeClassroomBean item) {
                helper.setText(R.id.tv_title, item.getTitle());
                // For example, a read count of 120 is shown as "120人在读".
                helper.setText(R.id.tv_count, item.getReadNumber() + "人在读");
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
        });
        //数据填充/////////////////////////////////////////////////////////////////////////////////////
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. Calling it a second time throws IllegalStateException.
        unbinder.unbind();
    }


}
