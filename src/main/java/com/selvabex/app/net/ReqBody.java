/*
 * Describes the SOAP Body of an outgoing request as a set of optional child elements, one per
 * server operation, mapped with Simple XML annotations. A caller fills the field for the operation
 * it wants and leaves the rest null. Every element is marked not required, so null fields produce
 * no XML and the body carries only the elements that were set. RetrofitMothed.readRedNum, for
 * example, sets only readnotice and wraps the body in a ReqEnv, whose serializer writes it out.
 */
package com.selvabex.app.net;

import com.selvabex.app.net.appointment.OrderCountReq;
import com.selvabex.app.net.appointment.OrderGradeReq;
import com.selvabex.app.net.appointment.OrderItemDatailReq;
import com.selvabex.app.net.appointment.OrderMyDatailReq;
import com.selvabex.app.net.appointment.RoomDayReq;
import com.selvabex.app.net.appointment.RoomNameReq;
import com.selvabex.app.net.atten.AttenCountReq;
import com.selvabex.app.net.atten.AttenTimeableReq;
import com.selvabex.app.net.atten.AttenTypeReq;
import com.selvabex.app.net.atten.ChioceUserReq;
import com.selvabex.app.net.atten.LaderListReq;
import com.selvabex.app.net.atten.UserListReq;
import com.selvabex.app.net.base.AdminReq;
import com.selvabex.app.net.base.CallReq;
import com.selvabex.app.net.base.PhoneCodeReq;
import com.selvabex.app.net.base.ResetCodeReq;
import com.selvabex.app.net.chioce_class.ChoiceGetCourseReq;
import com.selvabex.app.net.chioce_class.ChoiceWeekReq;
import com.selvabex.app.net.late.AddReq;
import com.selvabex.app.net.maintain.BranchTypeReq;
import com.selvabex.app.net.maintain.MaintainCountReq;
import com.selvabex.app.net.maintain.MaintainListReq;
import com.selvabex.app.net.notice.GetDetailReq;
import com.selvabex.app.net.notice.GetStuReq;
import com.selvabex.app.net.notice.GetTeaReq;
import com.selvabex.app.net.notice.ReadReq;
import com.selvabex.app.net.notice.StateReq;
import com.selvabex.app.net.personnel.PersonnelDelItemReq;
import com.selvabex.app.net.personnel.PersonnelGetInfoReq;
import com.selvabex.app.net.personnel.PersonnelListTypeReq;
import com.selvabex.app.net.request.GetTermReq;
import com.selvabex.app.net.request.LogupReq;
import com.selvabex.app.net.request.ReadNoticeReq;
import com.selvabex.app.net.tea_evaluate.JudgeAddReq;
import com.selvabex.app.net.tea_evaluate.JudgeChartReq;
import com.selvabex.app.net.tea_evaluate.JudgeItemReq;
import com.selvabex.app.net.tea_evaluate.JudgeTjReq;
import com.selvabex.app.net.tea_evaluate.JudgeparaReq;
import com.selvabex.app.net.tea_evaluate.YearReq;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false only matters when reading: child elements with no matching field are skipped
 * instead of raising an error. Writing is not affected.
 */
@Root(name = "Body",strict = false)
public class ReqBody {
    /**
     * The element name, not the Java field name, is what goes on the wire. Renaming a field is
     * harmless, but changing a name string changes which operation is requested.
     */
    @Element(name = "get_phone_code",required = false)
    public PhoneCodeReq phone_code;
    @Element(name = "get_maintain_review_count",required = false)
    public MaintainCountReq maintain_count;

    @Element(name = "reset_password_vcode",required = false)
    public ResetCodeReq phone_edit_code;

    @Element(name = "get_funcRoom_name",required = false)
    public RoomNameReq get_funcRoom_name;

    @Element(name = "get_elective_course",required = false)
    public ChoiceGetCourseReq choiceGetCourseReq;

