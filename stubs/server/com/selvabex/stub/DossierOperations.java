/*
 * Stands in for the dossier requests of the replacement server, each handler run through withUser
 * with the session key as its first parameter and reading or changing the shared server.data.
 * get_dossier_info joins every section's fields with one teacher's values and list sub-records and
 * counts the filled ones. The save handlers parse the app's param lists and either overwrite
 * values or append a record. teacherValues creates an empty value object for a teacher on first
 * use, and del_dossier_list removes a record only when its teacher matches the caller's idU.
 */
package com.selvabex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the replacement school server: the teachers' personnel dossier. The data's
 * `dossier_sections` hold the fields of each section (a field of type "list" has sub-records,
 * whose own fields are its `listinfo`); `dossier_values` hold each teacher's values by field id
 * and `dossier_records` the sub-records. The verification code is the server's `get_phone_code`.
 */
class DossierOperations {

	private static final Pattern PARAM = Pattern.compile("<param>(.*?)</param>", Pattern.DOTALL);

	static void register(SchoolServer server) {
		server.register("get_dossier_info", p -> server.withUser(p.get(0), user -> {
			JsonObject values = teacherValues(server, p.get(1));
			JsonArray sections = new JsonArray();
			for (JsonElement s : server.data.getAsJsonArray("dossier_sections")) {
				JsonObject section = s.getAsJsonObject();
				JsonArray detail = new JsonArray();
				int filled = 0;
				for (JsonElement f : section.getAsJsonArray("fields")) {
					JsonObject field = f.getAsJsonObject().deepCopy();
					field.remove("listinfo");
					String id = field.get("propertyid").getAsString();
					if ("list".equals(field.get("type").getAsString())) {
						JsonArray subset = records(server, p.get(1), id);
						field.add("subset", subset);
						field.addProperty("value", "");
						filled += subset.size() > 0 ? 1 : 0;
					} else {
						String value = values.has(id) ? values.get(id).getAsString() : "";
						field.addProperty("value", value);
						filled += value.isEmpty() ? 0 : 1;
					}
					detail.add(field);
				}
				JsonObject info = new JsonObject();
				info.add("id", section.get("id"));
				info.add("title", section.get("title"));
				info.addProperty("itemcount", String.valueOf(detail.size()));
				info.addProperty("filledcount", String.valueOf(filled));
				info.add("detail", detail);
				sections.add(info);
			}
			JsonObject reply = SchoolServer.success();
			reply.add("dossier_info", sections);
			return reply;
		}));
		server.register("save_dossier_info", p -> server.withUser(p.get(0), user -> {
			List<String> ids = params(p.get(2));
			List<String> contents = params(p.get(3));
			if (ids.size() != contents.size()) {
				return SchoolServer.failure("参数错误");
			}
			for (int i = 0; i < ids.size(); i++) {
				JsonObject field = field(server, ids.get(i));
				if (field == null) {
					return SchoolServer.failure("没有这一项：" + ids.get(i));
				}
				if ("true".equals(field.get("required").getAsString()) && contents.get(i).isEmpty()) {
					return SchoolServer.failure(field.get("propertyname").getAsString() + "无数据！");
				}
			}
			JsonObject values = teacherValues(server, p.get(1));
			for (int i = 0; i < ids.size(); i++) {
				values.addProperty(ids.get(i), contents.get(i));
			}
			return SchoolServer.success();
		}));
		server.register("get_dossier_addlistinfo", p -> server.withUser(p.get(0), user -> {
			JsonObject field = field(server, p.get(1));
			if (field == null || !field.has("listinfo")) {
				return SchoolServer.failure("没有这一项");
			}
			JsonObject reply = SchoolServer.success();
			reply.add("listinfo", field.get("listinfo"));
			return reply;
		}));
		server.register("save_dossier_list", p -> server.withUser(p.get(0), user -> {
			JsonObject field = field(server, p.get(3));
			List<String> ids = params(p.get(4));
			List<String> contents = params(p.get(5));
			if (field == null || !field.has("listinfo") || ids.size() != contents.size()) {
				return SchoolServer.failure("参数错误");
			}
			JsonArray detail = new JsonArray();
			for (int i = 0; i < ids.size(); i++) {
				for (JsonElement e : field.getAsJsonArray("listinfo")) {
					if (e.getAsJsonObject().get("propertyid").getAsString().equals(ids.get(i))) {
						JsonObject pair = new JsonObject();
						pair.add("name", e.getAsJsonObject().get("propertyname"));
						pair.addProperty("value", contents.get(i));
						detail.add(pair);
					}
				}
			}
			JsonArray all = server.data.getAsJsonArray("dossier_records");
			JsonObject record = new JsonObject();
			record.addProperty("id", String.valueOf(SchoolServer.nextId(all, "id")));
			record.addProperty("teacher", p.get(2));
			record.addProperty("propertyid", p.get(3));
			record.add("detail", detail);
			all.add(record);
			return SchoolServer.success();
		}));
		server.register("del_dossier_list", p -> server.withUser(p.get(0), user -> {
			JsonArray all = server.data.getAsJsonArray("dossier_records");
			for (int i = 0; i < all.size(); i++) {
				JsonObject record = all.get(i).getAsJsonObject();
				if (record.get("id").getAsString().equals(p.get(1))
						&& record.get("teacher").getAsString().equals(user.get("idU").getAsString())) {
					all.remove(i);
					return SchoolServer.success();
				}
			}
			return SchoolServer.failure("没有这条记录");
		}));
	}

	/** The values in a params list that the app writes as {@code <params><param>v</param>...}. */
	private static List<String> params(String xml) {
		List<String> values = new ArrayList<>();
		Matcher m = PARAM.matcher(xml);
		while (m.find()) {
			values.add(m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
					.replace("&#39;", "'").replace("&amp;", "&"));
		}
		return values;
	}

	private static JsonObject teacherValues(SchoolServer server, String teacher) {
		JsonObject all = server.data.getAsJsonObject("dossier_values");
		if (!all.has(teacher)) {
			all.add(teacher, new JsonObject());
		}
		return all.getAsJsonObject(teacher);
	}

	private static JsonObject field(SchoolServer server, String id) {
		for (JsonElement s : server.data.getAsJsonArray("dossier_sections")) {
			for (JsonElement f : s.getAsJsonObject().getAsJsonArray("fields")) {
				if (f.getAsJsonObject().get("propertyid").getAsString().equals(id)) {
					return f.getAsJsonObject();
				}
			}
		}
		return null;
	}

	/** A list field's sub-records of the teacher, each with its pairs as {name, value}. */
	private static JsonArray records(SchoolServer server, String teacher, String propertyid) {
		JsonArray subset = new JsonArray();
		for (JsonElement e : server.data.getAsJsonArray("dossier_records")) {
			JsonObject record = e.getAsJsonObject();
			if (record.get("teacher").getAsString().equals(teacher)
					&& record.get("propertyid").getAsString().equals(propertyid)) {
				JsonObject value = new JsonObject();
				value.add("id", record.get("id"));
				value.add("detail", record.get("detail"));
				subset.add(value);
			}
		}
		return subset;
	}
}
