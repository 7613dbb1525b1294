/*
 * SOAP request body for the maintenance calls; the caller fills whichever of the three request
 * fields it is sending, and null ones are left out of the XML.
 */
package com.selvabex.app.maintainnew.retrofit;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Body", strict = false)
public class ReqMaintainBody {
    @Element(name = "get_maintain_review_count",required = false)
    public MaintainCountReq maintain_count;
    @Element(name = "get_Maintain_user",required = false)
    public MaintainListReq get_Maintain_user;
    @Element(name = "getMaintainclass_cdpx",required = false)
    public BranchTypeReq getMainclass;
}
