/*
 * Stand-in for the app's backend (AppConfig.HTTP_BASE_URL), which can't be had here: an in-memory HTTP server
 * answering the calls of componentlibrary.http.base.HttpHelper as CommonResponse JSON, from /backend-seed.json
 * ("{base}": baseUrl()). Also GET /page/<name>.html, and POST /statistics (AppConfig.HTTP_STATISTICS_URL). Money in fen.
 */
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.security.MessageDigest;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Stream;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.stream.Collectors.*;

public class BackendStub {
  private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
  private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
  private static final JsonObject NO_CARD = err(1, "停车卡不存在");

  private HttpServer server;
  private final Map<String, Integer> counts = new HashMap<>();
  private final List<String> statistics = new ArrayList<>();
  private final Map<String, JsonObject> wechatOrders = new HashMap<>(); // prepayid -> unpaid buy or renewal
  // State, from the seed; guarded by this. Cards and records newest first.
  private JsonObject seed;
  private int showNews, balance, payCounter, cardSeq;
  private List<JsonObject> rules, news, cars, cards, records;

  private BackendStub(int port) throws IOException {
    reset();
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", this::handle);
    server.start();
  }

  /** Starts on 127.0.0.1:port (0 = any free port). */
  public static BackendStub start(int port) throws IOException { return new BackendStub(port); }

  public String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

  public void stop() { server.stop(0); }

  /** Reloads the seed and clears the request counts and statistics. */
  public synchronized void reset() {
    try (var in = new Scanner(BackendStub.class.getResourceAsStream("/backend-seed.json"), UTF_8)) {
      seed = GSON.fromJson(in.useDelimiter("\\A").next(), JsonObject.class);
    }
    counts.clear();
    statistics.clear();
    wechatOrders.clear();
    payCounter = 0;
    showNews = num(seed, "isShowNews");
    balance = num(seed, "balance");
    news = table("news");
    news.forEach(n -> put(n, "imageUrl", "{base}img/" + str(n, "newsId") + ".png",
        "jumpUrl", "{base}page/news" + str(n, "newsId").substring(1) + ".html"));
    cars = table("cars");
    rules = table("rules");
    cards = table("heldCards");
    for (var card : cards) {
      var plates = card.remove("plates").getAsJsonArray();
      fillCard(put(card, "plateList", cars.stream().filter(car -> plates.contains(car.get("plateNumber")))
          .collect(toList())));
    }
    cardSeq = cards.size();
    records = new ArrayList<>();
    var gen = seed.getAsJsonObject("buyRecords");
    var time = LocalDateTime.parse(str(gen, "firstPayTime"), TIME);
    for (int k = 0; k < num(gen, "count"); k++, time = time.plusDays(num(gen, "everyDays"))) {
      var rule = rules.get(k % rules.size());
      var refunded = (k + 1) % num(gen, "refundEvery") == 0;
      records.add(0, obj("parkCardTitle", rule.get("name"), "payTime", time.format(TIME),
          "refundTime", refunded ? time.plusDays(1).format(TIME) : "", "payTypeDesc", gen.get("payTypeDesc"),
          "actualAmount", rule.get("actualAmount"), "refundMoney", refunded ? rule.get("actualAmount") : 0));
    }
  }

  public synchronized void topUp(int fen) { balance += fen; }

  /**
   * WeChat's server telling the backend that a prepay id was paid: makes the card or the renewal of that
   * order, as a balance payment does. False for an unknown or already confirmed prepay id.
   */
  public synchronized boolean confirmWechatPay(String prepayId) {
    var order = wechatOrders.remove(prepayId);
    if (order == null) return false;
    var done = order.has("parkCardRuleId") ? buy(order, true) : renewal(order, true);
    return num(done, "code") == 0;
  }

  public synchronized void setShowNews(int value) { showNews = value; }

  /** Requests so far to a path such as "app/config". */
  public synchronized int requestCount(String path) { return counts.getOrDefault(path.replaceFirst("^/+", ""), 0); }

  public synchronized int balance() { return balance; }

  /** The statistics event ids received so far, oldest first. */
  public synchronized List<String> statistics() { return new ArrayList<>(statistics); }

  public static void main(String[] args) throws Exception {
    System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
    Thread.currentThread().join();
  }

