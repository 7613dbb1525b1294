package com.selvabex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Part of the replacement school server: function-room booking. Room types with their rooms
 * ("funcroom_types") and the bookings ("funcroom_bookings") come from the data file; booking,
 * reviewing (approve 1, reject 2 with a reason) and the logistics note (10) change the bookings.
 * A booking's status is one of 申请中, 已通过, 已安排, 已拒绝; the reply shapes follow
 * appointment.bean.ResInforTwo / RoomDetail.
 */
class BookingOperations {

	private static final String PENDING = "申请中";
	private static final String APPROVED = "已通过";
	private static final String ARRANGED = "已安排";
	private static final String REJECTED = "已拒绝";

	static void register(SchoolServer server) {
		JsonObject data = server.data;
		// RF my_funcRoom: session_key, status (-1 all), page, size; the user's own bookings.
		server.register("my_funcRoom", p -> server.withUser(p.get(0), user ->
				page(bookings(data, user.get("username").getAsString(), null), p.get(2), p.get(3))));
		// RF review_funcRoom_count: session_key; the number waiting for review.
		server.register("review_funcRoom_count", p -> server.withUser(p.get(0), user -> {
			JsonObject reply = SchoolServer.success();
			reply.addProperty("count", String.valueOf(bookings(data, null, PENDING).size()));
			return reply;
		}));
		// RF get_funcRoom_name: session_key; every room, type by type.
		server.register("get_funcRoom_name", p -> server.withUser(p.get(0), user -> {
			JsonArray names = new JsonArray();
			for (JsonElement type : data.getAsJsonArray("funcroom_types")) {
				names.addAll(type.getAsJsonObject().getAsJsonArray("rooms"));
			}
			JsonObject reply = SchoolServer.success();
			reply.add("funcRoom_name", names);
			return reply;
		}));
		// session_key, page, size: every booking for the reviewer, the approved ones for logistics,
		// every booking for the headmaster.
		server.register("review_funcRoom_record", p -> server.withUser(p.get(0), user ->
				page(bookings(data, null, null), p.get(1), p.get(2))));
		server.register("logistics_funcRoom", p -> server.withUser(p.get(0), user -> {
			JsonArray approved = bookings(data, null, APPROVED);
			approved.addAll(bookings(data, null, ARRANGED));
			return page(approved, p.get(1), p.get(2));
		}));
		server.register("review_funcRoom_record_headmaster", p -> server.withUser(p.get(0), user ->
				page(bookings(data, null, null), p.get(1), p.get(2))));
		// session_key, id: one booking.
		server.register("get_funcRoom_detail", p -> server.withUser(p.get(0), user -> {
			JsonObject booking = find(data, p.get(1));
			if (booking == null) {
				return SchoolServer.failure("预约不存在");
			}
			JsonArray list = new JsonArray();
			list.add(booking);
			return reply(list);
		}));
		// session_key, room_id, date, time, description.
		server.register("submit_funcRoomnew", p -> server.withUser(p.get(0), user -> submit(data, user, p)));
		// session_key, id, state (1 approve, 2 reject, 10 logistics), reason.
		server.register("review_funcRoom", p -> server.withUser(p.get(0), user -> review(data, p)));
	}

	private static JsonObject submit(JsonObject data, JsonObject user, List<String> p) {
		String[] missing = {"", "请选择功能室", "请选择日期", "请填写预约时间", "请填写预约事由"};
		for (int i = 1; i < missing.length; i++) {
			if (p.size() <= i || p.get(i).trim().isEmpty()) {
				return SchoolServer.failure(missing[i]);
			}
		}
		JsonObject room = null;
		for (JsonElement type : data.getAsJsonArray("funcroom_types")) {
			for (JsonElement r : type.getAsJsonObject().getAsJsonArray("rooms")) {
				if (r.getAsJsonObject().get("id").getAsString().equals(p.get(1))) {
					room = r.getAsJsonObject();
				}
			}
		}
		if (room == null) {
			return SchoolServer.failure("功能室不存在");
		}
		JsonArray all = data.getAsJsonArray("funcroom_bookings");
		JsonObject booking = new JsonObject();
		booking.addProperty("id", String.valueOf(SchoolServer.nextId(all, "id")));
		booking.addProperty("username", user.get("username").getAsString());
		booking.addProperty("headpic", user.has("headPic") ? user.get("headPic").getAsString() : "");
		booking.addProperty("person", user.get("name").getAsString());
		booking.addProperty("applydate", new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA).format(new Date()));
		booking.addProperty("status", PENDING);
		booking.addProperty("reply", "");
		booking.addProperty("room", room.get("name").getAsString());
		booking.addProperty("date", p.get(2));
		booking.addProperty("time", p.get(3));
		booking.addProperty("device", "否");
		booking.addProperty("devicewords", "");
		booking.addProperty("islogistics", "否");
		booking.addProperty("logisticswords", "");
		booking.addProperty("description", p.get(4));
		all.add(booking);
		return SchoolServer.success();
	}

	private static JsonObject review(JsonObject data, List<String> p) {
		JsonObject booking = find(data, p.get(1));
		if (booking == null) {
			return SchoolServer.failure("预约不存在");
		}
		String status = booking.get("status").getAsString();
		String reason = p.size() > 3 ? p.get(3) : "";
		switch (p.get(2)) {
			case "1":
			case "2":
				if (!status.equals(PENDING)) {
					return SchoolServer.failure("该预约已审核");
				}
				if (p.get(2).equals("2") && reason.trim().isEmpty()) {
					return SchoolServer.failure("请填写拒绝理由");
				}
				booking.addProperty("status", p.get(2).equals("1") ? APPROVED : REJECTED);
				break;
			case "10":
				if (!status.equals(APPROVED)) {
					return SchoolServer.failure("该预约未通过审核");
				}
				booking.addProperty("status", ARRANGED);
				break;
			default:
				return SchoolServer.failure("未知操作");
		}
		booking.addProperty("reply", reason);
		return SchoolServer.success();
	}

	/** The bookings of one user and/or in one status (null: any), newest first. */
	private static JsonArray bookings(JsonObject data, String username, String status) {
		JsonArray found = new JsonArray();
		JsonArray all = data.getAsJsonArray("funcroom_bookings");
		for (int i = all.size() - 1; i >= 0; i--) {
			JsonObject b = all.get(i).getAsJsonObject();
			if ((username == null || username.equals(b.get("username").getAsString()))
					&& (status == null || status.equals(b.get("status").getAsString()))) {
				found.add(b);
			}
		}
		return found;
	}

	private static JsonObject find(JsonObject data, String id) {
		for (JsonElement e : data.getAsJsonArray("funcroom_bookings")) {
			if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonObject page(JsonArray list, String page, String size) {
		return reply(SchoolServer.page(list, page, size));
	}

	private static JsonObject reply(JsonArray rows) {
		JsonObject reply = SchoolServer.success();
		reply.add("my_funcRoom", rows);
		return reply;
	}
}
