/*
 * Central table of constants: the service address and SOAP header strings, operation names grouped
 * by feature (login, community posts, course selection, reviews, room booking, attendance,
 * maintenance, notices, personnel), key strings, paging and list-view numbers, and integer codes.
 * There is no state beyond these compile-time constants, and getAppFile is the only method,
 * computing a storage path on each call. The Java compiler inlines static final literals into code
 * that reads them, so classes using a changed value must be recompiled too. Several constants hold
 * the same text under different names; each is an independent copy.
 */
package com.selvabex.final_tag;

import android.os.Environment;

/**
 * Holds only static members and is meant to be read without an instance; no constructor is
 * declared, so the implicit public one still exists.
 */
public class TagFinal {

    /**
     * Authority string for a file provider; FILE_PROVIDER further down holds the identical text as
     * a separate constant, so if both are in use a change of authority has to be made to both.
     */
    public final static String AUTHORITY = "com.selvabex.paoxiaobenbu.fileProvider";
    /**
     * 分页加载 每页的数量
     */
    public static final int PAGE_NUM = 10;
    /**
     * 网址
     */
    public static final String BASE_URL = "https://www.school.example/";

    /**
     * Endpoint path of the service; the service name in it, Service2, is the same one that the
     * SOAP_ACTION prefix ends with.
     */
    public static final String POST_URI = "/Service2.svc";

    /**
     * ----------------------------------登陆 --------------------------------------
     **/
    public static final String NAMESPACE = "http://tempuri.org/";
    /**
     * Integer codes CAMERA 1003, PHOTO_ALBUM 1004, NET_WIFI 1005 and PHOTO_ZOOM 1006 form a run of
     * distinct values, so results keyed on them stay distinguishable; a new code should avoid this
     * run.
     */
    public static final int PHOTO_ALBUM = 1004;

    //  用户相关标识
    public static final String USER_TYPE_TEA = "tea";
    /**
     * Two short account-type codes, stu here and tea above; a comparison with equals is
     * case-sensitive, so the exact lowercase text matters.
     */
    public static final String USER_TYPE_STU = "stu";

    /**
     * Written as a complete header line (name, colon, value) rather than a bare value; the action
     * ends with a slash, so appending an operation name such as login gives the Service2/ prefix
     * followed by that name.
     */
    public static final String SOAP_ACTION = "SOAPAction: http://tempuri.org/Service2/";
    /**
     * Also a complete header line; it declares XML content in UTF-8, so bodies sent under it need
     * to be UTF-8 encoded XML.
     */
    public static final String Content_Type = "Content-Type: text/xml;charset=UTF-8";
    /**
     * Text fragments matching SOAP envelope naming; Body is the standard envelope element name,
     * and keeping these in one place keeps every lookup on a single spelling.
     */
    public static final String BODY = "Body";
    public static final String RESPONSE = "Response";
    public static final String RESULT = "Result";
    /**
     * Name of the XML namespace declaration attribute.
     */
    public static final String XMLNS = "xmlns";

    //    登录
    public static final String LOGIN = "login";
    /**
     * Operation names for two password-reset calls; both values share the reset_password_ prefix
     * and differ only in the final word.
     */
    public static final String RESET_CODE = "reset_password_vcode";
    public static final String RESET_PASSWORD = "reset_password_password";
    //    注销
    public static final String LOGOUT = "logout";

    /**
     * --------------------------------------------添加------------------------------------------
     **/
    public static final String TITLE_TAG = "title_tag";
    /**
     * Key strings; each value is the lowercase form of its constant's name, and all seven differ,
     * so values stored under them in one container do not overwrite one another.
     */
    public static final String NAME_TAG = "name_tag";
    public static final String TYPE_TAG = "type_tag";
    public static final String HINT_TAG = "hint_tag";
    public static final String ID_TAG = "id_tag";
    public static final String CONTENT_TAG = "content_tag";
    public static final String OBJECT_TAG = "object_tag";

    //    ----------------------------------- 常用 -------------------------------------------
    public static final String REFRESH = "refresh";
    /**
     * Differs from REFRESH by its _more suffix, so the two can be told apart by string comparison.
     */
    public static final String REFRESH_MORE = "refresh_more";

    //    食谱
    public static final String COOK_BOOK = "https://www.school.example/sp.aspx";

    //    获取当前学期
    public static final String NET_GET_TERM = "getCurrentTerm";

