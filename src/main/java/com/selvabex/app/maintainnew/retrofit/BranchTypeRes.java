/*
 * Maps the getMaintainclass_cdpx response, giving the result as unparsed text together with an
 * optional xmlns attribute; both may be absent.
 */
package com.selvabex.app.maintainnew.retrofit;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "getMaintainclass_cdpxResponse")
public class BranchTypeRes {
    @Element(name = "getMaintainclass_cdpxResult",required = false)
    public String getMaintainclassResult;
    @Attribute(name = "xmlns", required = false, empty = "http://tempuri.org/")
    public String nameSpace;
}
