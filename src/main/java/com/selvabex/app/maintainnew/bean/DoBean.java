package com.selvabex.app.maintainnew.bean;

/**
 * One row of the repair handling list. type "top" is the description row at index 0 (content holds
 * the typed text, is_can shows its extra part); "item", "out" and "end" are the choices, id is the
 * state sent with them and class_id the out-repair flag.
 */
public class DoBean {
    private String name;
    private String id;
    private String class_id;
    private String type;
    private String content;
    private boolean selceted;
    private boolean is_can;

    public DoBean(String name, String id, String class_id, String type) {
        this.name = name;
        this.id = id;
        this.class_id = class_id;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getClass_id() {
        return class_id;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSelceted() {
        return selceted;
    }

    public void setSelceted(boolean selceted) {
        this.selceted = selceted;
    }

    public boolean isIs_can() {
        return is_can;
    }

    public void setIs_can(boolean is_can) {
        this.is_can = is_can;
    }
}
