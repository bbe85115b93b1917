// Stand-in for the app's REST back end (baby-grow-app-mserver/rest/...), which can't be had here:
// home page, reminders, growth, album, care reminder, medical, note, vaccine, drug and disease endpoints. In memory, on a loopback port.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.AppServer.Account;
import stubserver.AppServer.ApiError;
import stubserver.AppServer.Req;

/**
 * The home screen, reminders, growth records, album, care reminders and health records
 * (HomeApiService). State is held per account (and per baby where the data belongs to a baby),
 * every answer is computed from the request and that state; the content (lessons, care reminders,
 * reminder types, vaccine plan, growth standards) is the seed data at the end of this file.
 */
public final class HomeRoutes {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyyMM");
    private static final String[] REMIND_STATES = {"未完成", "已完成", "待完成"};

    /** Everything one account holds here. Records carry babyId where they belong to a baby. */
    private static final class Home {
        final List<JsonObject> reminds = new ArrayList<>();
        final List<JsonObject> growRecords = new ArrayList<>();
        final List<JsonObject> notes = new ArrayList<>();
        final List<JsonObject> photos = new ArrayList<>();
        final List<JsonObject> medicals = new ArrayList<>();
        final List<JsonObject> drugs = new ArrayList<>();
        final List<JsonObject> diseases = new ArrayList<>();
        final List<JsonObject> vaccines = new ArrayList<>();
        final List<Long> plannedBabies = new ArrayList<>();
    }

    private final AppServer s;
    private final Map<Long, Home> homes = new HashMap<>();

    private HomeRoutes(AppServer s) {
        this.s = s;
    }

    public static void register(AppServer s) {
        new HomeRoutes(s).registerAll();
    }

    private void registerAll() {
        s.route("GET", "index/selectData", this::homeData);
        s.route("GET", "imgConfig/selectByImgType", this::configImages);

        s.route("POST", "remindToday/insert", this::addRemind);
        s.route("GET", "remindToday/selectByRemindTimeList", this::remindsOfDay);
        s.route("GET", "remindToday/selectByMonthDate", this::remindCalendar);
        s.route("POST", "remindToday/updateById", this::updateRemind);
        s.route("POST", "remindToday/deleteById", this::deleteRemind);
        s.route("GET", "remindTodayType/selectByList", r -> remindTypes());

        s.route("GET", "babyHealthy/selectMonthData", this::growData);
        s.route("GET", "babyHealthy/selectMonthAndData", this::growMonth);
        s.route("GET", "babyHealthy/selectMonthDataFormat", this::growChart);
        s.route("POST", "babyHealthy/insert", this::saveGrow);
        s.route("POST", "babyHealthy/update", this::saveGrow);

        s.route("GET", "photo/selectList", this::albums);
        s.route("GET", "photo/selectByPhotoList", this::photosByDay);
        s.route("POST", "photo/deleteByList", this::deletePhotos);

        s.route("POST", "careRemind/selectByPage", this::careReminds);
        s.route("GET", "careRemind/selectById", this::careRemind);

        s.route("GET", "healthRecordsType/selectByList", this::healthCategories);

        s.route("POST", "medicalRecords/selectByPage", r -> pageOf(sortedDesc(home(r).medicals, "medicalTime"), r.jsonObj()));
        s.route("GET", "medicalRecords/selectById/{id}", r -> find(home(r).medicals, r, "就医记录不存在").deepCopy());
        s.route("POST", "medicalRecords/save", r -> saveMedical(r, false));
        s.route("POST", "medicalRecords/update", r -> saveMedical(r, true));
        s.route("POST", "medicalRecords/deleteById", r -> remove(home(r).medicals, r, "就医记录不存在"));

        s.route("POST", "cloudNotes/selectByPage", this::notePage);
        s.route("GET", "cloudNotes/selectById", r -> noteJson(r.account(), home(r), find(home(r).notes, r, "笔记不存在")));
        s.route("POST", "cloudNotes/insert", r -> saveNote(r, false));
        s.route("POST", "cloudNotes/update", r -> saveNote(r, true));
        s.route("GET", "cloudNotes/delete", this::deleteNote);

        s.route("POST", "babySeedlings/selectByPage", this::vaccinePage);
        s.route("POST", "babySeedlings/insert", r -> saveVaccine(r, false));
        s.route("POST", "babySeedlings/updateById", r -> saveVaccine(r, true));
        s.route("GET", "babySeedlings/selectById", this::vaccineDetail);

        s.route("POST", "drugInfo/selectByPage", this::drugPage);
        s.route("POST", "drugInfo/insert", r -> drugJson(saveDrug(home(r), r.jsonObj(), false)));
        s.route("POST", "drugInfo/updateById", r -> drugJson(saveDrug(home(r), r.jsonObj(), true)));
        s.route("GET", "drugInfo/selectById", r -> drugJson(find(home(r).drugs, r, "用药记录不存在")));
        s.route("GET", "drugInfo/deleteById", this::deleteDrug);

        s.route("POST", "diseaseInfo/selectByPage", this::diseasePage);
        s.route("POST", "diseaseInfo/insert", r -> saveDisease(r, false));
        s.route("POST", "diseaseInfo/update", r -> saveDisease(r, true));
        s.route("GET", "diseaseInfo/selectById", r -> diseaseJson(home(r), find(home(r).diseases, r, "生病记录不存在")));
        s.route("GET", "diseaseInfo/deleteById", r -> remove(home(r).diseases, r, "生病记录不存在"));
    }

    private Home home(Req r) {
        return homes.computeIfAbsent(r.account().id, k -> new Home());
    }

    // ---------------------------------------------------------------- home page

    private Object homeData(Req r) {
        Account a = r.account();
        Home h = home(r);
        JsonObject baby = a.defaultBaby();
        LocalDate today = LocalDate.now();
        JsonObject o = new JsonObject();

        JsonArray icons = new JsonArray();
        for (int i = 0; i < ICONS.length; i++) {
            JsonObject icon = new JsonObject();
            icon.addProperty("id", i + 1);
            icon.addProperty("iconName", ICONS[i]);
            icon.addProperty("iconUrl", "");
            icon.addProperty("sort", i + 1);
            icons.add(icon);
        }
        o.add("INDEX_ICON_TYPE", icons);

        int months = 0;
        long days = 0;
        if (baby != null && birthday(baby) != null) {
            months = monthAge(birthday(baby), today);
            days = Math.max(0, ChronoUnit.DAYS.between(birthday(baby), today));
            o.add("INDEX_LABLE_BYGS", label("本月宝宝", monthSummary(h, baby, months)));
            JsonArray cares = careList(periodOf(months));
            o.add("INDEX_CARE_REMIND", label("关怀提醒", cares.size() > 0 ? cares.get(0) : null));
            o.add("INDEX_CARE_REMIND_NEW", label("关怀提醒", cares));
            o.add("INDEX_LABLE_JRSC", label("今日生长", todayGrow(h, baby, months)));
        }

        o.add("INDEX_TODAY_RECOMMEND", label("今日推荐", recommends(months, today)));
        String[] tips = KNOWLEDGE[stageOf(months)];
        o.add("INDEX_LABLE_JRZS", label(tips[(int) (days % tips.length)], classrooms(today)));

        JsonArray notes = new JsonArray();
        for (JsonObject n : sortedDesc(h.notes, "createTime")) {
            if (notes.size() == 3) break;
            notes.add(noteJson(a, h, n));
        }
        o.add("INDEX_LABLE_JRBI", label("育儿日记", notes));

        String[][] lessons = LESSONS[stageOf(months)];
        JsonArray dayLessons = new JsonArray();
        for (int i = 0; i < 2 && i < lessons.length; i++) {
            int idx = (int) ((days + i) % lessons.length);
            JsonObject l = new JsonObject();
            l.addProperty("id", stageOf(months) * 100 + idx + 1);
            l.addProperty("title", lessons[idx][0]);
            l.addProperty("content", lessons[idx][1]);
            dayLessons.add(l);
        }
        o.add("INDEX_LABLE_MRYK", label("每日课堂", dayLessons));
        return o;
    }

    private static JsonObject label(String iconName, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("iconName", iconName);
        if (data != null) o.add("data", data);
        return o;
    }

    private JsonObject monthSummary(Home h, JsonObject baby, int months) {
        int sex = sex(baby);
        JsonObject o = new JsonObject();
        int key = 0;
        for (Object[] m : MONTH_SUMMARY) if ((Integer) m[0] <= months) key = (Integer) m[0];
        for (Object[] m : MONTH_SUMMARY) if ((Integer) m[0] == key) o.addProperty("summary", (String) m[1]);
        o.addProperty("height", fmt(average(sex, 0, months)) + "cm");
        o.addProperty("weight", fmt(average(sex, 1, months)) + "kg");
        o.addProperty("headSize", fmt(average(sex, 2, months)) + "cm");
        JsonObject hRec = latestWith(h, baby, "height");
        JsonObject wRec = latestWith(h, baby, "weight");
        o.addProperty("actualHeight", hRec == null ? "" : tenths(hRec.get("height").getAsInt()) + "cm");
        o.addProperty("actualWeight", wRec == null ? "" : grams(wRec.get("weight").getAsInt()) + "kg");
        List<String> names = new ArrayList<>();
        for (JsonObject v : plan(h, baby)) {
            if (v.has("ageMonths") && v.get("ageMonths").getAsInt() == months) names.add(str(v, "sendlingsName"));
        }
        o.addProperty("vaccine", names.isEmpty() ? "无" : String.join("、", names));
        return o;
    }

