package com.selvabex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the replacement school server: the notices a user receives and their read state. Each
 * notice in the data's "notices" names its receivers ("to") and the users who have read it
 * ("read"); readnotice marks the user's notices of one type as read, receive_notice_list pages them,
 * newest first.
 */
class NoticeOperations {

	static void register(SchoolServer server) {
		server.register("readnotice", p -> server.withUser(p.get(0), user -> {
			JsonPrimitive username = new JsonPrimitive(user.get("username").getAsString());
			for (JsonObject notice : received(server, username)) {
				if (notice.get("type").getAsString().equals(p.get(1)) && !notice.getAsJsonArray("read").contains(username)) {
					notice.getAsJsonArray("read").add(username);
				}
			}
			return SchoolServer.success();
		}));
		server.register("receive_notice_list", p -> server.withUser(p.get(0), user -> {
			JsonPrimitive username = new JsonPrimitive(user.get("username").getAsString());
			List<JsonObject> found = received(server, username);
			found.sort((a, b) -> b.get("time").getAsString().compareTo(a.get("time").getAsString()));
			JsonArray items = new JsonArray();
			for (JsonObject notice : SchoolServer.page(found, p.get(1), p.get(2))) {
				JsonObject item = new JsonObject();
				item.add("id", notice.get("id"));
				item.add("title", notice.get("title"));
				item.add("content", notice.get("content"));
				item.add("username", notice.get("sender"));
				item.add("time", notice.get("time"));
				item.addProperty("isread", String.valueOf(notice.getAsJsonArray("read").contains(username)));
				items.add(item);
			}
			JsonObject reply = SchoolServer.success();
			reply.add("notice", items);
			return reply;
		}));
	}

	private static List<JsonObject> received(SchoolServer server, JsonPrimitive username) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement e : server.data.getAsJsonArray("notices")) {
			if (e.getAsJsonObject().getAsJsonArray("to").contains(username)) {
				found.add(e.getAsJsonObject());
			}
		}
		return found;
	}
}
