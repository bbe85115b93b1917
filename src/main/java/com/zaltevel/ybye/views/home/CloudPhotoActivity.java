/*
 * Shows the cloud photo album as sections of month entries, each section headed by a year.
 * onCreate registers with EventBus, binds views, wraps the list in a page-state manager and loads
 * data. loadData flattens the server's map into a list where each header entry comes before its
 * entries. It then builds a section adapter with an extra top view that opens the full photo
 * screen. A RefreshPhotoListEvent reloads everything, and onDestroy unregisters from EventBus.
 */
package com.zaltevel.ybye.views.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hss01248.pagestate.PageManager;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.base.BaseActivity;
import com.zaltevel.ybye.bean.PhotoListBean;
import com.zaltevel.ybye.event.RefreshPhotoListEvent;
import com.zaltevel.ybye.model.YBApiManager;
import com.zaltevel.ybye.net.callback.HttpCallback;
import com.zaltevel.ybye.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 云相册
 */
public class CloudPhotoActivity extends BaseActivity {

  @BindView(R.id.rv_photos) RecyclerView rvPhotos;

  private PageManager pageManager;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_recyclerview);
    setTitle("云相册");

    // EventBus throws if the same subscriber registers twice, so registration is checked first.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }

    // Binding must come before PageManager.generate because rvPhotos stays null until ButterKnife
    // fills it.
    ButterKnife.bind(this);

    // Wraps the list so it can switch between the content and empty states used in loadData.
    pageManager = PageManager.generate(rvPhotos, true, null);

    loadData();
  }

  private void loadData() {
    YBApiManager.getInstance(this).getPhotoList(
            new HttpCallback<Map<String, List<PhotoListBean>>>() {
              @Override
              protected void onSuccess(Map<String, List<PhotoListBean>> data) {
                if (data != null && !data.isEmpty()) {
                  pageManager.showContent();

                  // Example: a key K whose list holds a and b adds header K, then a, then b.
                  // Sections follow the map's keySet iteration order, and a key with a null list
                  // still adds its header.
                  List<PhotoListBean> dataList = new ArrayList<>();
                  for (String header : data.keySet()) {
                    dataList.add(new PhotoListBean(true, header));
                    if (data.get(header) != null) {
                      dataList.addAll(data.get(header));
                    }
                  }

                  // Each successful load sets a new layout manager and adapter, so a refresh
                  // replaces the whole list instead of appending to it.
                  rvPhotos.setLayoutManager(new LinearLayoutManager(CloudPhotoActivity.this));
                  BaseSectionQuickAdapter<PhotoListBean, BaseViewHolder> baseSectionQuickAdapter =
                          new BaseSectionQuickAdapter<PhotoListBean, BaseViewHolder>(
                                  R.layout.item_cloud_photo_title, R.layout.item_cloud_photo,
                                  dataList) {

                            @Override
                            protected void convert(BaseViewHolder helper,
                                                   final PhotoListBean item) {
                              helper.setText(R.id.tv_month, item.getMonth() + "月");
                              helper.setText(R.id.tv_age, item.getMonthOld());
                              helper.setText(R.id.tv_info,
                                      String.format("共 %d 张照片", item.getImgCount()));
                              ImageUtil.loadImage(item.getFirstImg(), (ImageView) helper.getView(R.id.iv_image));

                              helper.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                  // A month row opens AllPhotoActivity with that entry's id.
                                  AllPhotoActivity.start(CloudPhotoActivity.this, item.getId());
                                }
                              });
                            }

                            @Override
                            protected void convertHeader(BaseViewHolder helper,
                                                         PhotoListBean item) {
                              helper.setText(R.id.tv_title, item.getHeader() + "年");
                            }
                          };

                  // The top view is inflated without a parent and added to the adapter as a header
                  // view above all sections.
                  View headView = getLayoutInflater().inflate(R.layout.item_cloud_photo_head, null);
                  headView.findViewById(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                      // The top view opens AllPhotoActivity with no id, unlike the month rows.
                      startActivity(new Intent(CloudPhotoActivity.this, AllPhotoActivity.class));
                    }
                  });

                  baseSectionQuickAdapter.addHeaderView(headView);
                  rvPhotos.setAdapter(baseSectionQuickAdapter);
                } else {
                  pageManager.showEmpty();
                }
              }

              @Override
              protected void onFail(String code, String msg) {
                // On failure the loading indicator is hidden, the empty state is shown and the
                // server message appears as a toast.
                hideLoading();
                pageManager.showEmpty();
                showToast(msg);
              }
            });
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void refreshEvent(RefreshPhotoListEvent event) {
    // Reloads the full album and rebuilds the adapter.
    loadData();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }
}
