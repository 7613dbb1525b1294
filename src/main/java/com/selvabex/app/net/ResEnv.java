package com.selvabex.app.net;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * SOAP envelope of a server reply. Not strict, so a Header or other envelope children are skipped;
 * the Body is read into ResBody.
 */
@Root(name = "Envelope", strict = false)
public class ResEnv {
    @Element(name = "Body", required = false)
    public ResBody body;
}