    //    ---------------------------------- 微社区 ------------------------------------------
    //    动态列表
    public static final String SHAPE_MAIN_LIST = "WB_get_class";
    //    动态点赞
    public static final String SHAPE_DID_PRAISE = "WB_did_praise";
    //    动态评论
    public static final String SHAPE_DID_REPLY = "WB_did_reply";
    //    动态添加
    public static final String SHAPE_DID_ADD = "WB_add";
    //    动态标签
    public static final String SHAPE_GET_TAG = "WB_get_tag";
    //    动态详情
    public static final String SHAPE_DELETE_DETAIL = "WB_detail";
    //    获取班级列表
    public static final String GET_CLASS_NAME = "get_class_all";
    //    获取回复列表
    public static final String SHAPE_GET_REPLY_LIST = "WB_get_reply";
    //    删除动态回复
    public static final String SHAPE_DID_DELETE_REPLY = "WB_delete_reply";
    //    删除动态
    public static final String SHAPE_DID_DELETE = "WB_delete";



    //    ------------------------------------------ 个人相关 ------------------------------------


    //    退出
    public static final String USER_LOGOUT = "logout";
    //    修改头像
    public static final String USER_ADD_HEAD = "addphoto";
    //    修改密码
    public static final String USER_ALTER_PASS_WORD = "resetpassword";

    /**
     * ---------------------------------- 课堂实录 ----------------------------------------
     **/
    //    获取班级
    public static final String MICRO_GET_CLASS = "get_resource_class";
    //    获取列表
    public static final String MICRO_GET_RESOURCE = "get_resource";

    /**
     * -----------------------------------选课------------------------------------
     **/
    //    学生选课单，选课列表
    public static final String CHOICE_GET_COURSE = "get_elective_course";
    //    课程详情
    public static final String CHOICE_GET_BYID = "get_elective_course_by_id";
    //    已选课程
    public static final String CHOICE_GET_COURSE_MY = "get_elective_my_choose";
    //    取消选课
    public static final String CHOICE_CANCLE_COURSE = "cancel_elective_course";
    //    选课人员
    public static final String CHOICE_GET_COURSE_STU = "get_elective_course_students";
    //    普通教师选课单课程列表
    public static final String TEA_GET_COURSE="get_teacher_course";
    //    普通教师已选课程
    public static final String TEA_GET_MY="get_teacher_my_choose";
    //   普通教师选课详情
    public static final String TEA_GET_BYID="get_teacher_course_by_id";
    //    普通教师取消选课
    public static final String TEA_CANCEL_COURSE="cancel_teacher_course";
    //    学生取消选课
    public static final String CHOICE_CANCEL_COURSE="cancel_elective_course";
    //    教师选课
    public static final String TEA_ADD_COURSE="add_teacher_course";
    //    学生选课
    public static final String CHOICE_ADD_COURSE="add_elective_course";
    /**
     * Key strings for a class id and a class object.
     */
    public static final String CLASS_ID = "class_id";
    public static final String CLASS_BEAN = "class_bean";
    //    教师端获取选课周数
    public static final String TEA_GET_WEEK="get_teacher_course_weak";
    //    学生端获取选课周数
    public static final String CHOICE_GET_WEEK="get_elective_course_weak";







    /**
     * 选修课程
     */
    //    选修课添加评价
    public static final String TEA_ADD_JUDGE="add_teacher_judge";
    //    选修课评价列表
    public static final String TEA_JUDGE_LIST="get_teacher_judge_record_list";
    //    评价信息
    public static final String TEA_JUDGE_INFO="get_teacher_judge_info";
    //    删除评价
    public static final String TEA_DELETE_JUDGE="del_teacher_judge_list";
    //    删除评价配图
    public static final String TEA_DELECTED_PIC="del_teacher_judge_imagecdpx";
    //    评价参数
    public static final String TEA_ADD_PARAMETER="get_teacher_judge_parameter";
    //    统计年份
    public static final String TEA_JUDGE_YEAR="get_teacher_judge_year";
    //    统计学期班级
    public static final String TEA_JUDGE_STATISTICS_CLASS="get_teacher_judge_statistics_class";
    //    统计
    public static final String TEA_JUDGE_STATISTICS="get_teacher_judge_statistics";
    //    查询评价
    public static final String TEA_DELETE_JE="get_teacher_judge_statistics_list";
    //    选修课程评价所在年级
    public static final String TEA_JUDGE_CLASS="get_teacher_judge_class";
    /**
     * Keys map_txt and map_pic are distinct, so text and picture entries put into one map under
     * them do not replace each other.
     */
    public static final String MAP_TXT_TAG="map_txt";
    public static final String MAP_PIC_TAG="map_pic";





    /**
     * ----------------------------------课桌----------------------------------
     **/

