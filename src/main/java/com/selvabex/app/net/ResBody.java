/*
 * Maps the SOAP Body of a server reply onto one optional field per operation, each named after its
 * request element with Response appended. Simple XML fills only the fields whose elements appear
 * in the reply, so a caller reads the field for the operation it sent and finds the others null.
 * Unlike ReqBody, the root is strict, so any child element without a matching field makes
 * deserialization fail rather than being skipped. The response types come from several packages,
 * some of them outside the net package.
 */
package com.selvabex.app.net;

import com.selvabex.app.net.appointment.OrderCountRes;
import com.selvabex.app.net.appointment.OrderGradeRes;
import com.selvabex.app.net.appointment.OrderItemDetailRes;
import com.selvabex.app.net.appointment.OrderMyDetailRes;
import com.selvabex.app.net.appointment.RoomDayRes;
import com.selvabex.app.net.appointment.RoomNameRes;
import com.selvabex.app.attennew.net.AttenCountRes;
import com.selvabex.app.net.atten.AttenTimeableRes;
import com.selvabex.app.attennew.net.AttenTypeRes;
import com.selvabex.app.net.atten.ChioceUserRes;
import com.selvabex.app.net.atten.LaderListRes;
import com.selvabex.app.net.atten.UserListRes;
import com.selvabex.app.net.base.AdminRes;
import com.selvabex.app.net.base.CallRes;
import com.selvabex.app.net.base.PhoneCodeRes;
import com.selvabex.app.net.base.ResetCodeRes;
import com.selvabex.app.net.chioce_class.ChoiceGetCourseRes;
import com.selvabex.app.net.chioce_class.ChoiceWeekRes;
import com.selvabex.app.net.late.AddRes;
import com.selvabex.app.net.maintain.BranchTypeRes;
import com.selvabex.app.maintainnew.retrofit.MaintainCountRes;
import com.selvabex.app.maintainnew.retrofit.MaintainListRes;
import com.selvabex.app.notice.retrofit.GetDetailRes;
import com.selvabex.app.net.notice.GetStuRes;
import com.selvabex.app.net.notice.GetTeaRes;
import com.selvabex.app.notice.retrofit.ReadRes;
import com.selvabex.app.notice.retrofit.StateRes;
import com.selvabex.app.net.personnel.PersonnelDelItemRes;
import com.selvabex.app.net.personnel.PersonnelGetInfoRes;
import com.selvabex.app.net.personnel.PersonnelListTypeRes;
import com.selvabex.app.net.response.GetTermRes;
import com.selvabex.app.net.response.LogupRes;
import com.selvabex.app.net.response.NticeNumRes;
import com.selvabex.app.net.response.ReadNoticeRes;
import com.selvabex.app.net.tea_evaluate.JudgeAddRes;
import com.selvabex.app.net.tea_evaluate.JudgeChartRes;
import com.selvabex.app.net.tea_evaluate.JudgeItemRes;
import com.selvabex.app.net.tea_evaluate.JudgeTjRes;
import com.selvabex.app.net.tea_evaluate.JudgeparaRes;
import com.selvabex.app.net.tea_evaluate.YearRes;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict defaults to true here, so a reply with an unknown element under Body throws during
 * reading. Every new server operation needs its Response field added before its reply can be
 * parsed.
 */
@Root(name = "Body")
public class ResBody {
    /**
     * Element names must match the reply exactly, including case. A mismatch is treated as an
     * unknown element under the strict rule.
     */
    @Element(name = "get_phone_codeResponse", required = false)
    public PhoneCodeRes phone_code_res;
    /**
     * This type, like the maintain list response below, is imported from the maintainnew retrofit
     * package rather than net.maintain. BranchTypeRes, further down, does come from net.maintain.
     */
    @Element(name = "get_maintain_review_countResponse", required = false)
    public MaintainCountRes get_maintain_review_countResponse;
    @Element(name = "reset_password_vcodeResponse", required = false)
    public ResetCodeRes phone_edit_code_res;

    @Element(name = "get_funcRoom_nameResponse", required = false)
    public RoomNameRes get_funcRoom_nameResponse;
    @Element(name = "get_elective_courseResponse", required = false)
    public ChoiceGetCourseRes choiceGetCourseRes;
    @Element(name = "get_funcRoom_detailResponse", required = false)
    public OrderItemDetailRes get_funcRoom_detailResponse;
    @Element(name = "get_teacher_judge_statistics_classResponse", required = false)
    public JudgeTjRes judge_tj_Response;

