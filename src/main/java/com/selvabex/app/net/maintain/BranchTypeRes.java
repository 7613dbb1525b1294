/*
 * Simple XML mapping of the getMaintainclass_cdpx reply, holding its result string.
 */
package com.selvabex.app.net.maintain;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "getMaintainclass_cdpxResponse")
public class BranchTypeRes {
    @Element(name = "getMaintainclass_cdpxResult", required = false)
    public String result;
    /**
     * A null nameSpace is written as this empty replacement value.
     */
    @Attribute(name = "xmlns",empty = "http://tempuri.org/", required = false)
    public String nameSpace;
}
