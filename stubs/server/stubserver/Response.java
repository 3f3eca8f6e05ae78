// Stand-in for the Capsule app's backend (the real one can't be had), written from the app's callers
// (repository/ classes and shared/api.md).
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** What a handler answers: the app's success wrappers, plain text, or raw bytes. */
public final class Response {
    private static final String JSON = "application/json; charset=utf-8";
    private static final String TEXT = "text/plain; charset=utf-8";

    final int status;
    final String contentType;
    final byte[] body;

    private Response(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** CommonResponse: {"message": ...}. */
    public static Response message(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return json(o);
    }

    /** CommonDetailsResponse: {"message": ..., "data": ...}; data may be null. */
    public static Response details(String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        o.add("data", Json.GSON.toJsonTree(data));
        return json(o);
    }

    /**
     * CommonListResponse for one page (pages count from 1) of all items: {"message", "data": [...],
     * "pagination": {...}}. An empty page carries emptyMessage, which the app shows as its empty state.
     */
    public static Response page(List<?> all, int page, int pageSize, String emptyMessage) {
        if (page < 1 || pageSize < 1) {
            throw new HttpError(400, "分页参数错误");
        }
        int total = all.size();
        int totalPages = (total + pageSize - 1) / pageSize;
        int from = (int) Math.min((long) (page - 1) * pageSize, total);
        List<?> slice = all.subList(from, Math.min(from + pageSize, total));

        JsonObject pagination = new JsonObject();
        pagination.addProperty("page", page);
        pagination.addProperty("pageSize", pageSize);
        pagination.addProperty("totalCount", total);
        pagination.addProperty("totalPages", totalPages);
        pagination.addProperty("hasNextPage", page < totalPages);
        pagination.addProperty("hasPreviousPage", page > 1);

        JsonObject o = new JsonObject();
        o.addProperty("message", slice.isEmpty() ? emptyMessage : "ok");
        o.add("data", Json.GSON.toJsonTree(slice));
        o.add("pagination", pagination);
        return json(o);
    }

    /** A plain-text body with a status: errors, and the bare values some endpoints return. */
    public static Response text(int status, String text) {
        return new Response(status, TEXT, text.getBytes(StandardCharsets.UTF_8));
    }

    public static Response bytes(String contentType, byte[] data) {
        return new Response(200, contentType, data);
    }

    private static Response json(JsonObject o) {
        return new Response(200, JSON, Json.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    void send(HttpExchange ex) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
