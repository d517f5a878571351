package com.quatavan.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the SDK's server (sign-in, game, billing): answers init, login, role and pay with JSON computed from
 * each request, code "" for success. Role and pay need a token that it issued; pay is unpaid until setPaid.
 */
public class SdkServer {
    private final HttpServer server;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private volatile String notice = "";
    private volatile boolean paid;

    public SdkServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    // 登录公告, 为空时不显示
    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject request = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject answer = new JsonObject();
        JsonElement token = request.get("token");
        boolean issued = null != token && !token.isJsonNull() && tokens.contains(token.getAsString());
        String code = "";
        switch (exchange.getRequestURI().getPath()) {
            case "/init":
                code = request.get("app_id").getAsString().isEmpty() ? "app_id_empty" : "";
                answer.addProperty("showDialog", !notice.isEmpty());
                answer.addProperty("notice", notice);
                break;
            case "/login":
                String userId = UUID.nameUUIDFromBytes(request.get("install_id").getAsString().getBytes()).toString().substring(0, 8);
                String newToken = UUID.randomUUID().toString();
                tokens.add(newToken);
                answer.addProperty("userId", userId);
                answer.addProperty("userName", "player_" + userId);
                answer.addProperty("token", newToken);
                answer.addProperty("trumpetToken", UUID.randomUUID().toString());
                break;
            case "/role":
                code = issued ? "" : "token_invalid";
                break;
            case "/pay":
                if (issued) {
                    answer.addProperty("orderNum", UUID.randomUUID().toString());
                }
                code = !issued ? "token_invalid" : paid ? "" : "unpaid";
                break;
            default:
                code = "not_found";
        }
        answer.addProperty("code", code);
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