  /** A seed table: the first row names the fields of the others (null: field absent). */
  private List<JsonObject> table(String key) {
    var rows = seed.getAsJsonArray(key);
    var names = rows.get(0).getAsJsonArray();
    List<JsonObject> out = new ArrayList<>();
    for (int row = 1; row < rows.size(); row++) {
      var o = new JsonObject();
      for (int col = 0; col < names.size(); col++) {
        var value = rows.get(row).getAsJsonArray().get(col);
        if (!value.isJsonNull()) o.add(names.get(col).getAsString(), value);
      }
      out.add(o);
    }
    return out;
  }

  private JsonObject fillCard(JsonObject card) {
    var rule = find(rules, "parkCardRuleId", card);
    rule.keySet().forEach(key -> { if (!card.has(key)) card.add(key, rule.get(key)); });
    put(card, "parkCardTitle", rule.get("name"), "name", "", "parkCardIds", str(card, "parkCardId"), "effectType", 0,
        "canBuy", false, "isBuyInCard", true, "storeParkCard", false, "parkCount", card.getAsJsonArray("parkIds").size());
    return platesChanged(card);
  }

  private static JsonObject platesChanged(JsonObject card) {
    var plates = new StringJoiner(",");
    card.getAsJsonArray("plateList").forEach(plate -> plates.add(str(plate.getAsJsonObject(), "plateNumber")));
    return put(card, "plateNumber", plates.toString());
  }

  private synchronized void handle(HttpExchange ex) throws IOException {
    var path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
    var html = path.startsWith("page/");
    counts.merge(path, 1, Integer::sum);
    int status = 200;
    JsonObject resp;
    try {
      var body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
      var req = GSON.fromJson(body.isEmpty() ? "{}" : body, JsonObject.class);
      for (var param : String.valueOf(ex.getRequestURI().getQuery()).split("&")) {
        var pair = param.split("=", 2);
        if (pair.length == 2) req.addProperty(pair[0], pair[1]);
      }
      resp = html ? null : call(path, req);
    } catch (Exception e) {
      resp = err(status = 400, "请求错误: " + e);
    }
    if (resp == null) resp = err(status = 404, "接口不存在");
    var text = GSON.toJson(resp);
    if (html) {
      var title = Stream.of(news, table("banners"), List.of(seed.getAsJsonObject("splash"))).flatMap(List::stream)
          .filter(a -> str(a, "jumpUrl").split("\\?")[0].equals("{base}" + path)).map(a -> str(a, "title")).findFirst();
      status = title.isPresent() ? 200 : 404;
      text = "<html><head><title>" + title.orElse("404 Not Found") + "</title></head><body><h1>"
          + title.orElse("页面不存在") + "</h1></body></html>";
    }
    byte[] bytes = text.replace("{base}", baseUrl()).getBytes(UTF_8);
    ex.getResponseHeaders().set("Content-Type", (html ? "text/html" : "application/json") + "; charset=utf-8");
    ex.sendResponseHeaders(status, bytes.length);
    ex.getResponseBody().write(bytes);
    ex.close();
  }

