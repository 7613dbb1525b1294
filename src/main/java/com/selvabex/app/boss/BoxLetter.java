package com.selvabex.app.boss;

/**
 * One letter of 校长信箱, read by gson from the Xzxx list of BoxResult. status "0" is forbidden
 * (hidden), "1" released.
 */
public class BoxLetter {

    private String id = "";
    private String status = "";
    private String words_content = "";
    private String reply_content = "";
    private String adddate = "";

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getWords_content() {
        return words_content;
    }

    public String getReply_content() {
        return reply_content;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    public String getAdddate() {
        return adddate;
    }
}
