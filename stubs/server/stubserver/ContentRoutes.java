// Stand-in for the app's REST back end (baby-grow-app-mserver/rest/...), which can't be had here:
// guide, lore, classroom, article, comment, collection and message endpoints. In memory, on a loopback port.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.AppServer.Account;
import stubserver.AppServer.ApiError;
import stubserver.AppServer.Req;

import static stubserver.AppServer.idEq;
import static stubserver.AppServer.need;
import static stubserver.AppServer.str;

/** Guide, lore, classroom, article, comment, collection and message endpoints. */
final class ContentRoutes {

    private final AppServer s;
    private final Seed seed;
    private final List<JsonObject> comments = new ArrayList<>();
    private final Map<Long, Set<Long>> likes = new HashMap<>();              // comment id -> account ids
    private final Map<Long, List<JsonObject>> collections = new HashMap<>(); // account id -> newest first
    private final Map<Long, List<JsonObject>> messages = new HashMap<>();    // account id -> messages

    ContentRoutes(AppServer s) {
        this.s = s;
        this.seed = s.seed;
    }

    void register() {
        s.route("GET", "encyclope/selectTypeLable", r -> seed.guideMonths);
        s.route("GET", "babyLoreType/selectByList", r -> seed.loreTypes);
        s.route("GET", "babyClassroomType/selectByList", r -> seed.classroomTypes);
        s.route("POST", "encyclopeArtic/selectByPage", r -> articlePage(r, Seed.GUIDE, "childId"));
        s.route("POST", "babyLore/selectByPage", r -> articlePage(r, Seed.LORE, "loreTypeId"));
        s.route("POST", "babyClassroom/selectByPage", r -> articlePage(r, Seed.CLASSROOM, "classroomTypeId"));
        s.route("GET", "encyclopeArtic/selectById", r -> detail(r, Seed.GUIDE, r.param("id")));
        s.route("GET", "babyLore/selectById", r -> detail(r, Seed.LORE, r.param("id")));
        s.route("GET", "babyClassroom/selectById", r -> detail(r, Seed.CLASSROOM, r.param("id")));
        s.route("GET", "article/selectByIdAndSource", r -> detail(r, r.param("articleSource"), r.param("articleId")));

        s.route("POST", "comment/selectByArticleIdPage", r -> {
            JsonObject b = r.jsonObj();
            JsonObject f = b.has("fields") && b.get("fields").isJsonObject() ? b.getAsJsonObject("fields") : new JsonObject();
            String articleId = need(str(f, "articleId"), "缺少文章id");
            String source = str(f, "commentSource");
            Account me = r.accountOrNull();
            List<JsonObject> out = new ArrayList<>();
            for (int i = comments.size() - 1; i >= 0; i--) {
                JsonObject c = comments.get(i);
                if (idEq(c.get("articleId"), articleId) && sameSource(source, str(c, "commentSource"))) out.add(commentJson(c, me));
            }
            return AppServer.pageOf(out, b);
        });

        s.route("POST", "comment/insert", r -> {
            Account a = r.account();
            JsonObject b = r.jsonObj();
            String content = need(str(b, "content"), "请输入评论内容").trim();
            JsonObject article = s.findArticle(str(b, "commentSource"), need(str(b, "articleId"), "缺少文章id"));
            if (article == null) throw new ApiError("0001", "文章不存在");
            JsonObject c = new JsonObject();
            c.addProperty("id", s.nextId());
            c.addProperty("articleId", article.get("id").getAsLong());
            c.addProperty("commentSource", str(article, "source"));
            c.addProperty("content", content);
            c.addProperty("appUserId", a.id);
            c.addProperty("commentName", a.userName);
            c.addProperty("headUrl", a.headurl);
            JsonObject baby = a.defaultBaby();
            c.addProperty("babyAge", baby == null ? "" : AppServer.age(str(baby, "birthday")));
            c.addProperty("createTime", AppServer.now());
            comments.add(c);
            return commentJson(c, a);
        });

        s.route("GET", "comment/click", r -> {
            Account a = r.account();
            String id = need(r.param("id"), "缺少评论id");
            JsonObject c = null;
            for (JsonObject x : comments) if (idEq(x.get("id"), id)) c = x;
            if (c == null) throw new ApiError("0001", "评论不存在");
            long cid = c.get("id").getAsLong();
            Set<Long> set = likes.computeIfAbsent(cid, k -> new HashSet<>());
            boolean liked = set.add(a.id);
            if (!liked) set.remove(a.id);
            JsonObject o = new JsonObject();
            o.addProperty("state", liked ? "SUCCESS_CLICK" : "CANCEL_CLICK");
            o.addProperty("clickId", cid);
            o.addProperty("clickCount", set.size());
            return o;
        });

        s.route("POST", "collection/collectionArticle", r -> {
            Account a = r.account();
            JsonObject b = r.jsonObj();
            String articleId = need(str(b, "articleId"), "缺少文章id");
            JsonObject article = s.findArticle(str(b, "articleSource"), articleId);
            if (article == null) throw new ApiError("0001", "文章不存在");
            String source = str(article, "source");
            List<JsonObject> mine = collections.computeIfAbsent(a.id, k -> new ArrayList<>());
            JsonObject o = new JsonObject();
            o.addProperty("articleId", String.valueOf(article.get("id").getAsLong()));
            for (Iterator<JsonObject> it = mine.iterator(); it.hasNext(); ) {
                JsonObject c = it.next();
                if (idEq(c.get("articleId"), articleId) && source.equals(str(c, "articleSource"))) {
                    it.remove();
                    o.addProperty("state", "REMOVE_COLLECTION");
                    return o;
                }
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", s.nextId());
            c.addProperty("articleId", article.get("id").getAsLong());
            c.addProperty("articleSource", source);
            c.addProperty("title", orElse(str(b, "title"), str(article, "title")));
            c.addProperty("summary", orElse(str(b, "summary"), str(article, "summary")));
            c.addProperty("firstImg", orElse(str(b, "firstImg"), str(article, "firstImg")));
            c.addProperty("articleType", orElse(str(b, "articleType"), str(article, "articleType")));
            c.addProperty("createTime", AppServer.now());
            mine.add(0, c);
            o.addProperty("state", "ADD_COLLECTION");
            return o;
        });

        s.route("POST", "collection/selectByPage", r ->
                AppServer.pageOf(collections.getOrDefault(r.account().id, new ArrayList<>()), r.jsonObj()));

        s.route("POST", "collection/deleteCollectionList", r -> {
            Account a = r.account();
            JsonElement e = r.json();
            if (!e.isJsonArray()) throw new ApiError("0001", "请选择需要删除的收藏");
            List<JsonObject> mine = collections.getOrDefault(a.id, new ArrayList<>());
            JsonArray removed = new JsonArray();
            for (JsonElement idEl : e.getAsJsonArray()) {
                for (Iterator<JsonObject> it = mine.iterator(); it.hasNext(); ) {
                    JsonObject c = it.next();
                    if (idEq(c.get("id"), idEl.getAsString())) {
                        it.remove();
                        removed.add(String.valueOf(c.get("id").getAsLong()));
                        break;
                    }
                }
            }
            return removed;
        });

        s.route("GET", "messageCenter/selectUnReadList", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject m : messages.getOrDefault(r.account().id, new ArrayList<>())) {
                if (!m.get("read").getAsBoolean()) {
                    JsonObject o = m.deepCopy();
                    o.remove("read");
                    out.add(o);
                }
            }
            return out;
        });

