package stubs.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

import stubs.server.ApiError;
import stubs.server.Json;
import stubs.server.Modules;
import stubs.server.Req;
import stubs.server.Router;

/**
 * The study screens of CollegeApiService (module "college", /college/v1/), registered from
 * CollegeRoutes.register: a day's course content with its progress, tests and surveys, follow-read
 * recordings and children's songs.
 * <p>
 * Records (seed.json): "study_lessons" (lesson_id, title, duration in minutes) and their
 * "study_contents" (course_id, lesson_id, seq and the fields of StudyResponse.DatasBean: type 0 text,
 * 1 image, 2 audio, 3 image with audio, 4 video, 5 follow-read (its "sentences": id, chinese_title,
 * english_title, audio_url, audio_duration), 6 / 7 question (options; answer = the right option
 * names, "" = no right answer), 8 test / 9 survey (its "questions": DatasBean with form_type 1 one
 * choice, 2 several, 3 text, 4 score; answer = the right one for a test), 12 part title);
 * "study_songs" (song_id, type 0 read / 1 listen / 2 talk, title, sub_title, url, lyric, cover).
 * What a user did is kept in "study_progress" (user_id, course_id, answer), "study_answers"
 * (user_id, question_id, answer), "study_recordings" (user_id, course_id, audio_url, scores) and
 * "study_sessions" (user_id, lesson_id, date: the day the user last opened the lesson).
 * <p>
 * The lesson of a date is that of the current baby's course hour on that date (CollegeClientRoutes:
 * enrolment, hours): the hour's "lesson_id", else the lessons in turn by the hour's place in the
 * course. The course progress of that day (rfc_learn_records.learn_progress) and the check-in
 * (rfc_cards) are the client side's records.
 * <ul>
 * <li>GET course/attend?date -> StudyResponse (empty datas without a course that day).</li>
 * <li>POST course/attend/feedback {course_id, answer} -> {status 0}; 404 for an unknown content.</li>
 * <li>GET course/attend/detail/{course_id}?type -> the questions of a test (8) / survey (9).</li>
 * <li>POST course/attend/feedbackall {type, course_ids "a|b|", answer "x|y|"} -> {status, message,
 * fish_num}: status 1 when an answer is missing; form_type 3 answers come Base64-encoded; fish: the
 * right answers of a test, one a question of a survey.</li>
 * <li>GET course/following/audio/{course_id} -> RecordResponse; POST course/audio/merge
 * (multipart audio_datas, audio_ids, audio_scores) -> SubmitRecordResponse.</li>
 * <li>GET course/audios?page&amp;per_page -> PlayRecordResponse: the lessons with follow-reads.</li>
 * <li>GET course/ears?page&amp;per_page&amp;type -> SongResponse.</li>
 * <li>GET /media/study/{name}: a short silent WAV for the audio URLs of the seed.</li>
 * </ul>
 */
public final class CollegeStudyRoutes {

    private CollegeStudyRoutes() {
    }

    static void register(Router r) {
        String C = Modules.COLLEGE;
        r.get(C + "course/attend", CollegeStudyRoutes::studyContent);
        r.post(C + "course/attend/feedback", CollegeStudyRoutes::submitProgress);
        r.get(C + "course/attend/detail/{course_id}", CollegeStudyRoutes::testSurveyContents);
        r.post(C + "course/attend/feedbackall", CollegeStudyRoutes::submitTestSurvey);
        r.get(C + "course/following/audio/{course_id}", req -> recordResponse(req, content(req, req.param("course_id"), 5)));
        r.post(C + "course/audio/merge", CollegeStudyRoutes::submitRecord);
        r.get(C + "course/audios", CollegeStudyRoutes::playRecords);
        r.get(C + "course/ears", req -> {
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (JsonObject s : sorted(req.store().findAll("study_songs", "type", req.queryInt("type", 0)), "song_id")) {
                out.add(Json.obj("title", Json.str(s, "title"), "sub_title", Json.str(s, "sub_title"),
                        "url", LibrayRoutes.abs(req, Json.str(s, "url")), "lyric", Json.str(s, "lyric"),
                        "cover", LibrayRoutes.abs(req, Json.str(s, "cover"))));
            }
            return Json.page(out, req.queryInt("page", 1), req.queryInt("per_page", 10));
        });
        r.get("/media/study/{name}", req -> new Router.Raw(200, "audio/wav", silentWav(1)));
    }

