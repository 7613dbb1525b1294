package com.selvabex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the replacement school server: late records (迟到) and the teachers' contacts. Late
 * records live under "late_records" in the data ({id, userid, username, addusername, latedate
 * yyyy/MM/dd, state}); the teachers by department under "departments" ({id, name, teachers:[{id,
 * username, name}]}), which other areas may read too.
 */
class LateOperations {

	private static final String UNCONFIRMED = "未确认";
	private static final String CONFIRMED = "已确认";
	private static final String CANCELLING = "申请取消中";

	static void register(SchoolServer server) {
		// The user's own records: session_key, startdate, enddate, page, size.
		server.register("get_late_list", p -> server.withUser(p.get(0), user ->
				page(server, p, user.get("idU").getAsString())));
		server.register("get_late_list_admin", p -> server.withUser(p.get(0), user ->
				hasRight(user, "islate") ? page(server, p, null) : SchoolServer.failure("当前用户没有权限")));
		server.register("get_late_list_headmaster", p -> server.withUser(p.get(0), user ->
				hasRight(user, "isheadmasters") ? page(server, p, null) : SchoolServer.failure("当前用户没有权限")));
		// session_key, late_id, state: 0 confirms, 2 asks to cancel (the late person only).
		server.register("set_late_state", p -> server.withUser(p.get(0), user -> {
			JsonObject record = find(server, p.get(1));
			if (record == null) {
				return SchoolServer.failure("该迟到记录不存在");
			}
			boolean own = record.get("userid").getAsString().equals(user.get("idU").getAsString());
			if ("0".equals(p.get(2)) && (own || hasRight(user, "islate"))) {
				record.addProperty("state", CONFIRMED);
			} else if ("2".equals(p.get(2)) && own && UNCONFIRMED.equals(record.get("state").getAsString())) {
				record.addProperty("state", CANCELLING);
			} else {
				return SchoolServer.failure("当前用户没有权限");
			}
			return SchoolServer.success();
		}));
		server.register("del_late", p -> server.withUser(p.get(0), user -> {
			JsonObject record = find(server, p.get(1));
			if (!hasRight(user, "islate")) {
				return SchoolServer.failure("当前用户没有权限");
			}
			if (record == null) {
				return SchoolServer.failure("该迟到记录不存在");
			}
			server.data.getAsJsonArray("late_records").remove(record);
			return SchoolServer.success();
		}));
		// session_key, adder's username, userids "a,b", names "A,B", date.
		server.register("add_late", p -> server.withUser(p.get(0), user -> {
			String[] ids = p.get(2).split(",");
			String[] names = p.get(3).split(",");
			if (!hasRight(user, "islate")) {
				return SchoolServer.failure("当前用户没有权限");
			}
			if (p.get(2).isEmpty() || ids.length != names.length || p.get(4).isEmpty()) {
				return SchoolServer.failure("未选择人员或时间");
			}
			JsonObject adder = server.findUser(p.get(1));
			JsonArray records = server.data.getAsJsonArray("late_records");
			int next = SchoolServer.nextId(records, "id") - 1;
			for (int i = 0; i < ids.length; i++) {
				JsonObject record = new JsonObject();
				record.addProperty("id", String.valueOf(++next));
				record.addProperty("userid", ids[i]);
				record.addProperty("username", names[i]);
				record.addProperty("addusername", adder == null ? p.get(1) : adder.get("name").getAsString());
				record.addProperty("latedate", p.get(4));
				record.addProperty("state", UNCONFIRMED);
				records.add(record);
			}
			return SchoolServer.success();
		}));
		// The teachers by department, as ResultContact{userinfotx:[{depid, depname, userinfob}]}.
		server.register("get_contacts_tea", p -> server.withUser(p.get(0), user -> {
			JsonArray departments = new JsonArray();
			for (JsonElement e : server.data.getAsJsonArray("departments")) {
				JsonObject dep = e.getAsJsonObject();
				JsonArray teachers = new JsonArray();
				for (JsonElement t : dep.getAsJsonArray("teachers")) {
					JsonObject teacher = new JsonObject();
					teacher.add("userid", t.getAsJsonObject().get("id"));
					teacher.add("username", t.getAsJsonObject().get("name"));
					teachers.add(teacher);
				}
				JsonObject shown = new JsonObject();
				shown.add("depid", dep.get("id"));
				shown.add("depname", dep.get("name"));
				shown.add("userinfob", teachers);
				departments.add(shown);
			}
			JsonObject reply = SchoolServer.success();
			reply.add("userinfotx", departments);
			return reply;
		}));
	}

	private static boolean hasRight(JsonObject user, String right) {
		return "true".equals(user.getAsJsonObject("rights").get(right).getAsString());
	}

	private static JsonObject find(SchoolServer server, String id) {
		for (JsonElement e : server.data.getAsJsonArray("late_records")) {
			if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** One page of records, newest first, of one user (or all when userid is null), in the date range. */
	private static JsonObject page(SchoolServer server, List<String> p, String userid) {
		String start = p.get(1);
		String end = p.get(2);
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement e : server.data.getAsJsonArray("late_records")) {
			JsonObject record = e.getAsJsonObject();
			String date = record.get("latedate").getAsString();
			if ((userid == null || userid.equals(record.get("userid").getAsString()))
					&& (start.isEmpty() || date.compareTo(start) >= 0) && (end.isEmpty() || date.compareTo(end) <= 0)) {
				found.add(record);
			}
		}
		found.sort(Comparator.comparing((JsonObject r) -> r.get("latedate").getAsString())
				.thenComparing(r -> Integer.parseInt(r.get("id").getAsString())).reversed());
		JsonArray list = new JsonArray();
		for (JsonObject record : SchoolServer.page(found, p.get(3), p.get(4))) {
			list.add(record);
		}
		JsonObject reply = SchoolServer.success();
		reply.add("late_list", list);
		return reply;
	}
}