  private JsonObject call(String path, JsonObject req) throws Exception {
    return switch (path) {
      case "statistics" -> ok(statistics.add(str(req, "eventId")));
      case "app/config" -> ok(obj("functionConfigBean", obj("isShowNews", showNews)));
      case "advert/splash" -> ok(seed.get("splash"));
      case "advert/banner" -> ok(table("banners").stream()
          .filter(b -> !b.has("areaId") || b.get("areaId").equals(req.get("areaId")))
          .map(b -> without(b, "areaId")).collect(toList()));
      case "coupon/activity/share" -> !req.has("couponActivityId") ? ok(null) : Optional.ofNullable(seed.getAsJsonObject("couponShares")
          .get(str(req, "couponActivityId"))).map(BackendStub::ok).orElse(err(404, "活动不存在"));
      case "city/list" -> ok(table("cities"));
      case "city/weather" -> { // 市 optional
        var city = String.valueOf(str(req, "city")).trim().replace("市", "");
        yield ok(table("weather").stream().filter(w -> str(w, "city").replace("市", "").equals(city)).findFirst()
            .map(w -> without(w, "city")).orElse(obj("temperature", "", "weather", "", "limitNum", "")));
      }
      case "park/listByPosition" ->
          ok(withDistance(req, park -> num(req, "isAppointment") != 1 || num(park, "appointmentState") == 1));
      case "park/collection/list" ->
          ok(withDistance(req, park -> seed.getAsJsonArray("collection").contains(park.get("parkId"))));
      case "news/list" -> ok(page(news, req, 10));
      case "message/unread" -> ok(seed.get("unread"));
      case "user/info" -> ok(put(seed.getAsJsonObject("user").deepCopy(), "carList", cars));
      case "user/car/list" -> ok(cars);
      case "user/car/bind" -> {
        if (cars.contains(car(req))) yield err(1, "车辆已绑定");
        cars.add(car(req));
        yield ok(str(req, "plateNumber"));
      }
      case "parkCard/rule/list" -> ok(page(rules, req, Integer.MAX_VALUE));
      case "parkCard/my/list" -> ok(page(cards, req, Integer.MAX_VALUE));
      case "parkCard/scope" -> {
        var owner = Optional.ofNullable(find(cards, "parkCardId", req)).orElse(find(rules, "parkCardRuleId", req));
        if (owner == null) yield NO_CARD;
        yield ok(withDistance(req, park -> owner.getAsJsonArray("parkIds").contains(park.get("parkId"))));
      }
      case "parkCard/delete" -> {
        var ids = List.of(String.valueOf(str(req, "parkCardIds")).trim().split("\\s*,\\s*"));
        var removed = new StringJoiner(",");
        cards.removeIf(card -> ids.contains(str(card, "parkCardId")) && removed.add(str(card, "parkCardId")) != null);
        yield removed.length() == 0 ? NO_CARD : ok(removed.toString());
      }
      case "parkCard/buy" -> buy(req, false);
      case "parkCard/renewal" -> renewal(req, false);
      case "parkCard/wechatPay" -> wechatPay(req);
      case "parkCard/addPlate" -> addPlate(req);
      case "parkCard/buyRecord/list" -> ok(page(records, req, 10));
      default -> null;
    };
  }

  /** One card holding the chosen cars; waiting (state 1) when it starts a day or more after the purchase. */
  private JsonObject buy(JsonObject req, boolean paid) {
    var rule = find(rules, "parkCardRuleId", req);
    if (rule == null) return NO_CARD;
    var carList = Objects.requireNonNull(GSON.fromJson(str(req, "carList"), JsonArray.class), "carList");
    if (!paid && !tryCharge(num(rule, "actualAmount"))) return err(303, "余额不足");
    record(num(rule, "actualAmount"), str(rule, "name"), req);
    var waiting = num(rule, "effectDaysAfterBuy") >= 1;
    var start = LocalDate.now().plusDays(num(rule, "effectDaysAfterBuy"));
    var plates = new ArrayList<JsonObject>();
    carList.forEach(car -> plates.add(car(car.getAsJsonObject())));
    var card = obj("parkCardId", "hc" + ++cardSeq, "parkCardRuleId", str(rule, "parkCardRuleId"), "state", waiting ? 1 : 2,
        "stateDesc", waiting ? "待生效" : "使用中", "effectDate", start + "至" + start.plusDays(num(rule, "validityPeriod") - 1),
        "changeType", 0, "showRenewalFeeBtn", 0, "plateList", plates);
    if (num(rule, "selfSelectPark") == 1) {
      put(card, "parkIds", List.of(String.valueOf(str(req, "parkIds")).trim().split("\\s*,\\s*")));
    }
    cards.add(0, fillCard(card));
    return ok(str(card, "parkCardId"));
  }

  /** Extends the card by its validity period from its end (or yesterday, if later). */
  private JsonObject renewal(JsonObject req, boolean paid) {
    var card = find(cards, "parkCardId", req);
    if (card == null) return NO_CARD;
    if (!paid && !tryCharge(num(card, "actualAmount"))) return err(303, "余额不足");
    record(num(card, "actualAmount"), str(card, "parkCardTitle") + "(续费)", req);
    var dates = str(card, "effectDate").split("至");
    var from = Collections.max(List.of(LocalDate.parse(dates[1]), LocalDate.now().minusDays(1)));
    put(card, "effectDate", dates[0] + "至" + from.plusDays(num(card, "validityPeriod")),
        "state", 2, "stateDesc", "使用中", "showRenewalFeeBtn", 0);
    return ok(str(card, "parkCardId"));
  }

