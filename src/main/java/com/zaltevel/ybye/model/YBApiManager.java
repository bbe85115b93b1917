/*
 * Gathers the app's server calls behind one singleton that attaches shared request headers to
 * every call. getInstance(Context) must come first: it stores the context, creates the instance
 * once, and rebuilds the header map from the saved user token and the device id. Each interface
 * method then fetches the singleton of the matching model implementation for the stored context,
 * hands it the shared headers, and forwards its arguments and callback unchanged, so results reach
 * the caller only through the callback. Home calls use a typed HttpCallback, while the user, baby,
 * guide, comment, collection, message, lore, classroom and article calls use RxStringCallback.
 */
package com.zaltevel.ybye.model;

import android.content.Context;
import android.text.TextUtils;

import com.tamic.novate.callback.RxStringCallback;
import com.zaltevel.ybye.bean.CloudNoteBean;
import com.zaltevel.ybye.bean.CloudNoteFormBean;
import com.zaltevel.ybye.bean.ConfigImageBean;
import com.zaltevel.ybye.bean.DrugInfoBean;
import com.zaltevel.ybye.bean.GrowData;
import com.zaltevel.ybye.bean.GrowDataFormat;
import com.zaltevel.ybye.bean.GrowRecordBean;
import com.zaltevel.ybye.bean.HealthRecordCategoryBean;
import com.zaltevel.ybye.bean.HomeData;
import com.zaltevel.ybye.bean.IllRecordBean;
import com.zaltevel.ybye.bean.IllRecordGroupBean;
import com.zaltevel.ybye.bean.MediaBean;
import com.zaltevel.ybye.bean.MediaGroupBean;
import com.zaltevel.ybye.bean.MedicalRecordBean;
import com.zaltevel.ybye.bean.PageData;
import com.zaltevel.ybye.bean.PhotoListBean;
import com.zaltevel.ybye.bean.RemindBean;
import com.zaltevel.ybye.bean.RemindCalendarBean;
import com.zaltevel.ybye.bean.TodayRemind;
import com.zaltevel.ybye.bean.TodayRemindTypeBean;
import com.zaltevel.ybye.bean.VaccineBean;
import com.zaltevel.ybye.core.tools.YBAndroid;
import com.zaltevel.ybye.model.inf.ArticleModelInf;
import com.zaltevel.ybye.model.inf.BabyModelInf;
import com.zaltevel.ybye.model.inf.ClassroomModelInf;
import com.zaltevel.ybye.model.inf.CollectionModelInf;
import com.zaltevel.ybye.model.inf.CommentModelInf;
import com.zaltevel.ybye.model.inf.GuideModelInf;
import com.zaltevel.ybye.model.inf.HomeModelInf;
import com.zaltevel.ybye.model.inf.LoreModelInf;
import com.zaltevel.ybye.model.inf.MessageModelInf;
import com.zaltevel.ybye.model.inf.UserModelInf;
import com.zaltevel.ybye.model.inf.impl.ArticleModelImpl;
import com.zaltevel.ybye.model.inf.impl.BabyModelImpl;
import com.zaltevel.ybye.model.inf.impl.ClassroomModelImpl;
import com.zaltevel.ybye.model.inf.impl.CollectionModelImpl;
import com.zaltevel.ybye.model.inf.impl.CommentModelImpl;
import com.zaltevel.ybye.model.inf.impl.GuideModelImpl;
import com.zaltevel.ybye.model.inf.impl.HomeModelImpl;
import com.zaltevel.ybye.model.inf.impl.LoreModelImpl;
import com.zaltevel.ybye.model.inf.impl.MessageModelImpl;
import com.zaltevel.ybye.model.inf.impl.UserModelImpl;
import com.zaltevel.ybye.net.callback.HttpCallback;
import com.zaltevel.ybye.utils.YBSharedPUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements all ten model interfaces so callers need only this one object. It has no instance
 * fields: the context and headers it relies on are static and shared by every caller.
 */
