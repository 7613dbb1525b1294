package com.selvabex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Part of the replacement school server: homework. Teachers send homework with a subject, classes,
 * text and pictures (send_homework); the pictures are kept and served. A class committee member
 * reviews the homework of the class (homework_master_list, set_homework); students see the
 * approved homework of their class for a day (homework_stu_info), teachers their own
 * (homework_tea_info) and all the homework they sent (homework_my_list). Data keys: homework,
 * homework_subjects, class_members (a member with a post is on the class committee).
 */
class HomeworkOperations {

	/** issumbit of approved homework; anything else waits for review. */
	private static final String APPROVED = "是";

	static void register(SchoolServer server) {
		JsonObject data = server.data;
		// Seeded recordings are served like received files: a short silent sound each.
		for (JsonElement e : data.getAsJsonArray("homework")) {
			String voice = e.getAsJsonObject().get("voice").getAsString();
			if (voice.startsWith("/photo/")) {
				server.keepFile(voice.substring(7), silentWav());
			}
		}
		server.register("get_homework_subject", p -> server.withUser(p.get(0), user -> {
			JsonArray subjects = new JsonArray();
			for (JsonElement name : data.getAsJsonArray("homework_subjects")) {
				JsonObject subject = new JsonObject();
				subject.add("name", name);
				subjects.add(subject);
			}
			JsonObject reply = SchoolServer.success();
			reply.add("subject", subjects);
			return reply;
		}));
		server.register("send_homework", p -> server.withUser(p.get(0), user -> {
			if (p.get(2).isEmpty()) {
				return SchoolServer.failure("请选择班级");
			}
			if (p.get(3).isEmpty()) {
				return SchoolServer.failure("标题不能为空");
			}
			String id = String.valueOf(SchoolServer.nextId(data.getAsJsonArray("homework"), "id"));
			JsonArray classes = new JsonArray();
			for (String classId : p.get(2).split(",")) {
				classes.add(classId);
			}
			JsonArray pictures = new JsonArray();
			if (!p.get(6).isEmpty()) {
				String[] images = p.get(6).split(",");
				for (int i = 0; i < images.length; i++) {
					pictures.add(server.keepFile("hw" + id + "-" + (i + 1) + ".jpg", Base64.getMimeDecoder().decode(images[i])));
				}
			}
			JsonObject homework = new JsonObject();
			homework.addProperty("id", id);
			homework.addProperty("title", p.get(3));
			homework.addProperty("issumbit", "否");
			homework.add("classes", classes);
			homework.addProperty("time", p.get(5));
			homework.addProperty("content", p.get(4));
			homework.add("teacher", user.get("username"));
			homework.add("pictures", pictures);
			homework.addProperty("voice", p.get(8));
			data.getAsJsonArray("homework").add(homework);
			return SchoolServer.success();
		}));
		server.register("homework_stu_info", p -> server.withUser(p.get(0), user -> {
			String classId = memberOf(data, user).get("classid").getAsString();
			JsonArray found = new JsonArray();
			for (JsonObject homework : newestFirst(data)) {
				if (homework.get("time").getAsString().equals(p.get(1)) && APPROVED.equals(homework.get("issumbit").getAsString())
						&& homework.getAsJsonArray("classes").contains(new JsonPrimitive(classId))) {
					found.add(shown(server, homework));
				}
			}
			return list(found);
		}));
		server.register("homework_tea_info", p -> server.withUser(p.get(0), user -> {
			JsonArray found = new JsonArray();
			for (JsonObject homework : newestFirst(data)) {
				if (homework.get("time").getAsString().equals(p.get(2)) && byTeacher(homework, user)
						&& (p.get(1).isEmpty() || p.get(1).equals(homework.get("issumbit").getAsString()))) {
					found.add(shown(server, homework));
				}
			}
			return list(found);
		}));
		server.register("get_master_info", p -> server.withUser(p.get(0), user -> {
			JsonObject reply = SchoolServer.success();
			for (JsonElement e : data.getAsJsonArray("users")) {
				JsonObject member = memberOf(data, e.getAsJsonObject());
				if (e.getAsJsonObject().get("fxid").getAsString().equals(p.get(1)) && member.has("post")) {
					JsonObject master = new JsonObject();
					master.add("classid", member.get("classid"));
					master.addProperty("classname", className(data, member.get("classid").getAsString()));
					master.add("post", member.get("post"));
					reply.add("master", master);
				}
			}
			return reply;
		}));
		server.register("homework_my_list", p -> server.withUser(p.get(0), user -> {
			JsonArray found = new JsonArray();
			for (JsonObject homework : newestFirst(data)) {
				if (byTeacher(homework, user) && (p.get(1).isEmpty() || p.get(1).equals(homework.get("issumbit").getAsString()))) {
					found.add(shown(server, homework));
				}
			}
			return list(SchoolServer.page(found, p.get(2), p.get(3)));
		}));
		server.register("homework_master_list", p -> server.withUser(p.get(0), user -> {
			JsonObject member = memberOf(data, user);
			if (!member.has("post")) {
				return SchoolServer.failure("不是班委");
			}
			JsonArray found = new JsonArray();
			for (JsonObject homework : newestFirst(data)) {
				if (homework.getAsJsonArray("classes").contains(member.get("classid"))
						&& (p.get(1).isEmpty() || p.get(1).equals(homework.get("issumbit").getAsString()))) {
					found.add(shown(server, homework));
				}
			}
			return list(SchoolServer.page(found, p.get(2), p.get(3)));
		}));
		server.register("set_homework", p -> {
			for (JsonElement e : data.getAsJsonArray("homework")) {
				if (e.getAsJsonObject().get("id").getAsString().equals(p.get(0))) {
					e.getAsJsonObject().addProperty("issumbit", p.get(1));
					return SchoolServer.success();
				}
			}
			return SchoolServer.failure("作业不存在");
		});
	}

