/*
 * Lists the user's babies in a pull-to-refresh view and lets them add one, open one, delete one
 * after a confirm dialog, or mark one as default. Every request goes through BabyManagePresenter,
 * and its results return through the BabyManageView callbacks. The babysBeans list is the shared
 * state: each successful callback rewrites it in place and then notifies the adapter. The list
 * reloads on create, on pull-to-refresh and whenever an UpdateBabyEvent is posted, with the
 * EventBus subscription held from onCreate to onDestroy.
 */
package com.zaltevel.ybye.views.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.adapter.BabyManageAdapter;
import com.zaltevel.ybye.base.BaseActivity;
import com.zaltevel.ybye.bean.BabysBean;
import com.zaltevel.ybye.bean.UserBean;
import com.zaltevel.ybye.event.UpdateBabyEvent;
import com.zaltevel.ybye.presenter.BabyManagePresenter;
import com.zaltevel.ybye.utils.YBSharedPUtil;
import com.zaltevel.ybye.view.BabyManageView;
import com.zaltevel.ybye.views.BabyInfoActivity;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 宝宝管理页面
 */

public class BabyManageActivity extends BaseActivity implements BabyManageView {
    @BindView(R.id.baby_rv)
    RecyclerView babyRv;

    /**
     * Created and attached in onCreate before the first load, since every server request goes
     * through it.
     */
    private BabyManagePresenter presenter;
    /**
     * The one list behind the adapter and every click handler. Callbacks refill it in place with
     * clear and addAll instead of assigning a new list, and adapter positions index into it.
     */
    private List<BabysBean> babysBeans;
    private BabyManageAdapter babyManageAdapter;

    @BindView(R.id.refresh_srl)
    SmartRefreshLayout refreshSrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_manage);
        ButterKnife.bind(this);
        // The guard keeps this instance from being registered twice, which EventBus rejects.
        // onDestroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        setTitle("我的宝宝");
        // Add opens BabyInfoActivity with no bundle, whereas an item click below passes the chosen
        // baby.
        setMoreText("添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), BabyInfoActivity.class));
            }
        });

        presenter = new BabyManagePresenter();
        presenter.attachView(this);
        babysBeans = new ArrayList<>();
        babyManageAdapter = new BabyManageAdapter(getContext(), babysBeans);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        babyRv.setLayoutManager(layoutManager);
        babyManageAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getContext(), BabyInfoActivity.class);
                Bundle bundle = new Bundle();
                // The tapped baby travels as a Parcelable under the key bundle_baby.
                bundle.putParcelable("bundle_baby", babysBeans.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        babyManageAdapter.setOnDeleteBabyClickListener(new BabyManageAdapter.OnDeleteBabyClickListener() {
            @Override
            public void deleteBaby(int position) {
                showDeleteDialog(position);
            }

            private void showDeleteDialog(final int position) {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.NORMAL_TYPE);
                sweetAlertDialog.setTitleText("温馨提示");
                sweetAlertDialog.setContentText("确定删除此宝宝信息吗？删除后不可恢复！");
                sweetAlertDialog.setConfirmButton("确定", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // The dialog closes before the request goes out. The position was fixed
                        // when delete was tapped, so the id is read from whichever baby sits at
                        // that index now.
                        sweetAlertDialog.dismissWithAnimation();

                        LinkedHashMap<String, Object> paramsMap = new LinkedHashMap<>();
                        paramsMap.put("id", babysBeans.get(position).getId());
                        presenter.deleteBaby(paramsMap);
                    }
                });
                sweetAlertDialog.setCancelButton("取消", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                });
                sweetAlertDialog.show();
            }
        });
        babyManageAdapter.setOnDefaultBabyClickListener(new BabyManageAdapter.OnDefaultBabyClickListener() {
            @Override
            public void setDefaultBaby(int position) {
                // Only the baby's id is sent, and the reply arrives in updateIsDefaultCallback.
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("id", babysBeans.get(position).getId());
                presenter.updateIsDefault(paramsMap);
            }
        });
        babyRv.setAdapter(babyManageAdapter);
        // The list is fetched whole with no paging, so only pull-to-refresh is on.
        refreshSrl.setEnableLoadMore(false);
        refreshSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                selectBabyList();
            }
        });

        selectBabyList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * This runs on the main thread, so it may touch views. Any posted UpdateBabyEvent reloads the
     * list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateBaby(UpdateBabyEvent updateBabyEvent) {
        selectBabyList();
    }

    /**
     * Both loading hooks do nothing here, so the refresh header is the only progress shown.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void updateIsDefaultCallback(UserBean userBean) {
        // A null user means the request failed, and the list is left as it was.
        if (userBean == null) {
            showToast("设置默认宝宝失败，请稍后重试");
        } else {
            showToast("默认宝宝已更改");
            // On success the returned user's babies replace the local list, and the user is cached
            // through YBSharedPUtil.
            babysBeans.clear();
            babysBeans.addAll(userBean.getBabys());
            babyManageAdapter.notifyDataSetChanged();
            YBSharedPUtil.saveUserBean(getContext(), userBean);
        }
    }

    @Override
    public void selectBabyListCallback(List<BabysBean> babysBeans) {
        // The refresh header closes first, whatever the outcome. A null list from a failed load
        // keeps what is shown.
        refreshSrl.finishRefresh();
        if (babysBeans != null) {
            if (babysBeans.size() == 0) {
                // An empty list still drops the babies shown before.
                this.babysBeans.clear();
                babyManageAdapter.notifyDataSetChanged();
                return;
            }
            this.babysBeans.clear();
            this.babysBeans.addAll(babysBeans);
            babyManageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void deleteBabyCallback(UserBean userBean) {
        // Same pattern as the default-baby callback: null means failure. Otherwise the returned
        // babies replace the list and the user is cached.
        if (userBean == null) {
            showToast("删除失败");
        } else {
            showToast("删除成功");
            babysBeans.clear();
            babysBeans.addAll(userBean.getBabys());
            babyManageAdapter.notifyDataSetChanged();
            YBSharedPUtil.saveUserBean(getContext(), userBean);
        }
    }

    private void selectBabyList() {
        // Sends an empty parameter map, and the result arrives in selectBabyListCallback.
        LinkedHashMap<String, Object> paramsMap = new LinkedHashMap<>();
        presenter.selectBabyList(paramsMap);
    }
}
