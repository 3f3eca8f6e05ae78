// Stand-in for the Capsule app's backend (the real one can't be had), written from the app's callers
// (repository/ classes and shared/api.md).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Routes by method and path pattern ("/notification/{id}/read"). Where several patterns match, the
 * one with a literal segment earliest wins, so "/notification/count" beats "/notification/{id}".
 * An HttpError becomes its status with a plain-text body; an unknown path is 404, a known path
 * with another method 405.
 */
public final class Router implements HttpHandler {

    @FunctionalInterface
    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    private record Route(String method, String[] segments, Handler handler) {
        boolean isParam(int i) {
            return segments[i].startsWith("{") && segments[i].endsWith("}");
        }

        /** The path parameters if the segments match, else null. */
        Map<String, String> match(String[] path) {
            if (path.length != segments.length) {
                return null;
            }
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < path.length; i++) {
                if (isParam(i)) {
                    params.put(segments[i].substring(1, segments[i].length() - 1), path[i]);
                } else if (!segments[i].equals(path[i])) {
                    return null;
                }
            }
            return params;
        }

        boolean moreSpecificThan(Route other) {
            for (int i = 0; i < segments.length; i++) {
                if (isParam(i) != other.isParam(i)) {
                    return !isParam(i);
                }
            }
            return false;
        }
    }

    private final List<Route> routes = new CopyOnWriteArrayList<>();

    public Router get(String pattern, Handler handler) {
        return add("GET", pattern, handler);
    }

    public Router post(String pattern, Handler handler) {
        return add("POST", pattern, handler);
    }

    public Router patch(String pattern, Handler handler) {
        return add("PATCH", pattern, handler);
    }

    public Router delete(String pattern, Handler handler) {
        return add("DELETE", pattern, handler);
    }

    public Router add(String method, String pattern, Handler handler) {
        routes.add(new Route(method, split(pattern), handler));
        return this;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Response response;
        try {
            response = dispatch(exchange);
        } catch (HttpError e) {
            response = Response.text(e.status, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            response = Response.text(500, "服务器内部错误");
        }
        response.send(exchange);
    }

    private Response dispatch(HttpExchange exchange) throws Exception {
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        String method = exchange.getRequestMethod().toUpperCase();
        String[] path = split(exchange.getRequestURI().getRawPath());
        for (int i = 0; i < path.length; i++) {
            path[i] = Request.decode(path[i]);
        }

        Route best = null;
        Map<String, String> bestParams = null;
        boolean pathKnown = false;
        for (Route route : routes) {
            Map<String, String> params = route.match(path);
            if (params == null) {
                continue;
            }
            pathKnown = true;
            if (route.method.equals(method) && (best == null || route.moreSpecificThan(best))) {
                best = route;
                bestParams = params;
            }
        }
        if (best == null) {
            return pathKnown ? Response.text(405, "Method Not Allowed") : Response.text(404, "Not Found");
        }
        Request request = new Request(method, "/" + String.join("/", path), bestParams,
                exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders(), body);
        return best.handler.handle(request);
    }

    private static String[] split(String path) {
        String trimmed = path.replaceAll("^/+|/+$", "");
        return trimmed.isEmpty() ? new String[0] : trimmed.split("/+");
    }
}