    // ---- a day's content ----------------------------------------------------------------------

    /** GET course/attend?date: the lesson of the current baby's course hour on that date. */
    static Object studyContent(Req req) {
        String userId = req.userId();
        LocalDate date = CollegeClientRoutes.parseDay(req.query("date") == null ? "" : req.query("date"));
        JsonObject baby = CollegeClientRoutes.currentBaby(req);
        JsonObject lesson = baby == null ? null : lessonOn(req, baby, date);
        JsonObject o = new JsonObject();
        JsonArray datas = new JsonArray();
        if (lesson == null) {
            o.addProperty("title", "");
            o.addProperty("parts", "0");
            o.addProperty("duration", "0");
            o.add("datas", datas);
            return o;
        }
        String lessonId = Json.str(lesson, "lesson_id");
        req.store().delete("study_sessions", "session_key", userId + ":" + lessonId);
        req.store().insert("study_sessions", null, Json.obj("session_key", userId + ":" + lessonId, "user_id", Integer.parseInt(userId),
                "lesson_id", lesson.get("lesson_id"), "date", date.format(CollegeClientRoutes.DAY)));
        int parts = 0;
        for (JsonObject c : contents(req, lessonId)) {
            parts += Json.integer(c, "type", 0) == 12 ? 1 : 0;
            datas.add(datasBean(req, userId, c));
        }
        Object babyId = Json.str(baby, "baby_id");
        o.addProperty("title", Json.str(lesson, "title"));
        o.addProperty("parts", String.valueOf(parts));
        o.addProperty("duration", Json.str(lesson, "duration"));
        o.addProperty("carded_day", CollegeClientRoutes.cardCount(req, babyId));
        o.addProperty("carding", CollegeClientRoutes.carded(req, babyId, date) ? 2
                : date.equals(CollegeClientRoutes.today()) ? 1 : 3);
        o.add("datas", datas);
        return o;
    }

    /** The lesson of the baby's course hour on the date (official course first), or null. */
    static JsonObject lessonOn(Req req, JsonObject baby, LocalDate date) {
        Object babyId = Json.str(baby, "baby_id");
        List<JsonObject> lessons = sorted(req.store().all("study_lessons"), "lesson_id");
        if (lessons.isEmpty()) {
            return null;
        }
        for (boolean official : new boolean[]{true, false}) {
            JsonObject enrol = CollegeClientRoutes.enrolment(req, babyId, official);
            if (enrol == null) {
                continue;
            }
            List<CollegeClientRoutes.Hour> hours = CollegeClientRoutes.hours(req, Json.str(enrol, "periodical_id"));
            CollegeClientRoutes.Hour hour = CollegeClientRoutes.hourOn(hours, enrol, date);
            if (hour != null) {
                JsonObject lesson = req.store().find("study_lessons", "lesson_id", Json.str(hour.rec, "lesson_id"));
                return lesson != null ? lesson : lessons.get(hours.indexOf(hour) % lessons.size());
            }
        }
        return null;
    }

    static List<JsonObject> contents(Req req, String lessonId) {
        return sorted(req.store().findAll("study_contents", "lesson_id", lessonId), "seq");
    }

    /** A content record as StudyResponse.DatasBean with the user's status, answer and recording state. */
    static JsonObject datasBean(Req req, String userId, JsonObject c) {
        JsonObject o = Json.without(c, "lesson_id", "seq", "sentences", "questions");
        for (String f : new String[]{"role_avatar", "image_url", "audio_url", "audio_thumb", "video_url", "video_cover_url"}) {
            if (o.has(f)) {
                o.addProperty(f, LibrayRoutes.abs(req, Json.str(o, f)));
            }
        }
        JsonObject p = progress(req, userId, Json.str(c, "course_id"));
        o.addProperty("status", p == null ? 0 : 1);
        o.addProperty("history_answer", p == null ? "" : Json.str(p, "answer"));
        o.addProperty("audio_status", recording(req, userId, Json.str(c, "course_id")) == null ? 0 : 1);
        if (o.has("options")) {
            o.add("options", options(req, c.getAsJsonArray("options")));
        }
        return o;
    }

