/*
 * Holds the strings the app builds its server requests from: base addresses, page addresses that
 * take an id at the end, and a long set of action names. A request address comes from passing a
 * base and an action to one of the two builders at the end. The builders only join strings;
 * nothing here opens a connection or checks a value. Every field is static final, so all are fixed
 * once the class loads.
 */
package com.quatevex.about_class.utils;

/**
 * Addresses of the server. Every one starts with the "aboutclass.server" setting (a system
 * property, "http://127.0.0.1:8080/" when unset), so the app talks to whichever machine serves it.
 * An action name is appended to HOME_URL by getPublicUrl; uploads go to SERVICE_FILE and
 * VOICE_FILE_URL through getPublicImageUrl; the web pages are whole URLs.
 */
public class NetAddress
{
	/**
	 * Read from the system properties once, when NetAddress is first used; setting the property
	 * later changes neither SERVER nor any address built from it. It is joined as it stands, so it
	 * must end with a slash, or "api/" and "web/" run into its last segment.
	 */
	private static final String SERVER = System.getProperty("aboutclass.server", "http://127.0.0.1:8080/");

	/**
	 * Base for getPublicUrl: the action follows "api/" directly, so getPublicUrl(HOME_URL,
	 * LOGIN_URL) gives SERVER + "api/LOGIN_URL".
	 */
	public static final String HOME_URL = SERVER + "api/";
	/**
	 * Base for getPublicImageUrl; with no trailing slash, the query follows the path directly,
	 * giving SERVER + "file?Action=" + the action.
	 */
	public static final String SERVICE_FILE = SERVER + "file";
	/**
	 * Also a base for getPublicImageUrl: getPublicImageUrl(VOICE_FILE_URL, ACTION_NAME_VOICE)
	 * gives SERVER + "media?Action=ACTION_NAME_VOICE".
	 */
	public static final String VOICE_FILE_URL = SERVER + "media";

	/**
	 * A whole page, used as it is, with no builder.
	 */
	public static final String ABOUT_HTMEL_URL = SERVER + "web/about.html";
	/**
	 * Ends with "=", so the caller appends the id: id 7 gives SERVER + "web/event?ActivityId=7".
	 */
	public static final String EVENT_DETAILS_URL = SERVER + "web/event?ActivityId=";
	/**
	 * Takes the studio's id after the "=", like the other query pages.
	 */
	public static final String GRIATTEACHER_SHARED_URL = SERVER + "web/studio?WorkRoomID=";
	/**
	 * Same text as EVENT_DETAILS_URL, so sharing and the detail view open one page; the two are
	 * separate constants, so changing one leaves the other as it is.
	 */
	public static final String HUODONG_SHARED_URL = SERVER + "web/event?ActivityId=";
	public static final String ORG_DETAILS_URL = SERVER + "web/org?OrgId=";
	/**
	 * Same text as ORG_DETAILS_URL, with the organisation's id appended after the "=".
	 */
	public static final String ORG_SHARED_URL = SERVER + "web/org?OrgId=";
	/**
	 * Whole registration pages, like ABOUT_HTMEL_URL; they take no id.
	 */
	public static final String STU_REGIST_HTML_URL = SERVER + "web/stu_regist.html";
	public static final String TEA_REGIST_HTML_URL = SERVER + "web/tea_regist.html";

