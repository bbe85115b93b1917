package com.zaltevel.ybye.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zaltevel.ybye.AppTestBase;
import com.zaltevel.ybye.MainActivity;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.SplashActivity;
import com.zaltevel.ybye.views.article.ArticleDetailActivity;
import com.zaltevel.ybye.views.common.SearchActivity;
import com.zaltevel.ybye.views.guide.GuideArticleActivity;
import com.zaltevel.ybye.views.lore.LoreArticleActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The guide tab, the lore/classroom tab, their article lists and the search reached from each. */
public class GuideLoreClassroomTest extends AppTestBase {

    @Test
    public void guideTabPicksTheBabysMonthAndItsChipsOpenArticles() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.yuer_ll).performClick();
        View guide = page(main, GuideFragment.class);
        // The 7-month-old baby's tab is selected and its categories show their sub-category chips.
        assertTrue(isSelected(find(guide, "7个月")));
        assertTrue(texts(guide).containsAll(Arrays.asList("喂养", "辅食添加", "营养搭配", "护理", "睡眠护理", "洗护清洁")));

        // Each chip takes its category's colour from the server: 喂养 is #FF7877, 护理 #5DA9F6.
        assertEquals(Color.parseColor("#FF7877"), chipColor(find(guide, "营养搭配")));
        assertEquals(Color.parseColor("#5DA9F6"), chipColor(find(guide, "睡眠护理")));
        tap(find(guide, "营养搭配"));
        GuideArticleActivity list = next(main, GuideArticleActivity.class);
        RecyclerView rv = view(list, R.id.article_rv);
        waitUntil("the chip's articles", () -> rv.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("7个月宝宝营养搭配要点", "7个月营养搭配常见问题", "营养搭配实用小技巧（7个月）"),
                rows(rv, R.id.title_tv));

        // Another month swaps the chips; a chip holding one article opens it in place of the list.
        tap(find(guide, "新生儿"));
        assertNotNull(find(guide, "母乳喂养"));
        tap(find(guide, "配方奶喂养"));
        GuideArticleActivity single = next(main, GuideArticleActivity.class);
        ArticleDetailActivity detail = next(single, ArticleDetailActivity.class);
        waitUntil("the single article", () -> single.isFinishing()
                && "新生儿宝宝配方奶喂养要点".equals(((TextView) detail.findViewById(R.id.guide_titleTv)).getText().toString()));
    }

    @Test
    public void loreAndClassroomPagesSwitchUnderOneHeader() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.message_ll).performClick();
        View both = page(main, LoreClassroomFragment.class);
        View lore = page(main, LoreFragment.class);
        View classroom = page(main, ClassroomFragment.class);
        ViewPager pager = both.findViewById(R.id.lore_classroom_vp);

        // Lore: a type tab shows its sub-types, a chip opens that sub-type's articles.
        assertTrue(texts(lore).containsAll(Arrays.asList("常见疾病", "呼吸系统", "感冒发烧", "消化系统", "便秘")));
        tap(find(lore, "营养健康"));
        assertTrue(texts(lore).containsAll(Arrays.asList("微量元素", "补钙", "补铁", "饮食习惯")));
        assertFalse(texts(lore).contains("感冒发烧"));
        tap(find(lore, "补铁"));
        LoreArticleActivity list = next(main, LoreArticleActivity.class);
        RecyclerView rv = view(list, R.id.article_rv);
        waitUntil("the lore articles", () -> rv.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("补铁：家长需要知道的事", "补铁的常见误区", "关于补铁，医生这样建议"), rows(rv, R.id.title_tv));

        // Classroom: the header's second title; the first row of a type is the large one.
        tap(find(both, "课堂"));
        assertEquals(1, pager.getCurrentItem());
        RecyclerView articles = classroom.findViewById(R.id.guide_class_rv);
        // A row of the previous type, tapped before the new type's answer is in, is no crash.
        View stale = articles.getChildAt(1);
        tap(find(classroom, "睡眠训练"));
        stale.performClick();
        waitUntil("the type's articles", () -> rows(articles, R.id.first_title_tv).indexOf("宝宝夜醒怎么办") == 0);
        List<View> rows = rows(articles);
        assertEquals(4, rows.size());
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.first_rl).getVisibility());
        assertEquals(View.GONE, rows.get(1).findViewById(R.id.first_rl).getVisibility());
        assertEquals(Arrays.asList("如何建立睡前程序", "小睡时间怎么安排", "戒掉夜奶的方法"), rows(articles, R.id.title_tv).subList(1, 4));
        tap(find(both, "百科"));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void eachTabSearchesItsOwnArticlesAndANewKeywordReplacesTheResults() throws Exception {
        MainActivity main = startMain();
        Object[][] bars = {{GuideFragment.class, "encyclopeArtic", "睡眠"}, {LoreFragment.class, "babyLore", "补铁"},
                {ClassroomFragment.class, "babyClassroom", "游戏"}};
        for (Object[] bar : bars) {
            page(main, (Class<?>) bar[0]).findViewById(R.id.search_ll).performClick();
            SearchActivity search = next(main, SearchActivity.class);
            List<String> shown = search(search, (String) bar[2]);
            assertEquals(serverTitles((String) bar[1], (String) bar[2], 1), shown);
            assertFalse(shown.isEmpty());
        }
        SearchActivity search = guideSearch(main);
        search(search, "辅食");
        List<String> shown = search(search, "洗护");
        assertEquals(serverTitles("encyclopeArtic", "洗护", 1), shown);
        for (String title : shown) {
            assertFalse(title.contains("辅食"));
        }
    }

    @Test
    public void listsPageRefreshAndShowEmptyResults() throws Exception {
        MainActivity main = startMain();
        // Search pages by 10: load-more appends the next page, the last one ends load-more.
        SearchActivity search = guideSearch(main);
        List<String> expected = serverTitles("encyclopeArtic", "睡眠护理", 1);
        assertEquals(expected, search(search, "睡眠护理"));
        assertEquals(10, expected.size());
        RecyclerView rv = view(search, R.id.search_rv);
        SmartRefreshLayout srl = view(search, R.id.refresh_srl);
        int total = 0;
        for (int p = 1; ; p++) {
            List<String> page = serverTitles("encyclopeArtic", "睡眠护理", p);
            total += page.size();
            if (page.size() < 10) break;
            final int count = total;
            assertTrue(srl.autoLoadMore());
            waitUntil("page " + (p + 1), () -> rv.getAdapter().getItemCount() > count);
        }
        assertEquals(total, rv.getAdapter().getItemCount());
        assertFalse(srl.autoLoadMore());
        // A new keyword after load-more still replaces the list; one nothing matches empties it.
        assertEquals(serverTitles("encyclopeArtic", "洗护", 1), search(search, "洗护"));
        assertEquals(new ArrayList<String>(), search(search, "没有这样的文章"));

        // Pull to refresh on the guide reloads the months and reselects the baby's month.
        View guide = page(main, GuideFragment.class);
        tap(find(guide, "3个月"));
        assertTrue(isSelected(find(guide, "3个月")));
        assertNotNull(find(guide, "母乳喂养"));
        SmartRefreshLayout guideSrl = guide.findViewById(R.id.refresh_srl);
        guideSrl.autoRefresh();
        waitUntil("the refreshed guide", () -> isSelected(find(guide, "7个月")) && texts(guide).contains("辅食添加"));
        assertFalse(isSelected(find(guide, "3个月")));
        assertFalse(texts(guide).contains("母乳喂养"));
    }

    // ---- helpers ----

    /** A logged-in user with a 7-month-old baby starts the app and reaches the main screen. */
    private MainActivity startMain() throws Exception {
        agreed();
        loggedInWithBaby();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleFor(4000);
        MainActivity main = next(splash, MainActivity.class);
        waitUntil("the guide, lore and classroom pages", () -> {
            View lore = page(main, LoreFragment.class);
            RecyclerView rv = page(main, ClassroomFragment.class).findViewById(R.id.guide_class_rv);
            return texts(page(main, GuideFragment.class)).contains("辅食添加") && texts(lore).contains("感冒发烧")
                    && rv.getAdapter().getItemCount() > 0;
        });
        return main;
    }

    private SearchActivity guideSearch(MainActivity main) {
        page(main, GuideFragment.class).findViewById(R.id.search_ll).performClick();
        return next(main, SearchActivity.class);
    }

    /** Types a keyword, presses search and returns the titles shown once the answer is in. */
    private static List<String> search(SearchActivity search, String keyword) {
        RecyclerView rv = view(search, R.id.search_rv);
        ((EditText) view(search, R.id.keyword_et)).setText(keyword);
        int[] calls = {0};
        RecyclerView.AdapterDataObserver seen = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                calls[0]++;
            }
        };
        rv.getAdapter().registerAdapterDataObserver(seen);
        view(search, R.id.search_btn).performClick();
        waitUntil("results for " + keyword, () -> calls[0] > 0);
        rv.getAdapter().unregisterAdapterDataObserver(seen);
        return rows(rv, R.id.title_tv);
    }

    /** Titles of one result page, as the server answers a keyword search of that kind. */
    private List<String> serverTitles(String kind, String keyword, int page) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("page", page);
        body.addProperty("size", 10);
        JsonObject fields = new JsonObject();
        fields.addProperty("keyword", keyword);
        body.add("fields", fields);
        List<String> out = new ArrayList<>();
        for (JsonElement e : post(kind + "/selectByPage", body.toString()).getAsJsonObject("data").getAsJsonArray("list")) {
            out.add(e.getAsJsonObject().get("title").getAsString());
        }
        return out;
    }

    /** The root view of the first fragment of this class under the activity (child pages included). */
    public static View page(FragmentActivity activity, Class<?> type) {
        List<Fragment> todo = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        while (!todo.isEmpty()) {
            Fragment f = todo.remove(0);
            if (type.isInstance(f)) {
                return f.getView();
            }
            todo.addAll(f.getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps a view as a finger would: a list row as a whole, anything else itself. */
    public static void tap(View v) {
        assertNotNull(v);
        row(v).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The list row holding this view, or the view itself outside a list. */
    private static View row(View v) {
        for (View row = v; row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.getParent() instanceof RecyclerView) {
                return row;
            }
        }
        return v;
    }

    private static int chipColor(View chipText) {
        return ((GradientDrawable) row(chipText).getBackground()).getColor().getDefaultColor();
    }

    private static boolean isSelected(TextView tab) {
        return tab.getCurrentTextColor() == tab.getResources().getColor(R.color.common_red_color_EF4055);
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Every row of the list, each bound by the list's adapter into a fresh view. */
    @SuppressWarnings("unchecked")
    public static List<View> rows(RecyclerView rv) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        List<View> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            out.add(holder.itemView);
        }
        return out;
    }

    /** The text of one view in every row. */
    public static List<String> rows(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        for (View row : rows(rv)) {
            out.add(text(row, id));
        }
        return out;
    }
}