public class YBApiManager
        implements UserModelInf, BabyModelInf, GuideModelInf,
        HomeModelInf, CollectionModelInf, MessageModelInf,
        LoreModelInf, ClassroomModelInf, CommentModelInf,
        ArticleModelInf {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object;
     * without it, another thread could see a non-null reference before the constructor's writes
     * are visible.
     */
    private static volatile YBApiManager instance = null;
    /**
     * Replaced on every getInstance call, so each delegate lookup uses the context from the most
     * recent call, not the one that created the singleton.
     */
    private static Context mContext;
    /**
     * One map shared by every request and every delegate model. The token entry follows the stored
     * token: it is replaced by a new one and removed when none is stored.
     */
    private static Map<String, String> headers = new HashMap<String, String>();


    /**
     * Returns the same object on every call, but is also the only place in this class where the
     * header map changes. A token stored after the last call is therefore not sent until
     * getInstance runs again.
     */
    public static YBApiManager getInstance(Context context) {
        // Assigned before the null check and outside the lock, so calls that find the instance
        // already built still update the context.
        mContext = context;
        //双检锁
        if (instance == null) {
            // The lock is taken only while the instance is still null; later calls skip it
            // entirely.
            synchronized (YBApiManager.class) {
                // Second check inside the lock: two threads that both saw null on the first check
                // would otherwise each construct an instance.
                if (instance == null) {
                    instance = new YBApiManager();
                }
            }
        }
        // TextUtils.isEmpty is true for both null and an empty string, so when no token is stored
        // (after logout) the previous token entry is cleared.
        if (!TextUtils.isEmpty(YBSharedPUtil.getUserBean(context).getToken())) {
            // The user bean is read again here rather than reused from the check. put replaces any
            // earlier value, so the map never holds more than one token entry.
            headers.put("token", YBSharedPUtil.getUserBean(context).getToken());
        } else {
            headers.remove("token");
        }
        // These two entries are rewritten on every call. Since put replaces by key, repeated calls
        // still leave exactly one Content-Type and one deviceId entry.
        headers.put("Content-Type", "application/json");
        // The device id is read again for the given context on each call, like the other headers.
        headers.put("deviceId", YBAndroid.getAndroidId(context));
        return instance;
    }

    /**
     * 登陆接口
     *
     * @param postMap
     * @param callBack
     */
    @Override
    public void login(LinkedHashMap<String, Object> postMap, RxStringCallback callBack) {
        // Pattern shared by every method below: fetch the delegate singleton with the stored
        // context, pass the shared header map to addHeaders, make the call on whatever addHeaders
        // returns, and forward the arguments and callback as they are. Nothing is validated here,
        // so a null map or callback reaches the delegate unchanged.
        UserModelImpl.getInstance(mContext).addHeaders(headers).login(postMap, callBack);
    }

    /**
     * 注册接口
     *
     * @param callBack
     */
    @Override
    public void register(String postBody, RxStringCallback callBack) {
        // Unlike login, the body arrives as an already built String rather than a parameter map;
        // this class neither builds nor checks it.
        UserModelImpl.getInstance(mContext).addHeaders(headers).register(postBody, callBack);
    }

    /**
     * 修改密码
     *
     * @param callBack
     */
    @Override
    public void revisePassWord(String postBody, RxStringCallback callBack) {
        UserModelImpl.getInstance(mContext).addHeaders(headers).revisePassWord(postBody, callBack);
    }

    /**
     * 发送验证码
     *
     * @param callBack
     */
    @Override
    public void sendCode(LinkedHashMap<String, Object> postMap, RxStringCallback callBack) {
        // Takes the same LinkedHashMap form as login, so the caller's insertion order of entries
        // is kept whenever the delegate iterates the map.
        UserModelImpl.getInstance(mContext).addHeaders(headers).sendCode(postMap, callBack);
    }

    /***
     * 更新app端用户信息
     * @param callBack
     */
    @Override
    public void updateAppUser(String requestBody, RxStringCallback callBack) {
        UserModelImpl.getInstance(mContext).addHeaders(headers).updateAppUser(requestBody, callBack);
    }


    /**
     * 获取会员订单信息
     *
     * @param callBack
     */
    @Override
    public void getOrderInfo(String requestBody, RxStringCallback callBack) {
        // getOrderInfo takes a body string, while getVipType below takes only the callback; both
        // reach the same UserModelImpl delegate.
        UserModelImpl.getInstance(mContext).addHeaders(headers).getOrderInfo(requestBody, callBack);
    }

    /**
     * 获取会员产品类型
     *
     * @param callBack
     */
    @Override
    public void getVipType(RxStringCallback callBack) {
        // Only the callback is forwarded, so apart from the headers the delegate receives nothing
        // from the caller.
        UserModelImpl.getInstance(mContext).addHeaders(headers).getVipType(callBack);
    }

    /**
     * 获取邀请码
     *
     * @param callBack
     */
    @Override
    public void getInviteCode(LinkedHashMap<String, Object> postMap, RxStringCallback callBack) {
        // Getting and binding an invite code both use the map form, and each receives its result
        // through the RxStringCallback.
        UserModelImpl.getInstance(mContext).addHeaders(headers).getInviteCode(postMap, callBack);
    }

    /**
     * 绑定邀请码
     *
     * @param callBack
     */
    @Override
    public void bindInviteCode(LinkedHashMap<String, Object> postMap, RxStringCallback callBack) {
        UserModelImpl.getInstance(mContext).addHeaders(headers).bindInviteCode(postMap, callBack);
    }

    @Override
    public void refreshUser(LinkedHashMap<String, Object> postMap, RxStringCallback callBack) {
        UserModelImpl.getInstance(mContext).addHeaders(headers).refreshUser(postMap, callBack);
    }

    @Override
    public void cancelAccount(RxStringCallback callBack) {
        // This class leaves the token header in place after this call; the map is rebuilt only by
        // the next getInstance call, which clears the token if none is stored by then.
        UserModelImpl.getInstance(mContext).addHeaders(headers).cancelAccount(callBack);
    }

    /**
     * 新增宝宝信息
     *
     * @param callBack
     */
    @Override
    public void insertBaby(String postBody, RxStringCallback callBack) {
        // Baby calls go to BabyModelImpl. insertBaby and updateBabyById take a prebuilt body
        // string, while deleteBaby and selectBabyList take a LinkedHashMap.
        BabyModelImpl.getInstance(mContext).addHeaders(headers).insertBaby(postBody, callBack);
    }

    /**
     * 删除宝宝
     *
     * @param callBack
     */
    @Override
    public void deleteBaby(LinkedHashMap<String, Object> postMap, RxStringCallback callBack) {
        BabyModelImpl.getInstance(mContext).addHeaders(headers).deleteBaby(postMap, callBack);
    }

    /**
     * 获取家庭关系
     *
     * @param callBack
     */
    @Override
    public void getFamilyRelation(RxStringCallback callBack) {
        BabyModelImpl.getInstance(mContext).addHeaders(headers).getFamilyRelation(callBack);
    }

    /**
     * 获取七牛 token
     *
     * @param callBack
     */
    @Override
    public void getQnToken(RxStringCallback callBack) {
        BabyModelImpl.getInstance(mContext).addHeaders(headers).getQnToken(callBack);
    }

    /**
     * 修改宝宝默认状态
     *
     * @param params
     * @param callBack
     */
    @Override
    public void updateIsDefault(Map<String, Object> params, RxStringCallback callBack) {
        // The only parameter map in this class typed as a plain Map. The caller may pass any map
        // implementation, and iteration order is whatever that implementation gives.
        BabyModelImpl.getInstance(mContext).addHeaders(headers).updateIsDefault(params, callBack);
    }

    /**
     * 更新宝宝信息
     *
     * @param callBack
     */
    @Override
    public void updateBabyById(String postBody, RxStringCallback callBack) {
        BabyModelImpl.getInstance(mContext).addHeaders(headers).updateBabyById(postBody, callBack);
    }

    /***
     * 获取宝宝列表
     * @param postMap
     * @param callBack
     */

    @Override
    public void selectBabyList(LinkedHashMap<String, Object> postMap, RxStringCallback callBack) {
        // The map is forwarded even when empty; no paging or default entries are added here.
        BabyModelImpl.getInstance(mContext).addHeaders(headers).selectBabyList(postMap, callBack);
    }

    /***
     * 获取月宝典月份列表
     * @param postMap
     * @param callBack
     */

    @Override
    public void getGuideMonth(LinkedHashMap<String, Object> postMap, RxStringCallback callBack) {
        // Guide calls go to GuideModelImpl with the same header map. The month list and detail
        // take parameter maps, while getGuideArticle below takes a body string.
        GuideModelImpl.getInstance(mContext).addHeaders(headers).getGuideMonth(postMap, callBack);
    }

    /***
     * 获取月宝典详情
     * @param postMap
     * @param callBack
     */
    @Override
    public void getGuideDetail(LinkedHashMap<String, Object> postMap, RxStringCallback callBack) {
        GuideModelImpl.getInstance(mContext).addHeaders(headers).getGuideDetail(postMap, callBack);
    }

    /**
     * 获取文章评论
     * 根据 文章 id
     *
     * @param callBack
     */
    @Override
    public void getArticleComment(String postBody, RxStringCallback callBack) {
        // Although it is listed among the guide calls, this goes to CommentModelImpl, as do
        // addArticleComment and commentPraise.
        CommentModelImpl.getInstance(mContext).addHeaders(headers).getArticleComment(postBody, callBack);
    }

    /**
     * 根据文章Id 获取文章相关内容
     *
     * @param callBack
     */
    @Override
    public void getGuideArticle(String postBody, RxStringCallback callBack) {
        GuideModelImpl.getInstance(mContext).addHeaders(headers).getGuideArticle(postBody, callBack);
    }


    /**
     * 添加文章评论
     *
     * @param callBack
     */
    @Override
    public void addArticleComment(String postBody, RxStringCallback callBack) {
        CommentModelImpl.getInstance(mContext).addHeaders(headers).addArticleComment(postBody, callBack);
    }

    @Override
    public void commentPraise(LinkedHashMap<String, Object> postMap, RxStringCallback callBack) {
        CommentModelImpl.getInstance(mContext).addHeaders(headers).commentPraise(postMap, callBack);
    }

    //获取首页数据
    @Override
    public void getHomeData(HttpCallback<HomeData> callback) {
        // From here on, Home calls use HttpCallback with a type parameter, so the caller receives
        // objects such as HomeData, PageData or lists instead of a string.
        HomeModelImpl.getInstance(mContext).addHeaders(headers).getHomeData(callback);
    }

    //获取云相册列表
    @Override
    public void getBabyCloudNotes(int page, HttpCallback<PageData<CloudNoteBean>> callBack) {
        // page is passed as given; this class does not check the range or whether numbering starts
        // at 0 or 1.
        HomeModelImpl.getInstance(mContext).addHeaders(headers).getBabyCloudNotes(page, callBack);
    }

    //获取云相册详情
    @Override
    public void getCloudNoteDetail(String id, HttpCallback<CloudNoteBean> callback) {
        // The cloud note id is a String here but an int in deleteCloudNote, so callers must
        // convert between the two forms themselves.
        HomeModelImpl.getInstance(mContext).addHeaders(headers).getCloudNoteDetail(id, callback);
    }

    //删除云相册
    @Override
    public void deleteCloudNote(int id, HttpCallback<Object> callback) {
        HomeModelImpl.getInstance(mContext).addHeaders(headers).deleteCloudNote(id, callback);
    }

    //更新云相册
    @Override
    public void updateCloudNote(CloudNoteFormBean formBean, HttpCallback<Object> callback) {
        // Add and update take the same form bean type and differ only in the delegate method they
        // reach.
        HomeModelImpl.getInstance(mContext).addHeaders(headers).updateCloudNote(formBean, callback);
    }

    //新增云相册
    @Override
    public void addCloudNote(CloudNoteFormBean formBean, HttpCallback<Object> callback) {
        HomeModelImpl.getInstance(mContext).addHeaders(headers).addCloudNote(formBean, callback);
    }

    //根据时间获取成长记录
    @Override
    public void getGrowRecordByDate(String date, HttpCallback<List<GrowRecordBean>> callback) {
        HomeModelImpl.getInstance(mContext).addHeaders(headers).getGrowRecordByDate(date, callback);
    }

    //获取宝宝月成长记录
    @Override
    public void getMonthGrowData(HttpCallback<GrowData> callback) {
        HomeModelImpl.getInstance(mContext).addHeaders(headers).getMonthGrowData(callback);
    }

    //获取宝宝月成长记录格式化
    @Override
    public void getMonthGrowDataFormat(HttpCallback<GrowDataFormat> callback) {
        HomeModelImpl.getInstance(mContext).addHeaders(headers).getMonthGrowDataFormat(callback);
    }

    //新增成长数据
    @Override
    public void addGrowData(int height, int weight, int circle, String occurDate, HttpCallback<Object> callback) {
        // Measurements are ints and the date is a String, both forwarded without conversion;
        // updateGrowData below takes the record id instead of a date.
        HomeModelImpl.getInstance(mContext).addHeaders(headers).addGrowData(height, weight, circle, occurDate, callback);
    }

    //更新成长数据
    @Override
    public void updateGrowData(int id, int height, int weight, int circle, HttpCallback<Object> callback) {
        HomeModelImpl.getInstance(mContext).addHeaders(headers).updateGrowData(id, height, weight, circle, callback);
    }


    //获取疫苗列表
    @Override
    public void getVaccineList(int page, HttpCallback<PageData<VaccineBean>> callback) {
        // Vaccine list paging follows the same int page convention as the cloud note and record
        // lists.
        HomeModelImpl.getInstance(mContext).addHeaders(headers).getVaccineList(page, callback);
    }

    //获取健康记录分类
    @Override
    public void getHealthRecordCategory(HttpCallback<List<HealthRecordCategoryBean>> callback) {
        HomeModelImpl.getInstance(mContext).addHeaders(headers).getHealthRecordCategory(callback);
    }

    //添加病历记录
    @Override
    public void addIllRecord(IllRecordBean bean, HttpCallback<Object> callback) {
        // Illness records and medical records are separate bean types with parallel add, update,
        // delete, list and detail calls, all routed to HomeModelImpl.
        HomeModelImpl.getInstance(mContext).addHeaders(headers).addIllRecord(bean, callback);
    }

    //添加就医记录
    @Override
    public void addMedicalRecord(MedicalRecordBean bean, HttpCallback<Object> callback) {
        HomeModelImpl.getInstance(mContext).addHeaders(headers).addMedicalRecord(bean, callback);
    }

    //编辑就医记录
    @Override
    public void updateMedicalRecord(MedicalRecordBean bean, HttpCallback<Object> callback) {
        HomeModelImpl.getInstance(mContext).addHeaders(headers).updateMedicalRecord(bean, callback);
    }

    //删除病历记录
    @Override
    public void deleteIllRecord(int id, HttpCallback<Object> callback) {
        // Deletion is by int id only; no bean is needed.
        HomeModelImpl.getInstance(mContext).addHeaders(headers).deleteIllRecord(id, callback);
    }

    //删除就医记录
    @Override
    public void deleteMedicalRecord(int id, HttpCallback<Object> callback) {
        HomeModelImpl.getInstance(mContext).addHeaders(headers).deleteMedicalRecord(id, callback);
    }

    //更新病历记录
    @Override
    public void updateIllRecord(IllRecordBean bean, HttpCallback<Object> callback) {
        HomeModelImpl.getInstance(mContext).addHeaders(headers).updateIllRecord(bean, callback);
    }

    //获取病历记录列表
    @Override
    public void getIllRecordList(int page, HttpCallback<PageData<IllRecordGroupBean>> callback) {
        HomeModelImpl.getInstance(mContext).addHeaders(headers).getIllRecordList(page, callback);
    }

    //获取就医记录列表
    @Override
    public void getMedicalRecordList(int page, HttpCallback<PageData<MedicalRecordBean>> callback) {
        HomeModelImpl.getInstance(mContext).addHeaders(headers).getMedicalRecordList(page, callback);
    }

    //获取病例记录详情
    @Override
    public void getIllRecordDetail(int id, HttpCallback<IllRecordBean> callback) {
        HomeModelImpl.getInstance(mContext).addHeaders(headers).getIllRecordDetail(id, callback);
    }

    //获取就医记录详情
    @Override
    public void getMedicalRecordDetail(int id, HttpCallback<MedicalRecordBean> callback) {
        HomeModelImpl.getInstance(mContext).addHeaders(headers).getMedicalRecordDetail(id, callback);
    }

    //获取疫苗的详情
    @Override
    public void getVaccineDetail(int id, HttpCallback<VaccineBean> callback) {
        // Vaccine detail, add and update follow the same id-or-bean shape as the records above.
        HomeModelImpl.getInstance(mContext).addHeaders(headers).getVaccineDetail(id, callback);
    }

    //添加疫苗
    @Override
    public void addVaccine(VaccineBean bean, HttpCallback<Object> callback) {
        HomeModelImpl.getInstance(mContext).addHeaders(headers).addVaccine(bean, callback);
    }

    //更新疫苗
    @Override
    public void updateVaccine(VaccineBean bean, HttpCallback<Object> callback) {
        HomeModelImpl.getInstance(mContext).addHeaders(headers).updateVaccine(bean, callback);
    }

    //获取云相册列表
    @Override
    public void getPhotoList(HttpCallback<Map<String, List<PhotoListBean>>> callback) {
        // The result arrives grouped in a Map keyed by String, each key holding a list of
        // PhotoListBean.
        HomeModelImpl.getInstance(mContext).addHeaders(headers).getPhotoList(callback);
    }

    //获取所有云相册列表
    @Override
    public void getPhotoAllList(Integer recType, HttpCallback<List<MediaGroupBean>> callback) {
        // recType is a boxed Integer, so null can be passed and is forwarded as is;
        // getCareRemindList treats its recType the same way.
        HomeModelImpl.getInstance(mContext).addHeaders(headers).getPhotoAllList(recType, callback);
    }

    @Override
    public void addDrug(DrugInfoBean bean, HttpCallback<Object> callback) {
        HomeModelImpl.getInstance(mContext).addHeaders(headers).addDrug(bean, callback);
    }

    @Override
    public void updateDrug(DrugInfoBean bean, HttpCallback<Object> callback) {
        HomeModelImpl.getInstance(mContext).addHeaders(headers).updateDrug(bean, callback);
    }

    @Override
    public void getDrugList(int page, String date, HttpCallback<PageData<DrugInfoBean>> callback) {
        // Combines the page number with a date String; both reach the delegate unchanged.
        HomeModelImpl.getInstance(mContext).addHeaders(headers).getDrugList(page, date, callback);
    }

    @Override
    public void deleteDrug(int id, HttpCallback<Object> callback) {
        HomeModelImpl.getInstance(mContext).addHeaders(headers).deleteDrug(id, callback);
    }

    @Override
    public void getCareRemindList(Integer recType, String participate, HttpCallback<PageData<RemindBean>> callback) {
        HomeModelImpl.getInstance(mContext).addHeaders(headers).getCareRemindList(recType, participate, callback);
    }

    @Override
    public void getCareRemindDetail(int id, HttpCallback<RemindBean> callback) {
        // Detail calls take an int id and yield a single typed bean through the callback.
        HomeModelImpl.getInstance(mContext).addHeaders(headers).getCareRemindDetail(id, callback);
    }

    @Override
    public void getDrugDetail(int id, HttpCallback<DrugInfoBean> callback) {
        HomeModelImpl.getInstance(mContext).addHeaders(headers).getDrugDetail(id, callback);
    }

    @Override
    public void deleteCloudPhoto(List<MediaBean> list, HttpCallback<Object> callback) {
        // The whole MediaBean list is forwarded in one call; an empty list is passed through
        // rather than skipped.
        HomeModelImpl.getInstance(mContext).addHeaders(headers).deleteCloudPhoto(list, callback);
    }

    @Override
    public void getTodayRemindTypes(HttpCallback<List<TodayRemindTypeBean>> callback) {
        HomeModelImpl.getInstance(mContext).addHeaders(headers).getTodayRemindTypes(callback);
    }

    @Override
    public void addTodayRemind(TodayRemind todayRemind, HttpCallback<Object> callback) {
        HomeModelImpl.getInstance(mContext).addHeaders(headers).addTodayRemind(todayRemind, callback);
    }

    @Override
    public void getTodayRemindByDate(String date, HttpCallback<List<TodayRemind>> callback) {
        HomeModelImpl.getInstance(mContext).addHeaders(headers).getTodayRemindByDate(date, callback);
    }

    @Override
    public void deleteTodayRemind(long id, HttpCallback<Object> callback) {
        // Today reminders use a long id, unlike the int ids of the other delete calls.
        HomeModelImpl.getInstance(mContext).addHeaders(headers).deleteTodayRemind(id, callback);
    }

    @Override
    public void updateTodayRemind(TodayRemind todayRemind, HttpCallback<Object> callback) {
        HomeModelImpl.getInstance(mContext).addHeaders(headers).updateTodayRemind(todayRemind, callback);
    }

    @Override
    public void getTodayRemindByMonth(String date, HttpCallback<List<RemindCalendarBean>> callback) {
        // Takes a date String and yields RemindCalendarBean entries, whereas getTodayRemindByDate,
        // also given a date String, yields TodayRemind entries.
        HomeModelImpl.getInstance(mContext).addHeaders(headers).getTodayRemindByMonth(date, callback);
    }

    @Override
    public void getConfigImage(String key, HttpCallback<List<ConfigImageBean>> callback) {
        // key is forwarded without checks, and the list of ConfigImageBean comes back through the
        // callback.
        HomeModelImpl.getInstance(mContext).addHeaders(headers).getConfigImage(key, callback);
    }


    /**
     * 文章收藏用列表
     * 根据文章Id 获取文章收藏用列表
     *
     * @param callBack
     */
    @Override
    public void collectionList(String postBody, RxStringCallback callBack) {
        // Collection calls go to CollectionModelImpl and, like the user calls, return through
        // RxStringCallback; the list and delete calls take prebuilt body strings.
        CollectionModelImpl.getInstance(mContext).addHeaders(headers).collectionList(postBody, callBack);
    }

    /* 删除收藏集合
     * 根据调集合下文章id
     *
     * @param callBack
     */
    @Override
    public void deleteCollectionList(String postBody, RxStringCallback callBack) {
        CollectionModelImpl.getInstance(mContext).addHeaders(headers).deleteCollectionList(postBody, callBack);
    }

    /***
     * 文章收藏
     * @param callBack
     */
    @Override
    public void collectionArticle(String requestBody, RxStringCallback callBack) {
        CollectionModelImpl.getInstance(mContext).addHeaders(headers).collectionArticle(requestBody, callBack);
    }

    @Override
    public void selectUnReadList(LinkedHashMap<String, Object> postMap, RxStringCallback callBack) {
        // Message calls go to MessageModelImpl, and both take parameter maps.
        MessageModelImpl.getInstance(mContext).addHeaders(headers).selectUnReadList(postMap, callBack);
    }

    @Override
    public void updateReadState(LinkedHashMap<String, Object> postMap, RxStringCallback callBack) {
        MessageModelImpl.getInstance(mContext).addHeaders(headers).updateReadState(postMap, callBack);
    }

    @Override
    public void getLoreTypeList(LinkedHashMap<String, Object> postMap, RxStringCallback callBack) {
        // Lore calls share one shape: the type list and detail take parameter maps, and the item
        // list takes a body string.
        LoreModelImpl.getInstance(mContext).addHeaders(headers).getLoreTypeList(postMap, callBack);
    }

    @Override
    public void getLoreItemList(String postBody, RxStringCallback callBack) {
        LoreModelImpl.getInstance(mContext).addHeaders(headers).getLoreItemList(postBody, callBack);
    }

    @Override
    public void getLoreDetail(LinkedHashMap<String, Object> postMap, RxStringCallback callBack) {
        LoreModelImpl.getInstance(mContext).addHeaders(headers).getLoreDetail(postMap, callBack);
    }

    @Override
    public void getClassroomTypeList(LinkedHashMap<String, Object> postMap, RxStringCallback callBack) {
        // ClassroomModelImpl calls follow the same shape as the lore calls above.
        ClassroomModelImpl.getInstance(mContext).addHeaders(headers).getClassroomTypeList(postMap, callBack);
    }

    @Override
    public void getClassroomItemList(String postBody, RxStringCallback callBack) {
        ClassroomModelImpl.getInstance(mContext).addHeaders(headers).getClassroomItemList(postBody, callBack);
    }

    @Override
    public void getClassroomDetail(LinkedHashMap<String, Object> postMap, RxStringCallback callBack) {
        ClassroomModelImpl.getInstance(mContext).addHeaders(headers).getClassroomDetail(postMap, callBack);
    }

    @Override
    public void getArticleDetail(LinkedHashMap<String, Object> postMap, RxStringCallback callBack) {
        // Article detail goes to ArticleModelImpl, a different delegate from the one serving
        // getGuideArticle and the article comment calls.
        ArticleModelImpl.getInstance(mContext).addHeaders(headers).getArticleDetail(postMap, callBack);
    }

}
