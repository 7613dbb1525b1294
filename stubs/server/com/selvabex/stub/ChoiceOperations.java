package com.selvabex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Part of the replacement school server: the elective courses. The data's "elective_weeks" are the
 * weeks shown as tabs; each of its "elective_courses" belongs to one week, has sum_count seats and
 * lists the usernames enrolled in "students". Enrolling takes a free seat once per student.
 */
class ChoiceOperations {

	static void register(SchoolServer server) {
		server.register("get_elective_course_weak", p -> server.withUser(p.get(0), user -> {
			JsonObject reply = SchoolServer.success();
			reply.add("term", server.data.get("elective_weeks"));
			return reply;
		}));
		server.register("get_elective_course", p -> server.withUser(p.get(0), user -> {
			JsonArray courses = new JsonArray();
			for (JsonElement e : server.data.getAsJsonArray("elective_courses")) {
				if (e.getAsJsonObject().get("week").getAsString().equals(p.get(1))) {
					courses.add(shown(server, e.getAsJsonObject(), user));
				}
			}
			JsonObject reply = SchoolServer.success();
			reply.add("course", courses);
			return reply;
		}));
		server.register("get_elective_course_by_id", p -> server.withUser(p.get(0), user -> {
			JsonObject course = find(server, p.get(1));
			if (course == null) {
				return SchoolServer.failure("课程不存在");
			}
			JsonObject reply = SchoolServer.success();
			JsonArray courses = new JsonArray();
			courses.add(shown(server, course, user));
			reply.add("course", courses);
			return reply;
		}));
		server.register("add_elective_course", p -> server.withUser(p.get(0), user -> {
			JsonObject course = find(server, p.get(2));
			if (course == null) {
				return SchoolServer.failure("课程不存在");
			}
			JsonArray students = course.getAsJsonArray("students");
			if (students.contains(user.get("username"))) {
				return SchoolServer.failure("已选过该课程");
			}
			if (students.size() >= course.get("sum_count").getAsInt()) {
				return SchoolServer.failure("人数已满，选课失败");
			}
			students.add(user.get("username"));
			return SchoolServer.success();
		}));
	}

	private static JsonObject find(SchoolServer server, String id) {
		for (JsonElement e : server.data.getAsJsonArray("elective_courses")) {
			if (e.getAsJsonObject().get("coursesid").getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The course as CourseBean reads it: seats taken and whether this user is enrolled. */
	private static JsonObject shown(SchoolServer server, JsonObject course, JsonObject user) {
		JsonObject item = course.deepCopy();
		JsonArray students = (JsonArray) item.remove("students");
		item.remove("week");
		item.addProperty("student_count", String.valueOf(students.size()));
		item.addProperty("my_select", String.valueOf(students.contains(new JsonPrimitive(user.get("username").getAsString()))));
		for (String field : new String[] {"image", "teacher_avatar"}) {
			if (item.get(field).getAsString().startsWith("/")) {
				item.addProperty(field, server.baseUrl() + item.get(field).getAsString());
			}
		}
		return item;
	}
}
