package com.selvabex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

/**
 * Part of the replacement school server: the news reading operations (news columns, the comments
 * under a news item, the user's favourites). Columns, comments and favourites are the data file's
 * "columns", "comments" and "favorites"; the calls read and change them.
 */
class NewsOperations {

	static void register(SchoolServer server) {
		// getmenu(menuid): the columns under a column; a column without children is its own tab.
		server.register("getmenu", p -> {
			JsonArray menu = new JsonArray();
			JsonObject column = findColumn(server.data.getAsJsonArray("columns"), p.get(0));
			if (column != null && column.has("newsMenuList")) {
				menu = column.getAsJsonArray("newsMenuList");
			} else if (column != null && "true".equals(column.get("islast").getAsString())) {
				menu.add(column);
			}
			JsonObject reply = SchoolServer.success();
			reply.add("menu", menu);
			return reply;
		});
		// getnewsrep(newsId, page, size): the released comments under a news item.
		server.register("getnewsrep", p -> {
			JsonArray found = new JsonArray();
			for (JsonElement e : server.data.getAsJsonArray("comments")) {
				JsonObject c = e.getAsJsonObject();
				if (c.get("newsId").getAsString().equals(p.get(0)) && "1".equals(c.get("status").getAsString())) {
					JsonObject shown = new JsonObject();
					shown.add("name", c.get("name"));
					shown.add("date", c.get("date"));
					shown.add("content", c.get("content"));
					found.add(shown);
				}
			}
			JsonObject reply = SchoolServer.success();
			reply.add("comment", SchoolServer.page(found, p.get(1), p.get(2)));
			return reply;
		});
		// sendrep(newsId, content, idU, "0" student / "1" other, name): a new comment waits for approval.
		server.register("sendrep", p -> {
			JsonArray comments = server.data.getAsJsonArray("comments");
			JsonObject user = userById(server, p.get(2));
			JsonObject c = new JsonObject();
			c.addProperty("id", String.valueOf(SchoolServer.nextId(comments, "id")));
			c.addProperty("newsId", p.get(0));
			c.addProperty("username", user == null ? "" : user.get("username").getAsString());
			c.addProperty("name", p.get(4));
			c.addProperty("content", p.get(1));
			c.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			c.addProperty("status", "0");
			comments.add(c);
			return SchoolServer.success();
		});
		// getfav(session_key, page, size): the user's favourites with each item's title and page.
		server.register("getfav", p -> server.withUser(p.get(0), user -> {
			JsonArray found = new JsonArray();
			for (JsonElement e : server.data.getAsJsonArray("favorites")) {
				JsonObject f = e.getAsJsonObject();
				JsonObject news = findNews(server, f.get("newsId").getAsString());
				if (isOwn(f, user) && news != null) {
					JsonObject shown = new JsonObject();
					shown.add("id", f.get("id"));
					shown.add("newsId", f.get("newsId"));
					shown.add("title", news.get("newslist_head"));
					shown.addProperty("url", server.baseUrl() + "/news/" + f.get("newsId").getAsString());
					found.add(shown);
				}
			}
			JsonObject reply = SchoolServer.success();
			reply.add("fav", SchoolServer.page(found, p.get(1), p.get(2)));
			return reply;
		}));
		// isfav(session_key, newsId): succeeds with the favourite's id when the user keeps the item.
		server.register("isfav", p -> server.withUser(p.get(0), user -> {
			for (JsonElement e : server.data.getAsJsonArray("favorites")) {
				JsonObject f = e.getAsJsonObject();
				if (isOwn(f, user) && f.get("newsId").getAsString().equals(p.get(1))) {
					JsonObject reply = SchoolServer.success();
					reply.add("id", f.get("id"));
					return reply;
				}
			}
			return SchoolServer.failure("未收藏");
		}));
		// addfav(session_key, newsId): keeps the item among the user's favourites; answers like isfav.
		server.register("addfav", p -> server.withUser(p.get(0), user -> {
			JsonArray favorites = server.data.getAsJsonArray("favorites");
			JsonObject f = new JsonObject();
			f.addProperty("id", String.valueOf(SchoolServer.nextId(favorites, "id")));
			f.add("username", user.get("username"));
			f.addProperty("newsId", p.get(1));
			favorites.add(f);
			JsonObject reply = SchoolServer.success();
			reply.add("id", f.get("id"));
			return reply;
		}));
		// delfav(session_key, favId)
		server.register("delfav", p -> server.withUser(p.get(0), user -> {
			for (Iterator<JsonElement> it = server.data.getAsJsonArray("favorites").iterator(); it.hasNext(); ) {
				JsonObject f = it.next().getAsJsonObject();
				if (isOwn(f, user) && f.get("id").getAsString().equals(p.get(1))) {
					it.remove();
					return SchoolServer.success();
				}
			}
			return SchoolServer.failure("收藏不存在");
		}));
	}

	/** The column with this id anywhere in the column tree, or null. */
	private static JsonObject findColumn(JsonArray columns, String id) {
		for (JsonElement e : columns) {
			JsonObject column = e.getAsJsonObject();
			if (column.get("programa_id").getAsString().equals(id)) {
				return column;
			}
			if (column.has("newsMenuList")) {
				JsonObject found = findColumn(column.getAsJsonArray("newsMenuList"), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static JsonObject findNews(SchoolServer server, String id) {
		for (JsonElement e : server.data.getAsJsonArray("news")) {
			if (e.getAsJsonObject().get("news_id").getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonObject userById(SchoolServer server, String idU) {
		for (JsonElement e : server.data.getAsJsonArray("users")) {
			if (e.getAsJsonObject().get("idU").getAsString().equals(idU)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static boolean isOwn(JsonObject item, JsonObject user) {
		return item.get("username").getAsString().equals(user.get("username").getAsString());
	}

	/** Rows of the 0-based page of the given size. */
}
