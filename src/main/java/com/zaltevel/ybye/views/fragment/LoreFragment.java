/*
 * Shows a tab strip of top-level categories above a list of the selected category's child entries,
 * with pull-to-refresh and a search entry. onViewCreated attaches a LorePresenter and requests the
 * categories, and the presenter answers through getLoreTypeListCallback. That callback rebuilds
 * the tabs, stores the top-level beans and shows the children of the first category. Tapping a tab
 * replaces the contents of childTypeBeans with that tab's children, so it depends on loreTypeBeans
 * having been filled by an earlier callback. The presenter is linked to this view only from
 * onViewCreated until onDestroyView.
 */
package com.zaltevel.ybye.views.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.adapter.LoreTypeAdapter;
import com.zaltevel.ybye.base.BaseFragment;
import com.zaltevel.ybye.bean.LoreTypeBean;
import com.zaltevel.ybye.ext.titles.ScaleTransitionPagerTitleView;
import com.zaltevel.ybye.presenter.LorePresenter;
import com.zaltevel.ybye.view.LoreView;
import com.zaltevel.ybye.views.common.SearchActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class LoreFragment extends BaseFragment implements LoreView{

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.lore_type_rv)
    RecyclerView loreTypeRv;
    @BindView(R.id.refresh_srl)
    SmartRefreshLayout refreshSrl;
    Unbinder unbinder;

    private LorePresenter presenter;
    /**
     * Holds the tab selection. Each call to initMagicIndicator attaches it to the indicator again,
     * and tab clicks report their index through it.
     */
    private FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();

    /**
     * Top-level categories from the last non-empty reply. The tab titles are built from the same
     * list in the same order, so tab i corresponds to loreTypeBeans.get(i).
     */
    private List<LoreTypeBean> loreTypeBeans;
    private List<LoreTypeBean.ChildsBeanX> childTypeBeans;

    private LoreTypeAdapter loreTypeAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lore, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the attachView call in onViewCreated and ends the presenter's link to this
        // fragment before the bound views are cleared.
        presenter.detachView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new presenter is created each time the view is created, which pairs with the detach in
        // onDestroyView.
        presenter = new LorePresenter();
        presenter.attachView(this);

        // Only pull-down refresh is enabled; nothing here loads further pages.
        refreshSrl.setEnableLoadMore(false);
        refreshSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh sends the same request again, and finishRefresh in the callback stops
                // the spinner.
                getLoreTypeList();
            }
        });

        // Both lists must exist before the adapter is built and before the first request, because
        // the callback and the tab clicks write into them.
        loreTypeBeans = new ArrayList<>();
        childTypeBeans = new ArrayList<>();

        // The adapter keeps a reference to childTypeBeans. That list is only cleared and refilled,
        // never replaced, so notifyDataSetChanged sees the new contents.
        loreTypeAdapter = new LoreTypeAdapter(getContext(), childTypeBeans);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        loreTypeRv.setLayoutManager(layoutManager);
        loreTypeRv.setAdapter(loreTypeAdapter);

        // Initial load; the reply arrives in getLoreTypeListCallback.
        getLoreTypeList();

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void getLoreTypeListCallback(List<LoreTypeBean> list) {
        // The spinner is stopped first so it also ends on a null or empty reply. Such a reply
        // otherwise leaves the tabs and the list unchanged.
        refreshSrl.finishRefresh();
        // For example, a reply of three categories builds three tabs, and the list then shows the
        // children of category 0.
        if (list != null && list.size() > 0) {
            List<String> titles = new ArrayList<>();
            for (LoreTypeBean bean : list) {
                titles.add(bean.getTypeName());
            }
            // A new navigator is built for each reply, so the tab count and titles always come
            // from the latest non-empty list.
            initMagicIndicator(titles);

            loreTypeBeans.clear();
            loreTypeBeans.addAll(list);

            childTypeBeans.clear();
            childTypeBeans.addAll(list.get(0).getChilds());
            loreTypeAdapter.notifyDataSetChanged();
        }
    }

    private void getLoreTypeList() {
        // The request sends no parameters; the empty map is only the presenter's parameter
        // container.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        presenter.getLoreTypeList(params);
    }

    private void initMagicIndicator(List<String> titleDataList) {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count comes from the titles this navigator was built with. Later replies
                // build a new navigator rather than changing this one.
                return titleDataList == null ? 0 : titleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // A ScaleTransitionPagerTitleView is held through its
                // ColorTransitionPagerTitleView type so the normal and selected colours can be set
                // on it.
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.common_grey_text_color_333333));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.common_red_color_EF4055));
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                colorTransitionPagerTitleView.setText(titleDataList.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Moves the highlight to the tapped tab. No pager is attached, so this
                        // helper is the only thing that changes the selection.
                        mFragmentContainerHelper.handlePageSelected(index);

                        childTypeBeans.clear();
                        // The index is the tab's position, and the tabs are built in the order of
                        // loreTypeBeans, so this fetches the matching category.
                        childTypeBeans.addAll(loreTypeBeans.get(index).getChilds());
                        loreTypeAdapter.notifyDataSetChanged();
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No underline or other indicator is drawn; only the colour change of the title
                // views shows which tab is selected.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Attaching the helper lets later handlePageSelected calls update this indicator.
        mFragmentContainerHelper.attachMagicIndicator(magicIndicator);
    }

    @OnClick(R.id.search_ll)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        // The search type is passed to SearchActivity under this key, and that activity decides
        // what the value 2 means.
        bundle.putInt("bundle_search_type", 2);
        Intent intent = new Intent(getContext(), SearchActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
