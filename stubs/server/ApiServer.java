/*
 * Stand-in for the app's own server, which can't be had here: the JSON-RPC 2.0 API, the file
 * downloads (camera database and ambushes per country, bump tiles) and the road analysis input.
 * It listens on 127.0.0.1 (port 8765 unless told otherwise) and answers from the data files beside
 * this class, changed by the requests it gets. Start it from the project directory (paths are
 * relative to it):
 *     mvn -q -o compile && java -cp target/classes:$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar server.ApiServer [port]
 * or in-process: new ApiServer(8765).start() ... stop().
 *
 * POST /jsonrpc, body {"jsonrpc":"2.0","id":..,"method":..,"params":{..}}. Headers: x-salt-id must be
 * "1" (test) or "4" and x-cv-token non-empty (its hash isn't checked); x-auth-token picks the account
 * whose "token" matches (accounts.json). Every reply is HTTP 200 {"jsonrpc":"2.0","id":..,"result":..}
 * or {"jsonrpc":"2.0","id":..,"error":{"code":..,"message":..}}:
 *   getSessionUser      {appInfo} -> result {"loggedIn":true, userName, userId, displayName, email,
 *                       premium, confirmed, banned, moderator, points, rating, proType, proExpiry,
 *                       subscriptionType, subscriptionExpiry, licenseType, licenseExpiry,
 *                       "data":{"objectsAdded":n,"votes":n}} (the account without password and token);
 *                       {"loggedIn":false} when the token is missing or unknown.
 *   login               {appInfo, login, password} -> getSessionUser's result for the account whose
 *                       userName or email is login, with its "token"; error 1 for no such account,
 *                       2 for another password.
 *   getQuickLoginToken  (needs a user) -> result "<32 hex chars>", a fresh token on every call.
 *   getClientConstants  -> result {key: value, ...} from constants.json.
 *   addObjectCreation   {appInfo, data:{lat, lng, typeId, dir, dirType, distance, reverseDistance}}
 *                       -> result {"oid":<new id>}; the object joins the database file of the nearest
 *                       stored object, with "speedControls":[] and "rating":0.
 *   vote                (needs a user) {appInfo, targetId, targetType:"object", voteAction:"add",
 *                       voteType:1|-1} -> result {"oid":id,"rating":r}; a user's later vote on the same
 *                       object replaces the earlier one.
 *   addObjectUpdate     (needs a user) {appInfo, oid, data:{typeId? speedControls? dirType?}}
 *                       -> result {"oid":id}; the keys given replace the object's.
 *   getRoadApiParams    {appInfo} -> result {"allowed":bool, "constants":{accelerationThreshold,
 *                       speedThreshold, rotationThreshold, stabilizationTimeout, sendEventRate}} from
 *                       roads.json (units of the app's sensor listener: m/s², m/s, degrees, ms, ms).
 * Errors: -32700 parse error, -32600 invalid request (not 2.0, or headers missing), -32601 unknown
 * method, -32602 invalid params (also an unknown object id), 1 user not found (a method needs a user
 * and the token is missing or unknown, or a token is given and unknown), 2 wrong password (login).
 * The client signs in once with login (ProfileLoginActivity), then sends the stored token.
 *
 * GET /files/database/<country> and /files/ambushes/<country>: the file files/<kind>/<country>,
 * with the changes made since start; 404 for any other name.
 *
 * GET /files/bumps/12/<x>/<y>: the bump tile of the zoom-12 map tile x, y (Web Mercator numbering,
 * 0-4095, else 404), in the camera-file format below with the header {"tile":"12/x/y","objects":[
 * and bump records {"latitude":..,"longitude":..,"severity":1-5,"active":bool,"confirmed":bool}: the
 * bumps of bumps.json in that tile, and one bump for each road input stored there (active, not
 * confirmed, its severity the input's maxone, at most 5).
 *
 * POST /roads/input, text/plain: one road analysis input (ApiClient.sendRoadInput), 16 fields split by
 * ";": "6", timestamp, lat, lng, gpsAccuracy, nulls, maxone, rotX, rotY, rotZ, accelX, accelY, accelZ,
 * speed, direction, uuid; with the x-salt-id and x-cv-token headers as for /jsonrpc. Stored (in
 * roadInput, with the time it came) and answered 200 "ok"; 400 for anything else.
 *
 * Camera file format (CamDatabase.readCamsFile): UTF-8 text, one JSON document split in lines:
 *   line 1, the header:  {"country":"ru","updated":"2025-06-01","objects":[
 *   one record a line:   {"id":1001,"lat":55.7644,"lng":37.6056,"typeId":1,"dir":160,"dirType":1,...},
 *                        every record line ends with "," except the last one;
 *   the last line:       ]}
 * Record keys: id (int, > 0), lat, lng (degrees), typeId (int, a CameraTypes id), dir (int, degrees
 * 0-359), dirType (int 1-4; the editor sets 1 front, 3 front and back, 4 back), distance, reverseDistance (int, metres),
 * speedControls (array of {"speed":int, "speedType":"current"|"average", "vehicleTypes":["car",
 * "truck","bike"] (optional; absent = all)}; may be empty), rating (int, sum of votes), optional
 * (boolean, absent = false). Parsing: the text is a JSON object whose "objects" array holds the
 * records, e.g. gson.fromJson(JsonParser.parseString(text).getAsJsonObject().get("objects"),
 * ArrayList<ActiveObject>), with the record adapter registered for ActiveObject.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ApiServer {

    public static final File DIR = new File("stubs/server");

    public int port;
    public HttpServer http;

    /** The accounts of accounts.json; a test may change one (e.g. make it premium) for its own run. */
    public final JsonArray accounts;
    public final JsonObject constants;
    /** "database/ru" -> header line, and -> its records. */
    public final Map<String, String> headers = new LinkedHashMap<>();
    public final Map<String, List<JsonObject>> files = new LinkedHashMap<>();
    /** "oid/userId" -> +1 or -1. */
    public final Map<String, Integer> votes = new HashMap<>();
    /** created oid -> userId of its author (0 without a user). */
    public final Map<Integer, Integer> authors = new HashMap<>();

    public final SecureRandom random = new SecureRandom();
    public final JsonObject roads;
    public final JsonArray bumps;
    /** The road inputs received: their fields by name, and "received", the time it came (ms). */
    public final List<JsonObject> roadInput = Collections.synchronizedList(new ArrayList<>());

    public ApiServer(int port) throws IOException {
        this.port = port;
        accounts = JsonParser.parseString(read(new File(DIR, "accounts.json"))).getAsJsonArray();
        constants = JsonParser.parseString(read(new File(DIR, "constants.json"))).getAsJsonObject();
        roads = JsonParser.parseString(read(new File(DIR, "roads.json"))).getAsJsonObject();
        bumps = JsonParser.parseString(read(new File(DIR, "bumps.json"))).getAsJsonArray();
        for (String kind : new String[]{"database", "ambushes"}) {
            File[] list = new File(DIR, "files/" + kind).listFiles();
            Arrays.sort(list);
            for (File file : list) {
                String name = kind + "/" + file.getName();
                List<JsonObject> records = new ArrayList<>();
                for (String line : read(file).split("\n")) {
                    line = line.trim();
                    if (line.isEmpty() || line.equals("]}")) continue;
                    if (!headers.containsKey(name)) {
                        headers.put(name, line);
                        continue;
                    }
                    if (line.endsWith(",")) line = line.substring(0, line.length() - 1);
                    records.add(JsonParser.parseString(line).getAsJsonObject());
                }
                files.put(name, records);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        server.start();
        System.out.println("Stand-in server on http://127.0.0.1:" + server.port + "/ (jsonrpc, files/)");
    }

    public void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/jsonrpc", this::handleRpc);
        http.createContext("/files/", this::handleFile);
        http.createContext("/roads/input", this::handleRoadInput);
        http.start();
        port = http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The file rebuilt from its header and current records, in the camera-file format. */
    void handleFile(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        if (ex.getRequestMethod().equals("GET") && name.matches("bumps/12/\\d{1,4}/\\d{1,4}")) {
            String[] tile = name.split("/");
            int x = Integer.parseInt(tile[2]);
            int y = Integer.parseInt(tile[3]);
            if (x < 4096 && y < 4096) {
                send(ex, 200, "text/plain; charset=utf-8", fileText("{\"tile\":\"12/" + x + "/" + y + "\",\"objects\":[", bumpTile(x, y)));
                return;
            }
        }
        if (!ex.getRequestMethod().equals("GET") || !files.containsKey(name)) {
            send(ex, 404, "text/plain; charset=utf-8", "Not found: " + name);
            return;
        }
        send(ex, 200, "text/plain; charset=utf-8", fileText(headers.get(name), files.get(name)));
    }

    /** Header, records (each on its line, "," between them) and "]}": the camera-file format. */
    static String fileText(String header, List<JsonObject> records) {
        StringBuilder text = new StringBuilder(header).append('\n');
        for (int i = 0; i < records.size(); i++) {
            text.append(records.get(i)).append(i < records.size() - 1 ? ",\n" : "\n");
        }
        return text.append("]}\n").toString();
    }

    /** The bumps of bumps.json in the zoom-12 tile x, y, and those of the road inputs stored there. */
    List<JsonObject> bumpTile(int x, int y) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement bump : bumps) {
            JsonObject record = bump.getAsJsonObject();
            if (tileX(record.get("longitude").getAsDouble()) == x && tileY(record.get("latitude").getAsDouble()) == y) records.add(record);
        }
        synchronized (roadInput) {
            for (JsonObject input : roadInput) {
                if (tileX(input.get("lng").getAsDouble()) != x || tileY(input.get("lat").getAsDouble()) != y) continue;
                JsonObject record = new JsonObject();
                record.add("latitude", input.get("lat"));
                record.add("longitude", input.get("lng"));
                record.addProperty("severity", Math.min(5, input.get("maxone").getAsInt()));
                record.addProperty("active", true);
                record.addProperty("confirmed", false);
                records.add(record);
            }
        }
        return records;
    }

    static int tileX(double lng) {
        return (int) Math.floor((lng + 180) / 360 * 4096);
    }

    static int tileY(double lat) {
        double rad = Math.toRadians(lat);
        return (int) Math.floor((1 - Math.log(Math.tan(rad) + 1 / Math.cos(rad)) / Math.PI) / 2 * 4096);
    }

    static final String[] ROAD_FIELDS = {"version", "timestamp", "lat", "lng", "gpsAccuracy", "nulls", "maxone", "rotX", "rotY", "rotZ",
            "accelX", "accelY", "accelZ", "speed", "direction", "uuid"};

    /** Stores one road input line, its numbers checked. */
    void handleRoadInput(HttpExchange ex) throws IOException {
        String[] fields = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim().split(";", -1);
        String salt = ex.getRequestHeaders().getFirst("x-salt-id");
        String cv = ex.getRequestHeaders().getFirst("x-cv-token");
        if (!ex.getRequestMethod().equals("POST") || fields.length != ROAD_FIELDS.length || !fields[0].equals("6")
                || !("1".equals(salt) || "4".equals(salt)) || cv == null || cv.isEmpty()) {
            send(ex, 400, "text/plain; charset=utf-8", "Bad input");
            return;
        }
        JsonObject input = new JsonObject();
        try {
            for (int i = 0; i < fields.length - 1; i++) {
                input.addProperty(ROAD_FIELDS[i], i == 1 || i == 5 || i == 6 ? Integer.parseInt(fields[i]) : Double.parseDouble(fields[i]));
            }
        } catch (NumberFormatException e) {
            send(ex, 400, "text/plain; charset=utf-8", "Bad input");
            return;
        }
        input.addProperty("uuid", fields[fields.length - 1]);
        input.addProperty("received", System.currentTimeMillis());
        roadInput.add(input);
        send(ex, 200, "text/plain; charset=utf-8", "ok");
    }

    static final class RpcError extends Exception {
        final int code;

        RpcError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    void handleRpc(HttpExchange ex) throws IOException {
        if (!ex.getRequestMethod().equals("POST")) {
            send(ex, 405, "text/plain; charset=utf-8", "POST only");
            return;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("jsonrpc", "2.0");
        JsonElement id = JsonNull.INSTANCE;
        try {
            JsonObject request;
            try {
                request = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new RpcError(-32700, "Parse error");
            }
            if (request.has("id")) id = request.get("id");
            String salt = ex.getRequestHeaders().getFirst("x-salt-id");
            String cv = ex.getRequestHeaders().getFirst("x-cv-token");
            if (!new JsonPrimitive("2.0").equals(request.get("jsonrpc")) || !(request.get("method") instanceof JsonPrimitive)
                    || !("1".equals(salt) || "4".equals(salt)) || cv == null || cv.isEmpty()) {
                throw new RpcError(-32600, "Invalid request");
            }
            String token = ex.getRequestHeaders().getFirst("x-auth-token");
            JsonObject user = null;
            for (JsonElement account : accounts) {
                if (token != null && account.getAsJsonObject().get("token").getAsString().equals(token)) user = account.getAsJsonObject();
            }
            try {
                JsonObject params = request.has("params") ? request.getAsJsonObject("params") : new JsonObject();
                reply.add("result", call(request.get("method").getAsString(), params, user, token != null && !token.isEmpty()));
            } catch (IllegalStateException | UnsupportedOperationException | ClassCastException | NullPointerException | NumberFormatException e) {
                throw new RpcError(-32602, "Invalid params");
            }
        } catch (RpcError e) {
            JsonObject error = new JsonObject();
            error.addProperty("code", e.code);
            error.addProperty("message", e.getMessage());
            reply.add("error", error);
        }
        reply.add("id", id);
        send(ex, 200, "application/json; charset=utf-8", reply.toString());
    }

    JsonElement call(String method, JsonObject params, JsonObject user, boolean tokenGiven) throws RpcError {
        // These act for a user; a new object may come without one, but not with an unknown token.
        boolean needsUser = method.equals("getQuickLoginToken") || method.equals("vote") || method.equals("addObjectUpdate");
        if (user == null && (needsUser || tokenGiven && method.equals("addObjectCreation"))) {
            throw new RpcError(1, "User not found");
        }
        switch (method) {
            case "getSessionUser": {
                params.getAsJsonObject("appInfo").get("appVersion").getAsString();
                JsonObject result = new JsonObject();
                if (user == null) {
                    result.addProperty("loggedIn", false);
                    return result;
                }
                result.addProperty("loggedIn", true);
                for (Map.Entry<String, JsonElement> field : user.entrySet()) {
                    if (!field.getKey().equals("password") && !field.getKey().equals("token")) result.add(field.getKey(), field.getValue().deepCopy());
                }
                int userId = user.get("userId").getAsInt();
                JsonObject data = new JsonObject();
                data.addProperty("objectsAdded", authors.values().stream().filter(a -> a == userId).count());
                data.addProperty("votes", votes.keySet().stream().filter(k -> k.endsWith("/" + userId)).count());
                result.add("data", data);
                return result;
            }
            case "login": {
                String login = params.get("login").getAsString();
                JsonObject account = null;
                for (JsonElement element : accounts) {
                    JsonObject a = element.getAsJsonObject();
                    if (a.get("userName").getAsString().equals(login) || a.get("email").getAsString().equals(login)) account = a;
                }
                if (account == null) throw new RpcError(1, "User not found");
                if (!account.get("password").getAsString().equals(params.get("password").getAsString())) throw new RpcError(2, "Wrong password");
                JsonObject result = call("getSessionUser", params, account, true).getAsJsonObject();
                result.add("token", account.get("token"));
                return result;
            }
            case "getQuickLoginToken": {
                byte[] bytes = new byte[16];
                random.nextBytes(bytes);
                StringBuilder quick = new StringBuilder();
                for (byte b : bytes) quick.append(String.format("%02x", b));
                return new JsonPrimitive(quick.toString());
            }
            case "getClientConstants":
                return constants.deepCopy();
            case "getRoadApiParams":
                params.getAsJsonObject("appInfo").get("appVersion").getAsString();
                return roads.deepCopy();
            case "addObjectCreation": {
                params.getAsJsonObject("appInfo").get("appVersion").getAsString();
                JsonObject data = params.getAsJsonObject("data");
                double lat = data.get("lat").getAsDouble();
                double lng = data.get("lng").getAsDouble();
                if (Math.abs(lat) > 90 || Math.abs(lng) > 180) throw new RpcError(-32602, "Invalid params");
                int newId = 0;
                String nearest = null;
                double best = Double.MAX_VALUE;
                for (Map.Entry<String, List<JsonObject>> file : files.entrySet()) {
                    for (JsonObject o : file.getValue()) {
                        newId = Math.max(newId, o.get("id").getAsInt());
                        double d = Math.pow(o.get("lat").getAsDouble() - lat, 2) + Math.pow(o.get("lng").getAsDouble() - lng, 2);
                        if (file.getKey().startsWith("database/") && d < best) {
                            best = d;
                            nearest = file.getKey();
                        }
                    }
                }
                JsonObject record = new JsonObject();
                record.addProperty("id", ++newId);
                record.addProperty("lat", lat);
                record.addProperty("lng", lng);
                for (String key : new String[]{"typeId", "dir", "dirType", "distance", "reverseDistance"}) {
                    record.addProperty(key, data.get(key).getAsInt());
                }
                record.add("speedControls", new JsonArray());
                record.addProperty("rating", 0);
                files.get(nearest).add(record);
                authors.put(newId, user == null ? 0 : user.get("userId").getAsInt());
                JsonObject result = new JsonObject();
                result.addProperty("oid", newId);
                return result;
            }
            case "vote": {
                params.getAsJsonObject("appInfo").get("appVersion").getAsString();
                JsonObject record = find(params.get("targetId").getAsInt());
                int voteType = params.get("voteType").getAsInt();
                if (!params.get("targetType").getAsString().equals("object") || !params.get("voteAction").getAsString().equals("add")
                        || (voteType != 1 && voteType != -1)) {
                    throw new RpcError(-32602, "Invalid params");
                }
                Integer earlier = votes.put(record.get("id").getAsInt() + "/" + user.get("userId").getAsInt(), voteType);
                record.addProperty("rating", record.get("rating").getAsInt() + voteType - (earlier == null ? 0 : earlier));
                JsonObject result = new JsonObject();
                result.addProperty("oid", record.get("id").getAsInt());
                result.add("rating", record.get("rating"));
                return result;
            }
            case "addObjectUpdate": {
                params.getAsJsonObject("appInfo").get("appVersion").getAsString();
                JsonObject record = find(params.get("oid").getAsInt());
                JsonObject data = params.getAsJsonObject("data");
                if (data.size() == 0) throw new RpcError(-32602, "Invalid params");
                // Checked whole before anything is applied, so a bad update changes nothing.
                for (Map.Entry<String, JsonElement> field : data.entrySet()) {
                    if (field.getKey().equals("typeId")) {
                        field.getValue().getAsInt();
                    } else if (field.getKey().equals("dirType")) {
                        if (!Arrays.asList(1, 2, 3, 4).contains(field.getValue().getAsInt())) throw new RpcError(-32602, "Invalid params");
                    } else if (field.getKey().equals("speedControls")) {
                        for (JsonElement control : field.getValue().getAsJsonArray()) {
                            control.getAsJsonObject().get("speed").getAsInt();
                            String speedType = control.getAsJsonObject().get("speedType").getAsString();
                            if (!speedType.equals("current") && !speedType.equals("average")) throw new RpcError(-32602, "Invalid params");
                            if (control.getAsJsonObject().has("vehicleTypes")) {
                                for (JsonElement vehicle : control.getAsJsonObject().getAsJsonArray("vehicleTypes")) {
                                    if (!Arrays.asList("car", "truck", "bike").contains(vehicle.getAsString())) throw new RpcError(-32602, "Invalid params");
                                }
                            }
                        }
                    } else {
                        throw new RpcError(-32602, "Invalid params");
                    }
                }
                for (Map.Entry<String, JsonElement> field : data.entrySet()) {
                    record.add(field.getKey(), field.getValue().deepCopy());
                }
                JsonObject result = new JsonObject();
                result.addProperty("oid", record.get("id").getAsInt());
                return result;
            }
            default:
                throw new RpcError(-32601, "Method not found");
        }
    }

    JsonObject find(int oid) throws RpcError {
        for (List<JsonObject> records : files.values()) {
            for (JsonObject o : records) {
                if (o.get("id").getAsInt() == oid) return o;
            }
        }
        throw new RpcError(-32602, "Object not found");
    }
}
