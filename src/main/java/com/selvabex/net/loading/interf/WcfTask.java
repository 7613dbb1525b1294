package com.selvabex.net.loading.interf;

/**
 * One call of a server operation: the operation name, its parameters in the order the server
 * reads them, the name callers use to tell their tasks apart, and the Dialog shown while it runs
 * (may be null).
 */
public interface WcfTask {

    String getName();

    Object[] getParams();

    String getMethod();

    Dialog getDialog();
}
