package com.selvabex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Part of the replacement school server: leave ("请假", attennew and oashow.BAttenActivity). It keeps
 * the leave types, the requests, the approvers a request can be forwarded to and the leaders in the
 * data keys leave_types, leave_requests, leave_reviewers, leave_leaders and leave_timetable, and
 * the calls move each request through its states: 申请请假 (waiting for its reviewer), 校长审核
 * (forwarded to a leader), 同意请假 and 驳回请假. A new request goes to the first approver; one of more
 * than three days must be decided by a leader (mustleader).
 */
final class LeaveOperations {

	private static final String WAITING = "申请请假";
	private static final String LEADER = "校长审核";

	private LeaveOperations() {
	}

	static void register(SchoolServer server) {
		JsonObject data = server.data;
		server.register("attendance_type", p -> server.withUser(p.get(0), user -> {
			JsonObject reply = SchoolServer.success();
			reply.add("attendance_type", data.get("leave_types"));
			return reply;
		}));
		server.register("attendance_timetable", p -> server.withUser(p.get(0), user -> {
			JsonObject reply = SchoolServer.success();
			JsonElement lessons = data.getAsJsonObject("leave_timetable").get(user.get("username").getAsString());
			reply.add("timetable", lessons == null ? new JsonArray() : lessons);
			reply.addProperty("time", new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date()));
			return reply;
		}));
		server.register("attendance_submitcdpx", p -> server.withUser(p.get(0), user -> {
			JsonObject type = find(data.getAsJsonArray("leave_types"), "id", p.get(1));
			if (type == null || p.get(2).isEmpty() || p.get(3).isEmpty() || p.get(4).trim().isEmpty()) {
				return SchoolServer.failure("请填写完整的请假信息");
			}
			long days = days(p.get(2), p.get(3));
			if (days < 1) {
				return SchoolServer.failure("开始时间大于结束时间");
			}
			JsonArray requests = data.getAsJsonArray("leave_requests");
			JsonObject request = new JsonObject();
			request.addProperty("id", String.valueOf(SchoolServer.nextId(requests, "id")));
			request.add("applicant", user.get("username"));
			request.add("username", user.get("name"));
			request.add("typename", type.get("name"));
			request.addProperty("startdate", p.get(2));
			request.addProperty("enddate", p.get(3));
			request.addProperty("reason", p.get(4).trim());
			request.addProperty("lessons", lessons(p.get(5)));
			request.addProperty("dealstate", WAITING);
			request.addProperty("mustleader", String.valueOf(days > 3));
			request.add("reviewer", data.getAsJsonArray("leave_reviewers").get(0).getAsJsonObject().get("userid"));
			request.add("replies", new JsonArray());
			requests.add(request);
			return SchoolServer.success();
		}));
		server.register("attendance_list_cdpx", p -> server.withUser(p.get(0), user ->
				page(data, p, "applicant", user.get("username").getAsString(), true)));
		server.register("attendance_review_list_cdpx", p -> server.withUser(p.get(0), user ->
				page(data, p, "reviewer", user.get("username").getAsString(), false)));
		server.register("attendance_list_headmaster", p -> server.withUser(p.get(0), user -> {
			if (!"true".equals(user.getAsJsonObject("rights").get("isheadmasters").getAsString())) {
				return SchoolServer.failure("当前用户没有权限");
			}
			return page(data, p, null, null, false);
		}));
		server.register("get_attendance_review_count", p -> server.withUser(p.get(0), user -> {
			int count = 0;
			for (JsonElement e : data.getAsJsonArray("leave_requests")) {
				JsonObject request = e.getAsJsonObject();
				if (request.get("reviewer").getAsString().equals(user.get("username").getAsString()) && waiting(request)) {
					count++;
				}
			}
			JsonObject reply = SchoolServer.success();
			reply.addProperty("count", String.valueOf(count));
			return reply;
		}));
		server.register("attendance_single_byid", p -> server.withUser(p.get(0), user -> {
			JsonObject request = find(data.getAsJsonArray("leave_requests"), "id", p.get(1));
			if (request == null) {
				return SchoolServer.failure("请假记录不存在");
			}
			JsonArray list = new JsonArray();
			list.add(bean(request, true));
			JsonObject reply = SchoolServer.success();
			reply.add("maintains", list);
			return reply;
		}));
		server.register("attendance_did_review_syxx", p -> server.withUser(p.get(0), user -> {
			JsonObject request = find(data.getAsJsonArray("leave_requests"), "id", p.get(1));
			if (request == null || !waiting(request) || !isReviewer(request, user)) {
				return SchoolServer.failure("该请假不在您的审批中");
			}
			String state = "1".equals(p.get(4)) ? "同意请假" : "3".equals(p.get(4)) ? "驳回请假" : null;
			if (state == null) {
				return SchoolServer.failure("请选择审批结果");
			}
			if ("1".equals(p.get(4)) && mustLeader(request)) {
				return SchoolServer.failure("该请假须由校长审批");
			}
			request.addProperty("dealstate", state);
			addLine(request, user.get("name").getAsString() + " 回复", p.get(2));
			return SchoolServer.success();
		}));
		server.register("attendance_transmit_user", p -> server.withUser(p.get(0), user ->
				people(data.getAsJsonArray("leave_reviewers"), user)));
		server.register("attendance_transmit_leader", p -> server.withUser(p.get(0), user ->
				people(data.getAsJsonArray("leave_leaders"), user)));
		server.register("attendance_transmit", p -> server.withUser(p.get(0), user -> {
			JsonObject request = find(data.getAsJsonArray("leave_requests"), "id", p.get(1));
			if (request == null || !waiting(request) || !isReviewer(request, user)) {
				return SchoolServer.failure("该请假不在您的审批中");
			}
			JsonObject leader = find(data.getAsJsonArray("leave_leaders"), "userid", p.get(2));
			JsonObject colleague = find(data.getAsJsonArray("leave_reviewers"), "userid", p.get(2));
			JsonObject to = leader != null ? leader : colleague;
			if (to == null || p.get(2).equals(request.get("reviewer").getAsString())) {
				return SchoolServer.failure("请选择转交人");
			}
			if (leader != null) {
				request.addProperty("dealstate", LEADER);
				request.addProperty("mustleader", "false");
			}
			request.addProperty("reviewer", p.get(2));
			addLine(request, user.get("name").getAsString() + " 转交", to.get("username").getAsString());
			return SchoolServer.success();
		}));
	}

	/** One page [session_key, page, size] of the requests whose field is value (all when field is null), newest first. */
	private static JsonObject page(JsonObject data, List<String> p, String field, String value, boolean withLines) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement e : data.getAsJsonArray("leave_requests")) {
			JsonObject request = e.getAsJsonObject();
			if (field == null || request.get(field).getAsString().equals(value)) {
				found.add(0, request);
			}
		}
		JsonArray list = new JsonArray();
		for (JsonObject request : SchoolServer.page(found, p.get(1), p.get(2))) {
			list.add(bean(request, withLines));
		}
		JsonObject reply = SchoolServer.success();
		reply.add("maintains", list);
		return reply;
	}

	/** A request as the app's AttenBean reads it; the detail lines only when asked. */
	private static JsonObject bean(JsonObject request, boolean withLines) {
		JsonObject bean = new JsonObject();
		for (String field : new String[] {"id", "username", "typename", "startdate", "enddate", "dealstate", "mustleader"}) {
			bean.add(field, request.get(field));
		}
		if (withLines) {
			JsonArray lines = new JsonArray();
			lines.add(line("请假类型", request.get("typename").getAsString()));
			lines.add(line("开始日期", request.get("startdate").getAsString()));
			lines.add(line("结束日期", request.get("enddate").getAsString()));
			lines.add(line("请假事由", request.get("reason").getAsString()));
			lines.add(line("调课安排", request.get("lessons").getAsString()));
			lines.addAll(request.getAsJsonArray("replies"));
			bean.add("attendance_info", lines);
		}
		return bean;
	}

	/** The approvers or leaders, without the one asking. */
	private static JsonObject people(JsonArray all, JsonObject user) {
		JsonArray list = new JsonArray();
		for (JsonElement e : all) {
			if (!e.getAsJsonObject().get("userid").getAsString().equals(user.get("username").getAsString())) {
				list.add(e);
			}
		}
		JsonObject reply = SchoolServer.success();
		reply.add("userlist", list);
		return reply;
	}

	/** The lesson arrangement the app sends as a DayLesson in JSON, as one readable line. */
	private static String lessons(String json) {
		if (json.trim().isEmpty()) {
			return "无";
		}
		JsonObject day = JsonParser.parseString(json).getAsJsonObject();
		StringBuilder text = new StringBuilder(day.has("time") ? day.get("time").getAsString() : "");
		if (day.has("timetable")) {
			for (JsonElement e : day.getAsJsonArray("timetable")) {
				JsonObject lesson = e.getAsJsonObject();
				text.append("\n").append(text(lesson, "section")).append(" ").append(text(lesson, "course"))
						.append("：").append(text(lesson, "content"));
			}
		}
		return text.toString();
	}

	private static String text(JsonObject o, String field) {
		return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
	}

	/** Days from start to end, both counted; 0 when the end is before the start or a date cannot be read. */
	private static long days(String start, String end) {
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
			return (format.parse(end).getTime() - format.parse(start).getTime()) / 86400000L + 1;
		} catch (ParseException e) {
			return 0;
		}
	}

	private static boolean waiting(JsonObject request) {
		String state = request.get("dealstate").getAsString();
		return WAITING.equals(state) || LEADER.equals(state);
	}

	private static boolean mustLeader(JsonObject request) {
		return "true".equals(request.get("mustleader").getAsString());
	}

	private static boolean isReviewer(JsonObject request, JsonObject user) {
		return request.get("reviewer").getAsString().equals(user.get("username").getAsString());
	}

	private static void addLine(JsonObject request, String title, String content) {
		request.getAsJsonArray("replies").add(line(title, content));
	}

	private static JsonObject line(String title, String content) {
		JsonObject line = new JsonObject();
		line.addProperty("title", title);
		line.addProperty("content", content);
		return line;
	}

	private static JsonObject find(JsonArray array, String field, String value) {
		for (JsonElement e : array) {
			if (e.getAsJsonObject().get(field).getAsString().equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}
}