    //    获取班级学生
    public static final String GET_CLASS_STU = "get_class_stu";
    //    获取个人班主任
    public static final String GET_CLASS_ASTIR = "get_class_astir";
    //    获取班级老师
    public static final String GET_ASTIR_LIST = "get_astir_list";
    //    获取班级老师详情
    public static final String GET_ASTIR_DETAIL = "get_astir_detail";
    /**
     * Operation names for adding class news, class pictures, student pictures and student scores.
     */
    public static final String ADD_CLASS_DYNAMIC_NEWS = "add_class_dynamic_news";
    public static final String ADD_CLASS_PIC = "add_class_pic";
    public static final String ADD_STU_PIC = "add_stu_pic";
    public static final String ADD_STU_SCORE = "add_stu_score";


    /**
     * ---------------------------------校园云-------------------------------------
     **/
    //    获取首页菜单
    public static final String MENU_ADMIN_MENU = "getadminmenu";
    //    获取校园投票列表
    public static final String VOTE_MAIN_LIST = "getvotelist";
    //    具体投票
    public static final String VOTE_BYID = "getvotebyid";
    /**
     * Class-menu counterpart of MENU_ADMIN_MENU; the two values differ only by the word class.
     */
    public static final String MENU_ADMIN_CLASS = "getadminclassmenu";


    /**
     * -----------------------------------校园云--资讯------------------------------------
     **/
    //    教管理员获取当前学期
    public static final String GETTERMID = "gettermid";
    //    获取列表
    public static final String AFFICHE_LIST = "getnewslist";
    //    获取用户权限
    public static final String GET_USER_ADMIN = "get_user_right";
    /**
     * 首页Banner
     */
    public static final String SCHOOL_NEWS_BANNERR = "getnewslist";
    //    获取校园资讯tab分类
    public static final String SCHOOL_NEWS_TAB = "getnewslist";
    //教室借用
    public static final String ORDER_GET_ROOM_NAME = "get_funcRoom_name";
    /**
     * Room-booking operation names; most contain funcRoom, and the submit call uses a name ending
     * in new.
     */
    public static final String ORDER_GET_GRADE = "get_funcRoom_type";
    public static final String ORDER_SUBMIT = "submit_funcRoomnew";
    public static final String ORDER_AUDIT = "review_funcRoom";
    public static final String ORDER_QUERY = "query_funcRoom";
    public static final String ORDER_LOGISTICS_LIST = "logistics_funcRoom";
    public static final String ORDER_ADMIN_RECORD = "review_funcRoom_record";
    public static final String ORDER_GET_DETAIL = "get_funcRoom_detail";
    public static final String BOSS_ORDER_LIST = "review_funcRoom_record_headmaster";
    public static final String ORDER_GET_COUNT = "review_funcRoom_count";
    /**
     * Mixed-case constant name used as it stands; its value is my_funcRoom.
     */
    public static final String Order_User_Detsail = "my_funcRoom";


    //    考勤
    public static final String ATTENNEW_GET_MAIN_LIST_ADMIN = "attendance_review_list_cdpx";
//    删除考勤
    public static final String ATTENNEW_DELETE = "delete_attendance";
    //    考勤审批人
    public static final String ATTENNEW_GET_ADMINUSER = "attendance_approve";
    /**
     * Operation names are kept exactly as spelled, suffixes included, since the string value and
     * not the constant name is what identifies an operation.
     */
    public static final String ATTENNEW_SUBMIT = "attendance_submitcdpx";
    //    考勤类型
    public static final String ATTENNEW_TYPE = "attendance_type";
    //  选择抄送人
    public static final String ATTENNEW_CHIOCE_USER = "attendance_transmit_user";
    /**
     * Leader variant beside ATTENNEW_CHIOCE_USER; both values start with attendance_transmit_, and
     * ATTENNEW_CHIOCE_DO uses that text without a suffix.
     */
    public static final String ATTENNEW_CHIOCE_LADER = "attendance_transmit_leader";
    //    考勤转发
    public static final String ATTENNEW_CHIOCE_DO = "attendance_transmit";
//    审核结果
    public static final String ATTENNEW_ADMIN_DO = "attendance_did_review_syxx";
//    详情
    public static final String ATTENNEW_ITEM_DETAIL = "attendance_single_byid";
    /**
     * ----------------------------------学生考勤----------------------------------
     **/
    //请假
    public static final String ATTENNEW_GET_MAIN_LIST_USER = "attendance_list_cdpx";
    /**
     * Count of attendance items under review, alongside the user list above.
     */
    public static final String ATTENNEW_ADMIN_COUNT = "get_attendance_review_count";
    //    时间表
    public static final String ATTEN_TIME_ABLE = "attendance_timetable";
    /**
     * Maintenance operation names; admin, assignment, flow, section and list calls are kept as
     * separate values.
     */
    public static final String MAINNEW_GET_MAIN_LIST_ADMIN = "get_Maintain_admin_cdpx";
    public static final String MAINTIAN_ADD = "addMaintainnew_cdpx";
    public static final String MAINNEW_SET_USER = "setMaintain_admin_cdpx";
    public static final String MAINNEW_CDPX = "setMaintain_cdpx";
    public static final String MAINNEW_FLOW = "setMaintain_flow_cdpx";
    public static final String MAINNEW_GET_SECTION = "getMaintainclass_cdpx";
    public static final String MAINNEW_GET_MAIN_LIST_USER = "get_Maintain_user";
    //   检修部将节次分配
    public static final String MAINNEW_SET_SECTION = "setMaintainclassid_cdpx";
    //    员工获取检修次数
    public static final String MAINNEW_GET_COUNT = "get_maintain_review_count";
    //    详情
    public static final String MAINNEW_ITEM_DETAIL = "get_Maintain_byid_cdpx";
    /**
     * Rating and deletion calls for maintenance items.
     */
    public static final String MAINNEW_SET_STAR = "setMaintain_star_cdpx";
    public static final String MAINNEW_DELETE_MAINTAIN = "delete_maintain";