    static JsonArray options(Req req, JsonArray options) {
        JsonArray a = options.deepCopy();
        for (JsonElement e : a) {
            JsonObject opt = e.getAsJsonObject();
            if (opt.has("redirect_url")) {
                opt.addProperty("redirect_url", LibrayRoutes.abs(req, Json.str(opt, "redirect_url")));
            }
        }
        return a;
    }

    static JsonObject progress(Req req, String userId, String courseId) {
        for (JsonObject p : req.store().findAll("study_progress", "course_id", courseId)) {
            if (Json.matches(p, "user_id", userId)) {
                return p;
            }
        }
        return null;
    }

    /** POST course/attend/feedback: marks the content done with the answer; updates the day's progress. */
    static Object submitProgress(Req req) {
        String userId = req.userId();
        JsonObject c = content(req, req.str("course_id"), -1);
        saveProgress(req, userId, c, req.str("answer"));
        return Json.obj("status", 0, "message", "提交成功");
    }

    static void saveProgress(Req req, String userId, JsonObject c, String answer) {
        JsonObject p = progress(req, userId, Json.str(c, "course_id"));
        if (p == null) {
            req.store().insert("study_progress", null, Json.obj("user_id", Integer.parseInt(userId),
                    "course_id", c.get("course_id"), "answer", answer));
        } else {
            p.addProperty("answer", answer);
        }
        updateLearnProgress(req, userId, Json.str(c, "lesson_id"));
    }

    /**
     * The share of the lesson's contents the user has done becomes the learn progress of the day
     * the user last opened the lesson (rfc_learn_records of the current baby).
     */
    static void updateLearnProgress(Req req, String userId, String lessonId) {
        JsonObject session = req.store().find("study_sessions", "session_key", userId + ":" + lessonId);
        JsonObject baby = CollegeClientRoutes.currentBaby(req);
        if (session == null || baby == null) {
            return;
        }
        List<JsonObject> all = contents(req, lessonId);
        int done = 0;
        for (JsonObject c : all) {
            done += progress(req, userId, Json.str(c, "course_id")) != null ? 1 : 0;
        }
        LocalDate date = LocalDate.parse(Json.str(session, "date"), CollegeClientRoutes.DAY);
        JsonObject rec = CollegeClientRoutes.learnRecord(req, Json.str(baby, "baby_id"), date);
        if (rec == null) {
            rec = Json.obj("baby_id", Json.integer(baby, "baby_id", 0), "date", Json.str(session, "date"),
                    "learn_progress", 0, "learn_seconds", 0);
            req.store().insert("rfc_learn_records", null, rec);
        }
        rec.addProperty("learn_progress", CollegeClientRoutes.percent(done, all.size()));
    }

    /** The content of an id (of the type, unless type is -1); 404 otherwise. */
    static JsonObject content(Req req, String courseId, int type) {
        JsonObject c = req.store().find("study_contents", "course_id", courseId);
        if (c == null || (type != -1 && Json.integer(c, "type", -1) != type)) {
            throw ApiError.notFound("No study content " + courseId);
        }
        return c;
    }

    // ---- tests and surveys --------------------------------------------------------------------

    /** GET course/attend/detail/{course_id}?type: the questions, with the user's earlier answers. */
    static Object testSurveyContents(Req req) {
        String userId = req.userId();
        JsonObject c = content(req, req.param("course_id"), req.queryInt("type", 8));
        JsonArray out = new JsonArray();
        for (JsonElement e : questions(c)) {
            JsonObject q = e.getAsJsonObject().deepCopy();
            JsonObject a = answer(req, userId, Json.str(q, "course_id"));
            q.addProperty("status", a == null ? 0 : 1);
            q.addProperty("history_answer", a == null ? "" : Json.str(a, "answer"));
            if (q.has("options")) {
                q.add("options", options(req, q.getAsJsonArray("options")));
            }
            out.add(q);
        }
        return out;
    }

    static JsonArray questions(JsonObject c) {
        return c.has("questions") && c.get("questions").isJsonArray() ? c.getAsJsonArray("questions") : new JsonArray();
    }

    static JsonObject answer(Req req, String userId, String questionId) {
        for (JsonObject a : req.store().findAll("study_answers", "question_id", questionId)) {
            if (Json.matches(a, "user_id", userId)) {
                return a;
            }
        }
        return null;
    }