    private JsonObject todayGrow(Home h, JsonObject baby, int months) {
        int sex = sex(baby);
        JsonObject std = new JsonObject();
        std.addProperty("height", range(sex, 0, months) + "cm");
        std.addProperty("weight", range(sex, 1, months) + "kg");
        std.addProperty("headSize", range(sex, 2, months) + "cm");
        JsonObject o = new JsonObject();
        o.add("healthyStandar", std);
        List<JsonObject> recs = growOf(h, baby);
        if (!recs.isEmpty()) {
            JsonObject last = recs.get(recs.size() - 1);
            JsonObject n = new JsonObject();
            n.addProperty("recordTime", str(last, "recordTime"));
            n.addProperty("height", valueText(last, "height"));
            n.addProperty("weight", valueText(last, "weight"));
            n.addProperty("headSize", valueText(last, "headSize"));
            o.add("neWestHealthy", n);
        }
        return o;
    }

    /** Three guide articles of the baby's month, rotating with the date. */
    private JsonArray recommends(int months, LocalDate today) {
        String label = months == 0 ? "新生儿" : Math.min(months, 12) + "个月";
        List<JsonObject> pool = new ArrayList<>();
        List<JsonObject> guide = new ArrayList<>();
        for (JsonObject a : s.articles()) {
            if (!"ENCYCLOPE".equals(str(a, "source"))) continue;
            guide.add(a);
            String t = str(a, "title");
            if (t != null && (t.startsWith(label) || t.endsWith("（" + label + "）"))) pool.add(a);
        }
        if (pool.isEmpty()) pool = guide;
        JsonArray out = new JsonArray();
        for (int i = 0; i < 3 && i < pool.size(); i++) {
            JsonObject a = pool.get((today.getDayOfYear() + i) % pool.size());
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "title", "summary", "firstImg", "lable", "source", "articleType"}) {
                if (a.has(k)) o.add(k, a.get(k));
            }
            out.add(o);
        }
        return out;
    }

    /** Four classroom articles, rotating with the date. */
    private JsonArray classrooms(LocalDate today) {
        List<JsonObject> pool = new ArrayList<>();
        for (JsonObject a : s.articles()) if ("CLASSROOM".equals(str(a, "source"))) pool.add(a);
        JsonArray out = new JsonArray();
        for (int i = 0; i < 4 && i < pool.size(); i++) {
            JsonObject a = pool.get((today.getDayOfYear() * 3 + i) % pool.size());
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "title", "summary", "firstImg", "readNumber", "articleType", "source"}) {
                if (a.has(k)) o.add(k, a.get(k));
            }
            out.add(o);
        }
        return out;
    }

    private Object configImages(Req r) {
        String type = need(r.param("imgType"), "缺少图片类型");
        JsonArray out = new JsonArray();
        for (String[] b : BANNERS) {
            if (!b[1].equals(type)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", Integer.parseInt(b[0]));
            o.addProperty("imgType", b[1]);
            o.addProperty("title", b[2]);
            o.addProperty("imgUrl", b[3]);
            o.addProperty("sort", out.size() + 1);
            out.add(o);
        }
        return out;
    }

    // ---------------------------------------------------------------- today reminders

    /*
     * A reminder is stored once: remindTime (its first occurrence), typeId, content, state, isLoop,
     * ringToneType, customUrl. A repeating one (isLoop 1) occurs every day from its first day on at
     * the same time; each day's state is kept in "dayStates" (a day without an entry is 未完成).
     */

    private Object addRemind(Req r) {
        Home h = home(r);
        JsonObject in = r.jsonObj();
        JsonObject rem = new JsonObject();
        rem.addProperty("id", s.nextId());
        rem.add("dayStates", new JsonObject());
        fillRemind(rem, in, true);
        rem.addProperty("createTime", LocalDateTime.now().format(TIME));
        h.reminds.add(rem);
        return occurrence(rem, dateTime(str(rem, "remindTime")).toLocalDate());
    }

    private Object updateRemind(Req r) {
        Home h = home(r);
        JsonObject in = r.jsonObj();
        JsonObject rem = byId(h.reminds, lng(in, "id"), "提醒不存在");
        fillRemind(rem, in, false);
        return occurrence(rem, dateTime(str(in, "remindTime")).toLocalDate());
    }

    private void fillRemind(JsonObject rem, JsonObject in, boolean isNew) {
        LocalDateTime at = dateTime(need(str(in, "remindTime"), "请先选择提醒时间"));
        Integer typeId = integer(in, "typeId");
        if (typeId == null || remindTypeName(typeId) == null) throw new ApiError("0001", "请先选择事项名称");
        String content = str(in, "content");
        if (content == null || content.trim().isEmpty()) throw new ApiError("0001", "请先输入备注");
        int state = orDefault(integer(in, "state"), 0);
        if (state < 0 || state > 2) throw new ApiError("0001", "提醒状态错误");
        int isLoop = orDefault(integer(in, "isLoop"), 0) == 1 ? 1 : 0;
        int ring = orDefault(integer(in, "ringToneType"), 1);
        if (ring < 1 || ring > 3) throw new ApiError("0001", "闹钟类型错误");

        JsonObject dayStates = rem.getAsJsonObject("dayStates");
        String day = at.toLocalDate().format(DAY);
        if (!isNew && rem.get("isLoop").getAsInt() == 1 && isLoop == 1) {
            // An occurrence of a repeating reminder was edited: its day gets the state, the series
            // keeps its first day (unless the edit moved it earlier) and takes the new time.
            LocalDate first = dateTime(str(rem, "remindTime")).toLocalDate();
            if (at.toLocalDate().isBefore(first)) first = at.toLocalDate();
            rem.addProperty("remindTime", LocalDateTime.of(first, at.toLocalTime()).format(TIME));
            dayStates.addProperty(day, state);
        } else {
            rem.addProperty("remindTime", at.format(TIME));
            for (String k : new ArrayList<>(dayStates.keySet())) dayStates.remove(k);
            dayStates.addProperty(day, state);
        }
        rem.addProperty("state", state);
        rem.addProperty("isLoop", isLoop);
        rem.addProperty("typeId", typeId);
        rem.addProperty("content", content.trim());
        rem.addProperty("ringToneType", ring);
        rem.addProperty("customUrl", str(in, "customUrl"));
    }

    private Object remindsOfDay(Req r) {
        Home h = home(r);
        LocalDate day = date(need(r.param("remindTime"), "缺少提醒日期"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rem : h.reminds) if (occursOn(rem, day)) out.add(occurrence(rem, day));
        out.sort(Comparator.comparing(o -> str(o, "remindTime")));
        return toArray(out);
    }

    private Object remindCalendar(Req r) {
        Home h = home(r);
        YearMonth ym = yearMonth(r.param("time"));
        JsonArray out = new JsonArray();
        for (int d = 1; d <= ym.lengthOfMonth(); d++) {
            LocalDate day = ym.atDay(d);
            boolean any = false;
            for (JsonObject rem : h.reminds) any |= occursOn(rem, day);
            JsonObject o = new JsonObject();
            o.addProperty("type", 2);
            o.addProperty("text", String.valueOf(d));
            o.addProperty("year", ym.getYear());
            o.addProperty("month", ym.getMonthValue());
            o.addProperty("day", d);
            o.addProperty("check", any);
            out.add(o);
        }
        return out;
    }

    private Object deleteRemind(Req r) {
        Home h = home(r);
        JsonObject rem = byId(h.reminds, idParam(r, "id"), "提醒不存在");
        h.reminds.remove(rem);
        return rem.get("id");
    }

    private static boolean occursOn(JsonObject rem, LocalDate day) {
        LocalDate first = dateTime(str(rem, "remindTime")).toLocalDate();
        return rem.get("isLoop").getAsInt() == 1 ? !day.isBefore(first) : day.equals(first);
    }

    /** The reminder as it stands on that day (the app's TodayRemind). */
    private JsonObject occurrence(JsonObject rem, LocalDate day) {
        LocalDateTime first = dateTime(str(rem, "remindTime"));
        int state;
        if (rem.get("isLoop").getAsInt() == 1) {
            JsonElement st = rem.getAsJsonObject("dayStates").get(day.format(DAY));
            state = st == null ? 0 : st.getAsInt();
        } else {
            state = rem.get("state").getAsInt();
        }
        int ring = rem.get("ringToneType").getAsInt();
        JsonObject o = new JsonObject();
        o.add("id", rem.get("id"));
        o.addProperty("remindTime", LocalDateTime.of(day, first.toLocalTime()).format(TIME));
        o.add("typeId", rem.get("typeId"));
        o.addProperty("typeName", remindTypeName(rem.get("typeId").getAsInt()));
        o.add("content", rem.get("content"));
        o.addProperty("state", state);
        o.addProperty("stateInfo", REMIND_STATES[state]);
        o.add("isLoop", rem.get("isLoop"));
        o.addProperty("ringToneType", ring);
        o.addProperty("ringToneUrl", RING_TONES[ring - 1]);
        if (str(rem, "customUrl") != null) o.add("customUrl", rem.get("customUrl"));
        return o;
    }

    private static JsonArray remindTypes() {
        JsonArray out = new JsonArray();
        for (Object[] parent : REMIND_TYPES) {
            JsonObject p = new JsonObject();
            p.addProperty("id", (Integer) parent[0]);
            p.addProperty("typeName", (String) parent[1]);
            JsonArray childs = new JsonArray();
            String[] names = (String[]) parent[2];
            for (int i = 0; i < names.length; i++) {
                JsonObject c = new JsonObject();
                c.addProperty("id", (Integer) parent[0] * 10 + i + 1);
                c.addProperty("parentId", (Integer) parent[0]);
                c.addProperty("typeName", names[i]);
                childs.add(c);
            }
            p.add("childs", childs);
            out.add(p);
        }
        return out;
    }

    /** The name of a reminder type (a child id: parent id * 10 + index, or a parent id), null if unknown. */
    private static String remindTypeName(int id) {
        for (Object[] parent : REMIND_TYPES) {
            int pid = (Integer) parent[0];
            String[] names = (String[]) parent[2];
            if (id == pid) return (String) parent[1];
            if (id / 10 == pid && id % 10 >= 1 && id % 10 <= names.length) return names[id % 10 - 1];
        }
        return null;
    }

    // ---------------------------------------------------------------- growth records

    private JsonObject needBaby(Account a) {
        JsonObject baby = a.defaultBaby();
        if (baby == null || birthday(baby) == null) throw new ApiError("0001", "请先添加宝宝信息");
        return baby;
    }

    /** The default baby's records, oldest first. */
    private static List<JsonObject> growOf(Home h, JsonObject baby) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : h.growRecords) if (g.get("babyId").getAsLong() == babyId(baby)) out.add(g);
        out.sort(Comparator.comparing(g -> str(g, "recordTime")));
        return out;
    }

    private static JsonObject latestWith(Home h, JsonObject baby, String key) {
        JsonObject found = null;
        for (JsonObject g : growOf(h, baby)) if (g.get(key).getAsInt() > 0) found = g;
        return found;
    }

    /** babyHealthy/insert (by day; a second save the same day replaces it) and update (by id). */
    private Object saveGrow(Req r) {
        Account a = r.account();
        Home h = home(r);
        JsonObject baby = needBaby(a);
        JsonObject in = r.jsonObj();
        int height = orDefault(integer(in, "height"), 0);
        int weight = orDefault(integer(in, "weight"), 0);
        int head = orDefault(integer(in, "headSize"), 0);
        if (height < 0 || weight < 0 || head < 0 || height + weight + head == 0) {
            throw new ApiError("0001", "请先填写完整数据");
        }
        if (height > 2000 || weight > 100000 || head > 1000) throw new ApiError("0001", "数据超出合理范围");
        JsonObject rec;
        String time = str(in, "recordTime");
        if (time == null) {
            rec = byId(h.growRecords, lng(in, "id"), "生长记录不存在");
        } else {
            LocalDate day = date(time);
            if (day.isAfter(LocalDate.now())) throw new ApiError("0001", "录入日期不能晚于当前日期");
            if (day.isBefore(birthday(baby))) throw new ApiError("0001", "录入日期不能早于宝宝生日");
            rec = null;
            for (JsonObject g : growOf(h, baby)) if (day.format(DAY).equals(str(g, "recordTime"))) rec = g;
            if (rec == null) {
                rec = new JsonObject();
                rec.addProperty("id", s.nextId());
                rec.addProperty("babyId", babyId(baby));
                rec.addProperty("recordTime", day.format(DAY));
                h.growRecords.add(rec);
            }
        }
        rec.addProperty("height", height);
        rec.addProperty("weight", weight);
        rec.addProperty("headSize", head);
        rec.addProperty("updateTime", LocalDateTime.now().format(TIME));
        return rec.deepCopy();
    }

    /** Every day of the month (yyyyMM) in order, with the default baby's record of that day if any. */
    private Object growMonth(Req r) {
        JsonObject baby = needBaby(r.account());
        Home h = home(r);
        YearMonth ym = yearMonth(r.param("time"));
        Map<String, JsonObject> byDay = new HashMap<>();
        for (JsonObject g : growOf(h, baby)) byDay.put(str(g, "recordTime"), g);
        JsonArray out = new JsonArray();
        for (int d = 1; d <= ym.lengthOfMonth(); d++) {
            String day = ym.atDay(d).format(DAY);
            JsonObject g = byDay.get(day);
            JsonObject o = new JsonObject();
            o.addProperty("id", g == null ? 0 : g.get("id").getAsLong());
            o.addProperty("type", 2);
            o.addProperty("text", String.valueOf(d));
            o.addProperty("year", ym.getYear());
            o.addProperty("month", ym.getMonthValue());
            o.addProperty("day", d);
            o.addProperty("recordTime", day);
            o.addProperty("height", g == null ? "" : valueText(g, "height"));
            o.addProperty("weight", g == null ? "" : valueText(g, "weight"));
            o.addProperty("headSize", g == null ? "" : valueText(g, "headSize"));
            o.addProperty("flag", g != null);
            out.add(o);
        }
        return out;
    }

    /** Latest measurement of each kind, with the standard range for the baby's age at that time. */
    private Object growData(Req r) {
        JsonObject baby = needBaby(r.account());
        Home h = home(r);
        JsonObject o = new JsonObject();
        String[] keys = {"height", "weight", "headSize"};
        for (int k = 0; k < 3; k++) {
            JsonObject rec = latestWith(h, baby, keys[k]);
            LocalDate at = rec == null ? LocalDate.now() : date(str(rec, "recordTime"));
            int months = monthAge(birthday(baby), at);
            float[] ref = REF[sex(baby) == 2 ? 1 : 0][k][Math.min(months, 36)];
            JsonObject b = new JsonObject();
            b.addProperty("monthAge", months);
            b.addProperty("unit", k == 1 ? "kg" : "cm");
            b.addProperty("minValue", ref[0]);
            b.addProperty("maxValue", ref[1]);
            if (rec != null) {
                float v = k == 1 ? rec.get(keys[k]).getAsInt() / 1000f : rec.get(keys[k]).getAsInt() / 10f;
                b.addProperty("recordTime", str(rec, "recordTime"));
                b.addProperty("value", k == 1 ? grams(rec.get(keys[k]).getAsInt()) : tenths(rec.get(keys[k]).getAsInt()));
                b.addProperty("level", v > ref[1] ? "偏高" : v < ref[0] ? "偏低" : "正常");
            }
            o.add(keys[k], b);
        }
        return o;
    }

    /**
     * The chart's points: per measurement kind, the last value of each month of age (the birth
     * values from the baby's profile count as day 0), oldest first; value in 0.1 cm or grams.
     */
    private Object growChart(Req r) {
        JsonObject baby = needBaby(r.account());
        Home h = home(r);
        LocalDate birth = birthday(baby);
        String[] keys = {"height", "weight", "headSize"};
        JsonObject o = new JsonObject();
        for (String key : keys) {
            Map<Integer, JsonObject> perMonth = new LinkedHashMap<>();
            int birthValue = key.equals("height") ? 10 * orDefault(integer(baby, "birthHeight"), 0)
                    : key.equals("weight") ? orDefault(integer(baby, "birthWeight"), 0) : 0;
            if (birthValue > 0) perMonth.put(0, point(birth, birthValue));
            for (JsonObject g : growOf(h, baby)) {
                int v = g.get(key).getAsInt();
                LocalDate day = date(str(g, "recordTime"));
                if (v > 0 && !day.isBefore(birth)) perMonth.put(monthAge(birth, day), point(day, v));
            }
            List<JsonObject> pts = new ArrayList<>(perMonth.values());
            pts.sort(Comparator.comparing(p -> str(p, "time")));
            o.add(key, toArray(pts));
        }
        return o;
    }

    private static JsonObject point(LocalDate day, int value) {
        JsonObject p = new JsonObject();
        p.addProperty("time", day.format(DAY));
        p.addProperty("value", value);
        return p;
    }

    private static String valueText(JsonObject g, String key) {
        int v = g.get(key).getAsInt();
        if (v <= 0) return "";
        return key.equals("weight") ? grams(v) + "kg" : tenths(v) + "cm";
    }

    // ---------------------------------------------------------------- album

    /** Album covers: year → one entry per month with photos (id = yyyyMM, the photoTypeId), newest first. */
    private Object albums(Req r) {
        Account a = r.account();
        Home h = home(r);
        Map<String, List<JsonObject>> byMonth = new LinkedHashMap<>();
        for (JsonObject p : sortedDesc(h.photos, "createTime")) {
            byMonth.computeIfAbsent(str(p, "createTime").substring(0, 7), k -> new ArrayList<>()).add(p);
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, List<JsonObject>> e : byMonth.entrySet()) {
            String year = e.getKey().substring(0, 4);
            int month = Integer.parseInt(e.getKey().substring(5, 7));
            JsonObject newest = e.getValue().get(0);
            JsonObject baby = babyOf(a, newest);
            JsonObject o = new JsonObject();
            o.addProperty("id", Integer.parseInt(year) * 100 + month);
            o.addProperty("isHeader", false);
            o.addProperty("year", Integer.parseInt(year));
            o.addProperty("month", month);
            o.addProperty("monthOld", baby == null ? "" : ageText(birthday(baby), dateTime(str(newest, "createTime")).toLocalDate()));
            o.addProperty("imgCount", e.getValue().size());
            o.addProperty("firstImg", str(newest, "url"));
            if (!out.has(year)) out.add(year, new JsonArray());
            out.getAsJsonArray(year).add(o);
        }
        return out;
    }

    /** Photos grouped by day, newest first; photoTypeId (yyyyMM) narrows to one month. */
    private Object photosByDay(Req r) {
        Home h = home(r);
        String month = r.param("photoTypeId");
        if (month != null && !month.matches("\\d{6}")) throw new ApiError("0001", "相册不存在");
        Map<String, JsonArray> byDay = new LinkedHashMap<>();
        for (JsonObject p : sortedDesc(h.photos, "createTime")) {
            String t = str(p, "createTime");
            if (month != null && !t.substring(0, 7).equals(month.substring(0, 4) + "-" + month.substring(4))) continue;
            byDay.computeIfAbsent(t.substring(0, 10), k -> new JsonArray()).add(mediaJson(p));
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byDay.entrySet()) {
            JsonObject g = new JsonObject();
            g.addProperty("groupTime", e.getKey());
            g.add("childs", e.getValue());
            out.add(g);
        }
        return out;
    }

    private static JsonObject mediaJson(JsonObject p) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "url", "size", "type", "createTime", "noteId"}) if (p.has(k)) o.add(k, p.get(k));
        o.addProperty("checked", false);
        return o;
    }

    /** Deletes the sent photos (matched by id, else by url) and drops them from their notes. */
    private Object deletePhotos(Req r) {
        Home h = home(r);
        JsonElement body = r.json();
        if (!body.isJsonArray() || body.getAsJsonArray().size() == 0) throw new ApiError("0001", "请至少选择一个照片");
        JsonArray removed = new JsonArray();
        for (JsonElement e : body.getAsJsonArray()) {
            if (!e.isJsonObject()) continue;
            Long id = lng(e.getAsJsonObject(), "id");
            String url = str(e.getAsJsonObject(), "url");
            JsonObject hit = null;
            for (JsonObject p : h.photos) {
                if (id != null && id > 0 ? p.get("id").getAsLong() == id : url != null && url.equals(str(p, "url"))) hit = p;
            }
            if (hit == null) continue;
            h.photos.remove(hit);
            removed.add(hit.get("id"));
        }
        if (removed.size() == 0) throw new ApiError("0001", "照片不存在或已删除");
        return removed;
    }

    // ---------------------------------------------------------------- cloud notes

    private Object notePage(Req r) {
        Account a = r.account();
        Home h = home(r);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject n : sortedDesc(h.notes, "createTime")) all.add(noteJson(a, h, n));
        return pageOf(all, r.jsonObj());
    }

    /** A note as the app's CloudNoteBean: its photos' urls and the baby's age when it was written. */
    private JsonObject noteJson(Account a, Home h, JsonObject n) {
        JsonObject o = n.deepCopy();
        JsonArray urls = new JsonArray();
        for (JsonObject p : h.photos) if (p.has("noteId") && p.get("noteId").getAsLong() == n.get("id").getAsLong()) urls.add(str(p, "url"));
        o.add("sourceList", urls);
        JsonObject baby = babyOf(a, n);
        o.addProperty("monthOld", baby == null ? "" : ageText(birthday(baby), dateTime(str(n, "createTime")).toLocalDate()));
        return o;
    }

    private Object saveNote(Req r, boolean update) {
        Account a = r.account();
        Home h = home(r);
        JsonObject in = r.jsonObj();
        String content = str(in, "content");
        if (content == null || content.trim().isEmpty()) throw new ApiError("0001", "请先输入内容");
        String now = LocalDateTime.now().format(TIME);
        JsonObject note;
        if (update) {
            note = byId(h.notes, lng(in, "id"), "笔记不存在");
        } else {
            note = new JsonObject();
            note.addProperty("id", s.nextId());
            JsonObject baby = a.defaultBaby();
            note.addProperty("babyId", baby == null ? 0 : babyId(baby));
            note.addProperty("createTime", now);
            h.notes.add(note);
        }
        String user = str(in, "createUser");
        if (user == null || user.trim().isEmpty()) user = a.userName == null || a.userName.isEmpty() ? a.phone : a.userName;
        note.addProperty("content", content.trim());
        note.addProperty("createUser", user);
        note.addProperty("updateTime", now);

        // The sent list is the note's photo set: kept photos stay, new urls become photos, the rest go.
        long noteId = note.get("id").getAsLong();
        List<String> urls = new ArrayList<>();
        JsonArray list = in.has("sourceList") && in.get("sourceList").isJsonArray() ? in.getAsJsonArray("sourceList") : new JsonArray();
        for (JsonElement e : list) {
            String url = s.fileUrl(e.isJsonObject() ? first(str(e.getAsJsonObject(), "url"), str(e.getAsJsonObject(), "path"))
                    : e.isJsonPrimitive() ? e.getAsString() : null);
            if (url != null && !url.isEmpty() && !urls.contains(url)) urls.add(url);
        }
        if (urls.size() > 9) throw new ApiError("0001", "最多上传9张图片");
        h.photos.removeIf(p -> p.has("noteId") && p.get("noteId").getAsLong() == noteId && !urls.contains(str(p, "url")));
        for (int i = 0; i < urls.size(); i++) {
            boolean have = false;
            for (JsonObject p : h.photos) have |= p.has("noteId") && p.get("noteId").getAsLong() == noteId && urls.get(i).equals(str(p, "url"));
            if (have) continue;
            JsonObject src = list.get(i).isJsonObject() ? list.get(i).getAsJsonObject() : new JsonObject();
            JsonObject p = new JsonObject();
            p.addProperty("id", s.nextId());
            p.addProperty("noteId", noteId);
            p.add("babyId", note.get("babyId"));
            p.addProperty("url", urls.get(i));
            p.addProperty("size", orDefault(lng(src, "size"), 0L));
            p.addProperty("type", "IMAGE");
            p.addProperty("createTime", now);
            h.photos.add(p);
        }
        return noteJson(a, h, note);
    }

    private Object deleteNote(Req r) {
        Home h = home(r);
        JsonObject note = find(h.notes, r, "笔记不存在");
        long id = note.get("id").getAsLong();
        h.notes.remove(note);
        h.photos.removeIf(p -> p.has("noteId") && p.get("noteId").getAsLong() == id);
        return id;
    }

    // ---------------------------------------------------------------- care reminders

    private Object careReminds(Req r) {
        JsonObject in = r.jsonObj();
        JsonObject fields = in.has("fields") && in.get("fields").isJsonObject() ? in.getAsJsonObject("fields") : new JsonObject();
        Integer period = integer(fields, "period");
        String mode = str(in, "mode");
        List<JsonObject> all = new ArrayList<>();
        if (mode != null && mode.equalsIgnoreCase("ALL")) {
            for (Object[] c : CARE) all.add(careJson(c));
        } else {
            if (period == null) {
                JsonObject baby = r.account().defaultBaby();
                period = baby == null || birthday(baby) == null ? 0 : monthAge(birthday(baby), LocalDate.now());
            }
            for (JsonElement e : careList(periodOf(period))) all.add(e.getAsJsonObject());
        }
        return pageOf(all, in);
    }

    private Object careRemind(Req r) {
        long id = idParam(r, "id");
        for (Object[] c : CARE) if ((Integer) c[0] == id) return careJson(c);
        throw new ApiError("0001", "提醒不存在");
    }

    /** The seeded period (month of age) that applies at this age. */
    private static int periodOf(int months) {
        int p = 0;
        for (Object[] c : CARE) if ((Integer) c[1] <= months) p = Math.max(p, (Integer) c[1]);
        return p;
    }

    private static JsonArray careList(int period) {
        JsonArray out = new JsonArray();
        for (Object[] c : CARE) if ((Integer) c[1] == period) out.add(careJson(c));
        return out;
    }

    private static JsonObject careJson(Object[] c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", (Integer) c[0]);
        o.addProperty("period", (Integer) c[1]);
        o.addProperty("periodName", (Integer) c[1] == 0 ? "新生儿" : c[1] + "个月");
        o.addProperty("title", (String) c[2]);
        o.addProperty("content", (String) c[3]);
        o.addProperty("firstImg", "");
        return o;
    }

    // ---------------------------------------------------------------- health records

    private Object healthCategories(Req r) {
        Home h = home(r);
        JsonArray out = new JsonArray();
        Object[][] cats = {{1, "生病记录", h.diseases.size()}, {2, "用药记录", h.drugs.size()}, {3, "就医记录", h.medicals.size()}};
        for (Object[] c : cats) {
            JsonObject o = new JsonObject();
            o.addProperty("id", (Integer) c[0]);
            o.addProperty("typeName", (String) c[1]);
            o.addProperty("icon", "");
            o.addProperty("count", (Integer) c[2]);
            out.add(o);
        }
        return out;
    }

    private Object saveMedical(Req r, boolean update) {
        Home h = home(r);
        JsonObject in = r.jsonObj();
        String[][] fields = {{"reason", "请输入就医原因"}, {"hospitalName", "请输入就医医院"}, {"hospitalAddress", "请输入医院地址"},
                {"medicalTime", "请选择就医时间"}, {"medicalDepartment", "请输入就医科室"}, {"doctorName", "请输入主治医生"},
                {"result", "请输入诊断结果及医嘱"}};
        JsonObject rec = update ? byId(h.medicals, lng(in, "id"), "就医记录不存在") : new JsonObject();
        for (String[] f : fields) rec.addProperty(f[0], need(str(in, f[0]), f[1]).trim());
        dateTime(str(rec, "medicalTime"));
        stamp(rec, update, h.medicals);
        return rec.deepCopy();
    }

    private Object drugPage(Req r) {
        Home h = home(r);
        JsonObject in = r.jsonObj();
        JsonObject fields = in.has("fields") && in.get("fields").isJsonObject() ? in.getAsJsonObject("fields") : new JsonObject();
        String name = str(fields, "drugName");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject d : sortedDesc(h.drugs, "startTime")) {
            if (name == null || name.trim().isEmpty() || str(d, "drugName").contains(name.trim())) all.add(drugJson(d));
        }
        return pageOf(all, in);
    }

    private JsonObject saveDrug(Home h, JsonObject in, boolean update) {
        JsonObject rec = update ? byId(h.drugs, lng(in, "id"), "用药记录不存在") : new JsonObject();
        String name = need(str(in, "drugName"), "请输入药名").trim();
        LocalDateTime start = dateTime(need(str(in, "startTime"), "请选择开始时间"));
        LocalDateTime stop = dateTime(need(str(in, "stopTime"), "请选择停药时间"));
        if (stop.isBefore(start)) throw new ApiError("0001", "停药时间不能早于开始时间");
        rec.addProperty("drugName", name);
        rec.addProperty("startTime", start.format(TIME));
        rec.addProperty("stopTime", stop.format(TIME));
        rec.addProperty("metering", need(str(in, "metering"), "请输入期间用量").trim());
        String adverse = first(str(in, "adverseReaction"), "适用");
        rec.addProperty("adverseReaction", adverse);
        rec.addProperty("adverseReactionStr", first(str(in, "adverseReactionStr"), adverse));
        rec.addProperty("drugDescribe", need(str(in, "drugDescribe"), "请输入症状描述").trim());
        rec.add("sourceList", urlList(in));
        stamp(rec, update, h.drugs);
        return rec;
    }

    private static JsonObject drugJson(JsonObject d) {
        return d.deepCopy();
    }

    private Object deleteDrug(Req r) {
        Home h = home(r);
        JsonObject d = find(h.drugs, r, "用药记录不存在");
        h.drugs.remove(d);
        for (JsonObject ill : h.diseases) {
            JsonArray ids = ill.getAsJsonArray("drugIds");
            for (int i = ids.size() - 1; i >= 0; i--) if (ids.get(i).getAsLong() == d.get("id").getAsLong()) ids.remove(i);
        }
        return d.get("id");
    }

    /** Illnesses grouped by the month they started (newest first); a page holds `size` groups. */
    private Object diseasePage(Req r) {
        Home h = home(r);
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject d : sortedDesc(h.diseases, "diseaseTime")) {
            LocalDateTime t = dateTime(str(d, "diseaseTime"));
            String key = t.getYear() + "年" + String.format("%02d", t.getMonthValue()) + "月";
            groups.computeIfAbsent(key, k -> new JsonArray()).add(diseaseJson(h, d));
        }
        List<JsonObject> all = new ArrayList<>();
        for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
            JsonObject g = new JsonObject();
            g.addProperty("groupTime", e.getKey());
            g.addProperty("count", e.getValue().size());
            g.add("childs", e.getValue());
            all.add(g);
        }
        return pageOf(all, r.jsonObj());
    }

    private Object saveDisease(Req r, boolean update) {
        Home h = home(r);
        JsonObject in = r.jsonObj();
        JsonObject rec = update ? byId(h.diseases, lng(in, "id"), "生病记录不存在") : new JsonObject();
        String title = need(str(in, "title"), "请输入标题").trim();
        LocalDateTime ill = dateTime(need(str(in, "diseaseTime"), "请选择生病时间"));
        LocalDateTime cure = dateTime(need(str(in, "cureTime"), "请选择病愈时间"));
        if (cure.isBefore(ill)) throw new ApiError("0001", "病愈时间不能早于生病时间");
        String describe = need(str(in, "diseaseDescribe"), "请输入症状描述").trim();
        // Drugs without an id are new: they become drug records too; sent drugs with an id are updated.
        JsonArray drugIds = new JsonArray();
        if (in.has("drugInfos") && in.get("drugInfos").isJsonArray()) {
            for (JsonElement e : in.getAsJsonArray("drugInfos")) {
                if (!e.isJsonObject()) continue;
                Long id = lng(e.getAsJsonObject(), "id");
                boolean known = id != null && id > 0 && findById(h.drugs, id) != null;
                drugIds.add(saveDrug(h, e.getAsJsonObject(), known).get("id"));
            }
        }
        rec.addProperty("title", title);
        rec.addProperty("diseaseTime", ill.format(TIME));
        rec.addProperty("cureTime", cure.format(TIME));
        rec.addProperty("diseaseDescribe", describe);
        rec.add("sourceList", urlList(in));
        rec.add("drugIds", drugIds);
        stamp(rec, update, h.diseases);
        return diseaseJson(h, rec);
    }

    private static JsonObject diseaseJson(Home h, JsonObject d) {
        JsonObject o = d.deepCopy();
        o.remove("drugIds");
        JsonArray drugs = new JsonArray();
        for (JsonElement id : d.getAsJsonArray("drugIds")) {
            JsonObject drug = findById(h.drugs, id.getAsLong());
            if (drug != null) drugs.add(drugJson(drug));
        }
        o.add("drugInfos", drugs);
        long days = ChronoUnit.DAYS.between(dateTime(str(d, "diseaseTime")).toLocalDate(), dateTime(str(d, "cureTime")).toLocalDate());
        o.addProperty("days", days + 1);
        return o;
    }

    // ---------------------------------------------------------------- vaccines

    /** The default baby's vaccine records: the seeded plan (made on first use) plus added ones. */
    private List<JsonObject> plan(Home h, JsonObject baby) {
        long babyId = babyId(baby);
        if (!h.plannedBabies.contains(babyId)) {
            h.plannedBabies.add(babyId);
            for (Object[] v : VACCINES) {
                JsonObject o = new JsonObject();
                o.addProperty("id", s.nextId());
                o.addProperty("babyId", babyId);
                o.addProperty("ageMonths", (Integer) v[0]);
                o.addProperty("sendlingsName", (String) v[1]);
                o.addProperty("summary", (String) v[2]);
                o.addProperty("state", "INOCULATION_WAIT");
                o.addProperty("mark", "");
                o.add("sourceList", new JsonArray());
                h.vaccines.add(o);
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : h.vaccines) if (v.get("babyId").getAsLong() == babyId) out.add(v);
        return out;
    }

    /** As the app's VaccineBean; a seeded entry not yet given a date is due at birthday + its month. */
    private static JsonObject vaccineJson(JsonObject v, JsonObject baby) {
        JsonObject o = v.deepCopy();
        LocalDate due = str(v, "inoculationTime") != null ? date(str(v, "inoculationTime"))
                : birthday(baby).plusMonths(v.get("ageMonths").getAsInt());
        o.addProperty("inoculationTime", due.format(DAY));
        String state = str(v, "state");
        long left = ChronoUnit.DAYS.between(LocalDate.now(), due);
        if ("INOCULATION_YES".equals(state)) {
            o.addProperty("statusText", "已接种");
            o.addProperty("stateMsg", "已于" + due.format(DAY) + "接种");
        } else if ("INOCULATION_DELAY".equals(state)) {
            o.addProperty("statusText", "已延期");
            o.addProperty("stateMsg", left < 0 ? "已延期" + (-left) + "天，请尽快补种" : "延期至" + due.format(DAY));
        } else {
            o.addProperty("statusText", "未接种");
            o.addProperty("stateMsg", left > 0 ? "计划" + due.format(DAY) + "接种，还有" + left + "天"
                    : left == 0 ? "今天接种" : "计划" + due.format(DAY) + "接种，已过" + (-left) + "天");
        }
        return o;
    }

    private Object vaccinePage(Req r) {
        JsonObject baby = needBaby(r.account());
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject v : plan(home(r), baby)) all.add(vaccineJson(v, baby));
        all.sort(Comparator.comparing((JsonObject v) -> str(v, "inoculationTime")).thenComparing(v -> v.get("id").getAsLong()));
        return pageOf(all, r.jsonObj());
    }

    private Object vaccineDetail(Req r) {
        JsonObject baby = needBaby(r.account());
        Home h = home(r);
        return vaccineJson(byId(plan(h, baby), idParam(r, "id"), "疫苗记录不存在"), baby);
    }

    private Object saveVaccine(Req r, boolean update) {
        JsonObject baby = needBaby(r.account());
        Home h = home(r);
        JsonObject in = r.jsonObj();
        JsonObject v;
        if (update) {
            v = byId(plan(h, baby), lng(in, "id"), "疫苗记录不存在");
        } else {
            plan(h, baby);
            v = new JsonObject();
            v.addProperty("id", s.nextId());
            v.addProperty("babyId", babyId(baby));
            v.addProperty("summary", "");
            h.vaccines.add(v);
        }
        String state = first(str(in, "state"), "INOCULATION_WAIT");
        if (!state.equals("INOCULATION_WAIT") && !state.equals("INOCULATION_YES") && !state.equals("INOCULATION_DELAY")) {
            if (!update) h.vaccines.remove(v);
            throw new ApiError("0001", "接种状态错误");
        }
        try {
            v.addProperty("sendlingsName", need(str(in, "sendlingsName"), "请先输入疫苗名称").trim());
            v.addProperty("inoculationTime", date(need(str(in, "inoculationTime"), "请先选择接种日期")).format(DAY));
            v.addProperty("mark", need(str(in, "mark"), "请先输入备注").trim());
        } catch (ApiError e) {
            if (!update) h.vaccines.remove(v);
            throw e;
        }
        if (str(in, "summary") != null) v.addProperty("summary", str(in, "summary"));
        v.addProperty("state", state);
        v.add("sourceList", urlList(in));
        return vaccineJson(v, baby);
    }

    // ---------------------------------------------------------------- helpers

    /** Gives a new record its id and creation time and stores it; marks every save. */
    private void stamp(JsonObject rec, boolean update, List<JsonObject> into) {
        String now = LocalDateTime.now().format(TIME);
        if (!update) {
            rec.addProperty("id", s.nextId());
            rec.addProperty("createTime", now);
            into.add(rec);
        }
        rec.addProperty("updateTime", now);
    }

    private Object remove(List<JsonObject> list, Req r, String notFound) {
        JsonObject rec = find(list, r, notFound);
        list.remove(rec);
        return rec.get("id");
    }

    private static JsonObject find(List<JsonObject> list, Req r, String notFound) {
        return byId(list, idParam(r, "id"), notFound);
    }

    private static JsonObject byId(List<JsonObject> list, Long id, String notFound) {
        JsonObject o = id == null ? null : findById(list, id);
        if (o == null) throw new ApiError("0001", notFound);
        return o;
    }

    private static JsonObject findById(List<JsonObject> list, long id) {
        for (JsonObject o : list) if (o.has("id") && o.get("id").getAsLong() == id) return o;
        return null;
    }

    private static long idParam(Req r, String name) {
        String v = r.param(name);
        try {
            return new BigDecimal(need(v, "缺少参数" + name).trim()).longValueExact();
        } catch (NumberFormatException | ArithmeticException e) {
            throw new ApiError("0001", "参数" + name + "格式错误");
        }
    }

    private static List<JsonObject> sortedDesc(List<JsonObject> list, String key) {
        List<JsonObject> out = new ArrayList<>(list);
        out.sort(Comparator.comparing((JsonObject o) -> first(str(o, key), "")).thenComparing(o -> o.get("id").getAsLong()).reversed());
        return out;
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    private static JsonObject pageOf(List<JsonObject> all, JsonObject req) {
        try {
            return AppServer.pageOf(all, req);
        } catch (NumberFormatException e) {
            throw new ApiError("0001", "分页参数错误");
        }
    }

    /** The urls of a sent sourceList (strings, or objects with a url); uploaded files as the url they are served at. */
    private JsonArray urlList(JsonObject in) {
        JsonArray out = new JsonArray();
        if (in.has("sourceList") && in.get("sourceList").isJsonArray()) {
            for (JsonElement e : in.getAsJsonArray("sourceList")) {
                String url = s.fileUrl(e.isJsonObject() ? str(e.getAsJsonObject(), "url") : e.isJsonPrimitive() ? e.getAsString() : null);
                if (url != null && !url.isEmpty()) out.add(url);
            }
        }
        return out;
    }

    private static String str(JsonObject o, String key) {
        return AppServer.str(o, key);
    }

    private static String first(String a, String b) {
        return a != null ? a : b;
    }

    private static String need(String v, String msg) {
        return AppServer.need(v, msg);
    }

    private static Long lng(JsonObject o, String key) {
        String v = str(o, key);
        if (v == null || v.trim().isEmpty()) return null;
        try {
            return new BigDecimal(v.trim()).longValue();
        } catch (NumberFormatException e) {
            throw new ApiError("0001", "参数" + key + "格式错误");
        }
    }

    private static Integer integer(JsonObject o, String key) {
        Long v = lng(o, key);
        return v == null ? null : (int) (long) v;
    }

    private static <T> T orDefault(T v, T d) {
        return v != null ? v : d;
    }

    private static LocalDate date(String v) {
        try {
            return LocalDate.parse(v.trim().length() > 10 ? v.trim().substring(0, 10) : v.trim(), DAY);
        } catch (Exception e) {
            throw new ApiError("0001", "日期格式错误: " + v);
        }
    }

    /** "yyyy-MM-dd HH:mm:ss", also without seconds or without a time (midnight). */
    private static LocalDateTime dateTime(String v) {
        if (v == null) throw new ApiError("0001", "缺少时间");
        String t = v.trim();
        try {
            if (t.length() == 10) return LocalDate.parse(t, DAY).atStartOfDay();
            if (t.length() == 16) t = t + ":00";
            return LocalDateTime.parse(t, TIME);
        } catch (Exception e) {
            throw new ApiError("0001", "时间格式错误: " + v);
        }
    }

    private static YearMonth yearMonth(String v) {
        try {
            return YearMonth.parse(need(v, "缺少月份").trim(), MONTH);
        } catch (ApiError e) {
            throw e;
        } catch (Exception e) {
            throw new ApiError("0001", "月份格式错误: " + v);
        }
    }

    private static long babyId(JsonObject baby) {
        Long id = lng(baby, "id");
        return id == null ? 0 : id;
    }

    private static LocalDate birthday(JsonObject baby) {
        String b = str(baby, "birthday");
        if (b == null) return null;
        try {
            return LocalDate.parse(b.trim().length() > 10 ? b.trim().substring(0, 10) : b.trim(), DAY);
        } catch (Exception e) {
            return null;
        }
    }

    private static int sex(JsonObject baby) {
        Integer sx = integer(baby, "sex");
        return sx != null && sx == 2 ? 2 : 1;
    }

    /** The baby a note or photo belongs to, or the default baby. */
    private static JsonObject babyOf(Account a, JsonObject rec) {
        Long id = lng(rec, "babyId");
        for (JsonObject b : a.babys) if (id != null && babyId(b) == id && birthday(b) != null) return b;
        JsonObject d = a.defaultBaby();
        return d != null && birthday(d) != null ? d : null;
    }

    private static int monthAge(LocalDate birth, LocalDate at) {
        if (birth == null || at.isBefore(birth)) return 0;
        Period p = Period.between(birth, at);
        return p.getYears() * 12 + p.getMonths();
    }

    private static String ageText(LocalDate birth, LocalDate at) {
        if (birth == null) return "";
        if (at.isBefore(birth)) return "出生前";
        Period p = Period.between(birth, at);
        if (p.getYears() == 0 && p.getMonths() == 0) return p.getDays() == 0 ? "出生当天" : p.getDays() + "天";
        StringBuilder sb = new StringBuilder();
        if (p.getYears() > 0) sb.append(p.getYears()).append("岁");
        if (p.getMonths() > 0) sb.append(p.getMonths()).append("个月");
        if (p.getYears() == 0 && p.getDays() > 0) sb.append(p.getDays()).append("天");
        return sb.toString();
    }

    private static int stageOf(int months) {
        return months < 3 ? 0 : months < 6 ? 1 : months < 12 ? 2 : months < 24 ? 3 : 4;
    }

    private static float average(int sex, int kind, int months) {
        float[] r = REF[sex == 2 ? 1 : 0][kind][Math.min(months, 36)];
        return (r[0] + r[1]) / 2;
    }

    private static String range(int sex, int kind, int months) {
        float[] r = REF[sex == 2 ? 1 : 0][kind][Math.min(months, 36)];
        return fmt(r[0]) + "-" + fmt(r[1]);
    }

    private static String fmt(float v) {
        // Weights (under 30) keep two decimals, lengths one.
        return BigDecimal.valueOf(v).setScale(v < 30 ? 2 : 1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static String tenths(int v) {
        return BigDecimal.valueOf(v, 1).stripTrailingZeros().toPlainString();
    }

    private static String grams(int v) {
        return BigDecimal.valueOf(v, 3).stripTrailingZeros().toPlainString();
    }

    // ---------------------------------------------------------------- seed content

    private static final String[] ICONS = {"生长记录", "疫苗接种", "健康档案", "育儿日记", "云相册"};

    /** id, imgType, title, imgUrl. */
    private static final String[][] BANNERS = {
            {"1", "INDEX_TOP_BANNER", "记录宝宝成长的每一天", ""},
            {"2", "INDEX_TOP_BANNER", "按时接种，守护健康", ""},
            {"3", "BABY_TOP_BANNER", "宝宝档案", ""},
    };

    /** Sound per ringToneType (1 ring, 2 custom voice's fallback, 3 vibrate): the device's default sounds. */
    private static final String[] RING_TONES = {
            "content://settings/system/alarm_alert",
            "content://settings/system/alarm_alert",
            "content://settings/system/notification_sound",
    };

    /** Parent id, name, child names (child id = parent id * 10 + position). */
    private static final Object[][] REMIND_TYPES = {
            {1, "喂养", new String[]{"母乳喂养", "配方奶", "辅食", "喂水"}},
            {2, "护理", new String[]{"换尿布", "洗澡", "抚触", "剪指甲"}},
            {3, "健康", new String[]{"吃药", "补充维生素D", "疫苗接种", "体检"}},
            {4, "作息", new String[]{"午睡", "晚间睡觉", "户外活动"}},
    };

    /** Daily lessons per stage (0-2, 3-5, 6-11, 12-23, 24+ months): title, content. */
    private static final String[][][] LESSONS = {
            {
                    {"新生儿的睡眠", "新生儿每天要睡16到20个小时，每次睡两三个小时就会醒来吃奶。让宝宝仰卧睡在自己的小床上，床上不放枕头、毛绒玩具和厚被子，室温保持在22到26摄氏度。"},
                    {"按需喂养", "宝宝饿了会张嘴寻找、吮吸小手，哭闹已经是比较晚的饥饿信号。新生儿胃容量小，每天要吃8到12次奶，不必严格按钟点喂。"},
                    {"脐带护理", "脐带残端一般在出生后1到2周脱落。每天洗澡后用干净棉签蘸75%酒精由内向外擦拭一次，保持干燥，尿布不要盖住脐部。出现红肿、渗液或异味要及时就医。"},
                    {"黄疸观察", "多数新生儿在出生后2到3天出现皮肤发黄，1到2周内逐渐消退。在自然光下观察宝宝的皮肤和眼白，如果黄疸出现得早、颜色加深或持续不退，要及时就医。"},
            },
            {
                    {"练习抬头和翻身", "宝宝清醒时每天多次让他趴一会儿，在前方放颜色鲜艳的玩具吸引他抬头。4到5个月时很多宝宝开始学翻身，床边一定要有防护。"},
                    {"多和宝宝说话", "宝宝已经会咿咿呀呀地回应你了。用温柔的语调描述你正在做的事情，模仿他的声音和他“对话”，这是语言发育最好的练习。"},
                    {"口水变多了", "这个阶段唾液腺发育，宝宝常常流口水，这是正常现象。用柔软的纱布轻轻蘸干，围上口水巾，下巴和脖子涂一点润肤霜防止口水疹。"},
                    {"补充维生素D", "母乳中维生素D含量较少，宝宝出生后数天起就应每天补充400国际单位维生素D。天气好时带宝宝到户外活动，也有助于骨骼健康。"},
            },
            {
                    {"开始添加辅食", "满6个月后可以开始添加辅食，第一口建议选强化铁的婴儿米粉。每次只加一种新食物，观察两三天没有过敏反应再加下一种。"},
                    {"爬行的好处", "爬行能锻炼全身协调和手眼配合。给宝宝一块干净安全的地垫，把玩具放在稍远的地方鼓励他向前爬，不必急着让宝宝学走路。"},
                    {"宝宝认生了", "八九个月的宝宝开始认生，见到陌生人会躲、会哭，这说明他能分辨熟悉的人了。给宝宝时间慢慢适应，不要强迫他让陌生人抱。"},
                    {"出牙期护理", "出牙时宝宝可能烦躁、爱咬东西。可以给他冷藏过的牙胶，长出第一颗牙后就要每天用指套牙刷或纱布清洁牙齿。"},
            },
            {
                    {"学走路", "一岁左右宝宝开始迈出第一步。让宝宝光脚或穿软底鞋在安全的地面上练习，不建议长时间使用学步车。"},
                    {"断掉夜奶", "一岁以后多数宝宝夜里不再需要吃奶。白天吃饱，睡前建立固定的入睡程序，夜醒时先轻拍安抚，逐步减少夜奶次数。"},
                    {"语言快速发展", "这个阶段宝宝会说的词越来越多。耐心听他说完，用完整的句子重复和扩展他的话，每天和宝宝一起看绘本。"},
                    {"居家安全", "宝宝会走会爬后活动范围变大，要把药品、清洁剂、小物件放到高处锁好，插座加保护盖，桌角装防撞条。"},
            },
            {
                    {"如厕训练", "当宝宝能表达便意、能保持一两个小时尿布干爽时，可以开始如厕训练。准备合适的小马桶，不责备失误，多鼓励。"},
                    {"面对发脾气", "两三岁的孩子情绪来得快，常用哭闹表达不满。先帮他说出感受，等情绪平复后再讲道理，坚持规则但态度温和。"},
                    {"认真刷牙", "每天早晚刷牙，使用米粒大小的含氟牙膏，家长要帮忙刷或检查。少吃甜食和黏性零食，定期检查牙齿。"},
                    {"入园准备", "入园前让孩子练习自己吃饭、喝水和表达需求，提前带他熟悉幼儿园环境，和他聊聊幼儿园的一天会做什么。"},
            },
    };

    /** Knowledge of the day per stage. */
    private static final String[][] KNOWLEDGE = {
            {"新生儿的视力只有20到30厘米，最喜欢看妈妈的脸。", "宝宝打嗝是膈肌发育不成熟的表现，一般不用处理。", "新生儿一天大便多次是常见的，只要精神好、体重增长正常就不用担心。"},
            {"三个月左右宝宝开始会笑出声，多逗他笑吧。", "宝宝喜欢吃手是在探索世界，不必强行阻止。", "四个月左右的宝宝能分辨熟悉的声音，会转头寻找声源。"},
            {"六个月后宝宝从母体获得的铁逐渐耗尽，辅食要注意补铁。", "宝宝扔东西是在学习因果关系，可以陪他一起玩。", "九个月左右的宝宝开始理解“不”的意思。"},
            {"一岁宝宝每天需要大约12到14个小时的睡眠。", "一岁半左右宝宝会说的词语开始快速增加。", "让宝宝自己用勺子吃饭，能锻炼手部精细动作。"},
            {"两岁孩子的注意力通常只能集中几分钟。", "三岁左右是培养生活自理能力的好时机。", "孩子说“不”是自我意识发展的表现。"},
    };

    /** Month of age from which the summary applies, summary. */
    private static final Object[][] MONTH_SUMMARY = {
            {0, "新生儿大部分时间都在睡觉和吃奶，出生后几天内体重会略有下降，一般在两周内恢复到出生体重。"},
            {1, "宝宝满月了，吃奶更有力，清醒的时间逐渐变长，能短暂注视人脸，趴着时可以稍稍抬头。"},
            {2, "宝宝会对着你微笑了，开始发出咕咕声，俯卧时能把头抬起片刻，目光可以追随移动的物体。"},
            {3, "宝宝的脖子更有力，竖抱时头能稳住，会笑出声，喜欢看自己的小手，开始主动去够玩具。"},
            {4, "宝宝可能学会了翻身，会用双手抓握玩具并放进嘴里，对周围的声音和颜色非常感兴趣。"},
            {5, "宝宝能认出熟悉的人，听到名字会有反应，靠着支撑可以坐一会儿，口水明显增多。"},
            {6, "宝宝满半岁了，可以开始添加辅食，能在少量支撑下坐稳，有的宝宝开始长出第一颗牙。"},
            {7, "宝宝能独坐，会把玩具从一只手换到另一只手，开始发出“ba”“ma”之类的音节。"},
            {8, "宝宝开始学习爬行，会认生，喜欢扔东西再看你捡回来，辅食可以从泥糊状过渡到碎末状。"},
            {9, "宝宝能扶着东西站起来，会用拇指和食指捏起小东西，理解简单的指令和“不”的意思。"},
            {10, "宝宝能扶着家具横着走，会挥手再见、拍手，喜欢模仿大人的动作和声音。"},
            {11, "宝宝可能会叫“爸爸”“妈妈”了，能独站片刻，对自己吃饭表现出兴趣。"},
            {12, "宝宝满一岁了，很多宝宝开始独立迈步，能说一两个有意义的词，可以逐步过渡到家庭饮食。"},
            {15, "宝宝走得越来越稳，会用手指指出想要的东西，能听懂更多的话，喜欢翻看图画书。"},
            {18, "宝宝能跑能爬台阶，会说的词语明显增多，开始用勺子自己吃饭，自我意识逐渐萌发。"},
            {21, "宝宝开始把两个词连起来说，喜欢模仿做家务，能认出身体的主要部位。"},
            {24, "孩子两岁了，能说简单的句子，会跑会跳，情绪变化快，是建立规则和生活习惯的好时期。"},
            {30, "孩子的语言能力快速发展，会问很多问题，能和小朋友一起玩简单的游戏，可以开始如厕训练。"},
            {36, "孩子三岁了，能清楚表达自己的想法，生活自理能力增强，为上幼儿园做好了准备。"},
    };

    /** Care reminders: id, period (month of age), title, content. */
    private static final Object[][] CARE = {
            {101, 0, "做好新生儿保暖", "新生儿体温调节能力差，室温保持在22到26摄氏度，穿衣比大人多一件即可，摸后颈温热不出汗说明穿得合适。"},
            {102, 0, "新生儿疾病筛查", "出生后会进行足跟血和听力筛查，请留意筛查结果通知，有复查要求时按时带宝宝复查。"},
            {111, 1, "满月体检", "宝宝满月时要进行第一次健康体检，测量身长、体重和头围，检查黄疸消退和髋关节情况。"},
            {112, 1, "接种乙肝疫苗第二针", "满1个月需要接种乙肝疫苗第二剂，接种后留观30分钟，当天不要洗澡。"},
            {121, 2, "多让宝宝趴一趴", "每天在宝宝清醒、有人看护时让他趴几次，每次几分钟，帮助锻炼颈背部力量。"},
            {122, 2, "观察大便性状", "母乳喂养的宝宝大便多为金黄色糊状，次数多少不一。出现白色、带血或水样便时要及时就医。"},
            {131, 3, "三月龄体检", "三个月时进行体检，医生会评估宝宝抬头、追视和逗笑等发育情况。"},
            {132, 3, "预防红屁股", "勤换尿布，便后用温水清洗并擦干，涂抹护臀霜，天气好时让小屁股透透气。"},
            {141, 4, "防止坠床", "宝宝开始学翻身，换尿布和睡觉时不要把宝宝单独留在大床或尿布台上。"},
            {142, 4, "规律作息", "逐渐形成白天小睡、晚上长睡的规律，睡前程序每天保持一致。"},
            {161, 6, "开始添加辅食", "满6个月开始添加辅食，从富含铁的米粉开始，一次只加一种新食物。"},
            {162, 6, "六月龄体检", "半岁体检会检查血常规，了解宝宝是否贫血，同时评估坐和抓握的发育。"},
            {181, 8, "注意居家安全", "宝宝会爬了，插座加装保护盖，把小物件、药品和清洁剂放到宝宝够不到的地方。"},
            {182, 8, "接种麻腮风疫苗", "满8个月需要接种麻腮风疫苗和乙脑疫苗，接种前告诉医生宝宝近期的健康情况。"},
            {1121, 12, "一岁体检", "一岁体检会评估宝宝站立、行走和语言发育，同时检查牙齿和视力。"},
            {1122, 12, "逐步断夜奶", "一岁后宝宝夜间一般不再需要进食，可以慢慢减少夜奶次数，帮助宝宝睡整觉。"},
            {1181, 18, "接种加强针", "18个月需要接种百白破、麻腮风和甲肝疫苗，请提前预约。"},
            {1182, 18, "培养自己吃饭", "鼓励宝宝用勺子自己吃饭，即使吃得到处都是也不要替他完成。"},
            {1241, 24, "两岁体检", "两岁体检会关注语言表达、运动协调和视力情况，如有发育方面的疑问可以向医生咨询。"},
            {1242, 24, "保护牙齿", "每天早晚帮孩子刷牙，使用含氟牙膏，每半年检查一次牙齿。"},
            {1361, 36, "入园体检", "上幼儿园前需要进行入园体检，检查疫苗接种记录是否完整。"},
            {1362, 36, "培养自理能力", "让孩子练习自己穿脱衣服、洗手和上厕所，为入园做好准备。"},
    };

    /** The vaccine plan: month of age, name, summary. */
    private static final Object[][] VACCINES = {
            {0, "乙肝疫苗（第1剂）", "预防乙型病毒性肝炎，出生后24小时内接种。"},
            {0, "卡介苗", "预防结核病，出生时接种。"},
            {1, "乙肝疫苗（第2剂）", "预防乙型病毒性肝炎。"},
            {2, "脊灰灭活疫苗（第1剂）", "预防脊髓灰质炎（小儿麻痹症）。"},
            {3, "脊灰灭活疫苗（第2剂）", "预防脊髓灰质炎（小儿麻痹症）。"},
            {3, "百白破疫苗（第1剂）", "预防百日咳、白喉和破伤风。"},
            {4, "脊灰减毒活疫苗（第3剂）", "预防脊髓灰质炎（小儿麻痹症）。"},
            {4, "百白破疫苗（第2剂）", "预防百日咳、白喉和破伤风。"},
            {5, "百白破疫苗（第3剂）", "预防百日咳、白喉和破伤风。"},
            {6, "乙肝疫苗（第3剂）", "预防乙型病毒性肝炎。"},
            {6, "A群流脑多糖疫苗（第1剂）", "预防A群脑膜炎球菌引起的流行性脑脊髓膜炎。"},
            {8, "麻腮风疫苗（第1剂）", "预防麻疹、流行性腮腺炎和风疹。"},
            {8, "乙脑减毒活疫苗（第1剂）", "预防流行性乙型脑炎。"},
            {9, "A群流脑多糖疫苗（第2剂）", "预防A群脑膜炎球菌引起的流行性脑脊髓膜炎。"},
            {18, "百白破疫苗（第4剂）", "预防百日咳、白喉和破伤风。"},
            {18, "麻腮风疫苗（第2剂）", "预防麻疹、流行性腮腺炎和风疹。"},
            {18, "甲肝减毒活疫苗", "预防甲型病毒性肝炎。"},
            {24, "乙脑减毒活疫苗（第2剂）", "预防流行性乙型脑炎。"},
            {36, "A群C群流脑多糖疫苗（第1剂）", "预防A群和C群脑膜炎球菌引起的流行性脑脊髓膜炎。"},
    };

    /**
     * Growth standard ranges per sex (boys, girls), kind (height cm, weight kg, head cm) and month
     * of age 0..36, as "min,max" pairs (the app's body reference data sampled at each month).
     */
    private static final float[][][][] REF = new float[2][3][][];

    static {
        String[][] rows = {
                {"46.1,53.7 50.7,58.5 54.4,62.4 57.3,65.5 59.7,68.0 61.7,70.1 63.3,71.9 64.8,73.5 66.2,75.0 67.5,76.5 68.7,77.9 69.9,79.2 71.0,80.5 72.1,81.8 73.1,83.0 74.1,84.2 75.0,85.4 76.0,86.5 76.9,87.7 77.7,88.8 78.6,89.8 79.4,90.9 80.2,91.9 81.0,92.9 81.0,93.2 81.7,94.2 82.5,95.2 83.1,96.1 83.8,97.0 84.5,97.9 85.1,98.7 85.7,99.6 86.4,100.4 86.9,101.2 87.5,102.0 88.1,102.7 88.4,103.1",
                        "2.50,4.40 3.39,5.78 4.30,7.10 4.99,7.99 5.60,8.70 6.00,9.30 6.40,9.81 6.70,10.30 6.90,10.70 7.10,11.00 7.40,11.40 7.60,11.70 7.70,12.00 7.90,12.30 8.10,12.60 8.30,12.80 8.40,13.10 8.60,13.40 8.80,13.70 8.90,13.90 9.10,14.20 9.20,14.50 9.40,14.70 9.50,15.00 9.70,15.30 9.80,15.50 10.00,15.80 10.10,16.10 10.20,16.30 10.40,16.60 10.50,16.90 10.70,17.10 10.80,17.40 10.90,17.60 11.00,17.80 11.20,18.10 11.25,18.20",
                        "31.9,37.0 34.9,39.6 36.8,41.5 38.1,42.9 39.2,44.0 40.1,45.0 40.9,45.8 41.5,46.4 42.0,47.0 42.5,47.5 42.9,47.9 43.2,48.3 43.5,48.6 43.8,48.9 44.0,49.2 44.2,49.4 44.4,49.6 44.6,49.8 44.7,50.0 44.9,50.2 45.0,50.4 45.2,50.5 45.3,50.7 45.4,50.8 45.5,51.0 45.6,51.1 45.8,51.2 45.9,51.4 46.0,51.5 46.1,51.6 46.1,51.7 46.2,51.8 46.3,51.9 46.4,52.0 46.5,52.1 46.6,52.2 46.6,52.2"},
                {"45.4,52.9 49.7,57.5 53.0,61.1 55.6,64.0 57.8,66.4 59.6,68.5 61.2,70.3 62.7,71.9 64.0,73.5 65.3,75.0 66.5,76.4 67.7,77.8 68.9,79.2 70.0,80.5 71.0,81.7 72.0,83.0 73.0,84.2 74.0,85.4 74.9,86.5 75.8,87.6 76.7,88.7 77.5,89.8 78.4,90.8 79.2,91.9 79.3,92.2 80.0,93.1 80.8,94.1 81.5,95.0 82.2,96.0 82.9,96.9 83.6,97.7 84.3,98.6 84.9,99.4 85.6,100.3 86.2,101.1 86.8,101.9 87.1,102.3",
                        "2.40,4.20 3.19,5.48 3.90,6.60 4.49,7.49 5.00,8.20 5.40,8.80 5.70,9.31 6.00,9.80 6.30,10.20 6.50,10.50 6.70,10.90 6.90,11.20 7.00,11.50 7.20,11.80 7.40,12.10 7.60,12.40 7.70,12.60 7.90,12.90 8.10,13.20 8.20,13.50 8.40,13.70 8.60,14.00 8.70,14.30 8.90,14.60 9.00,14.80 9.20,15.10 9.40,15.40 9.50,15.70 9.70,16.00 9.80,16.20 10.00,16.50 10.10,16.80 10.30,17.10 10.40,17.30 10.50,17.60 10.70,17.90 10.75,18.00",
                        "31.5,36.2 34.2,38.9 35.8,40.7 37.1,42.0 38.1,43.1 38.9,44.0 39.6,44.8 40.2,45.5 40.7,46.0 41.2,46.5 41.5,46.9 41.9,47.3 42.2,47.6 42.4,47.9 42.7,48.2 42.9,48.4 43.1,48.6 43.3,48.8 43.5,49.0 43.6,49.2 43.8,49.4 44.0,49.5 44.1,49.7 44.3,49.8 44.4,50.0 44.5,50.1 44.6,50.3 44.8,50.4 44.9,50.5 45.0,50.6 45.1,50.7 45.2,50.9 45.3,51.0 45.4,51.1 45.5,51.2 45.6,51.2 45.6,51.2"},
        };
        for (int sx = 0; sx < 2; sx++) {
            for (int k = 0; k < 3; k++) {
                String[] pairs = rows[sx][k].split(" ");
                REF[sx][k] = new float[pairs.length][2];
                for (int m = 0; m < pairs.length; m++) {
                    String[] mm = pairs[m].split(",");
                    REF[sx][k][m][0] = Float.parseFloat(mm[0]);
                    REF[sx][k][m][1] = Float.parseFloat(mm[1]);
                }
            }
        }
    }
}