    /**
     * ---------------------------------------微讯---------------------------------
     **/
    //    微讯息
    public static final String BOSS_USER_LIST = "getpagewords";
    //    老板查看
    public static final String BOSS_ADMIN_USER_LIST = "getwords";
    //    老板处理
    public static final String BOSS_REPLY_WORDS = "reply_words";
    //   老板邮箱状态
    public static final String BOSS_ADMIN_DO = "installCommentStatus";
    //    老板身份
    public static final String BOSS_ADMIN = "isBoss";
    //校长考勤记录
    public static final String BOSS_ATTEN_LIST = "attendance_list_headmaster";
    //校长检修记录
    public static final String BOSS_MAINTAIN_LIST = "getMaintain_headmaster";
    /**
     * Detail lookup matching BOSS_MAINTAIN_LIST, used for the headmaster view.
     */
    public static final String BOSS_MAINTAIN_LIST_DETAIL = "get_Maintain_byid_headmaster";
    //    迟到
    public static final String BOSS_LATE_LIST="get_late_list_headmaster";

    //迟到
    public static final String LATE_USER_LIST="get_late_list";
    /**
     * Lateness add call; LATE_DEL, LATE_ADMIN_LIST and LATE_SET_STATE below complete the group.
     */
    public static final String LATE_ADD="add_late";

    /**
     * Delete, admin list and state-change operation names for lateness records.
     */
    public static final String LATE_DEL="del_late";
    public static final String LATE_ADMIN_LIST="get_late_list_admin";
    public static final String LATE_SET_STATE="set_late_state";

    /*-----------------------------------用户-----------------------*/
    //用户获取绑定手机号
    public static final String USER_GET_MOBILE="get_Mobile";
    /**
     * Setter paired with USER_GET_MOBILE; the values differ only in the get or set prefix.
     */
    public static final String USER_SET_MOBILE="set_Mobile";
    //   检索验证码
    public static final String SEND_PHONE_CODE="get_phone_code";

    /**
     * 人事
     */
    //    基础信息
    public static final String PERSONNEL_GET="get_dossier_info";
    //    保存
    public static final String PERSONNEL_SAVE="save_dossier_info";
    //    获取枚举
    public static final String PERSONNEL_GET_ITEM_TYPE="get_dossier_addlistinfo";
    //    保存条目
    public static final String  PERSONNEL_SAVE_ITEM="save_dossier_list";
    /**
     * Delete counterpart of PERSONNEL_SAVE_ITEM; both act on dossier list entries.
     */
    public static final String PERSONNEL_DEL_ITEM="del_dossier_list";









    /**
     * Short key strings tem and arr.
     */
    public static final String TEM = "tem";
    public static final String ARR = "arr";
    //    ----------------------------------------请求类型--------------------------
    //  单篇
    public static final String ALBUM_SINGLE = "single";
    //    删除
    public static final String DELETE_TAG = "delete";


