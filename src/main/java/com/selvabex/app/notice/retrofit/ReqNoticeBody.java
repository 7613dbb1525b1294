/*
 * SOAP body for the notice and contact calls. A caller fills only the slot for its call and leaves
 * the others null, so only that element is written. The root name carries the soapenv prefix as a
 * literal part of the element name.
 */
package com.selvabex.app.notice.retrofit;

import com.selvabex.app.net.notice.GetStuReq;
import com.selvabex.app.net.notice.GetTeaReq;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Body", strict = false)
public class ReqNoticeBody  {

	@Element(name = "get_notice_content", required = false)
	public GetDetailReq item_detail;			//	详情查询

	@Element(name = "read_notice", required = false)
	public ReadReq read_notice;					//	读取提示

	@Element(name = "get_notice_readstate", required = false)
	public StateReq reade_state;				//	状态读取

	@Element(name = "get_contacts_tea", required = false)
	public GetTeaReq get_tea;					//	查询老师

	@Element(name = "get_contacts_stu", required = false)
	public GetStuReq get_stu;					//	查询学生
}