    /**
     * POST course/attend/feedbackall: one answer per question id, both lists "|"-terminated. Every
     * question of the test / survey must be answered (else status 1). The content is then done.
     */
    static Object submitTestSurvey(Req req) {
        String userId = req.userId();
        String[] ids = req.str("course_ids").split("\\|", -1);
        String[] answers = req.str("answer").split("\\|", -1);
        JsonObject parent = null;
        List<JsonObject> asked = new ArrayList<JsonObject>();
        List<String> given = new ArrayList<String>();
        for (int i = 0; i < ids.length; i++) {
            if (ids[i].isEmpty()) {
                continue;
            }
            JsonObject q = null;
            for (JsonObject c : req.store().all("study_contents")) {
                for (JsonElement e : questions(c)) {
                    if (Json.matches(e.getAsJsonObject(), "course_id", ids[i])) {
                        q = e.getAsJsonObject();
                        if (parent != null && parent != c) {
                            throw ApiError.validation("Questions of different contents");
                        }
                        parent = c;
                    }
                }
            }
            if (q == null) {
                throw ApiError.notFound("No question " + ids[i]);
            }
            String a = i < answers.length ? answers[i] : "";
            if (Json.integer(q, "form_type", 1) == 3 && !a.isEmpty()) {
                try {
                    a = new String(Base64.getDecoder().decode(a), StandardCharsets.UTF_8);
                } catch (IllegalArgumentException e) {
                    throw ApiError.validation("Answer " + ids[i] + " is not Base64");
                }
            }
            asked.add(q);
            given.add(a.trim());
        }
        if (parent == null) {
            throw ApiError.validation("Missing field course_ids");
        }
        int type = Json.integer(parent, "type", 8);
        if (asked.size() < questions(parent).size()) {
            return Json.obj("status", 1, "message", "还有题目没有回答", "fish_num", 0);
        }
        for (String a : given) {
            if (a.isEmpty()) {
                return Json.obj("status", 1, "message", "还有题目没有回答", "fish_num", 0);
            }
        }
        int fish = 0;
        for (int i = 0; i < asked.size(); i++) {
            JsonObject q = asked.get(i);
            String qid = Json.str(q, "course_id");
            JsonObject old = answer(req, userId, qid);
            if (old == null) {
                req.store().insert("study_answers", null, Json.obj("user_id", Integer.parseInt(userId), "question_id", q.get("course_id"),
                        "answer", given.get(i)));
            } else {
                old.addProperty("answer", given.get(i));
            }
            fish += type == 9 || given.get(i).equals(Json.str(q, "answer")) ? 1 : 0;
        }
        saveProgress(req, userId, parent, "");
        return Json.obj("status", 0, "message", "提交成功", "fish_num", fish);
    }

    // ---- follow-read recordings ---------------------------------------------------------------

    static JsonObject recording(Req req, String userId, String courseId) {
        for (JsonObject r : req.store().findAll("study_recordings", "course_id", courseId)) {
            if (Json.matches(r, "user_id", userId)) {
                return r;
            }
        }
        return null;
    }

    /** RecordResponse: the sentences of a follow-read with the user's scores and merged recording. */
    static Object recordResponse(Req req, JsonObject c) {
        String userId = req.userId();
        JsonObject rec = recording(req, userId, Json.str(c, "course_id"));
        JsonArray datas = new JsonArray();
        JsonArray sentences = c.has("sentences") ? c.getAsJsonArray("sentences") : new JsonArray();
        for (JsonElement e : sentences) {
            JsonObject s = e.getAsJsonObject();
            int score = rec == null ? -1 : Json.integer(rec.getAsJsonObject("scores"), Json.str(s, "id"), -1);
            datas.add(Json.obj("id", Json.str(s, "id"), "chinese_title", Json.str(s, "chinese_title"),
                    "english_title", Json.str(s, "english_title"), "audio_url", LibrayRoutes.abs(req, Json.str(s, "audio_url")),
                    "audio_read_url", rec == null ? "" : Json.str(rec, "audio_url"),
                    "audio_duration", Json.integer(s, "audio_duration", 3),
                    "audio_score_num", score < 0 ? 0 : score <= 60 ? 1 : score <= 80 ? 2 : 3));
        }
        String title = Json.str(c, "question_title").isEmpty() ? Json.str(c, "text") : Json.str(c, "question_title");
        return Json.obj("title", title, "datas", datas, "audio_merge_url", rec == null ? "" : Json.str(rec, "audio_url"));
    }

