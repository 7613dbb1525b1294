package com.selvabex.app.appointment.bean;

import java.util.List;

/**
 * Reply of the booking operations (my_funcRoom, get_funcRoom_detail and the review lists):
 * {result, error_code, my_funcRoom:[RoomDetail]}.
 */
public class ResInforTwo {
    private String result;
    private String error_code;
    private List<RoomDetail> my_funcRoom;

    public String getResult() {
        return result;
    }

    public String getError_code() {
        return error_code;
    }

    public List<RoomDetail> getMy_funcRoom() {
        return my_funcRoom;
    }
}
