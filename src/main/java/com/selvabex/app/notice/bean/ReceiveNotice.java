package com.selvabex.app.notice.bean;

/**
 * One notice received by the user (receive_notice_list): title, text, sender's name and the time
 * it was sent, as NoticeAdapter shows them.
 */
public class ReceiveNotice {
    private String title;
    private String content;
    private String username;
    private String time;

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
}
