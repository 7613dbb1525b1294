/*
 * Response body for the maintenance calls, with one field per response element; any field whose
 * element is absent from the reply stays null after parsing, so callers check the one they expect.
 */
package com.selvabex.app.maintainnew.retrofit;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Body")
public class ResMaintainBody {
    @Element(name = "get_maintain_review_countResponse",required = false)
    public MaintainCountRes get_maintain_review_countResponse;

    @Element(name = "get_Maintain_userResponse",required = false)
    public MaintainListRes get_Maintain_userResponse;

    @Element(name = "getMaintainclass_cdpxResponse",required = false)
    public BranchTypeRes getMaintainclassResponse;
}
