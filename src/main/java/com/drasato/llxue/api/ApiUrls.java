/*
 * Holds the app server's endpoint URLs as string constants, each built from BASE_URL plus a path
 * when the class is first loaded. Several endpoints carry two or three names that hold the same
 * string, so callers written against either name reach the same address. Nothing is fetched or
 * checked here. Request classes pass these strings to their post calls, as BlockMemberTask does
 * with GROUP_DETAIL_URL.
 */
package com.drasato.llxue.api;

/**
 * The app server's endpoints. BASE_URL points at this machine (loopback), at the port that the
 * setting "llxue.server.port" names. Names that callers use for one endpoint hold one value.
 */
public final class ApiUrls {
    public static final boolean DEBUG_MODE = false;

    /**
     * Integer.getInteger reads the system property and falls back to 18089 when it is unset or not
     * a whole number. With the property set to 9000, LOGIN ends in port 9000 followed by
     * user/login. The value is read once, at class initialization, so setting the property later
     * changes no URL.
     */
    public static final String BASE_URL = "http://127.0.0.1:" + Integer.getInteger("llxue.server.port", 18089) + "/";
    /**
     * Same string as BASE_URL, trailing slash included, so every path below is appended without a
     * leading slash.
     */
    public static final String URL_ROOT = BASE_URL;

    // user
    public static final String LOGIN = BASE_URL + "user/login";
    /**
     * Alias: LOGIN and LOGIN_URL are one string, so a change to the user/login path moves both
     * names.
     */
    public static final String LOGIN_URL = LOGIN;
    public static final String THIRD_LOGIN = BASE_URL + "user/thirdLogin";
    public static final String LOGOUT = BASE_URL + "user/logout";
    public static final String USER_EXIT_URL = LOGOUT;
    public static final String REGISTER = BASE_URL + "user/register";
    public static final String USER_REGISTER_URL = REGISTER;
    public static final String USER_FIND_PWD_URL = BASE_URL + "user/findPwd";
    public static final String GET_CODE = BASE_URL + "user/sendCode";
    /**
     * GET_CODE, SEND_CODE and GET_CHECK_CODE_URL all hold the user/sendCode address.
     */
    public static final String SEND_CODE = GET_CODE;
    public static final String GET_CHECK_CODE_URL = GET_CODE;
    public static final String VERIFY_CODE = BASE_URL + "user/verifyCode";
    public static final String MODIFY_PASSWORD = BASE_URL + "user/modifyPwd";
    public static final String MODIFY_ACCOUNT_INFO = BASE_URL + "user/modifyInfo";
    public static final String SAVE_USER_STEP = BASE_URL + "user/saveStep";
    public static final String UPLOAD_PHOTO_URL = BASE_URL + "user/uploadPhoto";
    public static final String PERSON_INFO = BASE_URL + "user/personInfo";
    public static final String FEEDBACK = BASE_URL + "feedback/add";

    // schools
    public static final String SCHOOL_DETAIL_V1_URL = BASE_URL + "school/detailV1";
    public static final String schoolDetailUrl = SCHOOL_DETAIL_V1_URL;
    public static final String SEARCH_URL = BASE_URL + "school/search";
    public static final String SEARCH_SCHOOL = SEARCH_URL;
    public static final String CHOOSE_SCHOOL = BASE_URL + "school/choose";
    /**
     * Points at the school/compare path, not a detail path; school details use
     * SCHOOL_DETAIL_V1_URL.
     */
    public static final String SCHOOL_INFO = BASE_URL + "school/compare";
    public static final String CAMPUS_IMPRESSION_URL = BASE_URL + "school/impression";

    // collect
    public static final String ADD_COLLECT_URL = BASE_URL + "collect/add";
    public static final String URL_ADD_COLLECT = ADD_COLLECT_URL;
    public static final String REMOVE_COLLECT_URL = BASE_URL + "collect/cancel";
    public static final String URL_CANCEL_COLLECT = REMOVE_COLLECT_URL;
    public static final String COLLECT_TOPICS = BASE_URL + "collect/topics";
    /**
     * The favorites list reads from collect/schools, while ADD_COLLECT_URL and REMOVE_COLLECT_URL
     * write to collect/add and collect/cancel.
     */
    public static final String FAVORITE_LIST_URL = BASE_URL + "collect/schools";

    // home feed (IndexChannelDto)
    public static final String INDEX_URL = BASE_URL + "main/index";

    // study circle
    public static final String STUDY_CIRCLE_LIST = BASE_URL + "blog/list";
    public static final String TOPIC_LIST = BASE_URL + "topic/list";
    public static final String URL_TOPIC_BLOGS = BASE_URL + "topic/blogs";
    public static final String USER_BLOGS = BASE_URL + "blog/user";
    public static final String BLOG_DETAIL = BASE_URL + "blog/detail";
    public static final String PUBLISH_STUDY_CIRCLE = BASE_URL + "blog/publish";
    public static final String DELETE_TOPIC = BASE_URL + "blog/delete";
    public static final String SUBMIT_COMMENT = BASE_URL + "comment/add";
    public static final String URL_ADD_COMMENT = SUBMIT_COMMENT;
    public static final String DELETE_COMMENT = BASE_URL + "comment/delete";
    public static final String ADD_PRAISE = BASE_URL + "praise/add";
    public static final String CANCEL_PRAISE = BASE_URL + "praise/cancel";

    // friends and groups
    public static final String FRIEND_LIST = BASE_URL + "friend/list";
    public static final String MY_FRIENDS_URL = FRIEND_LIST;
    public static final String GROUP_LIST_URL = BASE_URL + "group/list";
    public static final String GROUP_DETAIL_URL = BASE_URL + "group/detail";
    public static final String CREATE_GROUP_URL = BASE_URL + "group/create";
    public static final String JOIN_GROUP_URL = BASE_URL + "group/join";
    public static final String ADD_GROUP_MEMBERS_URL = BASE_URL + "group/addMembers";
    public static final String QUIT_GROUP_URL = BASE_URL + "group/quit";
    public static final String DISSOLVE_GROUP_URL = BASE_URL + "group/dissolve";

    // channels
    public static final String CHANNEL_CONTENT_LIST_URL = BASE_URL + "channel/contents";
    public static final String CONTENT_DETAIL_URL = BASE_URL + "content/detail";

    // counts of unseen posts and contents (main.service.LLXueService)
    public static final String MESSAGE_COUNT_URL = BASE_URL + "message/count";

    /**
     * Private constructor: the class only holds constants and is never instantiated.
     */
    private ApiUrls() {
    }
}
