// Stand-in for the app's backend (databases/server/Server.kt), which can't be had here: a small
// HTTP server on a loopback port that keeps, in memory, what the app sends and answers from it.
// Run alone: java -cp target/classes:<gson jar> backend.StubServer [port]
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public final class StubServer {
    /** The id field of each table that syncData receives. */
    private static final Map<String, String> ID_OF = new LinkedHashMap<>();

    static {
        ID_OF.put("business", "businessId");
        ID_OF.put("clients", "clientId");
        ID_OF.put("models", "modelId");
        ID_OF.put("orders", "orderId");
        ID_OF.put("payments", "payId");
        ID_OF.put("modelDetails", "modelDetailId");
        ID_OF.put("orderDetails", "userOrderId");
        ID_OF.put("userRegModel", "userRegModelId");
        ID_OF.put("measurementDetails", "measurmentId");
    }

    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    private final Map<String, Map<String, JsonObject>> tables = new HashMap<>();
    private final HttpServer http;

    public StubServer(int port) throws IOException {
        for (String table : ID_OF.keySet()) {
            tables.put(table, new LinkedHashMap<>());
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** The base URL the app's Server.kt is pointed at, ending in a slash. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend stand-in at " + server.url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String endpoint = exchange.getRequestURI().getPath().replaceAll(".*/", "");
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String reply;
        synchronized (this) {
            if (contentType.startsWith("multipart/")) {
                reply = answer(endpoint, new HashMap<>(), multipartData(body, contentType));
            } else {
                reply = answer(endpoint, form(new String(body, StandardCharsets.UTF_8)), new JsonObject());
            }
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.startsWith("{") ? 200 : 404, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private String answer(String endpoint, Map<String, String> form, JsonObject data) {
        switch (endpoint) {
            case "loginRegistration": {
                JsonObject account = new JsonObject();
                account.addProperty("userId", form.get("user_id"));
                account.addProperty("username", form.get("username"));
                account.addProperty("password", form.get("password"));
                account.addProperty("phoneNo", form.get("mobile_no"));
                account.addProperty("pinNo", Integer.parseInt(form.get("pin_no")));
                account.addProperty("address", form.get("address"));
                account.addProperty("isTailor", form.get("is_tailor"));
                account.addProperty("isUploaded", "true");
                accounts.put(form.get("user_id"), account);
                return "{\"error\":false,\"message\":\"Account saved on the server\"}";
            }
            case "login": {
                JsonArray found = new JsonArray();
                for (JsonObject account : accounts.values()) {
                    if (text(account, "username").equals(form.get("username")) && text(account, "password").equals(form.get("password"))) {
                        found.add(account);
                    }
                }
                JsonObject reply = result(found.size() == 0, found.size() == 0 ? "Wrong username or password" : "Logged in");
                reply.add("data", found);
                return reply.toString();
            }
            case "getBusinessData": {
                JsonObject reply = result(false, "Business found");
                reply.add("data", select("business", row -> text(row, "accountId").equals(form.get("userId"))));
                return reply.toString();
            }
            case "syncData":
                for (String table : ID_OF.keySet()) {
                    upsert(table, array(data, table));
                }
                return result(false, "Backup saved").toString();
            case "restoreData":
                return restore(form.get("businessId")).toString();
            case "updateClient": {
                JsonObject client = tables.get("clients").get(form.get("clientId"));
                if (client == null) {
                    return result(true, "No such client").toString();
                }
                client.addProperty("clientName", form.get("clientName"));
                client.addProperty("clientFatherName", form.get("clientFatherName"));
                client.addProperty("clientAge", Integer.parseInt(form.get("clientAge")));
                client.addProperty("clientAddress", form.get("clientAddress"));
                client.addProperty("clientMobileNO", form.get("clientMobileNo"));
                client.addProperty("clientPin", Integer.parseInt(form.get("clientPinNo")));
                client.addProperty("imageId", form.get("imageId"));
                client.addProperty("imageName", form.get("imageName"));
                client.addProperty("imagePath", form.get("imagePath"));
                return result(false, "Client updated").toString();
            }
            case "deleteClient":
                tables.get("clients").remove(form.get("clientId"));
                return result(false, "Client deleted").toString();
            case "updateModelDetail": {
                remove("modelDetails", array(data, "deletedModelDetail"));
                upsert("modelDetails", array(data, "modelDetails"));
                JsonObject model = new JsonObject();
                for (String part : new String[] {"model", "modelImage"}) {
                    for (JsonElement row : array(data, part)) {
                        row.getAsJsonObject().entrySet().forEach(e -> model.add(e.getKey(), e.getValue()));
                    }
                }
                // The image row's own key names the model it belongs to.
                model.remove("fkModelBusinessUser");
                JsonObject stored = tables.get("models").get(text(model, "modelId"));
                if (stored != null) {
                    model.entrySet().forEach(e -> stored.add(e.getKey(), e.getValue()));
                }
                return result(false, "Model updated").toString();
            }
            case "deleteModel": {
                String modelId = form.get("modelId");
                tables.get("models").remove(modelId);
                tables.get("modelDetails").values().removeIf(row -> text(row, "modelId").equals(modelId));
                return result(false, "Model deleted").toString();
            }
            case "updateModelMeasurement":
                upsert("measurementDetails", array(data, "measurement"));
                return result(false, "Measurements updated").toString();
            case "deleteChildModel": {
                String userRegModelId = form.get("userRegModelId");
                tables.get("userRegModel").remove(userRegModelId);
                tables.get("measurementDetails").values().removeIf(row -> text(row, "userRegModelId").equals(userRegModelId));
                return result(false, "Model deleted").toString();
            }
            case "updateOrder":
                remove("orderDetails", array(data, "oldOrdersDetails"));
                upsert("orderDetails", array(data, "orderDetails"));
                upsert("orders", array(data, "orders"));
                return result(false, "Order updated").toString();
            case "deleteOrder": {
                String orderId = form.get("orderId");
                tables.get("orders").remove(orderId);
                tables.get("orderDetails").values().removeIf(row -> text(row, "orderId").equals(orderId));
                tables.get("payments").values().removeIf(row -> text(row, "orderId").equals(orderId));
                return result(false, "Order deleted").toString();
            }
            case "paymentDelete": {
                tables.get("payments").remove(form.get("payId"));
                JsonObject order = tables.get("orders").get(form.get("orderId"));
                if (order != null) {
                    order.addProperty("totalAmountOrder", Integer.parseInt(form.get("updateOrderAmount")));
                }
                return result(false, "Payment deleted").toString();
            }
            default:
                return "No such endpoint: " + endpoint;
        }
    }

    /** Every row that belongs to the business, under the keys the app's restore reads. */
    private JsonObject restore(String businessId) {
        Predicate<JsonObject> ofBusiness = row -> text(row, "businessId").equals(businessId);
        JsonArray clients = select("clients", ofBusiness);
        JsonArray models = select("models", ofBusiness);
        Set<String> clientIds = ids(clients, "clientId");
        Set<String> modelIds = ids(models, "modelId");
        Set<String> modelBusinessIds = ids(models, "modelBusinessId");
        JsonArray orders = select("orders", row -> clientIds.contains(text(row, "userId")));
        Set<String> orderIds = ids(orders, "orderId");
        JsonArray userRegModels = select("userRegModel", row -> modelBusinessIds.contains(text(row, "modelBusinessId")));
        Set<String> userRegModelIds = ids(userRegModels, "userRegModelId");

        JsonObject reply = new JsonObject();
        reply.add("business", select("business", ofBusiness));
        reply.add("businessClient", clients);
        reply.add("businessModel", models);
        reply.add("businessModelDetail", select("modelDetails", row -> modelIds.contains(text(row, "modelId"))));
        reply.add("businessOrder", orders);
        reply.add("businessOrderDetail", select("orderDetails", row -> orderIds.contains(text(row, "orderId"))));
        reply.add("businessClientModel", userRegModels);
        reply.add("clientModelMeasurement", select("measurementDetails", row -> userRegModelIds.contains(text(row, "userRegModelId"))));
        reply.add("businessPayHistroy", select("payments", ofBusiness));
        return reply;
    }

    private void upsert(String table, JsonArray rows) {
        for (JsonElement row : rows) {
            JsonObject object = row.getAsJsonObject();
            tables.get(table).put(text(object, ID_OF.get(table)), object);
        }
    }

    private void remove(String table, JsonArray rows) {
        for (JsonElement row : rows) {
            tables.get(table).remove(text(row.getAsJsonObject(), ID_OF.get(table)));
        }
    }

    private JsonArray select(String table, Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        tables.get(table).values().stream().filter(keep).forEach(row -> out.add(row.deepCopy()));
        return out;
    }

    private static Set<String> ids(JsonArray rows, String key) {
        Set<String> out = new HashSet<>();
        rows.forEach(row -> out.add(text(row.getAsJsonObject(), key)));
        return out;
    }

    private static String text(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject result(boolean error, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", error);
        reply.addProperty("message", message);
        return reply;
    }

    /** A value of the multipart JSON: an array, or an array encoded as a string. */
    private static JsonArray array(JsonObject data, String key) {
        JsonElement value = data.get(key);
        if (value == null || value.isJsonNull()) {
            return new JsonArray();
        }
        return value.isJsonArray() ? value.getAsJsonArray() : JsonParser.parseString(value.getAsString()).getAsJsonArray();
    }

    private static Map<String, String> form(String body) {
        Map<String, String> out = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    /** The JSON object in the part named "data" of a multipart/form-data body. */
    private static JsonObject multipartData(byte[] body, String contentType) {
        String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split > 0 && part.substring(0, split).contains("name=\"data\"")) {
                String content = part.substring(split + 4).replaceAll("\r\n$", "");
                String json = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                return new Gson().fromJson(json, JsonObject.class);
            }
        }
        return new JsonObject();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
