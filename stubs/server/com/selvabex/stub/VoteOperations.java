package com.selvabex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Part of the replacement school server: votes. A vote has questions (type "1" choice, "3" free
 * text) with numbered options; a signed-in user casts one ballot per vote, kept as the answer text
 * the app sends ("question^options^reason" joined with "|"). The vote's reply is a bare text that
 * the app shows.
 */
class VoteOperations {

	static void register(SchoolServer server) {
		JsonArray votes = server.data.getAsJsonArray("votes");
		JsonArray ballots = server.data.getAsJsonArray("ballots");
		// session_key or "", page, size: the votes, isend "true" where the user has cast a ballot.
		server.register("getvotelist", p -> {
			String username = username(server, p.get(0));
			JsonArray rows = new JsonArray();
			for (JsonElement e : votes) {
				JsonObject vote = e.getAsJsonObject();
				JsonObject row = new JsonObject();
				row.add("id", vote.get("id"));
				row.add("title", vote.get("title"));
				row.add("data", vote.get("data"));
				row.addProperty("isend", String.valueOf(ballot(ballots, vote.get("id").getAsString(), username) != null));
				rows.add(row);
			}
			JsonObject reply = SchoolServer.success();
			reply.add("vote", SchoolServer.page(rows, p.get(1), p.get(2)));
			return reply;
		});
		// session_key, vote id: its questions with their options.
		server.register("getvotebyid", p -> {
			int index = NewsAdminOperations.indexOf(votes, "id", p.get(1));
			if (index < 0) {
				return SchoolServer.failure("没有这个投票");
			}
			JsonArray questions = votes.get(index).getAsJsonObject().getAsJsonArray("questions").deepCopy();
			for (JsonElement question : questions) {
				for (JsonElement option : question.getAsJsonObject().getAsJsonArray("list")) {
					option.getAsJsonObject().addProperty("isselect", "false");
				}
			}
			JsonObject reply = SchoolServer.success();
			reply.add("vote", questions);
			return reply;
		});
		// session_key, name, vote id, answers: one ballot per user and vote.
		server.register("vote", p -> {
			String username = username(server, p.get(0));
			if (username == null) {
				return new JsonPrimitive("请先登录再投票");
			}
			if (NewsAdminOperations.indexOf(votes, "id", p.get(2)) < 0) {
				return new JsonPrimitive("没有这个投票");
			}
			if (ballot(ballots, p.get(2), username) != null) {
				return new JsonPrimitive("已经投过票了,不能重复投票");
			}
			if (p.get(3).trim().isEmpty()) {
				return new JsonPrimitive("请完成投票");
			}
			JsonObject ballot = new JsonObject();
			ballot.addProperty("voteId", p.get(2));
			ballot.addProperty("username", username);
			ballot.addProperty("name", p.get(1));
			ballot.addProperty("content", p.get(3));
			ballots.add(ballot);
			return new JsonPrimitive("投票成功");
		});
	}

	/** The signed-in user's name, or null for a guest or an expired session. */
	private static String username(SchoolServer server, String sessionKey) {
		String[] name = new String[1];
		server.withUser(sessionKey, user -> {
			name[0] = user.get("username").getAsString();
			return null;
		});
		return name[0];
	}

	private static JsonObject ballot(JsonArray ballots, String voteId, String username) {
		for (JsonElement e : ballots) {
			JsonObject ballot = e.getAsJsonObject();
			if (ballot.get("voteId").getAsString().equals(voteId) && ballot.get("username").getAsString().equals(username)) {
				return ballot;
			}
		}
		return null;
	}
}