        s.route("GET", "messageCenter/updateReadState", r -> {
            Account a = r.account();
            String id = need(r.param("id"), "缺少消息id");
            for (JsonObject m : messages.getOrDefault(a.id, new ArrayList<>())) {
                if (idEq(m.get("id"), id)) {
                    m.addProperty("read", true);
                    return null;
                }
            }
            throw new ApiError("0001", "消息不存在");
        });
    }

    /** Welcome messages for a new user. */
    void onNewAccount(Account a) {
        List<JsonObject> list = messages.computeIfAbsent(a.id, k -> new ArrayList<>());
        list.add(message("欢迎加入", "欢迎注册！添加宝宝信息后，即可查看按月龄推荐的育儿指导。"));
        list.add(message("完善个人资料", "在“我的-个人资料”中设置头像和昵称，评论时会显示给其他家长。"));
    }

    void forget(Account a) {
        collections.remove(a.id);
        messages.remove(a.id);
        for (Set<Long> set : likes.values()) set.remove(a.id);
    }

    private JsonObject message(String title, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("id", s.nextId());
        m.addProperty("msgTitle", title);
        m.addProperty("msgContent", content);
        m.addProperty("msgType", "TXT");
        m.addProperty("firstImg", "");
        m.addProperty("createTime", AppServer.now());
        m.addProperty("read", false);
        return m;
    }

    private JsonObject articlePage(Req r, String source, String typeKey) {
        JsonObject b = r.jsonObj();
        JsonObject f = b.has("fields") && b.get("fields").isJsonObject() ? b.getAsJsonObject("fields") : new JsonObject();
        String typeId = str(f, typeKey);
        String keyword = str(f, "keyword");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : seed.articles) {
            if (!source.equals(str(a, "source"))) continue;
            if (typeId != null && !typeId.isEmpty() && !idEq(a.get("typeId"), typeId)) continue;
            if (keyword != null && !keyword.trim().isEmpty()) {
                String k = keyword.trim();
                if (!str(a, "title").contains(k) && !str(a, "summary").contains(k) && !str(a, "content").contains(k)) continue;
            }
            JsonObject item = a.deepCopy();
            item.remove("content");
            out.add(item);
        }
        return AppServer.pageOf(out, b);
    }

    private JsonObject detail(Req r, String source, String id) {
        JsonObject a = s.findArticle(source, need(id, "缺少文章id"));
        if (a == null) throw new ApiError("0001", "文章不存在");
        a.addProperty("readNumber", a.get("readNumber").getAsInt() + 1);
        JsonObject o = a.deepCopy();
        Account me = r.accountOrNull();
        boolean collected = false;
        if (me != null) {
            for (JsonObject c : collections.getOrDefault(me.id, new ArrayList<>())) {
                collected |= idEq(c.get("articleId"), str(a, "id")) && str(a, "source").equals(str(c, "articleSource"));
            }
        }
        o.addProperty("isCollection", collected);
        int count = 0;
        for (JsonObject c : comments) if (idEq(c.get("articleId"), str(a, "id"))) count++;
        o.addProperty("commentCount", count);
        return o;
    }

    private JsonObject commentJson(JsonObject c, Account me) {
        JsonObject o = c.deepCopy();
        for (Account a : s.accountsByPhone.values()) {
            if (idEq(c.get("appUserId"), String.valueOf(a.id))) {
                o.addProperty("commentName", a.userName);
                o.addProperty("headUrl", a.headurl);
            }
        }
        Set<Long> set = likes.getOrDefault(c.get("id").getAsLong(), new HashSet<>());
        o.addProperty("commentNumber", set.size());
        boolean clicked = me != null && set.contains(me.id);
        o.addProperty("click", clicked);
        o.addProperty("isClick", clicked);
        return o;
    }

    private static boolean sameSource(String asked, String stored) {
        return asked == null || asked.isEmpty() || "null".equals(asked) || asked.equals(stored);
    }

    private static String orElse(String v, String fallback) {
        return v == null || v.isEmpty() || "null".equals(v) ? fallback : v;
    }
}
