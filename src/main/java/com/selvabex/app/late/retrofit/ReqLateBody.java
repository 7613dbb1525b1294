/*
 * SOAP request body for the add_late call, wrapping an AddReq under the literal soapenv:Body root.
 */
package com.selvabex.app.late.retrofit;

import com.selvabex.app.net.late.AddReq;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Body", strict = false)
public class ReqLateBody {
    @Element(name = "add_late",required = false)
    public AddReq req_add;
}
