/*
 * Shows classroom article types as a tab strip and the articles of the selected type in a
 * refreshable, paged list. onViewCreated attaches a ClassroomPresenter, wires the list and refresh
 * listeners, then asks for the types. getClassroomTypeListCallback builds the tabs and loads the
 * first type's articles, and tapping a tab reloads the list for that type. Every article request
 * goes through getClassroomItemList, which reads page and classroomTypeId. Each answer arrives in
 * getClassroomArticleCallback, which replaces or appends rows according to isRefresh.
 */
package com.zaltevel.ybye.views.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.adapter.ClassroomArticleAdapter;
import com.zaltevel.ybye.base.BaseFragment;
import com.zaltevel.ybye.bean.ArticleBean;
import com.zaltevel.ybye.bean.ClassroomTypeBean;
import com.zaltevel.ybye.config.YBAppConstant;
import com.zaltevel.ybye.ext.titles.ScaleTransitionPagerTitleView;
import com.zaltevel.ybye.presenter.ClassroomPresenter;
import com.zaltevel.ybye.view.ClassroomView;
import com.zaltevel.ybye.views.article.ArticleDetailActivity;
import com.zaltevel.ybye.views.common.SearchActivity;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ClassroomFragment extends BaseFragment implements ClassroomView {

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.guide_class_rv)
    RecyclerView guideClassRv;
    /**
     * Set in onCreateView and used in onDestroyView to clear the bound view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.refresh_srl)
    SmartRefreshLayout refreshSrl;

    private int page; //翻页
    /**
     * Id of the selected type, sent with every article request; set to the first type's id when
     * types arrive and changed by tab taps.
     */
    private int classroomTypeId;

    private ClassroomPresenter presenter;
    /**
     * Kept in tab order, so tab index i maps to classroomTypeBeans.get(i).
     */
    private List<ClassroomTypeBean> classroomTypeBeans;
    private List<ArticleBean> articleBeans;
    private ClassroomArticleAdapter classroomArticleAdapter;
    /**
     * True when the next article answer should replace the rows (refresh or tab change), false
     * when it should append (load-more).
     */
    private boolean isRefresh;

    /**
     * Holds the selected tab index and updates the attached indicator when handlePageSelected is
     * called.
     */
    private FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_classroom, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @OnClick(R.id.search_ll)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_search_type", 3);
        Intent intent = new Intent(getContext(), SearchActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Late answers no longer reach this fragment, whose bound view fields are cleared here.
        presenter.detachView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // A new presenter is created on each view creation and detached in onDestroyView, so
        // callbacks only arrive while the bound views exist.
        presenter = new ClassroomPresenter();
        presenter.attachView(this);
        isRefresh = true;
        page = 1;
        refreshSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the next page of the current type; the callback lowers page
                // again if the request fails.
                isRefresh = false;
                page++;
                getClassroomItemList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts the current type at page 1 and replaces the rows.
                page = 1;
                isRefresh = true;
                getClassroomItemList();
            }
        });
        classroomTypeBeans = new ArrayList<>();
        articleBeans = new ArrayList<>();
        // The adapter shares articleBeans, so clearing or filling that list and notifying the
        // adapter is how the rows change.
        classroomArticleAdapter = new ClassroomArticleAdapter(getContext(), articleBeans);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        guideClassRv.setLayoutManager(linearLayoutManager);
        guideClassRv.setAdapter(classroomArticleAdapter);
        classroomArticleAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // Only the id and source are passed here; no article type is put in the bundle.
                bundle.putString("bundle_article_id", String.valueOf(articleBeans.get(position).getId()));
                bundle.putString("bundle_bundle_search_keywordarticle_source", String.valueOf(articleBeans.get(position).getSource()));
                Intent intent = new Intent(getContext(), ArticleDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Starts the chain: the type list answer builds the tabs and then loads the first page of
        // articles.
        getClassroomType();
    }


    @OnClick({R.id.search_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_ll:
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    @Override
    public void getClassroomTypeListCallback(List<ClassroomTypeBean> classroomTypes) {
        // With no types the tabs and list stay as they were; the indicators are stopped in case a
        // refresh was in progress.
        if (classroomTypes == null || classroomTypes.size() <= 0) {
            refreshSrl.finishRefresh();
            refreshSrl.finishLoadMore();
            return;
        }
        // Titles are collected in the same order as classroomTypes, so title i and type i describe
        // the same tab.
        List<String> titleDataList = new ArrayList<>();
        for (ClassroomTypeBean classroomTypeBean : classroomTypes) {
            titleDataList.add(classroomTypeBean.getTypeName());
        }
        initMagicIndicator(titleDataList);
        classroomTypeBeans.clear();
        classroomTypeBeans.addAll(classroomTypes);
        articleBeans.clear();
        // The size check above guarantees index 0 exists; the first type is shown by default with
        // page and isRefresh still at their initial values.
        classroomTypeId = classroomTypeBeans.get(0).getId();
        getClassroomItemList();
    }

    @Override
    public void getClassroomArticleCallback(List<ArticleBean> articles) {            //每个类型下不同的普通文章
        // A null list stands for a failed request; both indicators are stopped because either a
        // refresh or a load-more may be running.
        if (articles == null) {
            refreshSrl.finishRefresh();
            refreshSrl.finishLoadMore();
            // A failed load-more leaves the page counter where it was, so the page is asked for again.
            if (!isRefresh) {
                page--;
            }
            return;
        }
        // A refresh clears any earlier no-more-data state and drops the old rows before appending
        // the new page.
        if (isRefresh) {
            refreshSrl.finishRefresh();
            refreshSrl.setNoMoreData(false);
            articleBeans.clear();
        }
        // A page shorter than PAGE_SIZE marks the end and disables load-more; a full page keeps it
        // enabled.
        if (articles.size() < YBAppConstant.PAGE_SIZE) {
            refreshSrl.finishLoadMoreWithNoMoreData();
        } else {
            refreshSrl.finishLoadMore();
        }
        articleBeans.addAll(articles);
        classroomArticleAdapter.notifyDataSetChanged();
    }

////////////////////////////////////////////////////////////////////////////////////////////////Presenter

    private void getClassroomType() {
        // The type list request carries no parameters.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        presenter.getClassroomTypeList(params);
    }


    private void getClassroomItemList() {
        //获取参数
        JsonObject userJson = new JsonObject();
        // Sends a body like {"page":1,"size":PAGE_SIZE,"fields":{"classroomTypeId":7}}, built from
        // the current page and selected type.
        userJson.addProperty("page", page);
        userJson.addProperty("size", YBAppConstant.PAGE_SIZE);
        JsonObject fields = new JsonObject();
        fields.addProperty("classroomTypeId", classroomTypeId);
        userJson.add("fields", fields);
        presenter.getClassroomArticle(userJson.toString());
    }

////////////////////////////////////////////////////////////////////////////////////////////////Magic


    private void initMagicIndicator(List<String> titleDataList) {
        // Installs a new navigator with one tab per title, replacing any earlier strip when types
        // are reloaded.
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null title list yields zero tabs.
                return titleDataList == null ? 0 : titleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Tabs show grey text when normal and red when selected, at 16sp.
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.common_grey_text_color_333333));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.common_red_color_EF4055));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                simplePagerTitleView.setText(titleDataList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Moves the strip's selection to the tapped tab before the list is
                        // reloaded.
                        mFragmentContainerHelper.handlePageSelected(index);
                        // Clears rows at once so the previous type's articles vanish while
                        // loading; the answer replaces the rows and re-enables load-more.
                        articleBeans.clear();
                        classroomArticleAdapter.notifyDataSetChanged();
                        page = 1;
                        isRefresh = true;
                        // index matches classroomTypeBeans because both the titles and that list
                        // come from the same type list in the same order.
                        classroomTypeId = classroomTypeBeans.get(index).getId();
                        getClassroomItemList();
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null gives the strip no indicator view, so the title colours and
                // scaling alone mark the selection.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Attached after the navigator is set, so handlePageSelected calls reach this navigator.
        mFragmentContainerHelper.attachMagicIndicator(magicIndicator);
    }
}