	/**
	 * Action names start here. Each value is its constant's own name spelled exactly, in letters
	 * and underscores, and that value is the text placed in the address. Editing a value therefore
	 * changes the request, while renaming only the constant does not.
	 */
	public static final String ACCESS_PAY = "ACCESS_PAY";
	public static final String ACTION_NAME_VOICE = "ACTION_NAME_VOICE";
	public static final String ADD_CHGUO = "ADD_CHGUO";
	public static final String ADD_HUOD_URL = "ADD_HUOD_URL";
	public static final String ADD_JIAOXUEJINFLI = "ADD_JIAOXUEJINFLI";
	public static final String ADD_SSUGGEST = "ADD_SSUGGEST";
	public static final String ADD_USER_COMMENT = "ADD_USER_COMMENT";
	public static final String ADD_USER_VIDEO = "ADD_USER_VIDEO";
	public static final String ADVANCE_GROUP_URL = "ADVANCE_GROUP_URL";
	public static final String ADVANCE_LEARN = "ADVANCE_LEARN";
	public static final String ADVANCE_URL = "ADVANCE_URL";
	public static final String ANSWER_QUESTION = "ANSWER_QUESTION";
	public static final String ASK_ADD = "ASK_ADD";
	public static final String ASK_DATILS = "ASK_DATILS";
	public static final String ASK_QUESTION_CANCLE = "ASK_QUESTION_CANCLE";
	public static final String ASK_SHSU = "ASK_SHSU";
	public static final String ASK_SURE = "ASK_SURE";
	public static final String BUG_CARD = "BUG_CARD";
	public static final String CALL_TELL_TEACHER = "CALL_TELL_TEACHER";
	public static final String CANCEL_APPOINT = "CANCEL_APPOINT";
	public static final String CANCEL_COLLECT = "CANCEL_COLLECT";
	public static final String CHANGE_PWD_ACCOUNT = "CHANGE_PWD_ACCOUNT";
	public static final String COURSE_PUBLISH = "COURSE_PUBLISH";
	public static final String COURSE_TYPE_LABEL = "COURSE_TYPE_LABEL";
	public static final String CREATE_COURSE_FIRST = "CREATE_COURSE_FIRST";
	public static final String DEL_CATATIME = "DEL_CATATIME";
	public static final String DEL_PHOTO = "DEL_PHOTO";
	public static final String FIND_TEACHER_RECORD = "FIND_TEACHER_RECORD";
	public static final String FIND_TEACHER_STUDIO = "FIND_TEACHER_STUDIO";
	public static final String GET_ANSWER = "GET_ANSWER";
	public static final String GET_APPOINTLIST = "GET_APPOINTLIST";
	public static final String GET_CATALOGLIST = "GET_CATALOGLIST";
	public static final String GET_CITY_HUOD = "GET_CITY_HUOD";
	public static final String GET_CLASS_TYPE = "GET_CLASS_TYPE";
	public static final String GET_COLLEGE_URL = "GET_COLLEGE_URL";
	public static final String GET_COURSEINFO_USERID = "GET_COURSEINFO_USERID";
	public static final String GET_COURSESTUDENT = "GET_COURSESTUDENT";
	public static final String GET_COURSE_CARD = "GET_COURSE_CARD";
	public static final String GET_GUANZHU_TEACHER_LIST = "GET_GUANZHU_TEACHER_LIST";
	public static final String GET_MESSAGE = "GET_MESSAGE";
	public static final String GET_MONEY = "GET_MONEY";
	public static final String GET_MY_TEACHERLIST = "GET_MY_TEACHERLIST";
	public static final String GET_ORG_DETAILS = "GET_ORG_DETAILS";
	public static final String GET_ORG_LIST = "GET_ORG_LIST";
	public static final String GET_PAY_SINA = "GET_PAY_SINA";
	public static final String GET_PRICE = "GET_PRICE";
	public static final String GET_PUBLIC_VALUE = "GET_PUBLIC_VALUE";
	public static final String GET_REGIST_LIST = "GET_REGIST_LIST";
	public static final String GET_SMS = "GET_SMS";
	public static final String GET_TEACHERVEDIO = "GET_TEACHERVEDIO";
	public static final String GET_TEACHER_CHGUO = "GET_TEACHER_CHGUO";
	public static final String GET_TEACHER_CHGUOEDEL = "GET_TEACHER_CHGUOEDEL";
	public static final String GET_TEACHER_JIAOXUEDEL = "GET_TEACHER_JIAOXUEDEL";
	public static final String GET_TEACHER_JIAOXUEJLI = "GET_TEACHER_JIAOXUEJLI";
	public static final String GET_TEACHER_PIC = "GET_TEACHER_PIC";
	public static final String GET_TIME_SLOT = "GET_TIME_SLOT";
	public static final String GET_XUANSHANMONEY = "GET_XUANSHANMONEY";
	public static final String GIVE_UP_ANSWER = "GIVE_UP_ANSWER";
	public static final String HOME_BEANNER_URL = "HOME_BEANNER_URL";
	public static final String IS_TIQIANXUE_TEACHER = "IS_TIQIANXUE_TEACHER";
	/**
	 * Despite ending in _URL, this is an action name like the rest, not an address, as are
	 * HOME_BEANNER_URL and the other _URL names here. It makes an address only when a builder
	 * joins it to a base.
	 */
	public static final String LOGIN_URL = "LOGIN_URL";
	public static final String MEG_ON = "MEG_ON";
	public static final String ONEBYONE_GET_PRICE = "ONEBYONE_GET_PRICE";
	public static final String ORDER_CANCEL = "ORDER_CANCEL";
	public static final String ORDER_DATILS = "ORDER_DATILS";
	public static final String ORDER_STU = "ORDER_STU";
	public static final String PAY_CARDLIST = "PAY_CARDLIST";
	public static final String PAY_DATILS = "PAY_DATILS";
	public static final String QUESTION_LIST = "QUESTION_LIST";
	public static final String REGIST_URL = "REGIST_URL";
	public static final String RENZH_LIST = "RENZH_LIST";
	public static final String SAVE_CATATIME = "SAVE_CATATIME";
	public static final String SAVE_MESSAGE = "SAVE_MESSAGE";
	public static final String SEND_MESSSGE = "SEND_MESSSGE";
	public static final String SET_SIGNIN = "SET_SIGNIN";
	public static final String SNED_TO_TEACHER = "SNED_TO_TEACHER";
	public static final String STUDENT_COURSE = "STUDENT_COURSE";
	public static final String STUDENT_INCOURSE = "STUDENT_INCOURSE";
	public static final String STU_LIST_URL = "STU_LIST_URL";
	public static final String SUBMIT_ORDER_COURSE = "SUBMIT_ORDER_COURSE";
	public static final String TAECHER_STUDIO_DETAIL = "TAECHER_STUDIO_DETAIL";
	public static final String TEACHER_ASK_QUESTION = "TEACHER_ASK_QUESTION";
	public static final String TEACHER_COURSE = "TEACHER_COURSE";
	public static final String TEACHER_DETAILS = "TEACHER_DETAILS";
	public static final String TEACHER_LIST_URL = "TEACHER_LIST_URL";
	public static final String TEACHER_RENZH = "TEACHER_RENZH";
	public static final String TIXIAN = "TIXIAN";
	public static final String UPDATACHGO = "UPDATACHGO";
	public static final String UPDATAJIAOYU = "UPDATAJIAOYU";
	public static final String UPDATA_DATILS = "UPDATA_DATILS";
	public static final String UPDATA_Img = "UPDATA_Img";
	public static final String UPDATA_PWD = "UPDATA_PWD";
	public static final String UPDATA_USER_LOCATION = "UPDATA_USER_LOCATION";
	public static final String UPVESION = "UPVESION";
	public static final String UP_PHONE = "UP_PHONE";
	public static final String USER_COLLET = "USER_COLLET";
	public static final String USER_COMMENT_LIST = "USER_COMMENT_LIST";
	public static final String USER_DATILS = "USER_DATILS";
	public static final String USER_UPDATE = "USER_UPDATE";
	public static final String UpLoadImage = "UpLoadImage";
	public static final String VDEIO_TEACHER = "VDEIO_TEACHER";
	public static final String ZB_TEACHER_LIST_URL = "ZB_TEACHER_LIST_URL";

	/**
	 * Joins base and action with nothing between them, so base must already end where the action
	 * begins, as HOME_URL does with its slash. A null action yields the text "null" at the end.
	 */
	public static String getPublicUrl(String base, String action)
	{
		return base + action;
	}

	/** The upload address; callers append "&FileName=..." and the rest, so it ends in a query. */
	public static String getPublicImageUrl(String base, String action)
	{
		// Makes the action the first query parameter, so base must carry no query of its own or
		// the address gets a second "?". For example, getPublicImageUrl(SERVICE_FILE, UpLoadImage)
		// gives SERVER + "file?Action=UpLoadImage".
		return base + "?Action=" + action;
	}
}
