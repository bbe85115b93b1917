/*
 * Defines the server base address and the relative REST paths the app calls, one final String per
 * operation on users, babies, articles, comments, collections, records, reminders, photos, payment
 * and similar resources. Every path is built by putting the private API_VERSION segment in front,
 * so they all share one service prefix. BASE_URL is kept apart and left mutable. The paths have no
 * host and no leading slash, so they only form a full address once appended to a base that ends in
 * a slash, as BASE_URL does. Nothing here sends requests; the values are plain strings read by
 * other code.
 */
package com.zaltevel.ybye.config;

/**
 * The endpoints are static members, so callers use them as YBServerConfig.LOGIN and the like
 * without an instance. Paths for one resource share a prefix and differ only in the last segment,
 * for example baby/insert, baby/updateById and baby/deleteById. MEDICAL_RECORD_DETAIL is the only
 * path with a {id} segment, which must be replaced by a record id before the address can be used.
 * The other detail paths, such as DRUG_DETAIL, carry no id in the path, so the id has to travel
 * elsewhere in the request.
 */
public class YBServerConfig {

    /**
     * This field is public, static and not final, so code can reassign the base address at
     * runtime, and every later read sees the new value. It is a plain static field with no
     * synchronization, so a change made on one thread is not guaranteed to be seen by others. It
     * ends with a slash because the endpoint paths start without one. Joining the two therefore
     * gives the base followed by baby-grow-app-mserver/rest/appUser/login with exactly one
     * separator. Without the trailing slash, the host and the path would run together.
     */
    public static String BASE_URL = "http://203.0.113.10:8080/";

