/*
 * Stand-in for the Milcos app's web service, which can't be had here. It is for tests and local
 * runs only: it serves the same endpoints and JSON field names the app's Retrofit/Volley calls
 * expect, from an in-memory copy of seed.json, and "sends" OTPs by printing them on the console.
 * It is not the real service and must never be shipped with the app.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class MilcosBackend {

    private static final String BASE_PATH = "/milkos/index.php/webservice/";
    private static final String IMAGES_PREFIX = "images/";
    private static final String JSON_TYPE = "application/json; charset=utf-8";
    private static final String TOKEN_MISMATCH = "Token mismatch ";
    private static final String NO_DELIVERY = "No delivery found";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final SecureRandom random = new SecureRandom();
    private final Object lock = new Object();

    private final HttpServer server;
    private final ExecutorService executor;
    private final byte[] placeholderPng;

    // In-memory data, guarded by lock.
    private final Seed data;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final Map<String, String> tomorrowQuantities = new HashMap<>();

    private MilcosBackend(HttpServer server, ExecutorService executor, Seed data,
                          byte[] placeholderPng) {
        this.server = server;
        this.executor = executor;
        this.data = data;
        this.placeholderPng = placeholderPng;
    }

    /**
     * Binds 127.0.0.1 on the given port (0 picks a free one), loads a fresh copy of the seed and
     * starts serving.
     */
    public static MilcosBackend start(int port) {
        Seed seed = loadSeed();
        byte[] png = loadPlaceholder();
        try {
            HttpServer httpServer = HttpServer.create(
                    new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ExecutorService pool = Executors.newFixedThreadPool(4, runnable -> {
                Thread thread = new Thread(runnable, "milcos-backend");
                thread.setDaemon(true);
                return thread;
            });
            MilcosBackend backend = new MilcosBackend(httpServer, pool, seed, png);
            httpServer.createContext("/", backend::handle);
            httpServer.setExecutor(pool);
            httpServer.start();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException("Could not start the Milcos backend stand-in on port "
                    + port, e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE_PATH;
    }

    /** The mobile number's current OTP, or null if none was sent. Stands in for reading the SMS. */
    public String otpFor(String mobile) {
        synchronized (lock) {
            return otps.get(mobile);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        try {
            executor.awaitTermination(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0].trim()) : 8080;
        MilcosBackend backend = start(port);
        System.out.println("Milcos backend stand-in at " + backend.baseUrl());
        // The HTTP server's dispatcher thread keeps the process running.
    }

    // ---------------------------------------------------------------------------------------
    // Loading

    private static Seed loadSeed() {
        try (InputStream in = MilcosBackend.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IllegalStateException("seed.json not found next to MilcosBackend");
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                Seed seed = GSON.fromJson(reader, Seed.class);
                if (seed.staff == null) {
                    seed.staff = new ArrayList<>();
                }
                if (seed.deliveries == null) {
                    seed.deliveries = new ArrayList<>();
                }
                if (seed.notifications == null) {
                    seed.notifications = new ArrayList<>();
                }
                for (Notification notification : seed.notifications) {
                    if (notification.filename == null) {
                        notification.filename = new ArrayList<>();
                    }
                }
                return seed;
            }
        } catch (IOException e) {
            throw new IllegalStateException("Could not read seed.json", e);
        }
    }

    private static byte[] loadPlaceholder() {
        try (InputStream in = MilcosBackend.class.getResourceAsStream("placeholder.png")) {
            if (in == null) {
                throw new IllegalStateException("placeholder.png not found next to MilcosBackend");
            }
            return in.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException("Could not read placeholder.png", e);
        }
    }

    // ---------------------------------------------------------------------------------------
    // HTTP plumbing

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path == null || !path.startsWith(BASE_PATH)) {
                sendJson(exchange, 404, error("Not found"));
                return;
            }
            String endpoint = path.substring(BASE_PATH.length());
            // The login takes its credentials as a posted form; every other endpoint is a GET.
            boolean form = endpoint.equals("deliveryboylogin");
            String method = form ? "POST" : "GET";
            if (!method.equalsIgnoreCase(exchange.getRequestMethod())) {
                exchange.getResponseHeaders().set("Allow", method);
                sendJson(exchange, 405, error("Only " + method + " is supported"));
                return;
            }
            if (endpoint.startsWith(IMAGES_PREFIX)) {
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, placeholderPng.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(placeholderPng);
                }
                return;
            }
            Map<String, String> query = parseQuery(form
                    ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                    : exchange.getRequestURI().getRawQuery());
            JsonObject reply;
            synchronized (lock) {
                reply = dispatch(endpoint, query);
            }
            if (reply == null) {
                sendJson(exchange, 404, error("Unknown endpoint"));
            } else {
                sendJson(exchange, 200, reply);
            }
        } catch (RuntimeException e) {
            sendJson(exchange, 500, error("Internal error: " + e));
        } finally {
            exchange.close();
        }
    }

    private JsonObject dispatch(String endpoint, Map<String, String> q) {
        switch (endpoint) {
            case "deliveryboylogin":
                return login(q);
            case "getAllDeliveryByDate":
                return allDeliveryByDate(q);
            case "getDeliverydetailById":
                return deliveryDetail(q);
            case "update_orderdelivery":
                return updateOrderDelivery(q);
            case "update_tomorrow_quantity":
                return updateTomorrowQuantity(q);
            case "badge_count.php":
                return badgeCount(q);
            case "getAllNotifications.php":
                return allNotifications(q);
            case "read_notification.php":
                return readNotification(q);
            case "Send_OTP":
                return sendOtp(q);
            case "Check_OTP":
                return checkOtp(q);
            default:
                return null;
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                key = URLDecoder.decode(key, StandardCharsets.UTF_8);
                value = URLDecoder.decode(value, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                // Malformed percent-encoding: keep the raw text.
            }
            params.putIfAbsent(key, value);
        }
        return params;
    }

    private static void sendJson(HttpExchange exchange, int code, JsonObject body)
            throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", JSON_TYPE);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject error(String message) {
        return reply("false", message);
    }

    private static JsonObject reply(String status, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("status", status);
        json.addProperty("message", message);
        return json;
    }

    private static String param(Map<String, String> q, String name) {
        String value = q.get(name);
        return value == null ? "" : value.trim();
    }

    // ---------------------------------------------------------------------------------------
    // Endpoints

    private JsonObject login(Map<String, String> q) {
        String mobile = param(q, "mobile");
        String loginId = param(q, "login_id");
        String password = q.get("password") == null ? "" : q.get("password");
        for (Staff staff : data.staff) {
            if (staff.loginId.equals(loginId) && staff.password.equals(password)
                    && staff.mobile.equals(mobile)) {
                String token = newToken();
                tokens.put(staff.id, token);
                JsonObject json = reply("true", "Login successfully");
                json.addProperty("user_id", staff.id);
                json.addProperty("token", token);
                json.addProperty("name", staff.name);
                json.addProperty("email", staff.email);
                json.addProperty("mobile", staff.mobile);
                return json;
            }
        }
        return error("Invalid login details");
    }

    private JsonObject allDeliveryByDate(Map<String, String> q) {
        Staff staff = authorised(q);
        if (staff == null) {
            return error(TOKEN_MISMATCH);
        }
        String status = param(q, "status");
        if (!status.equals("1") && !status.equals("2")) {
            return error("Invalid status");
        }
        JsonArray rows = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal issued = BigDecimal.ZERO;
        for (Delivery row : rowsOf(staff)) {
            String rowStatus = row.deliveryStatus;
            boolean listed = status.equals("1")
                    ? rowStatus.equals("1")
                    : rowStatus.equals("2") || rowStatus.equals("4") || rowStatus.equals("5");
            if (!listed) {
                continue;
            }
            BigDecimal quantity = number(row.productQuantity);
            total = total.add(quantity);
            if (rowStatus.equals("2") || rowStatus.equals("4")) {
                issued = issued.add(quantity);
            }
            rows.add(listRow(staff, row));
        }
        JsonObject json = reply("true", rows.size() > 0 ? "Data found" : "No data found");
        json.addProperty("TotalChallanQty", plain(total));
        json.addProperty("IssueQty", plain(issued));
        json.addProperty("voucherCode", staff.challan.voucherCode);
        json.addProperty("voucherNumber", staff.challan.voucherNumber);
        json.add("data", rows);
        return json;
    }

    private JsonObject deliveryDetail(Map<String, String> q) {
        Staff staff = authorised(q);
        if (staff == null) {
            return error(TOKEN_MISMATCH);
        }
        String customer = param(q, "usermastercode");
        String voucher = param(q, "voucher_code");
        Delivery row = null;
        if (staff.challan.voucherCode.equals(voucher)) {
            for (Delivery candidate : rowsOf(staff)) {
                if (candidate.usermastercode.equals(customer)) {
                    row = candidate;
                    break;
                }
            }
        }
        if (row == null) {
            return error(NO_DELIVERY);
        }
        String tomorrow = LocalDate.now(zone(param(q, "timezone"))).plusDays(1).toString();
        String tomorrowQty = tomorrowQuantities.get(
                tomorrowKey(row.usermastercode, row.productCode, tomorrow));

        JsonObject detail = new JsonObject();
        detail.addProperty("Billamount", row.amount);
        detail.addProperty("DeliveryStatus", row.deliveryStatus);
        detail.addProperty("CustomerAddress", row.customerAddress);
        detail.addProperty("CustomerEmailID", row.customerEmail);
        detail.addProperty("ProductCode", row.productCode);
        detail.addProperty("ProductSaleRate", row.rate);
        detail.addProperty("DeliveryChallanHdCode", row.hdCode);
        detail.addProperty("ProductName", row.productName);
        detail.addProperty("CustomerName", row.customerName);
        detail.addProperty("TommorowQty", tomorrowQty != null ? tomorrowQty : row.productQuantity);
        detail.addProperty("DeliveryChallanDetailCode", row.detailCode);
        detail.addProperty("ProductQuantity", row.productQuantity);
        detail.addProperty("CustomerMobileNo", row.customerMobile);
        detail.addProperty("UserMasterCode", row.usermastercode);

        JsonObject json = reply("true", "Data found");
        json.add("data", detail);
        return json;
    }

    private JsonObject updateOrderDelivery(Map<String, String> q) {
        Staff staff = authorised(q);
        if (staff == null) {
            return error(TOKEN_MISMATCH);
        }
        String detailCode = param(q, "DeliveryChallanDetailCode");
        String hdCode = param(q, "DeliveryChallanHdCode");
        Delivery row = null;
        for (Delivery candidate : rowsOf(staff)) {
            if (candidate.detailCode.equals(detailCode)
                    && (hdCode.isEmpty() || candidate.hdCode.equals(hdCode))) {
                row = candidate;
                break;
            }
        }
        if (row == null) {
            return error(NO_DELIVERY);
        }
        String status = param(q, "status");
        if (!status.equals("2") && !status.equals("4") && !status.equals("5")) {
            return error("Invalid delivery status");
        }
        String quantityText = param(q, "quantity");
        BigDecimal quantity = null;
        if (!quantityText.isEmpty()) {
            quantity = parseQuantity(quantityText);
            if (quantity == null) {
                return error("Invalid quantity");
            }
        }
        row.deliveryStatus = status;
        if (quantity != null) {
            row.productQuantity = plain(quantity);
            row.amount = money(quantity.multiply(number(row.rate)));
        }
        row.remarks = param(q, "Remarks");
        row.notDeliveredStatus = status.equals("5") ? param(q, "NotDeliveredStatus") : "";
        return reply("true", "Order updated successfully");
    }

    private JsonObject updateTomorrowQuantity(Map<String, String> q) {
        Staff staff = authorised(q);
        if (staff == null) {
            return error(TOKEN_MISMATCH);
        }
        String newQuantity = param(q, "new_orderqty");
        if (newQuantity.isEmpty()) {
            return error("Please enter tomorrow quantity");
        }
        BigDecimal quantity = parseQuantity(newQuantity);
        if (quantity == null) {
            return error("Invalid tomorrow quantity");
        }
        tomorrowQuantities.put(tomorrowKey(param(q, "usermastercode"), param(q, "product_code"),
                param(q, "tomorrow_date")), plain(quantity));
        return reply("true", "Tomorrow quantity updated successfully");
    }

    private JsonObject badgeCount(Map<String, String> q) {
        String userId = param(q, "user_id");
        if (findStaff(userId) == null) {
            JsonObject json = error("User not found");
            json.addProperty("count", 0);
            return json;
        }
        long unread = 0;
        for (Notification notification : data.notifications) {
            if (notification.userId.equals(userId) && !"1".equals(notification.status)) {
                unread++;
            }
        }
        JsonObject json = reply("true", "Badge count");
        json.addProperty("count", unread);
        return json;
    }

    private JsonObject allNotifications(Map<String, String> q) {
        String userId = param(q, "user_id");
        JsonObject json = new JsonObject();
        if (findStaff(userId) == null) {
            json.addProperty("status", "false");
            json.add("data", new JsonArray());
            return json;
        }
        List<Notification> mine = new ArrayList<>();
        for (Notification notification : data.notifications) {
            if (notification.userId.equals(userId)) {
                mine.add(notification);
            }
        }
        mine.sort(Comparator.comparing((Notification n) -> n.sentOn)
                .thenComparing(n -> number(n.id))
                .reversed());
        JsonArray list = new JsonArray();
        for (Notification notification : mine) {
            JsonObject item = new JsonObject();
            item.addProperty("id", notification.id);
            item.addProperty("subject", notification.subject);
            item.addProperty("msg", notification.msg);
            item.addProperty("sent-on", notification.sentOn);
            item.addProperty("status", notification.status);
            JsonArray files = new JsonArray();
            for (String file : notification.filename) {
                files.add(baseUrl() + IMAGES_PREFIX + file);
            }
            item.add("filename", files);
            list.add(item);
        }
        json.addProperty("status", "true");
        json.add("data", list);
        return json;
    }

    private JsonObject readNotification(Map<String, String> q) {
        String id = param(q, "notification_id");
        for (Notification notification : data.notifications) {
            if (notification.id.equals(id)) {
                notification.status = "1";
                JsonObject json = reply("true", "Notification marked as read");
                json.addProperty("data", true);
                return json;
            }
        }
        JsonObject json = error("Notification not found");
        json.addProperty("data", false);
        return json;
    }

    private JsonObject sendOtp(Map<String, String> q) {
        String mobile = param(q, "MobileNumber");
        if (findStaffByMobile(mobile) == null) {
            return error("Mobile number is not registered");
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        otps.put(mobile, code);
        // Stand-in for the SMS gateway.
        System.out.println("OTP for " + mobile + ": " + code);
        return reply("true", "OTP sent successfully");
    }

    private JsonObject checkOtp(Map<String, String> q) {
        String mobile = param(q, "MobileNumber");
        String otp = param(q, "Otp");
        String current = otps.get(mobile);
        if (current != null && !otp.isEmpty() && current.equals(otp)) {
            return reply("true", "OTP verified");
        }
        return error("Invalid OTP");
    }

    // ---------------------------------------------------------------------------------------
    // Helpers

    /** The staff member for user_id if token is that user's current token, else null. */
    private Staff authorised(Map<String, String> q) {
        Staff staff = findStaff(param(q, "user_id"));
        if (staff == null) {
            return null;
        }
        String current = tokens.get(staff.id);
        String token = param(q, "token");
        return current != null && current.equals(token) ? staff : null;
    }

    private Staff findStaff(String userId) {
        for (Staff staff : data.staff) {
            if (staff.id.equals(userId)) {
                return staff;
            }
        }
        return null;
    }

    private Staff findStaffByMobile(String mobile) {
        for (Staff staff : data.staff) {
            if (!mobile.isEmpty() && staff.mobile.equals(mobile)) {
                return staff;
            }
        }
        return null;
    }

    private List<Delivery> rowsOf(Staff staff) {
        List<Delivery> rows = new ArrayList<>();
        for (Delivery row : data.deliveries) {
            if (row.hdCode.equals(staff.challan.hdCode)) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static JsonObject listRow(Staff staff, Delivery row) {
        JsonObject item = new JsonObject();
        item.addProperty("deliveryStatus", row.deliveryStatus);
        item.addProperty("locationName", row.locationName);
        item.addProperty("rate", row.rate);
        item.addProperty("delivery_boy_name", staff.name);
        item.addProperty("cityName", row.cityName);
        item.addProperty("amount", row.amount);
        item.addProperty("ProductName", row.productName);
        item.addProperty("CustomerAddress", row.customerAddress);
        item.addProperty("ProductSaleRate", row.rate);
        item.addProperty("date", row.date);
        item.addProperty("CustomerName", row.customerName);
        item.addProperty("CustomerMobileNo", row.customerMobile);
        item.addProperty("voucher_code", staff.challan.voucherCode);
        item.addProperty("voucher_number", staff.challan.voucherNumber);
        item.addProperty("ProductQuantity", row.productQuantity);
        item.addProperty("usermastercode", row.usermastercode);
        return item;
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format(Locale.ROOT, "%02x", b));
        }
        return token.toString();
    }

    private static ZoneId zone(String timezone) {
        if (!timezone.isEmpty()) {
            try {
                return ZoneId.of(timezone);
            } catch (DateTimeException e) {
                // Not a zone id: fall back to the server's zone.
            }
        }
        return ZoneId.systemDefault();
    }

    private static String tomorrowKey(String customer, String product, String date) {
        return customer + "|" + product + "|" + date;
    }

    /** A non-negative number, or null if the text is not one. */
    private static BigDecimal parseQuantity(String text) {
        try {
            BigDecimal value = new BigDecimal(text);
            return value.signum() < 0 ? null : value;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static BigDecimal number(String text) {
        if (text == null) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String plain(BigDecimal value) {
        return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    // ---------------------------------------------------------------------------------------
    // Seed model (field names as in seed.json)

    private static class Seed {
        List<Staff> staff;
        List<Delivery> deliveries;
        List<Notification> notifications;
    }

    private static class Staff {
        String id;
        @SerializedName("login_id")
        String loginId;
        String password;
        String name;
        String email;
        String mobile;
        Challan challan;
    }

    private static class Challan {
        @SerializedName("DeliveryChallanHdCode")
        String hdCode;
        @SerializedName("voucher_code")
        String voucherCode;
        @SerializedName("voucher_number")
        String voucherNumber;
    }

    private static class Delivery {
        @SerializedName("DeliveryChallanDetailCode")
        String detailCode;
        @SerializedName("DeliveryChallanHdCode")
        String hdCode;
        String deliveryStatus;
        String usermastercode;
        @SerializedName("CustomerName")
        String customerName;
        @SerializedName("CustomerAddress")
        String customerAddress;
        @SerializedName("CustomerMobileNo")
        String customerMobile;
        @SerializedName("CustomerEmailID")
        String customerEmail;
        @SerializedName("ProductCode")
        String productCode;
        @SerializedName("ProductName")
        String productName;
        String rate;
        @SerializedName("ProductQuantity")
        String productQuantity;
        String amount;
        String cityName;
        String locationName;
        String date;
        @SerializedName("Remarks")
        String remarks;
        @SerializedName("NotDeliveredStatus")
        String notDeliveredStatus;
    }

    private static class Notification {
        String id;
        @SerializedName("user_id")
        String userId;
        String subject;
        String msg;
        @SerializedName("sent-on")
        String sentOn;
        String status;
        List<String> filename;
    }
}
