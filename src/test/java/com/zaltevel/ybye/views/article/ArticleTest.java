/*
 * Tests the article screen, its full comment list and a text message's detail against the stub
 * server. Most tests open an article as the app does, through openClassroomArticle, which logs in,
 * starts the app once, and keeps main and user in fields for the rest of the test. Comments by a
 * second account come from comment, whose token is kept in otherParent. The tests compare what the
 * screens show with what the server returns through article, serverComments and collectedTitles.
 * settle moves the looper clock in 100 ms steps, because some loads are posted with a delay.
 */
package com.zaltevel.ybye.views.article;

import static com.zaltevel.ybye.views.fragment.GuideLoreClassroomTest.page;
import static com.zaltevel.ybye.views.fragment.GuideLoreClassroomTest.rows;
import static com.zaltevel.ybye.views.fragment.GuideLoreClassroomTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zaltevel.ybye.AppTestBase;
import com.zaltevel.ybye.MainActivity;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.SplashActivity;
import com.zaltevel.ybye.bean.MessageBean;
import com.zaltevel.ybye.bean.UserBean;
import com.zaltevel.ybye.utils.MD5Util;
import com.zaltevel.ybye.views.fragment.ClassroomFragment;
import com.zaltevel.ybye.views.message.MessageDetailActivity;
import com.zaltevel.ybye.views.mine.CollectionActivity;
import com.zaltevel.ybye.widget.AppTitleBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The article screen (content, collecting, comments and likes), the full comment list and a message's detail.
 * Text is measured for real, so the comment list lays out only the rows its scroll parent lets it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArticleTest extends AppTestBase {
    /**
     * Set by the first openClassroomArticle or by a test itself; its token is the one
     * serverComments and collectedTitles send.
     */
    private UserBean user;
    /**
     * Built once per test by openClassroomArticle and reused by later calls.
     */
    private MainActivity main;
    /**
     * Token of the second account, made by the first call to comment.
     */
    private String otherParent;

    @Test
    public void anArticleTheServerLacksLeavesTheHeartAndTheSendButtonHarmless() throws Exception {
        agreed();
        user = loggedInWithBaby();
        // The server has no article with this id; the extras use the names the screen reads.
        Intent intent = new Intent(app, ArticleDetailActivity.class).putExtra("bundle_article_id", "999999")
                .putExtra("bundle_bundle_search_keywordarticle_source", "CLASSROOM");
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        settle("the refusal", () -> "文章不存在".equals(lastToast()));
        // The heart is tapped before anything loaded; the test only requires that nothing else
        // goes wrong.
        heart(detail).performClick();
        ((EditText) view(detail, R.id.comment_et)).setText("还没加载好");
        tap(view(detail, R.id.comment_btn));
        assertEquals("文章不存在", lastToast());
    }

    @Test
    public void articleShowsItsContentAndTheHeartCollectsAndUncollects() throws Exception {
        ArticleDetailActivity detail = openClassroomArticle("新手课堂", "看懂宝宝的哭声");
        JsonObject article = article("看懂宝宝的哭声");
        assertEquals("看懂宝宝的哭声", ((TextView) view(detail, R.id.guide_titleTv)).getText().toString());
        // The read count is shown as 阅读, a space and the server's number.
        assertEquals("阅读 " + article.get("readNumber").getAsInt(), ((TextView) view(detail, R.id.read_count_tv)).getText().toString());
        android.webkit.WebView web = (android.webkit.WebView) ((ViewGroup) view(detail, R.id.guide_content_wv)).getChildAt(0);
        // The article body is loaded into the first child of the content container with
        // loadDataWithBaseURL.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(article.get("content").getAsString()));

        ImageView heart = heart(detail);
        heart.performClick();
        settle("collected", () -> "收藏成功".equals(lastToast()));
        // The heart's look is checked by the drawable resource it was created from.
        assertEquals(R.drawable.yuer_ic_heart_selected, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals(Arrays.asList("看懂宝宝的哭声"), collectedTitles());
        // Mine -> collections lists it.
        main.findViewById(R.id.collection_rl).performClick();
        CollectionActivity collections = next(main, CollectionActivity.class);
        RecyclerView rv = view(collections, R.id.collection_rv);
        waitUntil("the collections", () -> rows(rv, R.id.title_tv).equals(Arrays.asList("看懂宝宝的哭声")));

        heart.performClick();
        settle("uncollected", () -> "取消收藏成功".equals(lastToast()));
        assertEquals(R.drawable.yuer_ic_heart_normal, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals(new ArrayList<String>(), collectedTitles());
    }

    @Test
    public void commentsArePostedLikedAndListedInFull() throws Exception {
        // Posted before the article opens, so it is part of the first load.
        comment("躲猫猫游戏的好处", "宝宝每次都笑出声");
        ArticleDetailActivity detail = openClassroomArticle("早教游戏", "躲猫猫游戏的好处");
        RecyclerView rv = view(detail, R.id.comment_rv);
        // The other parent's comment is the only one.
        settle("the comments", () -> rv.getAdapter().getItemCount() == 1);

        tap(view(detail, R.id.comment_btn));
        assertEquals("请输入您的育儿妙招", lastToast());
        ((EditText) view(detail, R.id.comment_et)).setText("  躲在毛巾后面效果更好 ");
        tap(view(detail, R.id.comment_btn));
        settle("the new comment", () -> rows(rv, R.id.comment_tv).equals(Arrays.asList("躲在毛巾后面效果更好", "宝宝每次都笑出声")));
        assertEquals("您的育儿妙招已发布", lastToast());
        assertEquals("", ((EditText) view(detail, R.id.comment_et)).getText().toString());

        // Like, then unlike, the other parent's comment.
        View row = rv.getChildAt(1);
        row.findViewById(R.id.praise_ll).performClick();
        settle("liked", () -> "1".equals(((TextView) rv.getChildAt(1).findViewById(R.id.comment_number_tv)).getText().toString()));
        assertEquals("点赞成功", lastToast());
        // The click field of the server's comment, as seen with this user's token, records the
        // like.
        assertTrue(serverComments("躲猫猫游戏的好处").get(1).get("click").getAsBoolean());
        rv.getChildAt(1).findViewById(R.id.praise_ll).performClick();
        settle("unliked", () -> "0".equals(((TextView) rv.getChildAt(1).findViewById(R.id.comment_number_tv)).getText().toString()));
        assertEquals("已取消点赞", lastToast());
        assertEquals(0, serverComments("躲猫猫游戏的好处").get(1).get("commentNumber").getAsInt());

        // "More" on the last row opens every comment of the article.
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.more_comment_tv).getVisibility());
        rv.getChildAt(1).findViewById(R.id.more_comment_tv).performClick();
        ArticleCommentActivity all = next(detail, ArticleCommentActivity.class);
        RecyclerView allRv = view(all, R.id.comment_rv);
        waitUntil("all comments", () -> rows(allRv, R.id.comment_tv).equals(Arrays.asList("躲在毛巾后面效果更好", "宝宝每次都笑出声")));
    }

    @Test
    public void commentListsPageAndRefreshAndShowEmptyAndServerRefusals() throws Exception {
        // An article nobody commented on shows the empty note.
        ArticleDetailActivity quiet = openClassroomArticle("早教游戏", "手指谣跟我学");
        settle("no comments", () -> view(quiet, R.id.no_comment_ll).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) view(quiet, R.id.comment_rv)).getAdapter().getItemCount());

        // Twelve comments: the article shows the first page, the full list pages by 10.
        for (int i = 1; i <= 12; i++) {
            comment("如何建立睡前程序", "妙招" + i);
        }
        ArticleDetailActivity detail = openClassroomArticle("睡眠训练", "如何建立睡前程序");
        RecyclerView rv = view(detail, R.id.comment_rv);
        settle("the first page", () -> rv.getAdapter().getItemCount() == 10);
        assertEquals("妙招12", rows(rv, R.id.comment_tv).get(0));
        // Row 9 is the last row on the article's first page.
        rv.getChildAt(9).findViewById(R.id.more_comment_tv).performClick();
        ArticleCommentActivity all = next(detail, ArticleCommentActivity.class);
        RecyclerView allRv = view(all, R.id.comment_rv);
        SmartRefreshLayout srl = view(all, R.id.refresh_srl);
        waitUntil("page 1", () -> allRv.getAdapter().getItemCount() == 10);
        // autoLoadMore reports whether it started a load; once every comment is listed it reports
        // false.
        assertTrue(srl.autoLoadMore());
        waitUntil("page 2", () -> allRv.getAdapter().getItemCount() == 12);
        assertEquals(Arrays.asList("妙招2", "妙招1"), rows(allRv, R.id.comment_tv).subList(10, 12));
        assertFalse(srl.autoLoadMore());
        srl.autoRefresh();
        // Refreshing starts the list again from page 1.
        waitUntil("the refreshed list", () -> allRv.getAdapter().getItemCount() == 10);

        // Pulling the article reloads it: the read count is the server's new one.
        int reads = article("如何建立睡前程序").get("readNumber").getAsInt() + 1;
        ((SmartRefreshLayout) view(detail, R.id.refresh_srl)).autoRefresh();
        settle("the reloaded article", () -> ("阅读 " + reads).equals(((TextView) view(detail, R.id.read_count_tv)).getText().toString()));

        // Signed in elsewhere: the server refuses the comment and the heart, and says why.
        loginElsewhere();
        ((EditText) view(detail, R.id.comment_et)).setText("这条发不出去");
        tap(view(detail, R.id.comment_btn));
        settle("the refusal", () -> "账号已在其他设备登录".equals(lastToast()));
        heart(detail).performClick();
        // Gives the refused heart tap its chance to run before checking that it changed nothing.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The refused comment never reached the server.
        assertEquals(12, serverComments("如何建立睡前程序").size());
        assertEquals(R.drawable.yuer_ic_heart_normal, shadowOf(heart(detail).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aTextMessageShowsItsBody() throws Exception {
        agreed();
        user = loggedInWithBaby();
        // Takes the first unread message from the server and passes it to the screen as a
        // Parcelable, the way the screen reads it.
        JsonElement first = get("messageCenter/selectUnReadList", user.getToken()).getAsJsonArray("data").get(0);
        MessageBean message = new Gson().fromJson(first, MessageBean.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("bundle_msg", message);
        Activity detail = Robolectric.buildActivity(MessageDetailActivity.class,
                new Intent(app, MessageDetailActivity.class).putExtras(bundle)).setup().get();
        assertEquals("TXT", message.getMsgType());
        assertEquals(message.getMsgContent(), ((TextView) view(detail, R.id.msg_content_tv)).getText().toString());
        assertTrue(texts(detail.getWindow().getDecorView()).contains(message.getMsgTitle()));
    }

    // ---- helpers ----

    /** From the start as a logged-in user: the classroom page, a type tab, then the article's row. */
    private ArticleDetailActivity openClassroomArticle(String type, String title) throws Exception {
        // Only the first call per test logs in and starts the app. It lets 4 s pass on the splash
        // and then taps message_ll to reach the classroom page.
        if (main == null) {
            agreed();
            user = loggedInWithBaby();
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            idleFor(4000);
            main = next(splash, MainActivity.class);
            main.findViewById(R.id.message_ll).performClick();
        }
        View classroom = page(main, ClassroomFragment.class);
        RecyclerView rv = classroom.findViewById(R.id.guide_class_rv);
        settle("the classroom types", () -> find(classroom, type) != null);
        tap(find(classroom, type));
        // Waits until the type's list shows 4 rows and the title is present, so the tap does not
        // hit a list that is still loading.
        settle("the row " + title, () -> rows(rv).size() == 4 && find(classroom, title) != null);
        tap(find(classroom, title));
        ArticleDetailActivity detail = next(main, ArticleDetailActivity.class);
        settle("the article", () -> title.equals(((TextView) view(detail, R.id.guide_titleTv)).getText().toString()));
        return detail;
    }

    /** Lets the main looper run, clock included (comments load 500 ms after the article). */
    private static void settle(String what, BooleanSupplier condition) {
        // Each check first lets 100 ms of looper time pass, so delayed work comes due while the
        // test waits.
        waitUntil(what, () -> {
            idleFor(100);
            return condition.getAsBoolean();
        });
    }

    private static ImageView heart(Activity detail) throws Exception {
        // The heart is the title bar's private moreIv view, reached by reflection.
        java.lang.reflect.Field f = AppTitleBar.class.getDeclaredField("moreIv");
        f.setAccessible(true);
        return (ImageView) f.get(view(detail, R.id.app_title_bar));
    }

    /**
     * Looks up the server's article by title. If it is missing, an AssertionError is thrown
     * carrying the title.
     */
    private JsonObject article(String title) {
        for (JsonObject a : server.articles()) {
            if (title.equals(a.get("title").getAsString())) {
                return a;
            }
        }
        throw new AssertionError(title);
    }

    /** Another parent comments on a classroom article. */
    private void comment(String title, String content) throws Exception {
        // The second account is registered once per test instance, so every comment in one test
        // comes from the same parent.
        if (otherParent == null) {
            otherParent = registerAndLogin(newPhone(), "abc123").get("token").getAsString();
        }
        JsonObject c = new JsonObject();
        c.addProperty("content", content);
        c.addProperty("articleId", article(title).get("id").getAsString());
        c.addProperty("commentSource", "CLASSROOM");
        post("comment/insert", c.toString(), otherParent);
    }

    private List<JsonObject> serverComments(String title) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("page", 1);
        // One page of 100 holds every comment these tests make. The request is sent with the
        // user's token, so fields such as click are as this user sees them.
        body.addProperty("size", 100);
        JsonObject fields = new JsonObject();
        fields.addProperty("articleId", article(title).get("id").getAsString());
        body.add("fields", fields);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : post("comment/selectByArticleIdPage", body.toString(), user.getToken()).getAsJsonObject("data").getAsJsonArray("list")) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private List<String> collectedTitles() throws Exception {
        List<String> out = new ArrayList<>();
        // The first page of 10 of the user's collections, reduced to their titles.
        for (JsonElement e : post("collection/selectByPage", "{\"page\":1,\"size\":10}", user.getToken()).getAsJsonObject("data").getAsJsonArray("list")) {
            out.add(e.getAsJsonObject().get("title").getAsString());
        }
        return out;
    }

    /** The same user logs in on another device, which makes this device's token stale. */
    private void loginElsewhere() throws Exception {
        String time = String.valueOf(System.currentTimeMillis());
        // The password is built as in AccountTest.serverLogin, and the call fails at once unless
        // the response code is 0000.
        String pass = MD5Util.encryption(MD5Util.encryption("abc123").toUpperCase() + time + "PASS_WORD" + "YOUR_SIGN_SALT").toUpperCase();
        assertEquals("0000", get("appUser/login?phone=" + user.getPhone() + "&time=" + time + "&type=PASS_WORD&passWord=" + pass)
                .get("code").getAsString());
    }
}
