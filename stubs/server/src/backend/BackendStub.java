/*
 * Stand-in for the app's backend (AppConfig.HTTP_BASE_URL), which can't be had here: a small in-memory
 * HTTP server that answers exactly the calls of componentlibrary.http.base.HttpHelper in the JSON form of
 * CommonResponse ({"code":0,"message":"成功","value":...}; errors carry another code and a message).
 * Seed data: /backend-seed.json on the class path ("{base}" in its strings becomes the base URL taken
 * from the request's Host header). Also serves GET /page/<name>.html (the pages adverts and news open)
 * and POST /control/topUp?amount=N (the server's own top-up). Coordinates in micro-degrees, money in fen.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendStub {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String DATE_SEP = "至";
    private static final Pattern PAGE = Pattern.compile("page/([A-Za-z0-9_-]+)\\.html");
    private static final Set<String> GETS = new HashSet<>(Arrays.asList("app/config", "advert/splash",
            "advert/banner", "coupon/activity/share", "city/list", "message/unread", "user/info", "user/car/list"));
    private static final Set<String> POSTS = new HashSet<>(Arrays.asList("park/listByPosition",
            "park/collection/list", "news/list", "city/weather", "user/car/bind", "parkCard/rule/list",
            "parkCard/my/list", "parkCard/scope", "parkCard/delete", "parkCard/buy", "parkCard/renewal",
            "parkCard/wechatPay", "parkCard/addPlate", "parkCard/buyRecord/list"));

    /** One lock for all state. */
    private final Object lock = new Object();
    private final Map<String, Integer> counts = new HashMap<>();
    private HttpServer server;
    private ExecutorService executor;

    // State, (re)built from the seed by reset().
    private JsonObject seed;
    private int showNews, balance, unread, payCounter, cardSeq;
    private final Map<String, JsonObject> parks = new LinkedHashMap<>();
    private final List<String> collection = new ArrayList<>();
    private final List<JsonObject> news = new ArrayList<>();
    private final List<JsonObject> cars = new ArrayList<>();
    private final Map<String, JsonObject> rules = new LinkedHashMap<>();
    /** Held cards, newest first. */
    private final List<JsonObject> cards = new ArrayList<>();
    /** Purchase records, oldest first. */
    private final List<JsonObject> records = new ArrayList<>();
    /** Page name -> title, from the seed's jump URLs. */
    private final Map<String, String> pages = new HashMap<>();

    // ---- control (start / test side) ----

    /** Starts on 127.0.0.1:port (0 = any free port). */
    public static BackendStub start(int port) throws IOException {
        BackendStub stub = new BackendStub();
        stub.reset();
        stub.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        stub.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        stub.server.setExecutor(stub.executor);
        stub.server.createContext("/", stub::handle);
        stub.server.start();
        return stub;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Reloads the seed; request counts start again from 0. */
    public void reset() {
        synchronized (lock) {
            try (InputStream in = BackendStub.class.getResourceAsStream("/backend-seed.json")) {
                if (in == null) {
                    throw new IllegalStateException("/backend-seed.json not on the class path");
                }
                seed = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            load();
        }
    }

    /** Tops up the user's balance (also POST /control/topUp?amount=N). */
    public void topUp(int fen) {
        synchronized (lock) { balance += fen; }
    }

    public void setShowNews(int v) {
        synchronized (lock) { showNews = v; }
    }

    /** How many times a path (e.g. "app/config", no leading slash) was asked. */
    public int requestCount(String path) {
        synchronized (lock) { return counts.getOrDefault(path.replaceFirst("^/+", ""), 0); }
    }

    public int balance() {
        synchronized (lock) { return balance; }
    }

    public static void main(String[] args) throws Exception {
        BackendStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(stub.baseUrl());
        Thread.currentThread().join();
    }

    // ---- seed ----

    private void load() {
        for (Map<?, ?> m : Arrays.asList(counts, parks, rules, pages)) {
            m.clear();
        }
        for (List<?> l : Arrays.asList(collection, news, cars, cards, records)) {
            l.clear();
        }
        payCounter = 0;
        showNews = i(seed, "isShowNews", 0);
        balance = i(seed, "balance", 0);
        unread = i(seed, "unread", 0);
        for (JsonElement e : seed.getAsJsonArray("parks")) {
            parks.put(s(e.getAsJsonObject(), "parkId"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("collection")) {
            collection.add(e.getAsString());
        }
        for (JsonElement e : seed.getAsJsonArray("news")) {
            JsonObject n = e.getAsJsonObject();
            String id = s(n, "newsId");
            n.addProperty("imageUrl", "{base}img/" + id + ".png");
            n.addProperty("jumpUrl", "{base}page/news" + id.replaceAll("\\D", "") + ".html");
            news.add(n);
        }
        for (JsonElement e : seed.getAsJsonArray("cars")) {
            cars.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("rules")) {
            JsonObject r = e.getAsJsonObject();
            r.addProperty("parkCount", r.getAsJsonArray("parkIds").size());
            rules.put(s(r, "parkCardRuleId"), r);
        }
        for (JsonElement e : seed.getAsJsonArray("heldCards")) {
            cards.add(fillCard(e.getAsJsonObject()));
        }
        cardSeq = cards.size();
        JsonObject br = seed.getAsJsonObject("buyRecords");
        LocalDateTime t = LocalDateTime.parse(s(br, "firstPayTime"), TIME);
        JsonArray titles = br.getAsJsonArray("titles"), amounts = br.getAsJsonArray("amounts");
        int refundEvery = i(br, "refundEvery", 0);
        for (int k = 0; k < i(br, "count", 0); k++, t = t.plusDays(i(br, "everyDays", 1))) {
            int amount = amounts.get(k % amounts.size()).getAsInt();
            boolean refund = refundEvery > 0 && k % refundEvery == refundEvery - 1;
            records.add(record(titles.get(k % titles.size()).getAsString(), t.format(TIME),
                    refund ? t.plusDays(1).format(TIME) : "", s(br, "payTypeDesc"), amount, refund ? amount : 0));
        }
        List<JsonObject> adverts = new ArrayList<>(news);
        adverts.add(seed.getAsJsonObject("splash"));
        seed.getAsJsonArray("banners").forEach(e -> adverts.add(e.getAsJsonObject()));
        for (JsonObject a : adverts) {
            Matcher m = PAGE.matcher(s(a, "jumpUrl"));
            if (m.find()) {
                pages.put(m.group(1), s(a, "title"));
            }
        }
    }

    /** A held card as listed: the rule's fields it lacks, name empty, parkCardIds = its id. */
    private JsonObject fillCard(JsonObject c) {
        JsonObject r = rules.get(s(c, "parkCardRuleId"));
        for (String k : new String[]{"carMaxNum", "originalPrice", "actualAmount", "validityPeriod",
                "effectDaysAfterBuy", "parkNumber", "selfSelectPark", "operationId"}) {
            if (!c.has(k) && r.has(k)) {
                c.add(k, r.get(k).deepCopy());
            }
        }
        if (!c.has("parkCardTitle")) {
            c.addProperty("parkCardTitle", s(r, "name"));
        }
        c.addProperty("name", "");
        c.addProperty("parkCardIds", s(c, "parkCardId"));
        c.addProperty("effectType", 0);
        c.addProperty("canBuy", false);
        c.addProperty("isBuyInCard", true);
        c.addProperty("storeParkCard", false);
        for (String k : new String[]{"changeType", "showRenewalFeeBtn"}) {
            if (!c.has(k)) {
                c.addProperty(k, 0);
            }
        }
        c.addProperty("parkCount", cardParkIds(c).size());
        platesChanged(c);
        return c;
    }

    private static void platesChanged(JsonObject card) {
        List<String> plates = new ArrayList<>();
        card.getAsJsonArray("plateList").forEach(p -> plates.add(s(p.getAsJsonObject(), "plateNumber")));
        card.addProperty("plateNumber", String.join(",", plates));
    }

    private List<String> cardParkIds(JsonObject card) {
        JsonArray ids = card.has("parkIds") ? card.getAsJsonArray("parkIds")
                : rules.get(s(card, "parkCardRuleId")).getAsJsonArray("parkIds");
        List<String> out = new ArrayList<>();
        ids.forEach(e -> out.add(e.getAsString()));
        return out;
    }

    private static JsonObject record(String title, String payTime, String refundTime, String payTypeDesc,
                                     int amount, int refundMoney) {
        JsonObject o = new JsonObject();
        o.addProperty("parkCardTitle", title);
        o.addProperty("payTime", payTime);
        o.addProperty("refundTime", refundTime);
        o.addProperty("payTypeDesc", payTypeDesc);
        o.addProperty("actualAmount", amount);
        o.addProperty("refundMoney", refundMoney);
        return o;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String method = ex.getRequestMethod();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = host != null ? "http://" + host + "/" : baseUrl();
            synchronized (lock) { counts.merge(path, 1, Integer::sum); }
            if (path.startsWith("page/") && method.equals("GET")) {
                Matcher m = PAGE.matcher(path);
                String title;
                synchronized (lock) {
                    title = m.matches() ? pages.get(m.group(1)) : null;
                }
                send(ex, title == null ? 404 : 200, "text/html; charset=utf-8", title == null
                        ? html("404 Not Found", "页面不存在") : html(title, title));
                return;
            }
            JsonObject resp;
            int status = 200;
            if (path.equals("control/topUp") && method.equals("POST")) {
                int amount;
                try {
                    amount = Integer.parseInt(query.getOrDefault("amount", ""));
                } catch (NumberFormatException e) {
                    sendJson(ex, 400, err(400, "amount 缺失或无效"), base);
                    return;
                }
                topUp(amount);
                resp = ok(new JsonPrimitive(balance()));
            } else if ((method.equals("GET") && GETS.contains(path)) || (method.equals("POST") && POSTS.contains(path))) {
                JsonObject body = new JsonObject();
                if (method.equals("POST")) {
                    String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    try {
                        JsonObject parsed = text.trim().isEmpty() ? null : GSON.fromJson(text, JsonObject.class);
                        body = parsed == null ? body : parsed;
                    } catch (RuntimeException e) {
                        sendJson(ex, 400, err(400, "请求格式错误"), base);
                        return;
                    }
                }
                synchronized (lock) {
                    resp = call(path, query, body);
                }
            } else if (GETS.contains(path) || POSTS.contains(path) || path.equals("control/topUp")) {
                status = 405;
                resp = err(405, "请求方法错误");
            } else {
                status = 404;
                resp = err(404, "接口不存在");
            }
            sendJson(ex, status, resp, base);
        } catch (RuntimeException e) {
            sendJson(ex, 500, err(500, "服务器错误: " + e), "");
        } finally {
            ex.close();
        }
    }

    private JsonObject call(String path, Map<String, String> q, JsonObject b) {
        switch (path) {
            case "app/config": {
                JsonObject fc = new JsonObject();
                fc.addProperty("isShowNews", showNews);
                JsonObject v = new JsonObject();
                v.add("functionConfigBean", fc);
                return ok(v);
            }
            case "advert/splash":
                return ok(seed.get("splash"));
            case "advert/banner": {
                JsonArray out = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("banners")) {
                    String areaId = s(e.getAsJsonObject(), "areaId");
                    if (areaId == null || areaId.equals(q.get("areaId"))) {
                        out.add(without(e.getAsJsonObject(), "areaId"));
                    }
                }
                return ok(out);
            }
            case "coupon/activity/share": {
                String id = q.get("couponActivityId");
                JsonObject shares = seed.getAsJsonObject("couponShares");
                return id != null && shares.has(id) ? ok(shares.get(id)) : err(404, "活动不存在");
            }
            case "city/list":
                return ok(seed.get("cities"));
            case "park/listByPosition": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject p : parks.values()) {
                    if (i(b, "isAppointment", 0) != 1 || i(p, "appointmentState", 0) == 1) {
                        list.add(p);
                    }
                }
                return ok(withDistance(list, b));
            }
            case "park/collection/list":
                return ok(withDistance(parksOf(collection), b));
            case "news/list":
                return ok(page(news, b, 10));
            case "city/weather": {
                JsonObject w = seed.getAsJsonObject("weather");
                String city = s(b, "city") == null ? "" : s(b, "city").trim();
                for (String name : new String[]{city, city + "市", city.replaceFirst("市$", "")}) {
                    if (!name.isEmpty() && w.has(name)) {
                        return ok(w.get(name));
                    }
                }
                JsonObject empty = new JsonObject();
                empty.addProperty("temperature", "");
                empty.addProperty("weather", "");
                empty.addProperty("limitNum", "");
                return ok(empty);
            }
            case "message/unread":
                return ok(new JsonPrimitive(unread));
            case "user/info": {
                JsonObject u = seed.getAsJsonObject("user").deepCopy();
                u.addProperty("balance", balance);
                u.add("carList", carArray());
                return ok(u);
            }
            case "user/car/list":
                return ok(carArray());
            case "user/car/bind":
                return bindCar(b);
            case "parkCard/rule/list": {
                List<JsonObject> list = new ArrayList<>();
                rules.values().forEach(r -> list.add(without(r, "parkIds")));
                return ok(page(list, b, Integer.MAX_VALUE));
            }
            case "parkCard/my/list": {
                List<JsonObject> list = new ArrayList<>();
                cards.forEach(c -> list.add(without(c, "parkIds")));
                return ok(page(list, b, Integer.MAX_VALUE));
            }
            case "parkCard/scope": {
                JsonObject card = card(s(b, "parkCardId"));
                JsonObject rule = rules.get(s(b, "parkCardRuleId"));
                if (card == null && rule == null) {
                    return err(1, "停车卡不存在");
                }
                return ok(withDistance(parksOf(card != null ? cardParkIds(card) : cardParkIds(rule)), b));
            }
            case "parkCard/delete": {
                Set<String> ids = new HashSet<>(split(s(b, "parkCardIds")));
                List<String> removed = new ArrayList<>();
                cards.removeIf(c -> ids.contains(s(c, "parkCardId")) && removed.add(s(c, "parkCardId")));
                return removed.isEmpty() ? err(1, "停车卡不存在") : ok(new JsonPrimitive(String.join(",", removed)));
            }
            case "parkCard/buy":
                return buy(b);
            case "parkCard/renewal":
                return renewal(b);
            case "parkCard/wechatPay":
                return wechatPay(b);
            case "parkCard/addPlate":
                return addPlate(b);
            case "parkCard/buyRecord/list": {
                List<JsonObject> list = new ArrayList<>(records);
                Collections.reverse(list);
                return ok(page(list, b, 10));
            }
            default:
                return err(404, "接口不存在");
        }
    }

    // ---- calls with more logic ----

    private JsonObject bindCar(JsonObject b) {
        String plate = s(b, "plateNumber");
        if (plate == null || plate.trim().isEmpty()) {
            return err(1, "车牌号不能为空");
        }
        int color = i(b, "plateColor", 0);
        for (JsonObject c : cars) {
            if (plate.equals(s(c, "plateNumber")) && color == i(c, "plateColor", 0)) {
                return err(1, "车辆已绑定");
            }
        }
        cars.add(car(plate, color));
        return ok(new JsonPrimitive(plate));
    }

    private JsonObject buy(JsonObject b) {
        JsonObject rule = rules.get(s(b, "parkCardRuleId"));
        if (rule == null) {
            return err(1, "停车卡不存在");
        }
        JsonArray carList;
        try {
            carList = s(b, "carList") == null ? null : GSON.fromJson(s(b, "carList"), JsonArray.class);
        } catch (RuntimeException e) {
            return err(1, "车辆信息错误");
        }
        if (carList == null || carList.size() == 0) {
            return err(1, "请选择车辆");
        }
        if (carList.size() > i(rule, "carMaxNum", 1)) {
            return err(1, "最多可绑" + i(rule, "carMaxNum", 1) + "辆车");
        }
        List<String> parkIds = split(s(b, "parkIds"));
        if (i(rule, "selfSelectPark", 0) == 1) {
            int max = i(rule, "parkNumber", 0);
            if (parkIds.isEmpty() || parkIds.size() > max) {
                return err(1, "请选择" + max + "家车场");
            }
            if (!cardParkIds(rule).containsAll(parkIds)) {
                return err(1, "车场不在停车卡适用范围内");
            }
        }
        int amount = i(rule, "actualAmount", 0);
        if (balance < amount) {
            return err(303, "余额不足");
        }
        balance -= amount;
        LocalDate start = LocalDate.now().plusDays(i(rule, "effectDaysAfterBuy", 0));
        String effectDate = start + DATE_SEP + start.plusDays(i(rule, "validityPeriod", 30) - 1);
        List<String> newIds = new ArrayList<>();
        for (JsonElement e : carList) {
            JsonObject c = e.getAsJsonObject();
            JsonObject card = new JsonObject();
            card.addProperty("parkCardId", "hc" + (++cardSeq));
            card.addProperty("parkCardRuleId", s(rule, "parkCardRuleId"));
            card.addProperty("state", 2);
            card.addProperty("stateDesc", "使用中");
            card.addProperty("effectDate", effectDate);
            JsonArray plates = new JsonArray();
            plates.add(car(s(c, "plateNumber"), i(c, "plateColor", 0)));
            card.add("plateList", plates);
            if (i(rule, "selfSelectPark", 0) == 1) {
                JsonArray ids = new JsonArray();
                parkIds.forEach(ids::add);
                card.add("parkIds", ids);
            }
            cards.add(0, fillCard(card));
            newIds.add(s(card, "parkCardId"));
        }
        records.add(record(s(rule, "name"), LocalDateTime.now().format(TIME), "", payTypeDesc(b), amount, 0));
        return ok(new JsonPrimitive(String.join(",", newIds)));
    }

    private JsonObject renewal(JsonObject b) {
        JsonObject card = card(s(b, "parkCardId"));
        if (card == null) {
            return err(1, "停车卡不存在");
        }
        int amount = i(card, "actualAmount", 0);
        if (balance < amount) {
            return err(303, "余额不足");
        }
        balance -= amount;
        String[] dates = s(card, "effectDate").split(DATE_SEP);
        LocalDate end = LocalDate.parse(dates[dates.length - 1].trim());
        LocalDate from = end.isBefore(LocalDate.now()) ? LocalDate.now().minusDays(1) : end;
        card.addProperty("effectDate", dates[0].trim() + DATE_SEP + from.plusDays(i(card, "validityPeriod", 30)));
        card.addProperty("state", 2);
        card.addProperty("stateDesc", "使用中");
        card.addProperty("showRenewalFeeBtn", 0);
        records.add(record(s(card, "parkCardTitle") + "(续费)", LocalDateTime.now().format(TIME), "",
                payTypeDesc(b), amount, 0));
        return ok(new JsonPrimitive(s(card, "parkCardId")));
    }

    private JsonObject wechatPay(JsonObject b) {
        String ruleId = s(b, "parkCardRuleId"), cardId = s(b, "parkCardId");
        String key = rules.containsKey(ruleId) ? ruleId : card(cardId) != null ? cardId : null;
        if (key == null) {
            return err(1, "停车卡不存在");
        }
        JsonObject wx = seed.getAsJsonObject("wechat");
        JsonObject v = new JsonObject();
        v.addProperty("appid", s(wx, "appid"));
        v.addProperty("partnerid", s(wx, "partnerid"));
        v.addProperty("prepayid", "wx" + key + String.format("%06d", ++payCounter));
        v.addProperty("packageValue", s(wx, "packageValue"));
        v.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        v.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        String signed = "appid=" + s(v, "appid") + "&noncestr=" + s(v, "noncestr") + "&package=" + s(v, "packageValue")
                + "&partnerid=" + s(v, "partnerid") + "&prepayid=" + s(v, "prepayid") + "&timestamp=" + s(v, "timestamp")
                + "&key=" + s(wx, "apiKey");
        v.addProperty("sign", md5(signed).toUpperCase());
        return ok(v);
    }

    private JsonObject addPlate(JsonObject b) {
        JsonObject card = card(s(b, "parkCardId"));
        String plate = s(b, "plateNumber");
        if (card == null) {
            return err(1, "停车卡不存在");
        }
        if (plate == null || plate.trim().isEmpty()) {
            return err(1, "车牌号不能为空");
        }
        JsonArray plates = card.getAsJsonArray("plateList");
        for (JsonElement p : plates) {
            if (plate.equals(s(p.getAsJsonObject(), "plateNumber")) && i(b, "plateColor", 0) == i(p.getAsJsonObject(), "plateColor", 0)) {
                return err(1, "车辆已绑定");
            }
        }
        if (plates.size() >= i(card, "carMaxNum", 1)) {
            return err(2, "已达可绑车辆上限");
        }
        plates.add(car(plate, i(b, "plateColor", 0)));
        platesChanged(card);
        return ok(new JsonPrimitive(s(card, "parkCardId")));
    }

    // ---- helpers ----

    private JsonObject card(String id) {
        for (JsonObject c : cards) {
            if (s(c, "parkCardId").equals(id)) {
                return c;
            }
        }
        return null;
    }

    private List<JsonObject> parksOf(List<String> ids) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids) {
            if (parks.containsKey(id)) {
                out.add(parks.get(id));
            }
        }
        return out;
    }

    /** Copies of the parks with distance (metres from the request's position) and collectionState, nearest first. */
    private JsonArray withDistance(List<JsonObject> list, JsonObject req) {
        int lat = i(req, "latitude", 0), lon = i(req, "longitude", 0);
        List<JsonObject> copies = new ArrayList<>();
        for (JsonObject p : list) {
            JsonObject c = p.deepCopy();
            c.addProperty("distance", distance(lat, lon, i(p, "latitude", 0), i(p, "longitude", 0)));
            c.addProperty("collectionState", collection.contains(s(p, "parkId")) ? 1 : 0);
            copies.add(c);
        }
        copies.sort(Comparator.comparingInt((JsonObject c) -> i(c, "distance", 0)).thenComparing(c -> s(c, "parkId")));
        JsonArray out = new JsonArray();
        copies.forEach(out::add);
        return out;
    }

    /** Haversine distance in metres between two micro-degree positions. */
    static int distance(int lat1, int lon1, int lat2, int lon2) {
        double p1 = Math.toRadians(lat1 / 1e6), p2 = Math.toRadians(lat2 / 1e6);
        double dp = p2 - p1, dl = Math.toRadians((lon2 - lon1) / 1e6);
        double a = Math.pow(Math.sin(dp / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(dl / 2), 2);
        return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
    }

    /** Page pageNum (from 1) of pageSize items; pageSize 0 means defaultSize. */
    private static JsonArray page(List<JsonObject> all, JsonObject req, int defaultSize) {
        int size = i(req, "pageSize", 0) > 0 ? i(req, "pageSize", 0) : defaultSize;
        long from = (long) (Math.max(i(req, "pageNum", 1), 1) - 1) * size;
        JsonArray out = new JsonArray();
        for (long k = from; k < all.size() && k < from + size; k++) {
            out.add(all.get((int) k).deepCopy());
        }
        return out;
    }

    private JsonArray carArray() {
        JsonArray out = new JsonArray();
        cars.forEach(c -> out.add(c.deepCopy()));
        return out;
    }

    private static JsonObject car(String plate, int color) {
        JsonObject c = new JsonObject();
        c.addProperty("plateNumber", plate);
        c.addProperty("plateColor", color);
        return c;
    }

    private String payTypeDesc(JsonObject b) {
        JsonObject types = seed.getAsJsonObject("payTypes");
        String t = s(b, "payType");
        return t != null && types.has(t) ? types.get(t).getAsString() : "余额支付";
    }

    private static JsonObject without(JsonObject o, String key) {
        JsonObject c = o.deepCopy();
        c.remove(key);
        return c;
    }

    private static List<String> split(String csv) {
        List<String> out = new ArrayList<>();
        if (csv != null) {
            for (String p : csv.split(",")) {
                if (!p.trim().isEmpty()) {
                    out.add(p.trim());
                }
            }
        }
        return out;
    }

    private static int i(JsonObject o, String k, int def) {
        JsonElement e = o.get(k);
        try {
            return e == null || e.isJsonNull() ? def : e.getAsInt();
        } catch (RuntimeException x) {
            return def;
        }
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject ok(JsonElement value) {
        JsonObject r = err(0, "成功");
        r.add("value", value == null ? null : value.deepCopy());
        return r;
    }

    private static JsonObject err(int code, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("message", message);
        return r;
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) {
                    q.put(URLDecoder.decode(kv.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    private static String html(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(text) + "</h1></body></html>";
    }

    private static String esc(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void sendJson(HttpExchange ex, int status, JsonObject resp, String base) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(resp).replace("{base}", base));
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
