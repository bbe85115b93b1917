/*
 * Collects fixed values shared across the app: response codes, paging defaults, verification-code
 * purposes, keys named BUNDLE_*, codes for sex, login method, payment channel and search type, and
 * avatar upload folders. QN_SERVER_URL is the only field left assignable.
 */
package com.zaltevel.ybye.config;

public class YBAppConstant {

    /**
     * Unlike the other members, this field is not final, so it can be reassigned while the app
     * runs, and readers get whatever value was set last.
     */
    public static String QN_SERVER_URL = "http://cdn.example";

    public static final String MD5_SECRET_KEY = "YOUR_MD5_SECRET_KEY";
    public static final String DIR_MEDIA = "media";
    /**
     * The response codes are Strings, not ints, so they must be compared with equals. As a number,
     * 0005 would become 5 and no longer match.
     */
    public static final String ERR_CODE_0000 = "0000";
    public static final String ERR_CODE_0005 = "0005";
    public static final String ERR_CODE_0007 = "0007";
    public static final String ERR_CODE_9999 = "9999";

    /**
     * Pages are counted from 1, so page 3 with a size of 10 covers items 21 to 30.
     */
    public static final int PAGE_START = 1;
    public static final int PAGE_SIZE = 10;
    public static final int TIMER_TIME = 60;

    public static final int VALIDATE_CODE_TYPE_REGISTER = 1;    //注册用验证码
    public static final int VALIDATE_CODE_TYPE_MODIFY_PASSWORD = 2; //修改密码用验证码
    public static final int VALIDATE_CODE_TYPE_LOGIN = 3;   //登录用验证码

    /**
     * Each key here is a different string. Two equal keys would make one value overwrite the other
     * when both are stored together.
     */
    public static class BundleParams {
        public static final String BUNDLE_MSG = "bundle_msg";
        public static final String BUNDLE_BABY = "bundle_baby";
        public static final String BUNDLE_BABY_SEX = "bundle_baby_sex";
        public static final String BUNDLE_IS_FROM_START = "bundle_is_from_start";
        public static final String BUNDLE_SEARCH_KEYWORD = "bundle_search_keyword";
        public static final String BUNDLE_COMMENT_SOURCE = "bundle_comment_source";
        public static final String BUNDLE_ARTICLE_ID = "bundle_article_id";
        public static final String BUNDLE_SEARCH_TYPE = "bundle_search_type";
        public static final String BUNDLE_ARTICLE_SOURCE = "bundle_bundle_search_keywordarticle_source";
        public static final String BUNDLE_ARTICLE_TYPE = "bundle_article_type";
        public static final String BUNDLE_GUIDE_TITLE = "bundle_guide_title";
        public static final String BUNDLE_GUIDE_ID = "bundle_guide_id";
        public static final String BUNDLE_LORE_ID = "bundle_lore_id";
        public static final String BUNDLE_LORE_TITLE = "bundle_lore_title";
        public static final String BUNDLE_TODAY_REMIND = "bundle_remind";

    }

    public static final int SEX_MALE = 1;
    public static final int SEX_FEMALE = 2;

    public static final String LOGIN_TYPE_BY_SEND_MSG = "SEND_MSG";
    public static final String LOGIN_TYPE_BY_PASS_WORD = "PASS_WORD";

    public static final String WX_PAY = "WX_PAY";
    public static final String ALI_PAY = "ALI_PAY";

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    public static final int SEARCH_TYPE_GUIDE = 1;
    public static final int SEARCH_TYPE_LORE = 2;
    public static final int SEARCH_TYPE_CLASSROOM = 3;

    /**
     * Both folders begin and end with a slash, so a file name can be appended directly.
     */
    public static final String USER_AVATAR_UPLOAD_DIR = "/avatar/user/";
    public static final String BABY_AVATAR_UPLOAD_DIR = "/avatar/baby/";

}
