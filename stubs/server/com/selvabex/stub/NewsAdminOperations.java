package com.selvabex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

/**
 * Part of the replacement school server: news administration. Teachers upload news items with
 * their pictures (they start unpublished), list a column's items, publish, forbid or delete them,
 * and see their own comments or, as administrators, all comments to release, forbid or delete
 * (installCommentStatus also serves the headmaster's letters, see MailboxOperations).
 * Parameters are read by position, in the order the app's screens send them.
 */
class NewsAdminOperations {

	/** The reply that installNewsStatu and installCommentStatus give on success: the bare text. */
	static final JsonPrimitive TRUE = new JsonPrimitive("true");

	static void register(SchoolServer server) {
		JsonObject data = server.data;
		// session_key: the school's column tree, for teachers.
		server.register("getadminmenu", p -> server.withUser(p.get(0), user -> {
			if (isStudent(user)) {
				return SchoolServer.failure("没有管理新闻的权限");
			}
			JsonObject reply = SchoolServer.success();
			reply.add("menu", data.get("columns"));
			return reply;
		}));
		// session_key: the grades with their classes and class columns, for teachers.
		server.register("getadminclassmenu", p -> server.withUser(p.get(0), user -> {
			if (isStudent(user)) {
				return SchoolServer.failure("没有管理新闻的权限");
			}
			JsonObject reply = SchoolServer.success();
			reply.add("grade", data.get("grades"));
			return reply;
		}));
		// programa_id, session_key, content, title, "name^caption|...", publisher, "base64,...".
		server.register("add_news", p -> server.withUser(p.get(1), user -> {
			if (isStudent(user)) {
				return SchoolServer.failure("你没有上传新闻的权限");
			}
			if (p.get(3).trim().isEmpty()) {
				return SchoolServer.failure("请添加标题");
			}
			JsonArray news = data.getAsJsonArray("news");
			String id = String.valueOf(SchoolServer.nextId(news, "news_id"));
			String page = p.get(2).isEmpty() ? "" : "<p>" + p.get(2) + "</p>";
			JsonArray pictures = new JsonArray();
			String[] names = p.get(4).isEmpty() ? new String[0] : p.get(4).split("\\|");
			String[] files = p.get(6).isEmpty() ? new String[0] : p.get(6).split(",");
			for (int i = 0; i < names.length && i < files.length; i++) {
				String[] nameCaption = names[i].split("\\^", 2);
				JsonObject picture = new JsonObject();
				picture.addProperty("url", server.keepFile(id + "_" + nameCaption[0],
						Base64.getMimeDecoder().decode(files[i])));
				picture.addProperty("caption", nameCaption.length > 1 ? nameCaption[1] : "");
				pictures.add(picture);
				page += "<p><img src=\"" + picture.get("url").getAsString() + "\"/><br/>"
						+ picture.get("caption").getAsString() + "</p>";
			}
			JsonObject item = new JsonObject();
			item.addProperty("news_id", id);
			item.addProperty("programa_id", p.get(0));
			item.addProperty("newslist_head", p.get(3));
			item.addProperty("newslist_image", pictures.size() > 0
					? pictures.get(0).getAsJsonObject().get("url").getAsString()
					: "http://www.school.example/clientbin/logo.png");
			item.addProperty("newslist_point", p.get(2).length() > 30 ? p.get(2).substring(0, 30) : p.get(2));
			item.addProperty("newslist_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
			item.addProperty("content", page);
			item.addProperty("publisher", p.get(5));
			item.addProperty("status", "0");
			item.add("pictures", pictures);
			news.add(item);
			return SchoolServer.success();
		}));
		// session_key, programa_id, page, size, search: the column's items, newest first.
		server.register("getAdmNews", p -> server.withUser(p.get(0), user -> {
			if (isStudent(user)) {
				return SchoolServer.failure("没有管理新闻的权限");
			}
			JsonArray found = new JsonArray();
			JsonArray news = data.getAsJsonArray("news");
			for (int i = news.size() - 1; i >= 0; i--) {
				JsonObject item = news.get(i).getAsJsonObject();
				if (item.get("programa_id").getAsString().equals(p.get(1))
						&& item.get("newslist_head").getAsString().contains(p.get(4))) {
					JsonObject row = new JsonObject();
					row.add("id", item.get("news_id"));
					row.add("title", item.get("newslist_head"));
					row.add("date", item.get("newslist_time"));
					row.addProperty("status", status(item));
					row.addProperty("url", server.baseUrl() + "/news/" + item.get("news_id").getAsString());
					found.add(row);
				}
			}
			JsonObject reply = SchoolServer.success();
			reply.add("news", SchoolServer.page(found, p.get(2), p.get(3)));
			return reply;
		}));
		// session_key, news id, "1" publish / "0" forbid / "2" delete: the bare text "true".
		server.register("installNewsStatu", p -> server.withUser(p.get(0), user -> {
			JsonArray news = data.getAsJsonArray("news");
			int index = indexOf(news, "news_id", p.get(1));
			if (isStudent(user) || index < 0) {
				return SchoolServer.failure("没有这条新闻或没有权限");
			}
			if (p.get(2).equals("2")) {
				news.remove(index);
			} else {
				news.get(index).getAsJsonObject().addProperty("status", p.get(2));
			}
			return TRUE;
		}));
		// session_key, page, size: the user's own comments, newest first.
		server.register("getMyComment", p -> server.withUser(p.get(0), user -> comments(server,
				user.get("username").getAsString(), p.get(1), p.get(2))));
		// session_key, page, size: every comment, for teachers.
		server.register("getAdmComment", p -> server.withUser(p.get(0), user -> isStudent(user)
				? SchoolServer.failure("没有管理评论的权限")
				: comments(server, null, p.get(1), p.get(2))));
		// session_key, id, "1" release / "0" forbid / "2" delete: the bare text "true". The id is a
		// news comment's (teachers) or, failing that, a headmaster letter's ("w1"...; the headmaster).
		server.register("installCommentStatus", p -> server.withUser(p.get(0), user -> {
			JsonArray items = data.getAsJsonArray("comments");
			int index = indexOf(items, "id", p.get(1));
			boolean allowed = !isStudent(user);
			if (index < 0 && data.has("letters")) {
				items = data.getAsJsonArray("letters");
				index = indexOf(items, "id", p.get(1));
				allowed = MailboxOperations.isHeadmaster(user);
			}
			if (!allowed || index < 0) {
				return SchoolServer.failure("没有这条评论或没有权限");
			}
			if (p.get(2).equals("2")) {
				items.remove(index);
			} else {
				items.get(index).getAsJsonObject().addProperty("status", p.get(2));
			}
			return TRUE;
		}));
	}

	static boolean isStudent(JsonObject user) {
		return user.get("usertype").getAsString().equals("stu");
	}

	/** An item without a status counts as published ("1"). */
	private static String status(JsonObject item) {
		return item.has("status") ? item.get("status").getAsString() : "1";
	}

	/** The comments (of one user, or all when username is null) as the app's Comment rows. */
	private static JsonObject comments(SchoolServer server, String username, String page, String size) {
		JsonArray found = new JsonArray();
		JsonArray comments = server.data.getAsJsonArray("comments");
		for (int i = comments.size() - 1; i >= 0; i--) {
			JsonObject comment = comments.get(i).getAsJsonObject();
			if (username != null && !username.equals(comment.get("username").getAsString())) {
				continue;
			}
			String newsId = comment.get("newsId").getAsString();
			JsonObject row = new JsonObject();
			row.add("id", comment.get("id"));
			row.addProperty("title", columnName(server.data, newsId));
			row.add("status", comment.get("status"));
			row.add("date", comment.get("date"));
			row.add("comment_content", comment.get("content"));
			row.addProperty("url", server.baseUrl() + "/news/" + newsId);
			row.addProperty("newsId", newsId);
			found.add(row);
		}
		JsonObject reply = SchoolServer.success();
		reply.add("comment", SchoolServer.page(found, page, size));
		return reply;
	}

	/** The name of the column that holds the news item (the screen shows it over the comment). */
	private static String columnName(JsonObject data, String newsId) {
		JsonArray news = data.getAsJsonArray("news");
		int index = indexOf(news, "news_id", newsId);
		if (index < 0) {
			return "";
		}
		String column = news.get(index).getAsJsonObject().get("programa_id").getAsString();
		String name = findColumn(data.getAsJsonArray("columns"), column);
		for (JsonElement grade : data.getAsJsonArray("grades")) {
			for (JsonElement schoolClass : grade.getAsJsonObject().getAsJsonArray("schoolClassList")) {
				if (name == null && schoolClass.getAsJsonObject().has("newsMenuList")) {
					name = findColumn(schoolClass.getAsJsonObject().getAsJsonArray("newsMenuList"), column);
				}
			}
		}
		return name == null ? "" : name;
	}

	private static String findColumn(JsonArray menus, String id) {
		for (JsonElement e : menus) {
			JsonObject menu = e.getAsJsonObject();
			if (menu.get("programa_id").getAsString().equals(id)) {
				return menu.get("programa_name").getAsString();
			}
			if (menu.has("newsMenuList")) {
				String name = findColumn(menu.getAsJsonArray("newsMenuList"), id);
				if (name != null) {
					return name;
				}
			}
		}
		return null;
	}

	/** Rows page*size up to (page+1)*size; page is 0-based. */
	static int indexOf(JsonArray array, String key, String id) {
		for (int i = 0; i < array.size(); i++) {
			if (array.get(i).getAsJsonObject().get(key).getAsString().equals(id)) {
				return i;
			}
		}
		return -1;
	}
}
