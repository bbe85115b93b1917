// Stand-in for the app's REST back end (baby-grow-app-mserver/rest/...), which can't be had here:
// its plain seed content. In memory, on a loopback port.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Plain seed content loaded at start: guide, lore and classroom types with their articles, VIP types, family relations. */
final class Seed {

    static final String GUIDE = "ENCYCLOPE";
    static final String LORE = "LORE";
    static final String CLASSROOM = "CLASSROOM";

    final List<JsonObject> guideMonths = new ArrayList<>();
    final List<JsonObject> loreTypes = new ArrayList<>();
    final List<JsonObject> classroomTypes = new ArrayList<>();
    /** Full articles: id, title, summary, firstImg, content, source, articleType, typeId, readNumber, createTime. */
    final List<JsonObject> articles = new ArrayList<>();
    final List<JsonObject> vipTypes = new ArrayList<>();
    final List<JsonObject> familyRelations = new ArrayList<>();

    private final AppServer server;

    private static final Map<String, String[]> TIPS = new HashMap<>();

    static {
        tip("母乳喂养", "按需喂养，宝宝饿了就喂，每次尽量让宝宝吃空一侧乳房再换另一侧。", "喂奶后竖抱拍嗝，可以减少吐奶。");
        tip("配方奶喂养", "严格按照奶粉说明的比例冲调，水温以40℃左右为宜。", "奶瓶和奶嘴每次用后都要清洗消毒。");
        tip("辅食添加", "从强化铁的米粉开始，每次只添加一种新食物，观察三天无过敏再加下一种。", "辅食由稀到稠、由细到粗，不加盐和糖。");
        tip("营养搭配", "每天保证奶量，同时搭配谷物、蔬菜、水果和肉蛋类。", "注意补充含铁丰富的食物，如红肉和肝泥。");
        tip("睡眠护理", "建立固定的睡前程序，如洗澡、换睡衣、讲故事。", "让宝宝仰卧入睡，床上不放枕头和毛绒玩具。");
        tip("洗护清洁", "洗澡水温37℃到40℃，时间控制在10分钟内。", "洗后及时擦干皮肤褶皱处，涂抹无香料的润肤露。");
        tip("大运动发育", "每天安排清醒时的趴卧时间，锻炼颈部和背部力量。", "给宝宝足够的活动空间，不要长时间抱着或放在摇椅里。");
        tip("语言认知", "多和宝宝说话，描述正在做的事情，回应宝宝的咿呀声。", "每天亲子阅读，指着图片说出名称。");
        tip("感冒发烧", "体温超过38.5℃或宝宝明显不适时可在医生指导下使用退烧药。", "3个月以下宝宝发烧应立即就医。");
        tip("咳嗽", "咳嗽是身体的保护反应，不要盲目使用止咳药。", "保持室内湿度，适当多喝水，夜间咳嗽可抬高头部。");
        tip("腹泻", "腹泻时注意补充口服补液盐，预防脱水。", "观察尿量和精神状态，出现脱水迹象要及时就医。");
        tip("便秘", "适当增加膳食纤维和饮水量，每天顺时针按摩腹部。", "养成定时排便的习惯，不要随意使用开塞露。");
        tip("补钙", "奶是钙的主要来源，保证每天的奶量通常就能满足需要。", "同时补充维生素D，促进钙的吸收。");
        tip("补铁", "6个月后宝宝体内储存的铁逐渐耗尽，需要从辅食中补充。", "红肉、肝脏和强化铁米粉都是不错的选择。");
        tip("挑食偏食", "不强迫进食，多次尝试，让宝宝逐渐接受新食物。", "父母以身作则，营造愉快的用餐氛围。");
        tip("零食选择", "选择天然、少盐少糖的零食，如水果和酸奶。", "零食安排在两餐之间，不影响正餐。");
        tip("防跌落", "不要把宝宝单独留在床上、沙发或尿布台上。", "窗户安装防护栏，楼梯口安装安全门。");
        tip("防烫伤", "热水、热汤放在宝宝够不到的地方。", "洗澡时先放冷水再放热水，用手肘测试水温。");
        tip("安全座椅", "乘车时全程使用与年龄体重相符的安全座椅。", "婴儿应使用反向安装的提篮式座椅。");
        tip("防走失", "外出时始终让宝宝在视线范围内。", "教会稍大的孩子记住父母的电话号码。");
        tip("新手课堂", "新手爸妈要学会观察宝宝的哭声、睡眠和大小便。", "遇到问题不要慌张，及时咨询医生。");
        tip("早教游戏", "游戏是宝宝最好的学习方式，每天安排亲子游戏时间。", "根据月龄选择合适的游戏，循序渐进。");
        tip("睡眠训练", "白天多互动，晚上保持安静昏暗，帮助宝宝建立昼夜节律。", "让宝宝学会在困倦但清醒时自己入睡。");
        tip("辅食课堂", "辅食制作要新鲜卫生，现做现吃。", "根据宝宝的咀嚼能力调整食物的性状。");
    }