    /**
     * Element name and Java type differ here: the get_funcRoom_type element is filled from an
     * OrderGradeReq.
     */
    @Element(name = "get_funcRoom_type",required = false)
    public OrderGradeReq get_funcRoom_type;

    @Element(name = "get_funcRoom_detail",required = false)
    public OrderItemDatailReq get_funcRoom_detail;

    @Element(name = "get_teacher_judge_statistics_class",required = false)
    public JudgeTjReq judgetjReq;

    @Element(name = "get_Maintain_user",required = false)
    public MaintainListReq get_Maintain_user;

    @Element(name = "get_teacher_judge_year",required = false)
    public YearReq year_Req;
    @Element(name = "attendance_transmit",required = false)
    public ChioceUserReq attendance_transmit;

    @Element(name = "my_funcRoom",required = false)
    public OrderMyDatailReq my_funcRoom;
    @Element(name = "attendance_timetable",required = false)
    public AttenTimeableReq time_able;
    @Element(name = "review_funcRoom_count",required = false)
    public OrderCountReq review_funcRoom_count;
    @Element(name = "get_teacher_judge_info",required = false)
    public JudgeItemReq item_Req;
    @Element(name = "query_funcRoom",required = false)
    public RoomDayReq query_funcRoom;
    @Element(name = "get_contacts_stu",required = false)
    public GetStuReq get_stu;
    @Element(name = "get_teacher_judge_parameter",required = false)
    public JudgeparaReq para_Req;
    @Element(name = "get_dossier_info",required = false)
    public PersonnelGetInfoReq personnelGetInfoReq;
    @Element(name = "get_teacher_judge_statistics",required = false)
    public JudgeChartReq judgechartReq;
    @Element(name = "attendance_type",required = false)
    public AttenTypeReq type_atten;
    @Element(name = "get_teacher_judge_class",required = false)
    public JudgeAddReq judgeReq;

    @Element(name = "add_late",required = false)
    public AddReq req_add;
    @Element(name = "get_attendance_review_count",required = false)
    public AttenCountReq count_atten;

    @Element(name = "attendance_transmit_user",required = false)
    public UserListReq attendance_transmit_user;

    @Element(name = "get_dossier_addlistinfo",required = false)
    public PersonnelListTypeReq personnelListTypeReq;
    @Element(name = "getMaintainclass_cdpx",required = false)
    public BranchTypeReq getMainclass;


    @Element(name = "attendance_transmit_leader",required = false)
    public LaderListReq attendance_transmit_leader;

    @Element(name = "del_dossier_list",required = false)
    public PersonnelDelItemReq personnelDelItemReq;


    @Element(name = "get_notice_readstate",required = false)
    public StateReq reade_state;
    /**
     * There are two distinct notice-read elements. readnotice is backed by ReadNoticeReq and is
     * the one RetrofitMothed sets; read_notice below is backed by ReadReq. Setting the wrong field
     * sends a different operation.
     */
    @Element(name = "readnotice",required = false)
    public ReadNoticeReq readnotice;

    @Element(name = "get_contacts_tea",required = false)
    public GetTeaReq get_tea;
    @Element(name = "get_notice_content",required = false)
    public GetDetailReq item_detail;
    @Element(name = "read_notice",required = false)
    public ReadReq read_notice;
    /**
     * If two fields are set, both elements are written into the same Body, so a request meant for
     * one operation should set just one.
     */
    @Element(name = "login",required = false)
    public LogupReq login;
    @Element(name = "get_user_right",required = false)
    public AdminReq get_user_right;

    /**
     * get_elective_course_weak is the literal element name and has to be kept exactly as spelled,
     * since only the string is sent.
     */
    @Element(name = "get_elective_course_weak",required = false)
    public ChoiceWeekReq choice_week;
    @Element(name = "get_Mobile",required = false)
    public CallReq callReq;

    /**
     * A new operation needs a field here with its exact element name. It also needs the matching
     * Response field in ResBody, or its reply cannot be read.
     */
    @Element(name = "getCurrentTerm",required = false)
    public GetTermReq termReq;
}
