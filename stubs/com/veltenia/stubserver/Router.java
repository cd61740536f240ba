package com.veltenia.stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's server: the route table. A route names a method, a path relative to the
 * host's root as the app's services write it ("userClick/save"; a segment "{name}" matches any one
 * segment and is read with {@link Request#pathVar}), and optionally a host; a route with a host
 * wins over one without.
 */
final class Router {

    interface Handler {
        Reply handle(Request req) throws Exception;
    }

    private static final class Route {
        final String method;
        final String host;
        final String[] segments;
        final Handler handler;

        Route(String method, String host, String path, Handler handler) {
            this.method = method;
            this.host = host;
            this.segments = split(path);
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    void get(String host, String path, Handler handler) {
        routes.add(new Route("GET", host, path, handler));
    }

    void post(String host, String path, Handler handler) {
        routes.add(new Route("POST", host, path, handler));
    }

    void put(String host, String path, Handler handler) {
        routes.add(new Route("PUT", host, path, handler));
    }

    void delete(String host, String path, Handler handler) {
        routes.add(new Route("DELETE", host, path, handler));
    }

    /** The matching route's reply, or null when no route matches. */
    Reply dispatch(Request req) throws Exception {
        String[] segments = split(req.path);
        Route found = null;
        Map<String, String> foundVars = null;
        for (Route route : routes) {
            if (!route.method.equals(req.method) || route.host != null && !route.host.equals(req.host)) {
                continue;
            }
            Map<String, String> vars = match(route.segments, segments);
            if (vars != null && (found == null || found.host == null && route.host != null)) {
                found = route;
                foundVars = vars;
            }
        }
        if (found == null) {
            return null;
        }
        req.pathVars.putAll(foundVars);
        return found.handler.handle(req);
    }

    private static Map<String, String> match(String[] template, String[] segments) {
        if (template.length != segments.length) {
            return null;
        }
        Map<String, String> vars = new HashMap<>();
        for (int i = 0; i < template.length; i++) {
            if (template[i].startsWith("{") && template[i].endsWith("}")) {
                vars.put(template[i].substring(1, template[i].length() - 1), segments[i]);
            } else if (!template[i].equals(segments[i])) {
                return null;
            }
        }
        return vars;
    }

    private static String[] split(String path) {
        String p = path.replaceAll("^/+|/+$", "");
        return p.isEmpty() ? new String[0] : p.split("/+");
    }
}
