package com.selvabex.app.notice.bean;

/**
 * One notice received by the user (receive_notice_list): title, text, sender's name, the time
 * it was sent and whether the user has read it ("true"/"false"), as NoticeAdapter shows them.
 */
public class ReceiveNotice {
    private String title;
    private String content;
    private String username;
    private String time;
    private String isread;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUsername() {
        return username;
    }

    public String getTime() {
        return time;
    }

    public String getIsread() {
        return isread;
    }
}
