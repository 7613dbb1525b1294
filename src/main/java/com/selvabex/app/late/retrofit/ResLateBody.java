/*
 * Response body for add_late; its one field stays null if the add_lateResponse element is missing.
 */
package com.selvabex.app.late.retrofit;

import com.selvabex.app.net.late.AddRes;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Body")
public class ResLateBody {
    @Element(name = "add_lateResponse",required = false)
    public AddRes getLateAddResponse;
}
