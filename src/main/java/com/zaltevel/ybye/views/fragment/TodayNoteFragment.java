/*
 * Shows today's cloud notes under a header with the baby's age, an add-note action and a link to
 * the full note list. Notes come from the arguments. Each row shows a friendly date and time, the
 * content, the month age, a horizontal photo strip that opens an image dialog, and a popup menu to
 * edit or delete the note. A delete calls the API and then drops the matching row. A
 * RefreshNoteListEvent on EventBus fetches the home data again and replaces the list. The
 * subscription lasts from onCreateView to onDestroyView.
 */
package com.zaltevel.ybye.views.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.base.BaseActivity;
import com.zaltevel.ybye.base.BaseFragment;
import com.zaltevel.ybye.bean.BabysBean;
import com.zaltevel.ybye.bean.CloudNoteBean;
import com.zaltevel.ybye.bean.HomeData;
import com.zaltevel.ybye.event.RefreshNoteListEvent;
import com.zaltevel.ybye.model.YBApiManager;
import com.zaltevel.ybye.net.callback.HttpCallback;
import com.zaltevel.ybye.utils.ImageUtil;
import com.zaltevel.ybye.utils.YBSharedPUtil;
import com.zaltevel.ybye.views.home.CloudNoteListFragment;
import com.zaltevel.ybye.views.home.CreateNoteActivity;
import com.zaltevel.ybye.views.home.SingleFragmentActivity;
import com.zaltevel.ybye.widget.ImageDetailDialog;
import com.zaltevel.ybye.widget.NotVipDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TodayNoteFragment extends BaseFragment {

    /**
     * Request code given to the note editor when it is opened to edit a note.
     */
    private final int REQ_EDIT = 1001;
    /**
     * Replaced by the argument list in onViewCreated and again by refreshListEvent, which also
     * pushes the new list into the adapter.
     */
    private ArrayList<CloudNoteBean> noteBeans = new ArrayList<>();
    private BaseQuickAdapter<CloudNoteBean, BaseViewHolder> adapter;
    private BabysBean babysBean;
    @BindView(R.id.rv_note)
    RecyclerView rvNote;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_today_note, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registration is paired with the unregister call in onDestroyView, so refresh events are
        // delivered only while the view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The baby is read as Serializable, matching putSerializable in getFragment, while the
        // notes are read as a parcelable list.
        babysBean = (BabysBean) getArguments().getSerializable("babysBean");
        noteBeans = getArguments().getParcelableArrayList("beans");

        // The layout manager reports that it cannot scroll vertically, so the note list never
        // scrolls on its own.
        rvNote.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new BaseQuickAdapter<CloudNoteBean, BaseViewHolder>(R.layout.item_today_note, noteBeans) {
            @Override
            protected void convert(final BaseViewHolder helper, final CloudNoteBean noteItem) {
                helper.setText(R.id.tv_date, getFriendlyDate(noteItem.getCreateTime()));
                helper.setText(R.id.tv_content, noteItem.getContent());
                // The creator's name, when present, comes before the time with a full-width colon.
                // A note by "A" from five minutes ago shows "A：5分钟前", and an empty creator leaves
                // only "5分钟前".
                helper.setText(R.id.tv_create_info, (TextUtils.isEmpty(noteItem.getCreateUser()) ? "" : (noteItem.getCreateUser() + "：")) + getFriendlyTime(noteItem.getCreateTime()));
                helper.setText(R.id.tv_days, noteItem.getMonthOld());
                helper.findView(R.id.iv_msg).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup is anchored to the row's message icon. Item id 0 is edit and
                        // id 1 is delete, and the listener below matches on those ids.
                        PopupMenu popupMenu = new PopupMenu(getActivity(), helper.getView(R.id.iv_msg));
                        popupMenu.getMenu().add(0, 0, 0, "编辑");
                        popupMenu.getMenu().add(1, 1, 1, "删除");
                        popupMenu.show();//展示菜单
                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {
                                if (menuItem.getItemId() == 0) {
                                    CreateNoteActivity.startEdit(getActivity(), REQ_EDIT, noteItem);
                                } else if (menuItem.getItemId() == 1) {
                                    delete(noteItem);
                                }
                                // Returning false reports the menu click as not consumed. Both
                                // actions have already been started at this point.
                                return false;
                            }
                        });
                    }
                });
                // Each bind sets a new layout manager and photo adapter on the row's photo list,
                // so a recycled row shows only its current note's photos.
                RecyclerView rvPhoto = (RecyclerView) helper.itemView.findViewById(R.id.rv_photos);
                rvPhoto.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                rvPhoto.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_note_photo, noteItem.getSourceList()) {
                    @Override
                    protected void convert(final BaseViewHolder helper, String item) {
                        ImageUtil.loadImage(item, (ImageView) helper.getView(R.id.iv_photo));
                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ImageDetailDialog dialog = new ImageDetailDialog(getActivity());
                                // The dialog gets all of the note's photos and opens at the one
                                // that was tapped.
                                dialog.setImages(noteItem.getSourceList(), helper.getAdapterPosition());
                                dialog.show();
                            }
                        });
                    }
                });
            }
        };
        // The header is added through setHeaderView, so it sits above all the notes inside the
        // same list.
        View header = getLayoutInflater().inflate(R.layout.header_note, null);
        header.findViewById(R.id.tv_add_note).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a user whose vip value is exactly 1 can create a note; everyone else gets
                // the NotVipDialog instead.
                if (YBSharedPUtil.getUserBean(getActivity()).getVip() != 1) {
                    new NotVipDialog(getActivity(), 3).show();
                    return;
                }
                startActivity(new Intent(getActivity(), CreateNoteActivity.class));
            }
        });
        header.findViewById(R.id.tv_more_note).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingleFragmentActivity.start(getActivity(), CloudNoteListFragment.class);
            }
        });
        TextView tvDays = header.findViewById(R.id.tv_days);
        // babysBean must be non-null here, and its age is shown as given.
        tvDays.setText(babysBean.getAge());
        adapter.setHeaderView(header);
        rvNote.setAdapter(adapter);
    }

    /**
     * Shows a loading indicator while the request runs and hides it on success or failure. These
     * calls require the host activity to be a BaseActivity. On success the first adapter row with
     * the same id is removed, so only one row goes even if ids repeat.
     */
    private void delete(final CloudNoteBean noteBean) {
        YBApiManager.getInstance(getActivity()).deleteCloudNote(noteBean.getId(), new HttpCallback<Object>() {
            @Override
            public void onStart(Object o) {
                super.onStart(o);
                ((BaseActivity) getActivity()).showLoading();
            }

            @Override
            protected void onSuccess(Object object) {
                ((BaseActivity) getActivity()).hideLoading();
                showToast("删除成功");
                // The loop searches the adapter's own data rather than noteBeans, because
                // refreshListEvent may have replaced the list since this row was bound.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    CloudNoteBean cloudNoteBean = adapter.getData().get(i);
                    if (cloudNoteBean.getId() == noteBean.getId()) {
                        adapter.remove(i);
                        break;
                    }
                }
            }

            @Override
            protected void onFail(String code, String msg) {
                ((BaseActivity) getActivity()).hideLoading();
                showToast(msg);
            }
        });
    }

    @SuppressLint("SimpleDateFormat")
    private String getFriendlyDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        try {
            String pattern = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            Date noteDate = sdf.parse(date);

            // Same calendar day as now, not merely less than 24 hours ago.
            if (getDate("yyyy-MM-dd", noteDate.getTime()).equals(getDate("yyyy-MM-dd", System.currentTimeMillis()))) {
                return "今天";
            }

            return isYesterday(noteDate.getTime()) ? "昨天" : getDate("yyyy-MM-dd", noteDate.getTime());
        } catch (Exception e) {
            return date;
        }
    }

    @SuppressLint("SimpleDateFormat")
    private String getFriendlyTime(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        try {
            String pattern = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            Date noteDate = sdf.parse(date);

            long timeDiff = System.currentTimeMillis() - noteDate.getTime();
            long timeDiffMin = timeDiff / 60000;

            if (timeDiff < 60000) {
                return "刚刚";
            } else if (timeDiffMin < 60) {
                return timeDiffMin + "分钟前";
            } else if (timeDiffMin < 1440) {
                return timeDiffMin / 60 + "小时前";
            } else {
                if (isYesterday(noteDate.getTime())) {
                    return "昨天" + getDate("HH:mm", noteDate.getTime());
                }
                return date;
            }
        } catch (Exception e) {
            return date;
        }
    }

    /**
     * Sets both today and the compared instant to midnight, moves today back one day, and compares
     * the exact milliseconds. Calendar.add carries across month and year boundaries, so the first
     * day of a month still finds the previous month's last day.
     */
    private boolean isYesterday(long compareDate) {
        Calendar calendar = Calendar.getInstance();
        clearCalendar(calendar, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND);
        calendar.add(Calendar.DATE, -1);
        long yesterdayTime = calendar.getTimeInMillis();
        calendar.setTimeInMillis(compareDate);
        clearCalendar(calendar, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND);
        return (yesterdayTime == calendar.getTimeInMillis());
    }

    /**
     * Sets each given field to 0. Called with hour of day, minute, second and millisecond, it
     * moves the calendar to the start of its day.
     */
    private void clearCalendar(Calendar calendar, int... fields) {
        for (int field : fields) {
            calendar.set(field, 0);
        }
    }

    /**
     * Formats with the default locale and time zone, the same ones the other date helpers use.
     */
    private String getDate(String pattern, long date) {
        return new SimpleDateFormat(pattern).format(new Date(date));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshListEvent(RefreshNoteListEvent event) {
        YBApiManager.getInstance(getActivity()).getHomeData(new HttpCallback<HomeData>() {
            @Override
            public void onSuccess(HomeData homeData) {
                if (homeData.getINDEX_LABLE_JRBI() != null) {
                    noteBeans = (ArrayList<CloudNoteBean>) homeData.getINDEX_LABLE_JRBI().getData();
                    // replaceData swaps the adapter's contents for the new list. The header stays
                    // in place.
                    adapter.replaceData(noteBeans);
                }
            }

            @Override
            protected void onFail(String code, String msg) {

            }
        });
    }

    /**
     * Stores the notes and the baby under the keys that onViewCreated reads back.
     */
    public static TodayNoteFragment getFragment(ArrayList<CloudNoteBean> noteBeans, BabysBean babysBean) {
        TodayNoteFragment fragment = new TodayNoteFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("beans", noteBeans);
        bundle.putSerializable("babysBean", babysBean);
        fragment.setArguments(bundle);
        return fragment;
    }

}