	private static JsonObject list(JsonArray homework) {
		JsonObject reply = SchoolServer.success();
		reply.add("homework", homework);
		return reply;
	}

	private static boolean byTeacher(JsonObject homework, JsonObject user) {
		return homework.get("teacher").getAsString().equals(user.get("username").getAsString());
	}

	/** The user's class membership, or an empty object for someone in no class. */
	private static JsonObject memberOf(JsonObject data, JsonObject user) {
		for (JsonElement e : data.getAsJsonArray("class_members")) {
			if (e.getAsJsonObject().get("username").getAsString().equals(user.get("username").getAsString())) {
				return e.getAsJsonObject();
			}
		}
		JsonObject none = new JsonObject();
		none.addProperty("classid", "");
		return none;
	}

	private static List<JsonObject> newestFirst(JsonObject data) {
		List<JsonObject> all = new ArrayList<>();
		for (JsonElement e : data.getAsJsonArray("homework")) {
			all.add(0, e.getAsJsonObject());
		}
		return all;
	}

	private static String className(JsonObject data, String classId) {
		for (JsonElement grade : data.getAsJsonArray("grades")) {
			for (JsonElement c : grade.getAsJsonObject().getAsJsonArray("schoolClassList")) {
				if (c.getAsJsonObject().get("id").getAsString().equals(classId)) {
					return c.getAsJsonObject().get("classname").getAsString();
				}
			}
		}
		return "";
	}

	/** The homework as the app's HomeWork bean reads it. */
	private static JsonObject shown(SchoolServer server, JsonObject homework) {
		JsonObject item = new JsonObject();
		item.add("id", homework.get("id"));
		item.add("title", homework.get("title"));
		item.add("issumbit", homework.get("issumbit"));
		StringBuilder names = new StringBuilder();
		for (JsonElement classId : homework.getAsJsonArray("classes")) {
			if (names.length() > 0) names.append(",");
			names.append(className(server.data, classId.getAsString()));
		}
		item.addProperty("classname", names.toString());
		item.add("time", homework.get("time"));
		item.add("content", homework.get("content"));
		JsonObject teacher = server.findUser(homework.get("teacher").getAsString());
		item.add("realname", teacher.get("name"));
		JsonArray paths = new JsonArray();
		for (JsonElement picture : homework.getAsJsonArray("pictures")) {
			paths.add(address(server, picture.getAsString()));
		}
		item.add("pathList", paths);
		item.addProperty("voice", address(server, homework.get("voice").getAsString()));
		return item;
	}

	/** Paths the data gives from the server's root become full addresses. */
	private static String address(SchoolServer server, String path) {
		return path.startsWith("/") ? server.baseUrl() + path : path;
	}

	/** One second of silence, 8 kHz 8-bit mono WAV. */
	private static byte[] silentWav() {
		int samples = 8000;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		writeText(out, "RIFF");
		writeInt(out, 36 + samples, 4);
		writeText(out, "WAVEfmt ");
		writeInt(out, 16, 4);
		writeInt(out, 1, 2);
		writeInt(out, 1, 2);
		writeInt(out, 8000, 4);
		writeInt(out, 8000, 4);
		writeInt(out, 1, 2);
		writeInt(out, 8, 2);
		writeText(out, "data");
		writeInt(out, samples, 4);
		for (int i = 0; i < samples; i++) {
			out.write(128);
		}
		return out.toByteArray();
	}

	private static void writeText(ByteArrayOutputStream out, String text) {
		for (char c : text.toCharArray()) {
			out.write(c);
		}
	}

	private static void writeInt(ByteArrayOutputStream out, int value, int bytes) {
		for (int i = 0; i < bytes; i++) {
			out.write(value >> (8 * i));
		}
	}
}
