/*
 * Shows a list of day-lesson entries, each with a title and a body whose first line is indented.
 * getFragment creates the fragment and stores the list under "dayLesson" in its arguments.
 * onViewCreated reads that list back and hands it to a BaseQuickAdapter, which fills each row in
 * convert.
 */
package com.zaltevel.ybye.views.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zaltevel.ybye.bean.DayLessonBean;

import java.util.ArrayList;

public class DayLessonFragment extends BaseFragment {

    @BindView(R.id.rv_day_lesson)
    RecyclerView rvDayLesson;
    Unbinder unbinder;
    /**
     * Replaced in onViewCreated by the list taken from the arguments.
     */
    private ArrayList<DayLessonBean> dayLessonBeans = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_day_lesson, container, false);

        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Expects the arguments set by getFragment; the list comes back from the Bundle under the
        // same "dayLesson" key.
        dayLessonBeans = getArguments().getParcelableArrayList("dayLesson");
        // Nested scrolling is turned off, so the list does not take part in nested scrolling with
        // an enclosing scroll container.
        rvDayLesson.setNestedScrollingEnabled(false);
        rvDayLesson.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvDayLesson.setAdapter(new BaseQuickAdapter<DayLessonBean, BaseViewHolder>(R.layout.item_day_lesson, dayLessonBeans) {

            @Override
            protected void convert(BaseViewHolder helper, DayLessonBean item) {
                TextView tvContent = helper.getView(R.id.tv_content);
                helper.setText(R.id.tv_title, item.getTitle());


                String content = item.getContent();
                // Only one leading newline is dropped: "\n\nText" becomes "\nText".
                if (content.startsWith("\n")) {
                    content = content.replaceFirst("\n", "");
                }
                // two transparent leading characters act as a first-line indent
                String contentTarget = "缩进" + content;
                SpannableString spannableString = new SpannableString(contentTarget);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.TRANSPARENT);
                // The span covers indices 0 to 2, exactly the two characters prepended above, so
                // they take up space but stay invisible and the body starts indented.
                spannableString.setSpan(foregroundColorSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvContent.setText(spannableString);


            }


        });
    }

    /**
     * Wraps the list in the fragment's arguments under "dayLesson", the key onViewCreated reads.
     */
    public static DayLessonFragment getFragment(ArrayList<DayLessonBean> dayLessonBeans) {
        DayLessonFragment dayLessonFragment = new DayLessonFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("dayLesson", dayLessonBeans);
        dayLessonFragment.setArguments(bundle);
        return dayLessonFragment;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view bound in onCreateView once the view is gone.
        unbinder.unbind();
    }
}
