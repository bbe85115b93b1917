/*
 * Shows the message list. onViewCreated asks MessagePresenter for unread messages, and
 * selectUnReadListCallback adds any message whose id is not yet in the local DAO store. It then
 * reloads the whole list from that store, so the screen shows every stored message, not only the
 * latest reply. Tapping an item asks the presenter to mark it read and opens the detail screen
 * with the bean. DeleteMsgEvent posts on EventBus remove the matching row. EventBus registration
 * and the presenter link both last from onViewCreated until onDestroyView.
 */
package com.zaltevel.ybye.views.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.adapter.MessageAdapter;
import com.zaltevel.ybye.app.YBApplication;
import com.zaltevel.ybye.base.BaseFragment;
import com.zaltevel.ybye.bean.MessageBean;
import com.zaltevel.ybye.event.DeleteMsgEvent;
import com.zaltevel.ybye.presenter.MessagePresenter;
import com.zaltevel.ybye.view.MessageView;
import com.zaltevel.ybye.views.message.MessageDetailActivity;
import com.zaltevel.ybye.widget.AppTitleBar;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends BaseFragment implements MessageView{

    @BindView(R.id.app_title_bar)
    AppTitleBar appTitleBar;
    @BindView(R.id.message_rv)
    RecyclerView messageRv;
    Unbinder unbinder;
    @BindView(R.id.refresh_srl)
    SmartRefreshLayout refreshSrl;
    @BindView(R.id.no_data_ll)
    LinearLayout noDataLl;
    @BindView(R.id.no_data_v)
    View noDataV;

    private MessagePresenter presenter;

    /**
     * Shared with the adapter. It is only cleared and refilled or shrunk in place, never replaced,
     * so the notify calls describe its current contents.
     */
    private List<MessageBean> messageBeans;
    private MessageAdapter messageAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Unregisters and detaches the presenter before views are released, so no delete event or
     * late unread-list reply reaches a fragment whose views were nulled by unbind.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        presenter.detachView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The check avoids registering twice, which EventBus rejects with an error.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        appTitleBar.setTitleName("消息");
        appTitleBar.disableBack();

        messageBeans = new ArrayList<>();
        messageAdapter = new MessageAdapter(getContext(), messageBeans);
        messageRv.setLayoutManager(new LinearLayoutManager(getContext()));
        messageRv.setAdapter(messageAdapter);
        messageAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes messageBeans directly, because the adapter was built on
                // this same list.
                MessageBean messageBean = messageBeans.get(position);

                LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                params.put("id", messageBean.getId());
                // The read-state request and the navigation are independent; the detail screen
                // opens without waiting for the reply.
                presenter.updateReadState(params);

                Intent intent = new Intent(getContext(), MessageDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("bundle_msg", messageBean);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // The presenter is attached before the request below, so the reply can reach
        // selectUnReadListCallback.
        presenter = new MessagePresenter();
        presenter.attachView(this);

        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        presenter.selectUnReadList(params);

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void selectUnReadListCallback(List<MessageBean> list) {
        // A null or empty reply skips the merge but still reloads and redraws the list below.
        if (list != null && list.size() > 0) {
            // The stored rows are queried once, before the loop. For n replied messages and m
            // stored rows, the check makes up to n×m id comparisons.
            List<MessageBean> localList = YBApplication.getApplication().getDaoSession().queryBuilder(MessageBean.class).list();
            for (MessageBean messageBean: list) {
                boolean exists = false;
                for (MessageBean localBean : localList) {
                    // For example, with stored ids 1 and 2 and reply ids 2 and 3, only 3 is
                    // inserted, and the reload then holds 1, 2 and 3.
                    if (messageBean.getId() == localBean.getId()) {
                        exists = true;
                        break;
                    }
                }
                if (!exists) {
                    YBApplication.getApplication().getDaoSession().insert(messageBean);
                }
            }
        }

        // The list is rebuilt from the store, not from the reply, so messages stored earlier stay
        // on screen.
        messageBeans.clear();
        messageBeans.addAll(YBApplication.getApplication().getDaoSession().queryBuilder(MessageBean.class).list());
        messageAdapter.notifyDataSetChanged();

        // Both empty-state views follow the list size and are visible only when the store returned
        // no messages.
        noDataLl.setVisibility(messageBeans.size() > 0 ? View.GONE : View.VISIBLE);
        noDataV.setVisibility(messageBeans.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteMsg(DeleteMsgEvent event) {
        // The index counts rows up to the match, so notifyItemRemoved gets the removed row's
        // position. For ids 5, 8 and 9 and an event id of 8, row 1 is removed. The break stops the
        // loop right after the removal.
        int index = 0;
        for (MessageBean messageBean : messageBeans) {
            if (messageBean.getId() == event.id) {
                messageBeans.remove(messageBean);
                messageAdapter.notifyItemRemoved(index);
                break;
            }
            index++;
        }

        // Checked again here so that deleting the last message shows the empty state.
        noDataLl.setVisibility(messageBeans.size() > 0 ? View.GONE : View.VISIBLE);
        noDataV.setVisibility(messageBeans.size() > 0 ? View.GONE : View.VISIBLE);
    }

}
