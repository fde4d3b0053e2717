/*
 * Stand-in for the device web service the app talks to (the shop's customer-club backend), which
 * is not part of this repository. A small working replacement on loopback with its state in memory.
 *
 * Protocol (the one the app's ApiService uses): POST <baseUrl()><action> with form-url-encoded
 * UTF-8 fields and the Rd-* headers; every answer is a JSON object.
 *   getSerial  -> {status:true, serial}            a new unique serial on every call
 *   startApp   -> {status:true, lastVersion, disableVersion, downloadLink, panelUrl?, support?}
 *                 registers the device (key Rd-Id) with Rd-Sn, pushID, dType and the client headers
 *   activate   -> {status:false, error}             the licence check: every code is refused
 *   getInfo    -> {status:true, brand, version_new, category?:{id:title,...}, categoryTitle?}
 *   getMobile  -> {status:true, name, family, birthDate, sex, category, refer, visits, wallet}
 *                 or {status:false, error, error_code}
 *   submitData -> {status:true, wallet, visits}
 * Rules:
 *   - Headers: Rd-Sn, Rd-Id, Rd-Type, Rd-Version and Rd-VersionCode must be sent, else HTTP 400
 *     with {status:false, error}. Unknown action -> HTTP 404.
 *   - Token: getInfo, getMobile and submitData need a non-empty Rd-Token; any value is accepted,
 *     as tests store one in the app's prefs (this service never issues one, since activate always
 *     refuses). Without it: {status:false, error} (getMobile: error_code "2").
 *   - getMobile error_code: "1" = not a mobile number (09 and nine digits), "2" = no token,
 *     "9" = customer not registered yet: the app opens an empty form (visits "-1", wallet "0").
 *   - submitData: every call is a visit (the customer is created if new, the given name, family,
 *     birthDate, sex, category and refer replace the stored ones). Only a paid purchase
 *     (payStatus "1") moves the wallet: the used wallet ("wallet", at most the balance) is taken
 *     off and CASHBACK_PERCENT (5) % of the rest of "amount" (or "price") is credited.
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DeviceWebService {
    public static final String BASE_PATH = "/webservice/Device/v7.1/";
    private static final String[] REQUIRED_HEADERS = {"Rd-Sn", "Rd-Id", "Rd-Type", "Rd-Version", "Rd-VersionCode"};
    private static final String[] CLIENT_HEADERS = {"Rd-Token", "Rd-Sn", "Authorization", "Rd-Device", "Rd-Imei",
            "Rd-Platform", "Rd-Version", "Rd-VersionCode", "Rd-Id", "Rd-Type"};

    /** One customer of the shop, keyed by mobile. */
    public static class Customer {
        public String mobile, name, family, birthDate, sex, category, refer;
        public int visits;
        public long wallet;
    }

    /** One submitData call: a visit, and a payment when payStatus is "1". */
    public static class Visit {
        public String mobile, payStatus, payTime, time, deviceId;
        public long amount, walletUsed, walletCredit;
        public Map<String, String> fields;
    }

    private final Gson gson = new Gson();
    private HttpServer server;
    private final Map<String, String> issuedSerials = new LinkedHashMap<>();          // serial -> Rd-Id
    private final Map<String, Map<String, String>> devices = new LinkedHashMap<>();  // Rd-Id -> record
    private final Map<String, Customer> customers = new LinkedHashMap<>();
    private final List<Visit> visits = new ArrayList<>();
    private final Map<String, Map<String, String>> lastHeaders = new HashMap<>();
    private final Map<String, String> categories = new LinkedHashMap<>();
    private static final long CASHBACK_PERCENT = 5;
    private String brand = "فروشگاه", categoryTitle, panelUrl, support, downloadLink = "";
    private long lastVersion;
    private int disableVersion, codeCounter = 100000;
    private boolean versionNew;

    // ---- start / stop ----

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public int port() { return server.getAddress().getPort(); }

    /** The value for the system property "app.baseUrl". */
    public String baseUrl() { return "http://127.0.0.1:" + port() + BASE_PATH; }

    // ---- state for tests and tries ----

    public synchronized Customer addCustomer(String mobile, String name, String family, String birthDate, String sex,
                                             String category, String refer, int visits, long wallet) {
        Customer c = new Customer();
        c.mobile = mobile; c.name = name; c.family = family; c.birthDate = birthDate; c.sex = sex;
        c.category = category; c.refer = refer; c.visits = visits; c.wallet = wallet;
        customers.put(mobile, c);
        return c;
    }
    public synchronized void setBrand(String v) { brand = v; }
    public synchronized void setCategory(String id, String title) { categories.put(id, title); }
    public synchronized void setCategoryTitle(String v) { categoryTitle = v; }
    public synchronized void setPanelUrl(String v) { panelUrl = v; }
    public synchronized void setSupport(String v) { support = v; }
    public synchronized void setVersion(long last, int disable, String link) { lastVersion = last; disableVersion = disable; downloadLink = link; }
    public synchronized void setVersionNew(boolean v) { versionNew = v; }
    public synchronized Map<String, String> issuedSerials() { return new LinkedHashMap<>(issuedSerials); }
    public synchronized Map<String, Map<String, String>> devices() { return new LinkedHashMap<>(devices); }
    public synchronized List<Visit> visits() { return new ArrayList<>(visits); }
    public synchronized List<Visit> payments() {
        List<Visit> out = new ArrayList<>();
        for (Visit v : visits) if ("1".equals(v.payStatus)) out.add(v);
        return out;
    }
    /** Headers of the last request of that action (null if none came). */
    public synchronized Map<String, String> lastHeaders(String action) { return lastHeaders.get(action); }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String action = path.startsWith(BASE_PATH) ? path.substring(BASE_PATH.length()) : "";
            if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 405, error("POST only"));
                return;
            }
            Map<String, String> headers = new LinkedHashMap<>();
            for (String h : CLIENT_HEADERS) {
                String v = ex.getRequestHeaders().getFirst(h);
                if (v != null) headers.put(h, v);
            }
            Map<String, String> body = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JsonObject answer;
            synchronized (this) {
                if (!List.of("getSerial", "startApp", "activate", "getInfo", "getMobile", "submitData").contains(action)) {
                    send(ex, 404, error("unknown action: " + action));
                    return;
                }
                lastHeaders.put(action, headers);
                for (String h : REQUIRED_HEADERS) {
                    if (headers.get(h) == null || headers.get(h).isEmpty()) {
                        send(ex, 400, error("missing header " + h));
                        return;
                    }
                }
                answer = answer(action, headers, body);
            }
            send(ex, 200, answer);
        } catch (RuntimeException e) {
            send(ex, 500, error(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private JsonObject answer(String action, Map<String, String> headers, Map<String, String> body) {
        String deviceId = headers.get("Rd-Id");
        boolean hasToken = headers.get("Rd-Token") != null && !headers.get("Rd-Token").isEmpty();
        JsonObject o = new JsonObject();
        switch (action) {
            case "getSerial": {
                String serial = String.valueOf(++codeCounter);
                issuedSerials.put(serial, deviceId);
                o.addProperty("status", true);
                o.addProperty("serial", serial);
                return o;
            }
            case "startApp": {
                Map<String, String> device = new LinkedHashMap<>(headers);
                device.put("pushID", body.get("pushID"));
                device.put("dType", body.get("dType"));
                devices.put(deviceId, device);
                o.addProperty("status", true);
                if (panelUrl != null) o.addProperty("panelUrl", panelUrl);
                if (support != null) o.addProperty("support", support);
                o.addProperty("lastVersion", lastVersion);
                o.addProperty("disableVersion", disableVersion);
                o.addProperty("downloadLink", downloadLink);
                return o;
            }
            case "activate":
                return error("کد فعال سازی معتبر نیست");
            case "getInfo": {
                if (!hasToken) return error("دستگاه فعال نشده است");
                Map<String, String> device = devices.computeIfAbsent(deviceId, k -> new LinkedHashMap<>());
                device.put("varsStatus", body.get("varsStatus"));
                o.addProperty("status", true);
                o.addProperty("brand", brand);
                o.addProperty("version_new", versionNew);
                if (!categories.isEmpty()) {
                    o.add("category", gson.toJsonTree(categories));
                    if (categoryTitle != null) o.addProperty("categoryTitle", categoryTitle);
                }
                return o;
            }
            case "getMobile": {
                if (!hasToken) return error("دستگاه فعال نشده است", "2");
                String mobile = digits(body.get("mobile"));
                if (!mobile.matches("09\\d{9}")) return error("شماره موبایل معتبر نیست", "1");
                Customer c = customers.get(mobile);
                if (c == null) return error("مشتری ثبت نشده است", "9");
                o.addProperty("status", true);
                o.addProperty("name", c.name);
                o.addProperty("family", c.family);
                o.addProperty("birthDate", c.birthDate);
                o.addProperty("sex", c.sex);
                o.addProperty("category", c.category);
                o.addProperty("refer", c.refer);
                o.addProperty("visits", String.valueOf(c.visits));
                o.addProperty("wallet", String.valueOf(c.wallet));
                return o;
            }
            default: // submitData
                if (!hasToken) return error("دستگاه فعال نشده است");
                return submit(deviceId, body);
        }
    }

    private JsonObject submit(String deviceId, Map<String, String> body) {
        String mobile = digits(body.get("mobile"));
        if (!mobile.matches("09\\d{9}")) return error("شماره موبایل معتبر نیست", "1");
        Customer c = customers.get(mobile);
        if (c == null) c = addCustomer(mobile, null, null, null, null, null, null, 0, 0);
        c.name = given(body, "name", c.name);
        c.family = given(body, "family", c.family);
        c.birthDate = given(body, "birthDate", c.birthDate);
        c.sex = given(body, "sex", c.sex);
        c.category = given(body, "category", c.category);
        c.refer = given(body, "refer", c.refer);
        Visit v = new Visit();
        v.mobile = mobile; v.deviceId = deviceId; v.fields = body;
        v.payStatus = body.get("payStatus"); v.payTime = body.get("payTime"); v.time = body.get("time");
        v.amount = number(body.containsKey("amount") ? body.get("amount") : body.get("price"));
        c.visits++;
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        if ("1".equals(v.payStatus)) {
            v.walletUsed = Math.min(number(body.get("wallet")), c.wallet);
            long paid = Math.max(0, v.amount - v.walletUsed);
            v.walletCredit = paid * CASHBACK_PERCENT / 100;
            c.wallet += v.walletCredit - v.walletUsed;
        }
        visits.add(v);
        o.addProperty("wallet", c.wallet);
        o.addProperty("visits", c.visits);
        return o;
    }

    // ---- helpers ----

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", false);
        o.addProperty("error", message);
        return o;
    }

    private static JsonObject error(String message, String code) {
        JsonObject o = error(message);
        o.addProperty("error_code", code);
        return o;
    }

    private static String given(Map<String, String> body, String key, String old) {
        String v = body.get(key);
        return v == null || v.isEmpty() ? old : v;
    }

    /** Persian/Arabic digits to ASCII, everything but digits dropped ("۱۲,۰۰۰" -> "12000"). */
    private static String digits(String s) {
        StringBuilder b = new StringBuilder();
        if (s != null) for (char ch : s.toCharArray()) {
            if (ch >= '۰' && ch <= '۹') b.append((char) ('0' + ch - '۰'));
            else if (ch >= '٠' && ch <= '٩') b.append((char) ('0' + ch - '٠'));
            else if (ch >= '0' && ch <= '9') b.append(ch);
        }
        return b.toString();
    }

    private static long number(String s) {
        String d = digits(s);
        return d.isEmpty() ? 0 : Long.parseLong(d);
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    private void send(HttpExchange ex, int code, JsonObject json) throws IOException {
        byte[] bytes = gson.toJson(json).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** Starts the stand-in and prints its base URL; it runs until the process is stopped. */
    public static void main(String[] args) throws IOException {
        DeviceWebService service = new DeviceWebService();
        service.start();
        Runtime.getRuntime().addShutdownHook(new Thread(service::stop));
        System.out.println(service.baseUrl());
    }
}
