package com.selvabex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Part of the replacement school server: the headmaster's mailbox. Anyone (a guest sends the
 * session key "gus0") writes a letter, which waits until the headmaster releases it; the mailbox
 * shows the released letters with their replies; the headmaster lists all letters and replies.
 * Releasing, forbidding and deleting a letter go through installCommentStatus (NewsAdminOperations).
 */
class MailboxOperations {

	static final String GUEST = "gus0";

	static void register(SchoolServer server) {
		JsonArray letters = server.data.getAsJsonArray("letters");
		// session_key: success for the headmaster.
		server.register("isBoss", p -> server.withUser(p.get(0), user -> isHeadmaster(user)
				? SchoolServer.success() : SchoolServer.failure("不是校长")));
		// session_key or "gus0", page, size: the released letters, newest first, for everyone.
		server.register("getpagewords", p -> letters(letters, true, p.get(1), p.get(2)));
		// session_key, page, size: every letter, for the headmaster.
		server.register("getwords", p -> server.withUser(p.get(0), user -> {
			if (!isHeadmaster(user)) {
				JsonObject refused = SchoolServer.failure("没有管理信箱的权限");
				refused.add("Xzxx", new JsonArray());
				return refused;
			}
			return letters(letters, false, p.get(1), p.get(2));
		}));
		// session_key or "gus0", name, mail, contact_way, content: a letter waiting for release.
		server.register("words", p -> {
			if (p.get(1).trim().isEmpty() || p.get(4).trim().isEmpty()) {
				return SchoolServer.failure("请输入姓名和留言内容");
			}
			JsonObject[] writer = new JsonObject[1];
			if (!GUEST.equals(p.get(0))) {
				JsonElement refused = server.withUser(p.get(0), user -> {
					writer[0] = user;
					return null;
				});
				if (writer[0] == null) {
					return refused;
				}
			}
			JsonObject letter = new JsonObject();
			letter.addProperty("id", nextId(letters));
			letter.addProperty("username", writer[0] == null ? "" : writer[0].get("username").getAsString());
			letter.addProperty("name", p.get(1));
			letter.addProperty("mail", p.get(2));
			letter.addProperty("contact_way", p.get(3));
			letter.addProperty("words_content", p.get(4));
			letter.addProperty("reply_content", "");
			letter.addProperty("adddate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
			letter.addProperty("status", "0");
			letters.add(letter);
			return SchoolServer.success();
		});
		// session_key, letter id, reply: the headmaster's reply.
		server.register("reply_words", p -> server.withUser(p.get(0), user -> {
			int index = NewsAdminOperations.indexOf(letters, "id", p.get(1));
			if (!isHeadmaster(user) || index < 0 || p.get(2).trim().isEmpty()) {
				return SchoolServer.failure("回复失败");
			}
			letters.get(index).getAsJsonObject().addProperty("reply_content", p.get(2));
			return SchoolServer.success();
		}));
	}

	static boolean isHeadmaster(JsonObject user) {
		return "true".equals(user.getAsJsonObject("rights").get("isheadmasters").getAsString());
	}

	/** "w" and one more than the highest letter number, so ids stay apart from comment ids. */
	private static String nextId(JsonArray letters) {
		int max = 0;
		for (int i = 0; i < letters.size(); i++) {
			max = Math.max(max, Integer.parseInt(letters.get(i).getAsJsonObject().get("id").getAsString().substring(1)));
		}
		return "w" + (max + 1);
	}

	/** {result, Xzxx: [{id, status, words_content, reply_content, adddate}]}, newest first. */
	private static JsonObject letters(JsonArray letters, boolean releasedOnly, String page, String size) {
		JsonArray found = new JsonArray();
		for (int i = letters.size() - 1; i >= 0; i--) {
			JsonObject letter = letters.get(i).getAsJsonObject();
			if (releasedOnly && !"1".equals(letter.get("status").getAsString())) {
				continue;
			}
			JsonObject row = new JsonObject();
			for (String field : new String[]{"id", "status", "words_content", "reply_content", "adddate"}) {
				row.add(field, letter.get(field));
			}
			found.add(row);
		}
		JsonObject reply = SchoolServer.success();
		reply.add("Xzxx", SchoolServer.page(found, page, size));
		return reply;
	}
}