    /**
     * Absolute addresses on a host other than BASE_URL's; the first two point at pages and
     * UPLOAD_DATA at a plain-text file.
     */
    public static final String HUAWEI_PRIVATE = "http://www.vendor.example/yszc.html";
    public static final String HUAWEI_AGREEMENT = "http://www.vendor.example/yhxy.html";
    public static final String UPLOAD_DATA = "http://www.vendor.example/apk/app.txt";
    /**
     * String forms of booleans; Boolean.parseBoolean reads TRUE as true and anything else, FALSE
     * included, as false, ignoring case.
     */
    public static final String BADGE = "badge";
    public static final String FALSE = "false";
    public static final String TRUE = "true";
    /**
     * Key strings; ZXX shares its text with the prefix of ACTION_INTENT_FILTER.
     */
    public static final String URI_TAG = "uri_tag";
    public static final String ZXX = "zxx";
    /**
     * Notice operation names covering the receive list, content, read state, marking read,
     * sending, the sent list and student or teacher contacts.
     */
    public static final String NOTICE_RECEIVE_LIST = "receive_notice_list";
    public static final String NOTICE_GET_CONTENT = "get_notice_content";
    public static final String NOTICE_GET_READSTATE = "get_notice_readstate";
    public static final String NOTICE_READ = "read_notice";
    public static final String NOTICE_SEND = "send_notice";
    public static final String NOTICE_SEND_BOX_LIST = "send_notice_list";
    public static final String NOTICE_GET_STU = "get_contacts_stu";
    public static final String NOTICE_GET_TEA = "get_contacts_tea";

    /**
     * Same text as AUTHORITY, held as a separate constant.
     */
    public static final String FILE_PROVIDER = "com.selvabex.paoxiaobenbu.fileProvider";

    /**
     * Each name spells its value; TEN_INT and PAGE_NUM are both 10 but are independent constants.
     */
    public static final int ZERO_INT = 0;
    public static final int ONE_INT = 1;
    public static final int TWO_INT = 2;
    public static final int THREE_INT = 3;
    public static final int FOUR_INT = 4;
    public static final int TEN_INT = 10;

    /**
     * Fifteen, kept apart from the run of small counts above.
     */
    public static final int FIFTEEN_INT = 15;


    //    角标广播
    public static final String ACTION_INTENT_FILTER = "zxx.intent.badge";

    /**
     * Key string praise.
     */
    public static final String PRAISE_TAG = "praise";

    //    相册
    public static final String ALBUM_TAG = "album_tag";

    //    获取相册单一列表
    public static final String ALBUM_SINGE_URI = "album_singe_uri";

    //    相册角标
    public static final String ALBUM_LIST_INDEX = "index";


    //    判断读单
    public static final String READNOTICE = "readnotice";
    /**
     * Lowercase constants whose names equal their values: common field names including the paging
     * fields page and size and the session_key token field.
     */
    public static final String id = "id";
    public static final String page = "page";
    public static final String size = "size";
    public static final String state = "state";
    public static final String type = "type";
    /**
     * Its value matches its name exactly, underscore included.
     */
    public static final String session_key = "session_key";


    //    编辑（添加，修改）
    public static final int UI_TAG = 1101;
    /**
     * 1101 and 1102 form one group and 1201 to 1203 another; all five differ from each other and
     * from the 1003 to 1006 codes.
     */
    public static final int UI_CONTENT = 1102;
    public static final int UI_REFRESH = 1201;
    public static final int UI_ADD = 1202;
    public static final int UI_ADMIN = 1203;


    /**
     * Reads the external-storage root on each call and appends /yfy/ with a trailing slash, so a
     * file name can be added directly; if the root were /sdcard the result is /sdcard/yfy/. It
     * only builds the string and creates no directory.
     */
    public final static String getAppFile() {
        return Environment.getExternalStorageDirectory().toString() + "/yfy/";
    }

    // 底部刷新 正在加载
    public static final int LOADING = 0x001;
    // 底部刷新 加载完成，转化成普通item
    public static final int LOADING_COMPLETE = 0x002;
    // 底部刷新 没有更多数据了
    public static final int LOADING_END = 0x003;

    //    底部recycle类型
    //    顶部
    public static final int TYPE_TOP = 10;
    //    尾部
    public static final int TYPE_FOOTER = 1;
    //    条目
    public static final int TYPE_ITEM = 2;
    //    父条目
    public static final int TYPE_PARENT = 3;
    //    子条目
    public static final int TYPE_CHILD = 4;

    public static final int NET_WIFI = 1005;
    public static final int PHOTO_ZOOM = 1006;
    /**
     * One below PHOTO_ALBUM, completing the 1003 to 1006 run.
     */
    public static final int CAMERA = 1003;


}
