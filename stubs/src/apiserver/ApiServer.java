package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's API server (net/api/BaseApi): serves every endpoint on 127.0.0.1 in the
 * HttpResult form {code, msg, data}, with its data read from stubs/server-data.json at start.
 * Run on its own: java -cp target/classes:gson.jar apiserver.ApiServer [port] [data file]
 */
public class ApiServer {

    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final String baseUrl;
    private final JsonObject data;
    // mobile -> user (id, mobile, password, type, profile, messages)
    private final Map<String, JsonObject> users = new HashMap<>();
    // token -> mobile of the logged-in user, or "" for a token without a user
    private final Map<String, String> tokens = new HashMap<>();
    // "register:mobile" / "forgot:mobile" -> SMS code
    private final Map<String, String> codes = new HashMap<>();
    // token -> ids of the notices the caller has listed
    private final Map<String, Set<String>> readNotices = new HashMap<>();
    // token -> {lng, lat}
    private final Map<String, double[]> gps = new HashMap<>();
    // file name -> uploaded bytes (avatars), pid -> receipt bytes
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, byte[]> receipts = new HashMap<>();
    // "endpoint token" of each API call, in order
    private final List<String> calls = new ArrayList<>();
    private final Random random = new Random();
    private int nextUserId = 2000;

    public ApiServer(int port, File dataFile) throws IOException {
        try (InputStream in = new FileInputStream(dataFile)) {
            data = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        for (JsonElement user : data.getAsJsonArray("users")) {
            users.put(user.getAsJsonObject().get("mobile").getAsString(), user.getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dataFile = new File(args.length > 1 ? args[1] : "stubs/server-data.json");
        System.out.println("API server: " + new ApiServer(port, dataFile).getBaseUrl());
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    /** The last SMS code sent to a mobile ("register" or "forgot"), as its owner would read it. */
    public synchronized String smsCode(String kind, String mobile) {
        return codes.get(kind + ":" + mobile);
    }

    /** The last position uploaded with a token. */
    public synchronized double[] gps(String token) {
        return gps.get(token);
    }

    public synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }

    public synchronized JsonObject user(String mobile) {
        return users.get(mobile);
    }

    public synchronized byte[] receipt(String pid) {
        return receipts.get(pid);
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
            send(exchange, 200, files.get(path.substring(7)), "image/jpeg");
            return;
        }
        if (!path.startsWith("/api/")) {
            send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8), "text/plain");
            return;
        }
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> form = contentType != null && contentType.startsWith("application/x-www-form-urlencoded")
                ? parseForm(new String(body, StandardCharsets.UTF_8)) : new HashMap<String, String>();
        form.putAll(parseForm(exchange.getRequestURI().getRawQuery()));
        String token = exchange.getRequestHeaders().getFirst("token");
        calls.add(path.substring(5) + " " + token);
        JsonObject result = new JsonObject();
        try {
            Object answer = answer(exchange, path.substring(5), form, token, contentType, body);
            result.addProperty("code", 200);
            result.addProperty("msg", "ok");
            result.add("data", GSON.toJsonTree(answer));
        } catch (Refusal refusal) {
            result.addProperty("code", 400);
            result.addProperty("msg", refusal.getMessage());
        }
        System.out.println("API " + path + " " + form + " -> " + result.get("code"));
        send(exchange, 200, GSON.toJson(result).getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
    }

    private Object answer(HttpExchange exchange, String endpoint, Map<String, String> form, String token,
                          String contentType, byte[] body) throws Refusal {
        switch (endpoint) {
            case "token.do":
                require(form, "client_id", "client_secret", "type", "time");
                String newToken = UUID.randomUUID().toString();
                tokens.put(newToken, "");
                JsonObject tokenAnswer = new JsonObject();
                tokenAnswer.addProperty("token", newToken);
                return tokenAnswer;
            case "login.do": {
                JsonObject user = users.get(require(form, "mobile", "password")[0]);
                if (user == null || !user.get("password").getAsString().equals(form.get("password"))) {
                    throw new Refusal("手机号或密码错误");
                }
                exchange.getResponseHeaders().add("Set-Cookie", "SESSION=" + UUID.randomUUID() + "; Path=/");
                return session(user);
            }
            case "logout.do":
                tokens.remove(token);
                return null;
            case "register/sms.do":
            case "forgot/sms.do": {
                String mobile = require(form, "mobile")[0];
                if (!mobile.matches("1[3-9]\\d{9}")) {
                    throw new Refusal("手机号码格式错误");
                }
                boolean register = endpoint.startsWith("register");
                if (register == users.containsKey(mobile)) {
                    throw new Refusal(register ? "该手机号已注册" : "该手机号未注册");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put((register ? "register:" : "forgot:") + mobile, code);
                System.out.println("SMS to " + mobile + ": 验证码 " + code);
                return null;
            }
            case "register.do": {
                String mobile = require(form, "type", "mobile", "sms", "password")[1];
                checkCode("register", mobile, form.get("sms"));
                if (users.containsKey(mobile)) {
                    throw new Refusal("该手机号已注册");
                }
                int type = Integer.parseInt(form.get("type"));
                if (type != 60 && type != 50) {
                    throw new Refusal("账户类型错误");
                }
                checkPassword(form.get("password"));
                JsonObject user = new JsonObject();
                user.addProperty("id", String.valueOf(nextUserId++));
                user.addProperty("mobile", mobile);
                user.addProperty("password", form.get("password"));
                user.addProperty("type", type);
                user.add("profile", data.getAsJsonObject("newProfile").deepCopy());
                user.add("messages", new JsonArray());
                users.put(mobile, user);
                return session(user);
            }
            case "forgot.do": {
                String mobile = require(form, "mobile", "password", "sms")[0];
                checkCode("forgot", mobile, form.get("sms"));
                checkPassword(form.get("password"));
                JsonObject user = users.get(mobile);
                user.addProperty("password", form.get("password"));
                return session(user);
            }
            case "user/extinfo.do":
                return caller(token).getAsJsonObject("profile");
            case "user/message/list.do":
                return caller(token).getAsJsonArray("messages");
            case "user/message/count.do": {
                // notices the caller has not listed yet
                Set<String> read = readNotices.get(token);
                int count = 0;
                for (JsonElement notice : data.getAsJsonArray("notices")) {
                    if (read == null || !read.contains(notice.getAsJsonObject().get("id").getAsString())) {
                        count++;
                    }
                }
                return count;
            }
            case "notice/list.do": {
                JsonArray list = new JsonArray();
                Set<String> read = new HashSet<>();
                for (JsonElement element : data.getAsJsonArray("notices")) {
                    JsonObject notice = element.getAsJsonObject().deepCopy();
                    read.add(notice.get("id").getAsString());
                    notice.remove("content");
                    list.add(notice);
                }
                if (token != null) {
                    readNotices.put(token, read);
                }
                return list;
            }
            case "notice/info.do": {
                String id = require(form, "noticeId")[0];
                for (JsonElement element : data.getAsJsonArray("notices")) {
                    JsonObject notice = element.getAsJsonObject();
                    if (notice.get("id").getAsString().equals(id)) {
                        JsonObject info = new JsonObject();
                        info.add("title", notice.get("title"));
                        info.add("publicTime", notice.get("publicTime"));
                        info.add("content", notice.get("content"));
                        return info;
                    }
                }
                throw new Refusal("公告不存在");
            }
            case "mall/product/list.do": {
                int length = Integer.parseInt(require(form, "length")[0]);
                JsonArray products = data.getAsJsonArray("products");
                JsonArray list = new JsonArray();
                for (int i = 0; i < Math.min(length, products.size()); i++) {
                    list.add(products.get(i));
                }
                return list;
            }
            case "bank/info.do":
                return data.getAsJsonObject("bank");
            case "savegps.do":
                require(form, "lng", "lat");
                gps.put(token, new double[]{Double.parseDouble(form.get("lng")), Double.parseDouble(form.get("lat"))});
                return null;
            case "user/saveheadpic.do": {
                JsonObject user = caller(token);
                String name = user.get("id").getAsString() + "-" + System.currentTimeMillis() + ".jpg";
                files.put(name, filePart(contentType, body));
                String url = baseUrl + "files/" + name;
                user.getAsJsonObject("profile").addProperty("headPicUrl", url);
                return url;
            }
            case "insur/savebank.do":
                receipts.put(require(form, "pid")[0], filePart(contentType, body));
                return null;
            default:
                return pay(endpoint, form);
        }
    }

    /** {insur}/alipay.do and {insur}/weixin.do: a payment order signed for the order id. */
    private Object pay(String endpoint, Map<String, String> form) throws Refusal {
        Matcher matcher = Pattern.compile("(\\w+)/(alipay|weixin)\\.do").matcher(endpoint);
        if (!matcher.matches()) {
            throw new Refusal("接口不存在");
        }
        String id = require(form, "id")[0];
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        if (matcher.group(2).equals("alipay")) {
            String order = "app_id=oblatix&biz_type=" + matcher.group(1) + "&out_trade_no=" + id + "&timestamp=" + timestamp;
            return order + "&sign=" + sha256(order);
        }
        Map<String, String> wx = new java.util.TreeMap<>();
        wx.put("appid", "oblatix");
        wx.put("partnerid", "oblatix-" + matcher.group(1));
        wx.put("prepayid", "wx" + sha256(matcher.group(1) + id).substring(0, 24));
        wx.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        wx.put("timestamp", timestamp);
        wx.put("package", "Sign=WXPay");
        wx.put("sign", sha256(wx.toString()).toUpperCase());
        return wx;
    }

    private JsonObject session(JsonObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.get("mobile").getAsString());
        JsonObject info = new JsonObject();
        info.addProperty("token", token);
        info.add("id", user.get("id"));
        info.add("mobile", user.get("mobile"));
        info.add("userType", user.get("type"));
        return info;
    }

    private JsonObject caller(String token) throws Refusal {
        String mobile = token == null ? null : tokens.get(token);
        if (mobile == null || mobile.isEmpty()) {
            throw new Refusal("请先登录");
        }
        return users.get(mobile);
    }

    private void checkCode(String kind, String mobile, String code) throws Refusal {
        if (!code.equals(codes.get(kind + ":" + mobile))) {
            throw new Refusal("验证码错误");
        }
        codes.remove(kind + ":" + mobile);
    }

    private static void checkPassword(String password) throws Refusal {
        if (password.length() < 6) {
            throw new Refusal("密码长度不能小于6位");
        }
    }

    private static String[] require(Map<String, String> form, String... names) throws Refusal {
        String[] values = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            values[i] = form.get(names[i]);
            if (values[i] == null || values[i].isEmpty()) {
                throw new Refusal("缺少参数 " + names[i]);
            }
        }
        return values;
    }

    /** The first part of a multipart/form-data body. */
    private static byte[] filePart(String contentType, byte[] body) throws Refusal {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            throw new Refusal("缺少文件");
        }
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        byte[] boundary = ("\r\n--" + contentType.substring(at + 9)).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, headerEnd, 0);
        int end = start < 0 ? -1 : indexOf(body, boundary, start + 4);
        if (end < 0) {
            throw new Refusal("缺少文件");
        }
        return java.util.Arrays.copyOfRange(body, start + 4, end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = from; i <= data.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> form = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return form;
        }
        for (String pair : text.split("&")) {
            String[] parts = pair.split("=", 2);
            try {
                form.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return form;
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static class Refusal extends Exception {
        Refusal(String message) {
            super(message);
        }
    }
}
