package aboutclass.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Endpoints of questions and answers (api.md §6). A parent asks with a reward taken from the
 * balance; a teacher grabs an open question (Status 1 → 5), answers it (→ 7, answered) or gives it
 * back (→ 1); the asker adopts the answer (→ 2, the reward goes to the teacher's InMoney), appeals
 * it (→ 3) or, while nobody has grabbed it, cancels it (→ 6, the reward comes back).
 */
class QuestionApi {

	static final int OPEN = 1, ADOPTED = 2, APPEALED = 3, GRABBED = 5, CANCELLED = 6, ANSWERED = 7;

	static void register(ApiServer s) {
		s.db.seed("questions.json");
		s.on("GET_XUANSHANMONEY", QuestionApi::rewards);
		s.on("ASK_ADD", QuestionApi::ask);
		s.on("QUESTION_LIST", QuestionApi::list);
		s.on("TEACHER_ASK_QUESTION", QuestionApi::grab);
		s.on("GIVE_UP_ANSWER", QuestionApi::giveUp);
		s.on("ANSWER_QUESTION", QuestionApi::answer);
		s.on("GET_ANSWER", c -> c.ok(Store.list(c.db.where("answers", "Qid", c.bodyInt()).stream()
				.map(a -> answerRow(c, a)).collect(Collectors.toList()))));
		s.on("ASK_DATILS", QuestionApi::details);
		s.on("ASK_SURE", QuestionApi::adopt);
		s.on("ASK_SHSU", c -> move(c, ANSWERED, APPEALED));
		s.on("ASK_QUESTION_CANCLE", QuestionApi::cancel);
	}

	/** The reward amounts on offer, as the labels the app shows ("5元"). */
	static JsonObject rewards(Call c) {
		JsonArray labels = new JsonArray();
		for (JsonObject r : c.db.all("rewards")) {
			labels.add(Store.num(r, "Amount") + "元");
		}
		return c.ok(labels);
	}

	/** Stores an open question and takes its reward from the asker's balance; answers the new Qid. */
	static JsonObject ask(Call c) {
		JsonObject user = c.db.get("users", "UserId", c.i("UserId"));
		double amount = c.d("Amount");
		if (user == null) {
			return c.fail(-1, "请先登录", "0");
		}
		if (c.s("Txt").trim().isEmpty()) {
			return c.fail(-1, "请输入问题描述", "0");
		}
		if (c.db.get("rewards", "Amount", c.s("Amount")) == null) {
			return c.fail(-1, "请选择悬赏金额", "0");
		}
		if (Store.dbl(user, "AccountMoney") < amount) {
			return c.fail(-1, "余额不足，请先充值", "0");
		}
		pay(c, user, "AccountMoney", -amount, "提问悬赏");
		JsonObject q = new JsonObject();
		q.addProperty("UserId", c.i("UserId"));
		q.addProperty("ToUserId", 0);
		q.addProperty("Txt", c.s("Txt"));
		q.addProperty("Img", c.s("Img"));
		q.addProperty("Amount", amount);
		q.addProperty("Category", c.s("Category"));
		q.addProperty("Status", OPEN);
		q.addProperty("CreateDate", Call.now());
		c.db.add("questions", "Qid", q);
		return c.ok(Store.str(q, "Qid"));
	}

	/**
	 * An asker's questions (UserId), or by Status (1 the open ones, 0 any) and ToUserId (the teacher
	 * who grabbed them; 0 nobody), newest first (a teacher's by the time they grabbed it); no Body
	 * when the page is empty, which the callers read as "no more".
	 */
	static JsonObject list(Call c) {
		boolean asker = c.has("UserId");
		List<JsonObject> rows = c.db.find("questions", q -> asker ? Store.is(q, "UserId", c.i("UserId"))
				: Store.is(q, "ToUserId", c.i("ToUserId")) && (c.i("Status") == 0 || Store.is(q, "Status", c.i("Status"))));
		rows.sort(Comparator.comparingLong((JsonObject q) -> Call.time(Store.str(q, !asker && q.has("GetDate") ? "GetDate" : "CreateDate")))
				.thenComparing(q -> Store.num(q, "Qid")).reversed());
		List<JsonObject> page = c.page(rows).stream().map(q -> questionRow(c, q)).collect(Collectors.toList());
		return c.ok(page.isEmpty() ? null : Store.list(page));
	}

	/** Gives an open question to the first teacher who asks for it. */
	static JsonObject grab(Call c) {
		JsonObject q = c.db.get("questions", "Qid", c.i("Qid"));
		JsonObject teacher = c.db.get("users", "UserId", c.i("ToUserId"));
		if (q == null || teacher == null || Store.num(q, "Status") != OPEN) {
			return c.fail(-3, "问题已被抢答", false);
		}
		q.addProperty("Status", GRABBED);
		q.addProperty("ToUserId", c.i("ToUserId"));
		q.addProperty("GetDate", Call.now());
		MessageApi.send(c.db, c.i("ToUserId"), Store.num(q, "UserId"), 7, "您的问题已经被抢答：" + Store.str(q, "Txt"));
		return c.ok(true);
	}

	/** Puts a grabbed question back among the open ones. */
	static JsonObject giveUp(Call c) {
		JsonObject q = c.db.get("questions", "Qid", c.bodyInt());
		if (q == null || Store.num(q, "Status") != GRABBED) {
			return c.fail(-1, "问题不在答题中", false);
		}
		q.addProperty("Status", OPEN);
		q.addProperty("ToUserId", 0);
		q.remove("GetDate");
		return c.ok(true);
	}

	/** Stores the answer of the teacher who grabbed the question. */
	static JsonObject answer(Call c) {
		JsonObject q = c.db.get("questions", "Qid", c.i("Qid"));
		if (q == null || Store.num(q, "Status") != GRABBED || !Store.is(q, "ToUserId", c.i("UserId"))) {
			return c.fail(-1, "问题不在您的答题中", false);
		}
		if (c.s("Content").trim().isEmpty() && c.s("Img").isEmpty() && c.s("Voice").isEmpty()) {
			return c.fail(-1, "请输入您的答案", false);
		}
		JsonObject a = new JsonObject();
		a.addProperty("Qid", c.i("Qid"));
		a.addProperty("UserId", c.i("UserId"));
		a.addProperty("Content", c.s("Content"));
		a.addProperty("Img", c.s("Img"));
		a.addProperty("Voice", c.s("Voice"));
		a.addProperty("RecordLength", c.s("Voice").isEmpty() ? "" : c.s("RecordLength"));
		a.addProperty("CreateDate", Call.now());
		c.db.add("answers", "Aid", a);
		q.addProperty("Status", ANSWERED);
		MessageApi.send(c.db, c.i("UserId"), Store.num(q, "UserId"), 7, "您的问题已有老师回答：" + Store.str(q, "Txt"));
		return c.ok(true);
	}

	/** One question as the asker sees it, with its answer (or none yet). */
	static JsonObject details(Call c) {
		JsonObject q = c.db.get("questions", "Qid", c.bodyInt());
		if (q == null) {
			return c.fail(-2, "问题不存在", null);
		}
		JsonObject row = questionRow(c, q);
		JsonObject a = c.db.get("answers", "Qid", c.bodyInt());
		if (a != null) {
			JsonObject answer = answerRow(c, a);
			answer.addProperty("Type", Store.num(c.db.get("users", "UserId", Store.num(a, "UserId")), "TeacherType"));
			row.add("AnswerDetails", answer);
		}
		return c.ok(row);
	}

	/** The asker adopts the answer: the reward goes to the answering teacher's income. */
	static JsonObject adopt(Call c) {
		JsonObject q = c.db.get("questions", "Qid", c.bodyInt());
		JsonObject a = c.db.get("answers", "Qid", c.bodyInt());
		if (q == null || a == null || Store.num(q, "Status") != ANSWERED) {
			return c.fail(-1, "该问题不能采纳", false);
		}
		q.addProperty("Status", ADOPTED);
		pay(c, c.db.get("users", "UserId", Store.num(a, "UserId")), "InMoney", Store.dbl(q, "Amount"), "回答被采纳");
		MessageApi.send(c.db, Store.num(q, "UserId"), Store.num(a, "UserId"), 7, "您的回答已被采纳：" + Store.str(q, "Txt"));
		return c.ok(true);
	}

	/** The asker takes back a question nobody has grabbed yet, and the reward comes back. */
	static JsonObject cancel(Call c) {
		JsonObject q = c.db.get("questions", "Qid", c.bodyInt());
		if (q == null || Store.num(q, "Status") != OPEN) {
			return c.fail(-1, "该问题不能取消", false);
		}
		q.addProperty("Status", CANCELLED);
		pay(c, c.db.get("users", "UserId", Store.num(q, "UserId")), "AccountMoney", Store.dbl(q, "Amount"), "取消提问退还悬赏");
		return c.ok(true);
	}

	/** Moves a question from one status to another (the appeal). */
	static JsonObject move(Call c, int from, int to) {
		JsonObject q = c.db.get("questions", "Qid", c.bodyInt());
		if (q == null || Store.num(q, "Status") != from) {
			return c.fail(-1, "操作失败", false);
		}
		q.addProperty("Status", to);
		return c.ok(true);
	}

	/** Adds the amount to the user's money field and writes the wallet's line for it. */
	static void pay(Call c, JsonObject user, String field, double amount, String description) {
		user.addProperty(field, Store.dbl(user, field) + amount);
		OrderApi.log(c.db, Store.num(user, "UserId"), description, amount);
	}

	/** A question as the lists and the screens read it: the asker's name and avatar, file URLs, tips. */
	static JsonObject questionRow(Call c, JsonObject q) {
		JsonObject row = q.deepCopy();
		JsonObject asker = MessageApi.user(c, Store.num(q, "UserId"));
		row.addProperty("UserName", Store.str(asker, "RealName"));
		row.addProperty("Logo", c.server.fileUrl(Store.str(asker, "LogoPath")));
		files(c, row, "Img", "OriginalImg");
		row.addProperty("CategoryTip", CourseApi.categoryName(c.db, Store.str(q, "Category")));
		row.addProperty("TimeTip", timeTip(Store.str(q, "CreateDate")));
		return row;
	}

	/** An answer as the screens read it: the teacher's name and avatar, playable voice and image URLs. */
	static JsonObject answerRow(Call c, JsonObject a) {
		JsonObject row = a.deepCopy();
		JsonObject teacher = MessageApi.user(c, Store.num(a, "UserId"));
		row.addProperty("UserName", Store.str(teacher, "RealName"));
		row.addProperty("Logo", c.server.fileUrl(Store.str(teacher, "LogoPath")));
		files(c, row, "Img", "OriginalImg");
		files(c, row, "Voice");
		row.addProperty("TimeTip", timeTip(Store.str(a, "CreateDate")));
		return row;
	}

	/**
	 * Turns the stored FileId under the first key into its URL under each key, or leaves the keys out
	 * when there is no file (the screens hide a picture or voice that is null).
	 */
	static void files(Call c, JsonObject row, String... keys) {
		String id = Store.str(row, keys[0]);
		for (String k : keys) {
			row.remove(k);
			if (!id.isEmpty()) {
				row.addProperty(k, c.server.fileUrl(id));
			}
		}
	}

	/** How long ago a stored time was: 刚刚, N分钟前, N小时前, N天前. */
	static String timeTip(String time) {
		long minutes = (System.currentTimeMillis() - Call.time(time)) / 60000;
		return minutes < 1 ? "刚刚" : minutes < 60 ? minutes + "分钟前" : minutes < 1440 ? minutes / 60 + "小时前" : minutes / 1440 + "天前";
	}
}
