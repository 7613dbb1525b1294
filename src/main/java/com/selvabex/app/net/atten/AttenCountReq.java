/*
 * Request body for get_attendance_review_count, carrying only the session key under the shared
 * namespace.
 */
package com.selvabex.app.net.atten;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "get_attendance_review_count",strict = false)
@Namespace(reference = "http://tempuri.org/")
public class AttenCountReq {

    /**
     * Read from Variables.user at construction, so that user must be set first.
     */
    @Element(name = "session_key",required = false)
    private String session_key= Variables.user.getSession_key();

}
