/*
 * Stand-in for the maker's document translation service (enhance/document/...), which can't be had here:
 * a signed-in user's uploaded document becomes a job; a text document is translated line by line by the
 * translation stand-in, and the jobs are listed, retried, deleted and their results downloaded from here.
 * Other formats can't be read here, so their jobs fail.
 */
package standin;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import static standin.StandInServer.parts;
import static standin.StandInServer.query;
import static standin.StandInServer.result;
import static standin.StandInServer.translate;

final class DocumentService {

    /** One uploaded document and its translation. */
    private static final class Job {
        String uid;
        String jobNumber;
        String fileName;
        String fileType;
        String from;
        String to;
        byte[] source;
        byte[] translated;
        long createTime;
    }

    private static final Map<String, Job> JOBS = new ConcurrentHashMap<>();
    private static final AtomicInteger NUMBERS = new AtomicInteger();
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d{1,18})-(\\d{0,18})");

    private DocumentService() {
    }

    static void register() {
        StandInServer.route("enhance/document/support-format", request -> {
            Map<String, String> formats = Map.of(".txt", "text/plain");
            return result(1000, "success", formats);
        });
        StandInServer.route("enhance/document/translate", request -> {
            String uid = user(request);
            if (uid == null) return result(1001, "sign in first", null);
            if (!String.valueOf(request.getHeader("Content-Type")).contains("boundary=")) return result(1001, "missing file", null);
            Map<String, Object> parts = parts(request);
            Job job = new Job();
            job.uid = uid;
            job.fileName = (String) parts.get("file.filename");
            job.source = parts.get("file") instanceof byte[] ? (byte[]) parts.get("file") : null;
            job.from = (String) parts.get("from");
            job.to = (String) parts.get("to");
            if (job.source == null || job.fileName == null) return result(1001, "missing file", null);
            if (job.to == null || job.to.isEmpty()) return result(1001, "missing to", null);
            job.jobNumber = "DOC" + NUMBERS.incrementAndGet();
            job.fileType = job.fileName.substring(job.fileName.lastIndexOf('.') + 1).toLowerCase();
            job.createTime = System.currentTimeMillis();
            translateJob(job);
            JOBS.put(job.jobNumber, job);
            JsonObject answer = new JsonObject();
            answer.addProperty("jobNumber", job.jobNumber);
            return result(1000, "success", answer);
        });
        StandInServer.route("enhance/document/translate/list", request -> {
            String uid = user(request);
            if (uid == null) return result(1001, "sign in first", null);
            String numbers = query(request, "jobNumber");
            List<JsonObject> rows = new ArrayList<>();
            JOBS.values().stream().filter(job -> job.uid.equals(uid))
                    .filter(job -> numbers == null || List.of(numbers.split(",")).contains(job.jobNumber))
                    .sorted((a, b) -> Long.compare(b.createTime, a.createTime))
                    .forEach(job -> rows.add(row(request, job)));
            return result(1000, "success", rows);
        });
        StandInServer.route("enhance/document/translate/retry", request -> {
            Job job = ownJob(request);
            if (job == null) return result(1001, "no such job", null);
            translateJob(job);
            return result(1000, "success", null);
        });
        StandInServer.route("enhance/document/translate/delete", request -> {
            Job job = ownJob(request);
            if (job == null) return result(1001, "no such job", null);
            JOBS.remove(job.jobNumber);
            return result(1000, "success", null);
        });
        StandInServer.route("enhance/document/file/*", request -> {
            String[] path = request.getRequestUrl().pathSegments().toArray(new String[0]);
            Job job = JOBS.get(path[path.length - 2]);
            if (job == null || job.translated == null) return new MockResponse().setResponseCode(404);
            MockResponse file = new MockResponse().setHeader("Content-Type", "text/plain; charset=utf-8");
            // A resumed download asks for the rest: "Range: bytes=first-[last]"; one whose last is before its first is ignored
            Matcher range = RANGE.matcher(String.valueOf(request.getHeader("Range")));
            long first = range.matches() ? Long.parseLong(range.group(1)) : 0;
            long last = !range.matches() || range.group(2).isEmpty() ? Long.MAX_VALUE : Long.parseLong(range.group(2));
            int length = job.translated.length;
            if (!range.matches() || last < first) return file.setBody(new Buffer().write(job.translated));
            if (first >= length) return new MockResponse().setResponseCode(416).setHeader("Content-Range", "bytes */" + length);
            last = Math.min(last, length - 1);
            return file.setResponseCode(206).setHeader("Content-Range", "bytes " + first + "-" + last + "/" + length)
                    .setBody(new Buffer().write(job.translated, (int) first, (int) (last - first + 1)));
        });
    }

    /** The signed-in user of the request (X-Uid and X-Token), or null. */
    static String user(RecordedRequest request) {
        String uid = request.getHeader("X-Uid");
        String token = request.getHeader("X-Token");
        if (uid == null || uid.isEmpty() || uid.equals("null") || token == null || token.isEmpty()) return null;
        return uid;
    }

    private static Job ownJob(RecordedRequest request) {
        String uid = user(request);
        Job job = JOBS.get(String.valueOf(query(request, "jobNumber")));
        return uid == null || job == null || !job.uid.equals(uid) ? null : job;
    }

    /** A text document, line by line, into the job's target language; other formats can't be read here. */
    private static void translateJob(Job job) {
        if (!job.fileType.equals("txt")) {
            job.translated = null;
            return;
        }
        StringBuilder out = new StringBuilder();
        for (String line : new String(job.source, StandardCharsets.UTF_8).split("\n", -1)) {
            if (out.length() > 0) out.append('\n');
            out.append(line.isBlank() ? line : translate(line, job.from, job.to));
        }
        job.translated = out.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** A job as the app's FileTranslateHistory reads it: status 4 translated, 5 failed. */
    private static JsonObject row(RecordedRequest request, Job job) {
        JsonObject row = new JsonObject();
        row.addProperty("jobNumber", job.jobNumber);
        row.addProperty("fileName", job.fileName);
        row.addProperty("fileType", job.fileType);
        row.addProperty("from", job.from);
        row.addProperty("to", job.to);
        row.addProperty("createTime", job.createTime);
        row.addProperty("status", job.translated != null ? 4 : 5);
        row.addProperty("statusEn", job.translated != null ? "SUCCESS" : "FAIL");
        row.addProperty("failReason", job.translated != null ? "" : "OTHER");
        row.addProperty("schedule", job.translated != null ? 1.0 : 0.0);
        if (job.translated != null) {
            String name = job.fileName.substring(0, job.fileName.lastIndexOf('.')) + "_" + job.to + ".txt";
            row.addProperty("targetDownloadUrl", request.getRequestUrl().resolve("/enhance/document/file/" + job.jobNumber + "/" + name).toString());
        }
        return row;
    }
}