    /**
     * This prefix is private, so only this class uses it, and it is joined in front of each
     * endpoint below. It and every suffix are constants, so each endpoint is a compile-time
     * constant that Java copies into the classes that read it. If this prefix is edited, those
     * classes must be recompiled too, or they keep the old text. The value ends with a slash so a
     * suffix such as appUser/login follows directly. Changing it moves every endpoint at once,
     * while BASE_URL stays as it is.
     */
    private static final String API_VERSION = "baby-grow-app-mserver/rest/";
    /**
     * 登录
     */
    public static final String LOGIN = API_VERSION + "appUser/login";
    /**
     * 注册
     */
    public static final String REGISTER = API_VERSION + "appUser/register";
    /**
     * 发送验证码
     */
    public static final String SEND_CODE = API_VERSION + "sendMsg";
    /**
     * 注销账号
     */
    public static final String CANCEL_ACCOUNT = API_VERSION + "appUser/cancelAccount";
    /**
     * 获取首页数据
     */
    public static final String HOME_DATA = API_VERSION + "index/selectData";
    /**
     * 指南文章列表
     */
    public static final String GET_GUIDE_ARTICLE = API_VERSION + "encyclopeArtic/selectByPage";
    /**
     * 指南文章详情
     */
    public static final String GET_GUIDE_DETAIL = API_VERSION + "encyclopeArtic/selectById";
    /**
     * 传闻文章列表
     */
    public static final String GET_LORE_ITEM_LIST = API_VERSION + "babyLore/selectByPage";
    /**
     * 传闻文章详情
     */
    public static final String GET_LORE_DETAIL = API_VERSION + "babyLore/selectById";
    /**
     * 传闻类型数据
     */
    public static final String GET_LORE_TYPE_LIST = API_VERSION + "babyLoreType/selectByList";
    /**
     * 宝宝课堂文章列表
     */
    public static final String GET_CLASSROOM_ITEM_LIST = API_VERSION + "babyClassroom/selectByPage";
    /**
     * 宝宝课堂文章详情
     */
    public static final String GET_CLASSROOM_DETAIL = API_VERSION + "babyClassroom/selectById";
    /**
     * 宝宝课堂类型数据
     */
    public static final String GET_CLASSROOM_TYPE_LIST = API_VERSION + "babyClassroomType/selectByList";
    /**
     * QN上传所需token
     */
    public static final String GET_QN_TOKEN = API_VERSION + "qn/getToken";
    /**
     * 刷新用户信息
     */
    public static final String REFRESH_USER = API_VERSION + "appUser/refreshUser";
    /**
     * 获取家庭关系
     */
    public static final String GET_FAMILY_RELATION = API_VERSION + "famliyRelation/selectList";
    /**
     * 修改密码
     */
    public static final String REVISE_PASSWORD = API_VERSION + "appUser/revisePassWord";
    /**
     * 添加文章评论
     */
    public static final String ADD_ARTICLE_COMMENT = API_VERSION + "comment/insert";
    /**
     * 文章评论数据
     */
    public static final String GET_ARTICLE_COMMENT = API_VERSION + "comment/selectByArticleIdPage";
    /**
     * 获取文章详情
     */
    public static final String GET_ARTICLE_DETAIL = API_VERSION + "article/selectByIdAndSource";
    /**
     * 点赞
     */
    public static final String COMMENT_PRAISE = API_VERSION + "comment/click";
    /**
     * 收藏的文章列表
     */
    public static final String COLLECTION_LIST = API_VERSION + "collection/selectByPage";
    /**
     * 收藏
     */
    public static final String COLLECTION_ARTICLE = API_VERSION + "collection/collectionArticle";
    /**
     * 删除收藏的文章
     */
    public static final String DELETE_COLLECTION_LIST = API_VERSION + "collection/deleteCollectionList";
    /**
     * 绑定邀请码
     */
    public static final String BIND_INVITE_CODE = API_VERSION + "invitationUser/save";
    /**
     * 对应月份的卡片显示文字
     */
    public static final String GET_GUIDE_MONTH = API_VERSION + "encyclope/selectTypeLable";
    /**
     * 未读消息列表
     */
    public static final String SELECT_UNREAD_LIST = API_VERSION + "messageCenter/selectUnReadList";
    /**
     * 修改消息已读
     */
    public static final String UPDATE_READ_STATE = API_VERSION + "messageCenter/updateReadState";
    /**
     * 获取邀请码
     */
    public static final String GET_INVITE_CODE = API_VERSION + "invitationCode/getInvitationCode";
    /**
     * 获取订单相关信息
     */
    public static final String GET_ORDER_INFO = API_VERSION + "pay/putOrder";
    /**
     * 修改用户基本信息
     */
    public static final String UPDATE_APP_USER = API_VERSION + "appUser/updateById";
    /**
     * 宝宝列表
     */
    public static final String SELECT_BABY_LIST = API_VERSION + "baby/selectBabyList";
    /**
     * 删除宝宝
     */
    public static final String DELETE_BABY = API_VERSION + "baby/deleteById";
    /**
     * 添加宝宝信息
     */
    public static final String INSERT_BABY = API_VERSION + "baby/insert";
    /**
     * 修改宝宝信息
     */
    public static final String UPDATE_BABY_BY_ID = API_VERSION + "baby/updateById";
    /**
     * 设置默认宝宝
     */
    public static final String UPDATE_IS_DEFAULT = API_VERSION + "baby/updateIsDefault";
    /**
     * 病历添加
     */
    public static final String MEDICAL_RECORD_ADD = API_VERSION + "medicalRecords/save";
    /**
     * 病历列表
     */
    public static final String MEDICAL_RECORD_LIST = API_VERSION + "medicalRecords/selectByPage";
    /**
     * 病历修改
     */
    public static final String MEDICAL_RECORD_UPDATE = API_VERSION + "medicalRecords/update";
    /**
     * 病历删除
     */
    public static final String MEDICAL_RECORD_DELETE = API_VERSION + "medicalRecords/deleteById";
    /**
     * 病历查询
     */
    public static final String MEDICAL_RECORD_DETAIL = API_VERSION + "medicalRecords/selectById/{id}";
    /**
     * 疾病记录列表
     */
    public static final String ILL_RECORD_LIST = API_VERSION + "diseaseInfo/selectByPage";
    /**
     * 疾病记录详情
     */
    public static final String ILL_RECORD_DETAIL = API_VERSION + "diseaseInfo/selectById";
    /**
     * 疾病记录添加
     */
    public static final String ILL_RECORD_ADD = API_VERSION + "diseaseInfo/insert";
    /**
     * 疾病记录更新
     */
    public static final String ILL_RECORD_UPDATE = API_VERSION + "diseaseInfo/update";
    /**
     * 疾病记录删除
     */
    public static final String ILL_RECORD_DELETE = API_VERSION + "diseaseInfo/deleteById";
    /**
     * 健康记录分类
     */
    public static final String HEALTH_RECORD_CATEGORY = API_VERSION + "healthRecordsType/selectByList";
    /**
     * 云记笔记列表
     */
    public static final String CLOUD_NOTES = API_VERSION + "cloudNotes/selectByPage";
    /**
     * 云记详情
     */
    public static final String CLOUD_NOTE_DETAIL = API_VERSION + "cloudNotes/selectById";
    /**
     * 云记添加
     */
    public static final String ADD_CLOUD_NOTE = API_VERSION + "cloudNotes/insert";
    /**
     * 云记更新
     */
    public static final String UPDATE_CLOUD_NOTE = API_VERSION + "cloudNotes/update";
    /**
     * 云记删除
     */
    public static final String DELETE_CLOUD_NOTE = API_VERSION + "cloudNotes/delete";
    /**
     * 相册列表
     */
    public static final String PHOTO_LIST = API_VERSION + "photo/selectList";
    /**
     * 相片列表
     */
    public static final String PHOTO_ALL_LIST = API_VERSION + "photo/selectByPhotoList";
    /**
     * 相片删除
     */
    public static final String PHOTO_DELETE = API_VERSION + "photo/deleteByList";
    /**
     * 疫苗计划列表
     */
    public static final String VACCINE_LIST = API_VERSION + "babySeedlings/selectByPage";
    /**
     * 疫苗计划详情
     */
    public static final String VACCINE_DETAIL = API_VERSION + "babySeedlings/selectById";
    /**
     * 疫苗计划创建
     */
    public static final String VACCINE_ADD = API_VERSION + "babySeedlings/insert";
    /**
     * 疫苗计划修改
     */
    public static final String VACCINE_UPDATE = API_VERSION + "babySeedlings/updateById";
    /**
     * 今日提醒类型列表
     */
    public static final String TODAY_REMIND_TYPE_LIST = API_VERSION + "remindTodayType/selectByList";
    /**
     * 今日提醒列表
     */
    public static final String TODAY_REMIND_BY_DATE = API_VERSION + "remindToday/selectByRemindTimeList";
    /**
     * 查询当月提醒时间
     */
    public static final String TODAY_REMIND_BY_MONTH = API_VERSION + "remindToday/selectByMonthDate";
    /**
     * 今日提醒添加
     */
    public static final String TODAY_REMIND_ADD = API_VERSION + "remindToday/insert";
    /**
     * 今日提醒删除
     */
    public static final String TODAY_REMIND_DELETE = API_VERSION + "remindToday/deleteById";
    /**
     * 今日提醒修改
     */
    public static final String TODAY_REMIND_UPDATE = API_VERSION + "remindToday/updateById";
    /**
     * 按类型获取图片配置
     */
    public static final String IMAGE_CONFIG = API_VERSION + "imgConfig/selectByImgType";
    /**
     * 每月成长记录
     */
    public static final String GROW_DATA_MONTH = API_VERSION + "babyHealthy/selectMonthData";
    /**
     * 每月记录情况
     */
    public static final String GROW_DATA_MONTH_FORMAT = API_VERSION + "babyHealthy/selectMonthDataFormat";
    /**
     * 对应时间的成长记录
     */
    public static final String GROW_RECORD_BY_DATE = API_VERSION + "babyHealthy/selectMonthAndData";
    /**
     * 添加育儿数据
     */
    public static final String ADD_GROW_DATA = API_VERSION + "babyHealthy/insert";
    /**
     * 修改育儿数据
     */
    public static final String UPDATE_GROW_DATA = API_VERSION + "babyHealthy/update";
    /**
     * 获取用药信息列表
     */
    public static final String DRUG_LIST = API_VERSION + "drugInfo/selectByPage";
    /**
     * 获取用药信息详情
     */
    public static final String DRUG_DETAIL = API_VERSION + "drugInfo/selectById";
    /**
     * 添加用药信息
     */
    public static final String DRUG_ADD = API_VERSION + "drugInfo/insert";
    /**
     * 修改用药信息
     */
    public static final String DRUG_UPDATE = API_VERSION + "drugInfo/updateById";
    /**
     * 删除用药信息
     */
    public static final String DRUG_DELETE = API_VERSION + "drugInfo/deleteById";
    /**
     * 获取vip列表信息
     */
    public static final String GET_VIP_TYPE = API_VERSION + "vipType/selectByVipType";
    /**
     * 获取照护提醒列表
     */
    public static final String CARE_REMIND_LIST = API_VERSION + "careRemind/selectByPage";
    /**
     * 获取照护提醒详情
     */
    public static final String CARE_REMIND_DETAIL = API_VERSION + "careRemind/selectById";
}
