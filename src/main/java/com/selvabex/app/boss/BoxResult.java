/*
 * Gson target for one page reply: the field name Xzxx must match the reply's key for the letters
 * to be filled, and result keeps the status string.
 */
package com.selvabex.app.boss;

import java.util.List;

public class BoxResult {

    private List<BoxLetter> Xzxx;
    private String result;

    public List<BoxLetter> getXzxx() {
        return Xzxx;
    }

    public void setXzxx(List<BoxLetter> Xzxx) {
        this.Xzxx = Xzxx;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

}
