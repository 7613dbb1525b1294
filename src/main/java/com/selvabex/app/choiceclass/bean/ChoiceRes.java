package com.selvabex.app.choiceclass.bean;

import java.util.List;

/**
 * JSON reply of the elective course calls: result "true" on success, error_code the message
 * otherwise, term the weeks (get_elective_course_weak) and course the courses.
 */
public class ChoiceRes {
    private String result;
    private String error_code;
    private List<Week> term;
    private List<CourseBean> course;

    public String getResult() {
        return result;
    }

    public String getError_code() {
        return error_code;
    }

    public List<Week> getTerm() {
        return term;
    }

    public List<CourseBean> getCourse() {
        return course;
    }
}
