package com.selvabex.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selvabex.app.micro.ResourceItem;
import com.selvabex.app.notice.bean.ReceiveNotice;
import com.selvabex.app.vote.bean.Vote;
import com.selvabex.app.vote.bean.VoteDetail;
import com.selvabex.beans.AdminNews;
import com.selvabex.beans.ClassResource;
import com.selvabex.beans.Comment;
import com.selvabex.beans.Favorite;
import com.selvabex.beans.HomeWork;
import com.selvabex.beans.NewsComment;
import com.selvabex.beans.NewsMenu;
import com.selvabex.beans.SchoolGrade;
import com.selvabex.beans.SchoolNews;
import com.selvabex.beans.ShapeInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the JSON text the server's operations answer with.
 * <p>
 * A reply is an object such as {"result":"true","error_code":"","news":[...]}: "result" is "true"
 * on success and "error_code" holds the message otherwise. A list is read from its key below, or
 * the reply may be the JSON array itself. A missing list reads as empty.
 * <ul>
 * <li>news: getSchoolNewsList (getnewslist), getAdminNewsList (getAdmNews, getclassNews)</li>
 * <li>menu: getNewsMenuList (getmenu, getadminmenu), getAdminNewsMenuList (getadminmenu)</li>
 * <li>grade: getSchoolGradeList (getbj, getadminclassmenu)</li>
 * <li>resource: getClassResourceList (get_resource_class)</li>
 * <li>item: getResourceItemList (get_resource)</li>
 * <li>comment: getCommentList (getMyComment, getAdmComment), getNewsCommentList (getnewsrep)</li>
 * <li>fav: getFavoriteList (getfav); getFavId reads "id" (isfav)</li>
 * <li>homework: getHomeWorkList (homework_*_list, homework_stu_info, homework_tea_info)</li>
 * <li>notice: getReceiveNoticeList (receive_notice_list)</li>
 * <li>vote: getVoteList (getvotelist), getVoteDetailList (getvotebyid)</li>
 * <li>shape: getShapeList (WB_get_class)</li>
 * </ul>
 */
public class JsonParser {

    private static final Gson gson = new Gson();

    public static boolean isSuccess(String json) {
        JsonObject reply = object(json);
        return reply != null && "true".equals(string(reply, "result"));
    }

    public static String getErrorCode(String json) {
        JsonObject reply = object(json);
        return reply == null ? "" : string(reply, "error_code");
    }

    public static String getFavId(String json) {
        JsonObject reply = object(json);
        return reply == null ? "" : string(reply, "id");
    }

    public static List<SchoolNews> getSchoolNewsList(String json) {
        return list(json, "news", new TypeToken<List<SchoolNews>>() {}.getType());
    }

    public static List<AdminNews> getAdminNewsList(String json) {
        return list(json, "news", new TypeToken<List<AdminNews>>() {}.getType());
    }

    public static List<NewsMenu> getNewsMenuList(String json) {
        return list(json, "menu", new TypeToken<List<NewsMenu>>() {}.getType());
    }

    public static List<NewsMenu> getAdminNewsMenuList(String json) {
        return list(json, "menu", new TypeToken<List<NewsMenu>>() {}.getType());
    }

    public static List<SchoolGrade> getSchoolGradeList(String json) {
        return list(json, "grade", new TypeToken<List<SchoolGrade>>() {}.getType());
    }

    public static List<ClassResource> getClassResourceList(String json) {
        return list(json, "resource", new TypeToken<List<ClassResource>>() {}.getType());
    }

    /**
     * Items are built through ResourceItem's constructor, which works out the local file and its
     * download state: {id, name, type, size, photo, download_link, typeid}.
     */
    public static List<ResourceItem> getResourceItemList(String json) {
        List<JsonObject> raw = list(json, "item", new TypeToken<List<JsonObject>>() {}.getType());
        List<ResourceItem> items = new ArrayList<>();
        for (JsonObject o : raw) {
            items.add(new ResourceItem(string(o, "id"), string(o, "name"), string(o, "type"),
                    string(o, "size"), string(o, "photo"), string(o, "download_link"), string(o, "typeid")));
        }
        return items;
    }

    public static List<Comment> getCommentList(String json) {
        return list(json, "comment", new TypeToken<List<Comment>>() {}.getType());
    }

    public static List<NewsComment> getNewsCommentList(String json) {
        return list(json, "comment", new TypeToken<List<NewsComment>>() {}.getType());
    }

    public static List<ShapeInfo> getShapeList(String json) {
        return list(json, "shape", new TypeToken<List<ShapeInfo>>() {}.getType());
    }

    public static List<Favorite> getFavoriteList(String json) {
        return list(json, "fav", new TypeToken<List<Favorite>>() {}.getType());
    }

    public static List<HomeWork> getHomeWorkList(String json) {
        return list(json, "homework", new TypeToken<List<HomeWork>>() {}.getType());
    }

    public static List<ReceiveNotice> getReceiveNoticeList(String json) {
        return list(json, "notice", new TypeToken<List<ReceiveNotice>>() {}.getType());
    }

    public static List<Vote> getVoteList(String json) {
        return list(json, "vote", new TypeToken<List<Vote>>() {}.getType());
    }

    public static List<VoteDetail> getVoteDetailList(String json) {
        return list(json, "vote", new TypeToken<List<VoteDetail>>() {}.getType());
    }

    /** The reply as an object, or null when it is not one. */
    private static JsonObject object(String json) {
        JsonElement element = parse(json);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    private static <T> List<T> list(String json, String key, Type type) {
        JsonElement element = parse(json);
        if (element != null && element.isJsonObject()) {
            element = element.getAsJsonObject().get(key);
        }
        if (element == null || !element.isJsonArray()) {
            return new ArrayList<>();
        }
        return gson.fromJson(element, type);
    }

    private static JsonElement parse(String json) {
        if (json == null) return null;
        try {
            return com.google.gson.JsonParser.parseString(json);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** A field as text; a missing or null field reads as "". */
    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
