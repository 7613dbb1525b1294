package com.selvabex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the replacement school server: the class circle (班级圈). Each post in the data's
 * "shape_posts" names its class ("classid"); a user's "classes" are the classes they are in or teach.
 * WB_get_class pages the posts of the session user's classes, newest first.
 */
class ShapeOperations {

	static void register(SchoolServer server) {
		// WB_get_class(session_key, page, size)
		server.register("WB_get_class", p -> server.withUser(p.get(0), user -> {
			List<JsonObject> found = new ArrayList<>();
			for (JsonElement e : server.data.getAsJsonArray("shape_posts")) {
				if (user.getAsJsonArray("classes").contains(e.getAsJsonObject().get("classid"))) {
					found.add(e.getAsJsonObject());
				}
			}
			found.sort((a, b) -> b.get("time").getAsString().compareTo(a.get("time").getAsString()));
			JsonArray shown = new JsonArray();
			SchoolServer.page(found, p.get(1), p.get(2)).forEach(shown::add);
			JsonObject reply = SchoolServer.success();
			reply.add("shape", shown);
			return reply;
		}));
	}
}