    /** POST course/audio/merge: keeps the merged recording and the scores of the sentences. */
    static Object submitRecord(Req req) {
        String userId = req.userId();
        Req.Part audio = null;
        for (Req.Part p : req.parts()) {
            if ("audio_datas".equals(p.name)) {
                audio = p;
            }
        }
        if (audio == null || audio.data.length == 0) {
            return Json.obj("status", 1, "message", "没有录音", "audio_url", "");
        }
        String[] ids = req.str("audio_ids").split(",");
        String[] scores = req.str("audio_scores").split(",");
        if (ids.length != scores.length || ids[0].isEmpty()) {
            return Json.obj("status", 1, "message", "录音和打分不一致", "audio_url", "");
        }
        JsonObject c = null;
        for (JsonObject k : req.store().all("study_contents")) {
            if (Json.integer(k, "type", -1) == 5 && k.has("sentences")) {
                for (JsonElement s : k.getAsJsonArray("sentences")) {
                    if (Json.matches(s.getAsJsonObject(), "id", ids[0])) {
                        c = k;
                    }
                }
            }
        }
        if (c == null) {
            throw ApiError.notFound("No follow-read sentence " + ids[0]);
        }
        JsonObject scoreMap = new JsonObject();
        for (int i = 0; i < ids.length; i++) {
            try {
                scoreMap.addProperty(ids[i].trim(), Integer.parseInt(scores[i].trim()));
            } catch (NumberFormatException e) {
                return Json.obj("status", 1, "message", "打分不正确", "audio_url", "");
            }
        }
        String url = AccountRoutes.keepUpload(req, audio);
        JsonObject rec = recording(req, userId, Json.str(c, "course_id"));
        if (rec == null) {
            rec = Json.obj("user_id", Integer.parseInt(userId), "course_id", c.get("course_id"));
            req.store().insert("study_recordings", null, rec);
        }
        rec.addProperty("audio_url", url);
        rec.add("scores", scoreMap);
        return Json.obj("status", 0, "message", "提交成功", "audio_url", url);
    }

    /** GET course/audios: a page of lessons that have follow-reads, each with its follow-reads. */
    static Object playRecords(Req req) {
        String userId = req.userId();
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject lesson : sorted(req.store().all("study_lessons"), "lesson_id")) {
            JsonArray items = new JsonArray();
            for (JsonObject c : contents(req, Json.str(lesson, "lesson_id"))) {
                if (Json.integer(c, "type", -1) == 5) {
                    String title = Json.str(c, "question_title").isEmpty() ? Json.str(c, "text") : Json.str(c, "question_title");
                    items.add(Json.obj("id", c.get("course_id"), "title", title, "sub_title", "录音跟读",
                            "is_record", recording(req, userId, Json.str(c, "course_id")) == null ? 0 : 1));
                }
            }
            if (items.size() > 0) {
                out.add(Json.obj("title", Json.str(lesson, "title"), "items", items));
            }
        }
        return Json.page(out, req.queryInt("page", 1), req.queryInt("per_page", 10));
    }

    // ---- helpers ------------------------------------------------------------------------------

    static List<JsonObject> sorted(List<JsonObject> rows, String field) {
        rows.sort(Comparator.comparingInt(o -> Json.integer(o, field, 0)));
        return rows;
    }

    /** A mono 8 kHz 16-bit WAV of the given seconds of silence. */
    static byte[] silentWav(int seconds) {
        int rate = 8000;
        int dataLen = rate * 2 * seconds;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeAscii(out, "RIFF");
        writeInt(out, 36 + dataLen);
        writeAscii(out, "WAVEfmt ");
        writeInt(out, 16);
        writeShort(out, 1);
        writeShort(out, 1);
        writeInt(out, rate);
        writeInt(out, rate * 2);
        writeShort(out, 2);
        writeShort(out, 16);
        writeAscii(out, "data");
        writeInt(out, dataLen);
        out.write(new byte[dataLen], 0, dataLen);
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.US_ASCII);
        out.write(b, 0, b.length);
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
        out.write((v >> 16) & 0xff);
        out.write((v >> 24) & 0xff);
    }

    private static void writeShort(ByteArrayOutputStream out, int v) {
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
    }
}
