package com.selvabex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;

/**
 * Part of the replacement school server: repairs ("后勤报修"). Repair categories with their persons
 * in charge ({@code repair_types}) and the repairs ({@code repairs}) come from the data file; filing,
 * remarks (with the photos sent along), external repair, finishing and refusing change them.
 * A repair's state: "0" waiting, "3" handed to external repair, "1" finished, "2" refused.
 */
class RepairOperations {

	static void register(SchoolServer server) {
		JsonObject data = server.data;
		server.register("getMaintainclass_cdpx", p -> server.withUser(p.get(0), user -> {
			JsonObject reply = SchoolServer.success();
			reply.add("maintainclass", data.get("repair_types"));
			return reply;
		}));
		// session_key, dealstate, page, size: the user's own requests.
		server.register("get_Maintain_user", p -> server.withUser(p.get(0), user -> page(data, p.get(2), p.get(3),
				r -> r.get("reporter").getAsString().equals(user.get("username").getAsString()))));
		// session_key, page, size: the open requests the user has to handle.
		server.register("get_Maintain_admin_cdpx", p -> server.withUser(p.get(0), user -> page(data, p.get(1), p.get(2),
				r -> isOpen(r) && handledBy(data, r, user))));
		server.register("get_maintain_review_count", p -> server.withUser(p.get(0), user -> {
			int count = 0;
			for (JsonElement e : data.getAsJsonArray("repairs")) {
				if (isOpen(e.getAsJsonObject()) && handledBy(data, e.getAsJsonObject(), user)) {
					count++;
				}
			}
			JsonObject reply = SchoolServer.success();
			reply.addProperty("count", String.valueOf(count));
			return reply;
		}));
		server.register("getMaintain_headmaster", p -> server.withUser(p.get(0), user -> {
			if (!"true".equals(user.getAsJsonObject("rights").get("isheadmasters").getAsString())) {
				return SchoolServer.failure("当前用户没有权限");
			}
			return page(data, p.get(1), p.get(2), r -> true);
		}));
		// session_key, reporter's name, category id, person in charge (userid), content, date.
		server.register("addMaintainnew_cdpx", p -> server.withUser(p.get(0), user -> {
			JsonObject type = find(data.getAsJsonArray("repair_types"), p.get(2));
			if (type == null) {
				return SchoolServer.failure("请选择报修类别");
			}
			if (p.get(4).trim().isEmpty()) {
				return SchoolServer.failure("请填写报修内容");
			}
			JsonArray repairs = data.getAsJsonArray("repairs");
			JsonObject repair = new JsonObject();
			repair.addProperty("id", String.valueOf(repairs.size() + 1));
			repair.addProperty("classid", type.get("id").getAsString());
			repair.addProperty("classname", type.get("name").getAsString());
			repair.addProperty("content", p.get(4));
			repair.addProperty("reporter", user.get("username").getAsString());
			repair.addProperty("username", p.get(1));
			repair.addProperty("handler", p.get(3));
			repair.addProperty("adddate", p.get(5));
			repair.addProperty("state", "0");
			repair.addProperty("isout", "0");
			repair.add("remarks", new JsonArray());
			repairs.add(repair);
			return SchoolServer.success();
		}));
		// id, session_key, name, description, date, state, isout, "", photo names, photos, "".
		server.register("setMaintain_cdpx", p -> server.withUser(p.get(1), user -> {
			JsonObject repair = find(data.getAsJsonArray("repairs"), p.get(0));
			if (repair == null) {
				return SchoolServer.failure("报修不存在");
			}
			repair.addProperty("state", p.get(5));
			repair.addProperty("isout", p.get(6));
			addRemark(server, repair, p.get(2), p.get(3), p.get(4), p.get(5), p.get(8), p.get(9));
			return SchoolServer.success();
		}));
		// id, session_key, name, remark, date, photo names, photos, "".
		server.register("setMaintain_flow_cdpx", p -> server.withUser(p.get(1), user -> {
			JsonObject repair = find(data.getAsJsonArray("repairs"), p.get(0));
			if (repair == null) {
				return SchoolServer.failure("报修不存在");
			}
			addRemark(server, repair, p.get(2), p.get(3), p.get(4), "", p.get(5), p.get(6));
			return SchoolServer.success();
		}));
	}

	interface Filter {
		boolean accept(JsonObject repair);
	}

	/** One page of the matching repairs, newest first, as {result, maintains:[MainBean]}. */
	private static JsonObject page(JsonObject data, String page, String size, Filter filter) {
		JsonArray repairs = data.getAsJsonArray("repairs");
		JsonArray found = new JsonArray();
		for (int i = repairs.size() - 1; i >= 0; i--) {
			JsonObject repair = repairs.get(i).getAsJsonObject();
			if (filter.accept(repair)) {
				found.add(repair);
			}
		}
		JsonArray rows = new JsonArray();
		for (JsonElement e : SchoolServer.page(found.asList(), page, size)) {
			JsonObject repair = e.getAsJsonObject();
			JsonObject row = new JsonObject();
			for (String field : new String[] {"id", "classname", "content", "username", "adddate", "isout"}) {
				row.add(field, repair.get(field));
			}
			row.addProperty("dealstate", stateName(repair.get("state").getAsString()));
			rows.add(row);
		}
		JsonObject reply = SchoolServer.success();
		reply.add("maintains", rows);
		return reply;
	}

	private static String stateName(String state) {
		switch (state) {
			case "1":
				return "已完成";
			case "2":
				return "已拒绝";
			case "3":
				return "外修中";
			default:
				return "待处理";
		}
	}

	private static boolean isOpen(JsonObject repair) {
		String state = repair.get("state").getAsString();
		return state.equals("0") || state.equals("3");
	}

	/** The chosen person in charge; with none chosen, every person in charge of its category. */
	private static boolean handledBy(JsonObject data, JsonObject repair, JsonObject user) {
		String id = user.get("idU").getAsString();
		String handler = repair.get("handler").getAsString();
		if (!handler.isEmpty()) {
			return handler.equals(id);
		}
		JsonObject type = find(data.getAsJsonArray("repair_types"), repair.get("classid").getAsString());
		for (JsonElement e : type.getAsJsonArray("MaintainAdmin")) {
			if (e.getAsJsonObject().get("userid").getAsString().equals(id)) {
				return true;
			}
		}
		return false;
	}

	private static JsonObject find(JsonArray items, String id) {
		for (JsonElement e : items) {
			if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** Keeps a remark with its photos (names and Base64 data, each joined with ","). */
	private static void addRemark(SchoolServer server, JsonObject repair, String name, String content, String date,
			String state, String titles, String photos) {
		JsonObject remark = new JsonObject();
		remark.addProperty("name", name);
		remark.addProperty("content", content);
		remark.addProperty("date", date);
		remark.addProperty("state", state);
		JsonArray urls = new JsonArray();
		if (!titles.isEmpty()) {
			String[] names = titles.split(",");
			String[] files = photos.split(",", -1);
			for (int i = 0; i < names.length; i++) {
				byte[] bytes = Base64.getMimeDecoder().decode(i < files.length ? files[i] : "");
				urls.add(server.keepFile("repair" + repair.get("id").getAsString() + "_" + names[i], bytes));
			}
		}
		remark.add("photos", urls);
		repair.getAsJsonArray("remarks").add(remark);
	}

	private RepairOperations() {
	}
}