    private static void tip(String topic, String a, String b) {
        TIPS.put(topic, new String[]{a, b});
    }

    Seed(AppServer server) {
        this.server = server;
        String[] relations = {"爸爸", "妈妈", "爷爷", "奶奶", "外公", "外婆"};
        for (int i = 0; i < relations.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", i + 1);
            o.addProperty("name", relations[i]);
            familyRelations.add(o);
        }
        vip(1, "月度会员", "1个月VIP会员", 1800, 30);
        vip(2, "季度会员", "3个月VIP会员", 4800, 90);
        vip(3, "年度会员", "12个月VIP会员", 16800, 365);
        seedGuide();
        seedLore();
        seedClassroom();
    }

    private void vip(int id, String name, String describe, int cash, int days) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("vipName", name);
        o.addProperty("vipDescribe", describe);
        o.addProperty("vipCash", cash);
        o.addProperty("vipDays", days);
        vipTypes.add(o);
    }

    /** One tab per month of age (index = months since birth), each with three categories of two sub-categories. */
    private void seedGuide() {
        String[][] cats = {{"喂养", "#FF7877"}, {"护理", "#5DA9F6"}, {"发育", "#4CC38A"}};
        for (int m = 0; m <= 12; m++) {
            String label = m == 0 ? "新生儿" : m + "个月";
            JsonObject month = node(label);
            JsonArray types = new JsonArray();
            for (String[] cat : cats) {
                JsonObject type = node(cat[0]);
                type.addProperty("color", cat[1]);
                String[] childNames = cat[0].equals("喂养") ? (m < 6 ? new String[]{"母乳喂养", "配方奶喂养"} : new String[]{"辅食添加", "营养搭配"})
                        : cat[0].equals("护理") ? new String[]{"睡眠护理", "洗护清洁"} : new String[]{"大运动发育", "语言认知"};
                JsonArray childs = new JsonArray();
                for (String c : childNames) {
                    JsonObject child = node(c);
                    childs.add(child);
                    long leaf = child.get("id").getAsLong();
                    article(GUIDE, leaf, c, label + "宝宝" + c + "要点", label, c);
                    // 新生儿's 配方奶喂养 has a single article (its list opens that article directly).
                    if (m == 0 && c.equals("配方奶喂养")) continue;
                    article(GUIDE, leaf, c, label + c + "常见问题", label, c);
                    article(GUIDE, leaf, c, c + "实用小技巧（" + label + "）", label, c);
                }
                type.add("encyclopeChilds", childs);
                types.add(type);
            }
            month.add("encyclopeTypes", types);
            guideMonths.add(month);
        }
    }

    /** Tabs, coloured sections, leaf types (the ids LoreArticleActivity sends as loreTypeId). */
    private void seedLore() {
        Object[][] tree = {
                {"常见疾病", new String[][]{{"呼吸系统", "#FF7877", "感冒发烧", "咳嗽"}, {"消化系统", "#F5A623", "腹泻", "便秘"}}},
                {"营养健康", new String[][]{{"微量元素", "#4CC38A", "补钙", "补铁"}, {"饮食习惯", "#5DA9F6", "挑食偏食", "零食选择"}}},
                {"安全防护", new String[][]{{"居家安全", "#9B7BF7", "防跌落", "防烫伤"}, {"出行安全", "#FF7877", "安全座椅", "防走失"}}},
        };
        for (Object[] top : tree) {
            JsonObject t = node((String) top[0]);
            JsonArray sections = new JsonArray();
            for (String[] sec : (String[][]) top[1]) {
                JsonObject s = node(sec[0]);
                s.addProperty("color", sec[1]);
                JsonArray leaves = new JsonArray();
                for (int i = 2; i < sec.length; i++) {
                    JsonObject leaf = node(sec[i]);
                    leaves.add(leaf);
                    long id = leaf.get("id").getAsLong();
                    article(LORE, id, sec[i], sec[i] + "：家长需要知道的事", null, sec[i]);
                    article(LORE, id, sec[i], sec[i] + "的常见误区", null, sec[i]);
                    article(LORE, id, sec[i], "关于" + sec[i] + "，医生这样建议", null, sec[i]);
                }
                s.add("childs", leaves);
                sections.add(s);
            }
            t.add("childs", sections);
            loreTypes.add(t);
        }
    }

    private void seedClassroom() {
        String[][] types = {
                {"新手课堂", "新生儿的第一周", "看懂宝宝的哭声", "正确抱宝宝的姿势", "宝宝大便颜色说明什么"},
                {"早教游戏", "躲猫猫游戏的好处", "手指谣跟我学", "感官训练小游戏", "和宝宝一起玩积木"},
                {"睡眠训练", "宝宝夜醒怎么办", "如何建立睡前程序", "小睡时间怎么安排", "戒掉夜奶的方法"},
                {"辅食课堂", "第一口辅食怎么做", "蔬菜泥的制作", "手指食物入门", "宝宝营养粥做法"},
        };
        for (String[] t : types) {
            JsonObject type = node(t[0]);
            classroomTypes.add(type);
            for (int i = 1; i < t.length; i++) article(CLASSROOM, type.get("id").getAsLong(), t[0], t[i], null, t[0]);
        }
    }

    private JsonObject node(String typeName) {
        JsonObject o = new JsonObject();
        o.addProperty("id", server.nextId());
        o.addProperty("typeName", typeName);
        return o;
    }

    private void article(String source, long typeId, String articleType, String title, String stage, String topic) {
        long id = server.nextId();
        String[] tips = TIPS.get(topic);
        String who = stage == null ? "宝宝" : stage + "宝宝";
        String summary = "本文介绍" + who + "在" + topic + "方面需要注意的事项。";
        JsonObject a = new JsonObject();
        a.addProperty("id", id);
        a.addProperty("title", title);
        a.addProperty("summary", summary);
        a.addProperty("firstImg", "");
        a.addProperty("content", "<h3>" + title + "</h3><p>" + summary + "</p><p>" + tips[0] + "</p><p>" + tips[1]
                + "</p><p>每个宝宝的发育节奏不同，如有疑问请咨询儿科医生。</p>");
        a.addProperty("source", source);
        a.addProperty("articleType", articleType);
        a.addProperty("lable", articleType);
        a.addProperty("typeId", typeId);
        a.addProperty("readNumber", (int) (id * 7919 % 5000) + 100);
        a.addProperty("createTime", AppServer.now());
        articles.add(a);
    }

    /** The article with this id (and source, when one is given). */
    JsonObject findArticle(String source, String id) {
        boolean anySource = source == null || source.isEmpty() || "null".equals(source);
        for (JsonObject a : articles) {
            if (AppServer.idEq(a.get("id"), id) && (anySource || source.equals(AppServer.str(a, "source")))) return a;
        }
        return null;
    }
}
