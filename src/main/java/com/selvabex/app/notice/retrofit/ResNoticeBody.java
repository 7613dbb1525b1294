/*
 * Body of a notice or contact reply. Each field holds the parsed response element for one call,
 * and every element is optional. A caller reads whichever field matches the request it sent and
 * finds the others null.
 */
package com.selvabex.app.notice.retrofit;

import com.selvabex.app.net.notice.GetStuRes;
import com.selvabex.app.net.notice.GetTeaRes;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Body")
public class ResNoticeBody {

	@Element(name = "get_notice_contentResponse", required = false)
	public GetDetailRes get_notice_contentRes;			//	详情查询

	@Element(name = "read_noticeResponse", required = false)
	public ReadRes read_noticeRes;						//	读取提示

	@Element(name = "get_notice_readstateResponse", required = false)
	public StateRes get_notice_readstateRes;			//	状态读取

	@Element(name = "get_contacts_teaResponse", required = false)
	public GetTeaRes get_contacts_teaRes;			//	查询老师

	@Element(name = "get_contacts_stuResponse", required = false)
	public GetStuRes get_contacts_stuRes;			//	查询学生
}
