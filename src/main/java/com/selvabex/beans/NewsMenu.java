package com.selvabex.beans;

import com.selvabex.ui.view.HorizontalTabView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A news column (gson, from getmenu/getadminmenu). In the upload tree islast "true" marks a leaf;
 * otherwise newsMenuList holds the children.
 */
public class NewsMenu implements HorizontalTabView.MenuItem, Serializable {

    private static final long serialVersionUID = 1L;

    private String programa_id = "";
    private String programa_name = "";
    private String islast = "";
    private List<NewsMenu> newsMenuList = new ArrayList<>();

    /** For gson, so the defaults above apply to fields the reply leaves out. */
    private NewsMenu() {
    }

    public NewsMenu(String programa_id, String programa_name) {
        this.programa_id = programa_id;
        this.programa_name = programa_name;
    }

    public String getPrograma_id() {
        return programa_id;
    }

    public String getPrograma_name() {
        return programa_name;
    }

    public String getIslast() {
        return islast;
    }

    public List<NewsMenu> getNewsMenuList() {
        return newsMenuList;
    }

    @Override
    public String getItemName() {
        return programa_name;
    }
}