    @Element(name = "get_Maintain_userResponse", required = false)
    public MaintainListRes get_Maintain_userResponse;
    @Element(name = "get_teacher_judge_yearResponse", required = false)
    public YearRes year_Response;

    @Element(name = "get_funcRoom_typeResponse", required = false)
    public OrderGradeRes get_funcRoom_typeResponse;
    /**
     * Answer to attendance_transmit, which ReqBody fills from a ChioceUserReq.
     */
    @Element(name = "attendance_transmitResponse", required = false)
    public ChioceUserRes attendance_transmitResponse;


    @Element(name = "my_funcRoomResponse", required = false)
    public OrderMyDetailRes my_funcRoomResponse;
    @Element(name = "attendance_timetableResponse", required = false)
    public AttenTimeableRes attendance_timetableRes;
    @Element(name = "review_funcRoom_countResponse", required = false)
    public OrderCountRes review_funcRoom_countResponse;
    @Element(name = "get_teacher_judge_infoResponse", required = false)
    public JudgeItemRes item_Response;
    @Element(name = "query_funcRoomResponse", required = false)
    public RoomDayRes query_funcRoomResponse;
    @Element(name = "get_contacts_stuResponse", required = false)
    public GetStuRes get_contacts_stuRes;

    @Element(name = "get_teacher_judge_parameterResponse", required = false)
    public JudgeparaRes para_Response;
    /**
     * Pairs with ReqBody.personnelGetInfoReq. Field names differ between the two classes, so match
     * entries by element name, not by field name.
     */
    @Element(name = "get_dossier_infoResponse", required = false)
    public PersonnelGetInfoRes personnelGetInfoRes;
    @Element(name = "get_teacher_judge_statisticsResponse", required = false)
    public JudgeChartRes judge_chart_Response;
    @Element(name = "attendance_typeResponse", required = false)
    public AttenTypeRes attendance_typeResponse;
    @Element(name = "get_teacher_judge_classResponse", required = false)
    public JudgeAddRes judge_Response;

    @Element(name = "add_lateResponse", required = false)
    public AddRes getLateAddResponse;
    /**
     * AttenCountRes and AttenTypeRes come from the attennew package, although their request types
     * live in net.atten.
     */
    @Element(name = "get_attendance_review_countResponse", required = false)
    public AttenCountRes get_attendance_review_countResponse;

    @Element(name = "attendance_transmit_userResponse", required = false)
    public UserListRes attendance_transmit_userResponse;
    /**
     * getnoticenumResponse has no request field in ReqBody. It is listed so that a reply carrying
     * it still parses under strict mode.
     */
    @Element(name = "getnoticenumResponse", required = false)
    public NticeNumRes getnoticenumResponse;

    @Element(name = "get_dossier_addlistinfoResponse", required = false)
    public PersonnelListTypeRes personnelListTypeRes;
    @Element(name = "getMaintainclass_cdpxResponse", required = false)
    public BranchTypeRes getMaintainclassResponse;
    @Element(name = "get_notice_readstateResponse", required = false)
    public StateRes get_notice_readstateRes;


    @Element(name = "attendance_transmit_leaderResponse", required = false)
    public LaderListRes attendance_transmit_leaderResponse;
    /**
     * readnoticeResponse answers the readnotice element that RetrofitMothed.readRedNum sends.
     * read_noticeResponse, further down, answers the separate read_notice request.
     */
    @Element(name = "readnoticeResponse", required = false)
    public ReadNoticeRes readnoticeResponse;

    @Element(name = "del_dossier_listResponse", required = false)
    public PersonnelDelItemRes personnelDelItemRes;
    @Element(name = "get_elective_course_weakResponse", required = false)
    public ChoiceWeekRes choice_week_res;

    @Element(name = "get_contacts_teaResponse", required = false)
    public GetTeaRes get_contacts_teaRes;
    @Element(name = "get_notice_contentResponse", required = false)
    public GetDetailRes get_notice_contentRes;
    /**
     * Reply to read_notice, typed as ReadRes from the notice retrofit package. It is not the reply
     * that readRedNum's request produces.
     */
    @Element(name = "read_noticeResponse", required = false)
    public ReadRes read_noticeRes;
    @Element(name = "loginResponse", required = false)
    public LogupRes loginResponse;
    @Element(name = "get_user_rightResponse", required = false)
    public AdminRes get_user_rightResponse;
    @Element(name = "get_MobileResponse", required = false)
    public CallRes callResponse;

    /**
     * Its request counterpart is ReqBody.termReq, sent as getCurrentTerm.
     */
    @Element(name = "getCurrentTermResponse", required = false)
    public GetTermRes termResponse;
}
