/*
 * Stand-in for the app's own server (not part of this repository): a small in-memory JDK HTTP
 * server on a free loopback port answering the MainApi calls in the FlexResponse shape.
 */
package com.synolor.vocabulary.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps users and tokens in maps guarded by this object. Every answer is HTTP 200 with a
 * FlexResponse body: code "200" with data on success, otherwise another code and a msg. A request
 * body that is not sent as JSON is refused with code "415".
 */
public class ApiServer {
    /** Tokens live 7 days. */
    private static final long TOKEN_LIFE_MS = 7L * 24 * 3600 * 1000;

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    /** userId -> user. */
    private final Map<String, User> users = new HashMap<>();
    /** WeChat code -> userId. */
    private final Map<String, String> wechatUsers = new HashMap<>();
    /** token -> its owner and expiry. */
    private final Map<String, Token> tokens = new HashMap<>();

    /** The user as sent to the app; null fields are left out of the JSON. */
    private static class User {
        String userId;
        String nickname;
        String headUrl;
        String roleId;
        String accessToken;
        int index;
        int rightNumber;
        int adOpen = 1;
    }

    private static class Token {
        String userId;
        long expiresAt;
    }

    /** A refused request, carrying the code and msg of the answer. */
    private static class Refused extends Exception {
        final String code;

        Refused(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private ApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/user/", this::handle);
    }

    /** Starts a server on a free loopback port. */
    public static ApiServer start() {
        try {
            ApiServer api = new ApiServer();
            api.server.start();
            return api;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the server stand-in", e);
        }
    }

    /** The base URL for Retrofit, ending with "/api/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        try {
            String path = exchange.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            String token = exchange.getRequestHeaders().getFirst("Authorization");
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type == null || !type.startsWith("application/json")) {
                throw new Refused("415", "请求须为JSON");
            }
            JsonElement data = answer(name, readBody(exchange.getRequestBody()), token);
            answer.addProperty("code", "200");
            answer.addProperty("msg", "成功");
            answer.add("data", data);
        } catch (Refused e) {
            answer.addProperty("code", e.code);
            answer.addProperty("msg", e.getMessage());
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized JsonElement answer(String name, JsonObject body, String token) throws Refused {
        switch (name) {
            case "guestLogin": {
                User user = newUser();
                user.roleId = "1";
                user.headUrl = String.valueOf(1 + random.nextInt(9));
                return login(user);
            }
            case "wechatLogin": {
                JsonElement code = body.get("code");
                if (code == null || code.isJsonNull() || code.getAsString().isEmpty()) {
                    throw new Refused("400", "微信授权码为空");
                }
                User user = users.get(wechatUsers.get(code.getAsString()));
                if (user == null) {
                    user = newUser();
                    user.nickname = "微信用户" + user.userId.substring(0, 4);
                    user.headUrl = "http://127.0.0.1/avatar/" + user.userId + ".png";
                    wechatUsers.put(code.getAsString(), user.userId);
                }
                return login(user);
            }
            case "refresh": {
                Token old = valid(token);
                tokens.remove(token);
                return new JsonPrimitive(newToken(old.userId));
            }
            case "logout":
                valid(token);
                tokens.remove(token);
                return null;
            case "off": {
                String userId = valid(token).userId;
                users.remove(userId);
                tokens.values().removeIf(t -> t.userId.equals(userId));
                wechatUsers.values().removeIf(id -> id.equals(userId));
                return null;
            }
            case "ttl":
                return new JsonPrimitive((valid(token).expiresAt - System.currentTimeMillis()) / 1000);
            default:
                throw new Refused("404", "未知接口: " + name);
        }
    }

    private User newUser() {
        User user = new User();
        user.userId = randomHex(8);
        users.put(user.userId, user);
        return user;
    }

    /** Gives the user a new token and returns the user with it as JSON. */
    private JsonElement login(User user) {
        user.accessToken = newToken(user.userId);
        return gson.toJsonTree(user);
    }

    private String newToken(String userId) {
        Token t = new Token();
        t.userId = userId;
        t.expiresAt = System.currentTimeMillis() + TOKEN_LIFE_MS;
        String token = randomHex(16);
        tokens.put(token, t);
        return token;
    }

    /** The caller's token if it is known and not ended, else a "401" refusal. */
    private Token valid(String token) throws Refused {
        Token t = token == null ? null : tokens.get(token);
        if (t != null && t.expiresAt <= System.currentTimeMillis()) {
            tokens.remove(token);
            t = null;
        }
        if (t == null || !users.containsKey(t.userId)) {
            throw new Refused("401", "登录已失效，请重新登录");
        }
        return t;
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /** The request body as a JSON object; an empty body counts as {}. */
    private static JsonObject readBody(InputStream in) throws IOException, Refused {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        String text = new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        try {
            return new Gson().fromJson(text, JsonObject.class);
        } catch (RuntimeException e) {
            throw new Refused("400", "请求格式错误");
        }
    }
}
