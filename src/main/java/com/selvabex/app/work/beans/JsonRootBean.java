/*
 * Holds the parsed subject list, which is null until a parse fills it.
 */
package com.selvabex.app.work.beans;

import java.util.List;

/**
 * Reply of get_homework_subject: {"subject":[{"name":"语文"}, ...]}.
 */
public class JsonRootBean {
    private List<Subject> subject;

    public List<Subject> getSubject() {
        return subject;
    }
}
