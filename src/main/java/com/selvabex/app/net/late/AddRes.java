/*
 * Simple XML mapping of the add_late reply, keeping the result string in getLateAddResult.
 */
package com.selvabex.app.net.late;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "add_lateResponse")
public class AddRes {
    @Element(name = "add_lateResult", required = false)
    public String getLateAddResult;
    /**
     * Simple XML writes this empty value when nameSpace is null.
     */
    @Attribute(name = "xmlns", empty = "http://tempuri.org/", required = false)
    public String nameSpace;
}