  private JsonObject addPlate(JsonObject req) {
    var card = find(cards, "parkCardId", req);
    if (card == null) return NO_CARD;
    var plates = card.getAsJsonArray("plateList");
    if (plates.contains(car(req))) return err(1, "车辆已绑定");
    if (plates.size() >= num(card, "carMaxNum")) return err(2, "已达可绑车辆上限");
    plates.add(car(req));
    platesChanged(card);
    return ok(str(card, "parkCardId"));
  }

  private boolean tryCharge(int amount) {
    if (balance < amount) return false;
    balance -= amount;
    return true;
  }

  private void record(int amount, String title, JsonObject req) {
    var payType = seed.getAsJsonObject("payTypes").get(String.valueOf(str(req, "payType")));
    records.add(0, obj("parkCardTitle", title, "payTime", LocalDateTime.now().format(TIME), "refundTime", "",
        "payTypeDesc", payType != null ? payType : "余额支付", "actualAmount", amount, "refundMoney", 0));
  }

  private JsonObject wechatPay(JsonObject req) throws Exception {
    var key = find(rules, "parkCardRuleId", req) != null ? "parkCardRuleId"
        : find(cards, "parkCardId", req) != null ? "parkCardId" : null;
    if (key == null) return NO_CARD;
    var wx = seed.getAsJsonObject("wechat");
    var pay = put(without(wx, "apiKey"), "prepayid", String.format("wx%s%06d", str(req, key), ++payCounter),
        "noncestr", UUID.randomUUID().toString().replace("-", ""), "timestamp", "" + System.currentTimeMillis() / 1000);
    // sign: MD5 of the fields in key order and the API key
    var signed = pay.keySet().stream().sorted().map(k -> k.replace("Value", "") + "=" + str(pay, k)).collect(joining("&"))
        + "&key=" + str(wx, "apiKey");
    var md5 = MessageDigest.getInstance("MD5").digest(signed.getBytes(UTF_8));
    wechatOrders.put(str(pay, "prepayid"), req.deepCopy());
    return ok(put(pay, "sign", HexFormat.of().withUpperCase().formatHex(md5)));
  }

  private static JsonObject find(List<JsonObject> list, String key, JsonObject req) {
    return list.stream().filter(o -> o.get(key).equals(req.get(key))).findFirst().orElse(null);
  }

  /** The chosen parks with distance (m) and collectionState, nearest first. */
  private List<JsonObject> withDistance(JsonObject req, Predicate<JsonObject> chosen) {
    return table("parks").stream().filter(chosen).map(park -> put(park.deepCopy(), "distance", distance(req, park),
            "collectionState", seed.getAsJsonArray("collection").contains(park.get("parkId")) ? 1 : 0))
        .sorted(Comparator.comparingInt(park -> num(park, "distance"))).collect(toList());
  }

  static int distance(JsonObject a, JsonObject b) {
    double lat1 = Math.toRadians(num(a, "latitude") / 1e6), lat2 = Math.toRadians(num(b, "latitude") / 1e6);
    double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2)
        * Math.pow(Math.sin(Math.toRadians((num(b, "longitude") - num(a, "longitude")) / 1e6) / 2), 2);
    return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
  }

  private static List<JsonObject> page(List<JsonObject> all, JsonObject req, int defaultSize) {
    long size = num(req, "pageSize") > 0 ? num(req, "pageSize") : defaultSize;
    return all.stream().skip((Math.max(num(req, "pageNum"), 1) - 1) * size).limit(size)
        .map(o -> without(o, "parkIds")).collect(toList());
  }

  private static JsonObject car(JsonObject from) {
    return obj("plateNumber", str(from, "plateNumber"), "plateColor", num(from, "plateColor"));
  }

  private static JsonObject without(JsonObject o, String key) {
    var copy = o.deepCopy();
    copy.remove(key);
    return copy;
  }

  private static int num(JsonObject o, String key) { return o.has(key) ? o.get(key).getAsInt() : 0; }

  private static String str(JsonObject o, String key) { return o.has(key) ? o.get(key).getAsString() : null; }

  private static JsonObject put(JsonObject o, Object... pairs) {
    for (int k = 0; k < pairs.length; k += 2) o.add((String) pairs[k], GSON.toJsonTree(pairs[k + 1]));
    return o;
  }

  private static JsonObject obj(Object... pairs) { return put(new JsonObject(), pairs); }

  private static JsonObject ok(Object value) { return obj("code", 0, "message", "成功", "value", value); }

  private static JsonObject err(int code, String message) { return obj("code", code, "message", message); }
}
