package com.selvabex.net.loading.task;

import com.selvabex.net.loading.interf.Dialog;
import com.selvabex.net.loading.interf.WcfTask;

/**
 * Wraps a task with work done on the worker thread before sending (for example encoding
 * pictures). Name, method, parameters and dialog are the wrapped task's; the array returned by the
 * ExtraRunnable is what gets sent.
 */
public class ExtraRunTask implements WcfTask {

    private WcfTask task;
    private ExtraRunnable extraRunnable;

    public ExtraRunTask(WcfTask task) {
        this.task = task;
    }

    public void setExtraRunnable(ExtraRunnable extraRunnable) {
        this.extraRunnable = extraRunnable;
    }

    public ExtraRunnable getExtraRunnable() {
        return extraRunnable;
    }

    @Override
    public String getName() {
        return task.getName();
    }

    @Override
    public Object[] getParams() {
        return task.getParams();
    }

    @Override
    public String getMethod() {
        return task.getMethod();
    }

    @Override
    public Dialog getDialog() {
        return task.getDialog();
    }

    public interface ExtraRunnable {
        /**
         * Runs on the worker thread with the task's parameters; returns the parameters to send.
         */
        Object[] onExecute(Object[] params);
    }
}
