/*
 * Stores the values given at construction and hands them back unchanged; the two shorter
 * constructors chain to the four-argument one, filling in an empty name and then a null dialog.
 */
package com.selvabex.net.loading.task;

import com.selvabex.net.loading.interf.Dialog;
import com.selvabex.net.loading.interf.WcfTask;

/**
 * A task that sends the given parameters, in order, to the operation named by method.
 */
public class ParamsTask implements WcfTask {

    private Object[] params;
    private String method;
    private String name;
    private Dialog dialog;

    public ParamsTask(Object[] params, String method) {
        this(params, method, "");
    }

    public ParamsTask(Object[] params, String method, String name) {
        this(params, method, name, null);
    }

    public ParamsTask(Object[] params, String method, String name, Dialog dialog) {
        this.params = params;
        this.method = method;
        this.name = name;
        this.dialog = dialog;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Object[] getParams() {
        // The caller's own array is returned, so changes made to it before the task runs change
        // what gets sent.
        return params;
    }

    @Override
    public String getMethod() {
        return method;
    }

    @Override
    public Dialog getDialog() {
        return dialog;
    }
}
