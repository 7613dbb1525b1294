/*
 * Stands in for the teacher-evaluation requests, each reading the shared server.data judgements
 * for the calling user's username. A class row scores one judgement by the plain mean of its
 * items. The statistics walk the year's items in first-seen order and skip items the user has no
 * score for. Each remaining item pairs the user's mean with the median of the means of the
 * teachers scored on that item that year: means of 80, 90, 70 and 85 give 82.5. Whole results are
 * printed without decimals. The class statistics use only the first entry of judge_years.
 */
package com.selvabex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Part of the replacement school server: teacher evaluation. The data's `judge_years` are the
 * school years; each of `judgements` is one class's evaluation of one teacher in one year, with
 * its items' scores. The statistics are worked out from them: a teacher's score for an item in a
 * year is the mean of that teacher's scores, the middle score is the median of all teachers'.
 */
class EvaluationOperations {

	static void register(SchoolServer server) {
		server.register("get_teacher_judge_year", p -> server.withUser(p.get(0), user -> {
			JsonObject reply = SchoolServer.success();
			reply.add("judge_year", server.data.get("judge_years"));
			return reply;
		}));
		server.register("get_teacher_judge_class", p -> server.withUser(p.get(0), user -> {
			JsonArray rows = new JsonArray();
			for (JsonObject judgement : judgements(server, user, p.get(1))) {
				JsonObject row = new JsonObject();
				row.add("id", judgement.get("id"));
				row.add("title", judgement.get("classname"));
				row.addProperty("score", format(mean(judgement.getAsJsonArray("items"))));
				rows.add(row);
			}
			JsonObject reply = SchoolServer.success();
			reply.add("judge_class", rows);
			return reply;
		}));
		server.register("get_teacher_judge_info", p -> server.withUser(p.get(0), user -> {
			for (JsonObject judgement : judgements(server, user, null)) {
				if (judgement.get("id").getAsString().equals(p.get(1))) {
					JsonObject reply = SchoolServer.success();
					reply.add("judge_info", judgement.get("items"));
					return reply;
				}
			}
			return SchoolServer.failure("没有这条评价");
		}));
		server.register("get_teacher_judge_statistics_class", p -> server.withUser(p.get(0), user -> {
			JsonObject reply = SchoolServer.success();
			JsonArray years = server.data.getAsJsonArray("judge_years");
			reply.add("judge_statistics_class", years.size() == 0 ? new JsonArray()
					: statistics(server, user, years.get(0).getAsJsonObject().get("id").getAsString()));
			return reply;
		}));
		server.register("get_teacher_judge_statistics", p -> server.withUser(p.get(0), user -> {
			JsonArray perYear = new JsonArray();
			for (JsonElement e : server.data.getAsJsonArray("judge_years")) {
				JsonObject year = new JsonObject();
				year.add("yearname", e.getAsJsonObject().get("yearname"));
				year.add("info", statistics(server, user, e.getAsJsonObject().get("id").getAsString()));
				perYear.add(year);
			}
			JsonObject reply = SchoolServer.success();
			reply.add("judge_statistics", perYear);
			return reply;
		}));
	}

	/** The user's evaluations, of one year or (year null) of all. */
	private static List<JsonObject> judgements(SchoolServer server, JsonObject user, String year) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement e : server.data.getAsJsonArray("judgements")) {
			JsonObject judgement = e.getAsJsonObject();
			if (judgement.get("teacher").getAsString().equals(user.get("username").getAsString())
					&& (year == null || judgement.get("year").getAsString().equals(year))) {
				found.add(judgement);
			}
		}
		return found;
	}

	/** Per item of the year: the user's mean score and the median of all teachers' mean scores. */
	private static JsonArray statistics(SchoolServer server, JsonObject user, String year) {
		JsonArray rows = new JsonArray();
		List<String> itemIds = new ArrayList<>();
		for (JsonElement e : server.data.getAsJsonArray("judgements")) {
			JsonObject judgement = e.getAsJsonObject();
			if (!judgement.get("year").getAsString().equals(year)) {
				continue;
			}
			for (JsonElement i : judgement.getAsJsonArray("items")) {
				JsonObject item = i.getAsJsonObject();
				if (!itemIds.contains(item.get("id").getAsString())) {
					itemIds.add(item.get("id").getAsString());
					Double own = teacherScore(server, user.get("username").getAsString(), year, item.get("id").getAsString());
					if (own == null) {
						continue;
					}
					List<Double> all = new ArrayList<>();
					for (String teacher : teachers(server, year)) {
						Double score = teacherScore(server, teacher, year, item.get("id").getAsString());
						if (score != null) {
							all.add(score);
						}
					}
					JsonObject row = new JsonObject();
					row.add("id", item.get("id"));
					row.add("title", item.get("title"));
					row.addProperty("score", format(own));
					row.addProperty("middle_score", format(median(all)));
					rows.add(row);
				}
			}
		}
		return rows;
	}

	private static List<String> teachers(SchoolServer server, String year) {
		List<String> teachers = new ArrayList<>();
		for (JsonElement e : server.data.getAsJsonArray("judgements")) {
			String teacher = e.getAsJsonObject().get("teacher").getAsString();
			if (e.getAsJsonObject().get("year").getAsString().equals(year) && !teachers.contains(teacher)) {
				teachers.add(teacher);
			}
		}
		return teachers;
	}

	/** The teacher's mean score for the item over the year's evaluations, or null without one. */
	private static Double teacherScore(SchoolServer server, String teacher, String year, String itemId) {
		double sum = 0;
		int count = 0;
		for (JsonElement e : server.data.getAsJsonArray("judgements")) {
			JsonObject judgement = e.getAsJsonObject();
			if (judgement.get("teacher").getAsString().equals(teacher) && judgement.get("year").getAsString().equals(year)) {
				for (JsonElement i : judgement.getAsJsonArray("items")) {
					if (i.getAsJsonObject().get("id").getAsString().equals(itemId)) {
						sum += i.getAsJsonObject().get("score").getAsDouble();
						count++;
					}
				}
			}
		}
		return count == 0 ? null : sum / count;
	}

	private static double mean(JsonArray items) {
		double sum = 0;
		for (JsonElement i : items) {
			sum += i.getAsJsonObject().get("score").getAsDouble();
		}
		return items.size() == 0 ? 0 : sum / items.size();
	}

	private static double median(List<Double> values) {
		Collections.sort(values);
		int n = values.size();
		return n % 2 == 1 ? values.get(n / 2) : (values.get(n / 2 - 1) + values.get(n / 2)) / 2;
	}

	private static String format(double value) {
		return value == Math.rint(value) ? String.valueOf((long) value) : String.format("%.1f", value);
	}
}
