/*
 * Stand-in for the clinic group's two web APIs, which can't be had here: the wait API (under
 * /wait: departments, bestTime, waitTime, needCare) and the site API (under /site: news,
 * providers and the providers' photos). It answers from stubs/clinic-data.json, read anew on
 * every request, on a free loopback port.
 */
package com.meltetix.wait.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ClinicApiStub {

    public static final int NEWS_PAGE_SIZE = 3;

    /** The data file; a photo is read from the folder beside it. */
    public Path data;
    public final String url;

    public ClinicApiStub(Path data) throws IOException {
        this.data = data;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Starts the stand-in on stubs/clinic-data.json and points ApiClient's two base URLs at it. */
    public static ClinicApiStub startForApp() throws IOException {
        ClinicApiStub stub = new ClinicApiStub(Paths.get("stubs", "clinic-data.json").toAbsolutePath());
        System.setProperty("QMGWAITBASEURL", stub.url + "/wait");
        System.setProperty("QMGBASEURL", stub.url + "/site");
        return stub;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        int status = 200;
        byte[] body;
        try {
            if (path.startsWith("/site/") && path.endsWith(".png")) {
                body = Files.readAllBytes(data.resolveSibling(path.substring("/site/".length())));
            } else {
                JsonElement reply = answer(path, query, JsonParser.parseString(Files.readString(data)).getAsJsonObject());
                status = reply == null ? 404 : 200;
                body = String.valueOf(reply).getBytes(StandardCharsets.UTF_8);
            }
        } catch (IOException | RuntimeException e) {
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The JSON reply to one request, or null where nothing of that path or id is known. */
    private JsonElement answer(String path, String query, JsonObject data) {
        JsonArray departments = data.getAsJsonArray("departments");
        JsonObject reply = new JsonObject();
        switch (path) {
            case "/wait/departments":
                reply.add("departments", departments);
                return reply;
            case "/wait/bestTime":
                return data.getAsJsonObject("best_times").get(String.valueOf(param(query, "departmentId")));
            case "/wait/waitTime":
                for (JsonElement entry : departments) {
                    JsonObject waitTime = entry.getAsJsonObject().getAsJsonObject("department").getAsJsonObject("wait_time");
                    if (waitTime.get("id").getAsInt() == param(query, "id")) {
                        return waitTime;
                    }
                }
                return null;
            case "/wait/needCare":
                reply.add("need_care_sections", data.get("need_care_sections"));
                return reply;
            case "/site/news":
                JsonArray news = data.getAsJsonArray("news");
                JsonArray page = new JsonArray();
                for (int i = param(query, "page") * NEWS_PAGE_SIZE; page.size() < NEWS_PAGE_SIZE && i < news.size(); i++) {
                    page.add(news.get(i));
                }
                reply.add("news", page);
                return reply;
            case "/site/providers":
                JsonArray providers = data.getAsJsonArray("providers");
                for (JsonElement provider : providers) {
                    JsonObject fields = provider.getAsJsonObject();
                    fields.addProperty("image_path", url + fields.get("image_path").getAsString());
                }
                reply.add("providers", providers);
                return reply;
            default:
                return null;
        }
    }

    private static int param(String query, String name) {
        for (String pair : String.valueOf(query).split("&")) {
            if (pair.startsWith(name + "=")) {
                return Integer.parseInt(pair.substring(name.length() + 1));
            }
        }
        throw new IllegalArgumentException("missing query parameter " + name);
    }
}
