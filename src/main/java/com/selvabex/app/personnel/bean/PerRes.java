/*
 * Holds a dossier reply. The field names spell the reply's keys, so a renamed field is no longer
 * filled, and each getter returns null until a parse sets it.
 */
package com.selvabex.app.personnel.bean;

import java.util.List;

/**
 * Reply of the dossier operations: {result, error_code, dossier_info:[PerInfo], listinfo:[SaveItem]}.
 */
public class PerRes {
    private String result;
    private String error_code;
    private List<PerInfo> dossier_info;
    private List<SaveItem> listinfo;

    public String getResult() {
        return result;
    }

    public String getError_code() {
        return error_code;
    }

    public List<PerInfo> getDossier_info() {
        return dossier_info;
    }

    public List<SaveItem> getListinfo() {
        return listinfo;
    }
}
