/*
 * Replacement for the app's backend (not the real server): the endpoints and the in-memory state
 * behind them. Each handler reads the keys the app's callers send and answers with the fields the
 * app's parsers read ("status" success/failed/remove, "statusCode" for ShowInAppMessage, ...).
 */
package replacement;

import static replacement.ReplacementServer.a;
import static replacement.ReplacementServer.log;
import static replacement.ReplacementServer.o;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.LinkedHashSet;
import java.util.Set;

final class Backend {
    static final int OTP_DIGITS = 4;          // the OTP screen takes exactly four digits
    static final int OTP_TIMEOUT_S = 120;
    static final int OTP_SENDS_PER_DAY = 10;
    static final int PAGE_SIZE = 10;          // TransactionHistoryActivity's page size

    static final class User {
        String id, key, cc, name = "", device = "", emailId = "", language = "en";
        boolean blocked, activated;
        int credits;
        final Map<String, String> settings = new LinkedHashMap<>();
    }

    static final class Otp {
        String code, day;
        long expires;
        int sends, wrong;
    }

    static final class Txn {
        String id, userId, packId, paymentType, amount, status = "pending", googleOrderId = "", purchaseToken = "",
                reason = "", feedback;
        long created;
        boolean credited;
    }

    static final class Sched {
        String id, aParty, bParty, recordingId, url, name, scheduledDate;
        long when, created;
    }

    private final Catalogue cat;
    private final Random random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();      // by cc + national number
    private final Map<String, User> usersById = new LinkedHashMap<>();
    private final Map<String, Otp> otps = new LinkedHashMap<>();
    private final Map<String, JsonObject> devices = new LinkedHashMap<>(); // by Device_id
    private final Map<String, Txn> txns = new LinkedHashMap<>();
    private final Map<String, Sched> scheduled = new LinkedHashMap<>();
    private final Map<String, JsonObject> recordings = new LinkedHashMap<>();
    final List<JsonObject> queries = new ArrayList<>();
    final List<JsonObject> analytics = new ArrayList<>();
    private final Map<String, Set<String>> likes = new LinkedHashMap<>();  // item uid ("app" for the app) -> users
    private int nextUser = 100001, nextTxn = 1, nextSchedule = 1, trendingVersion = 1;

    Backend(Catalogue cat) {
        this.cat = cat;
        // No app code uploads recordings; the server holds a few for the number the recordings
        // screens send ("910000000000").
        addRecording("910000000000", "Birthday greeting", 440);
        addRecording("910000000000", "Good morning", 550);
    }

    private void addRecording(String msisdn, String name, int hz) {
        String id = "rec" + (recordings.size() + 1);
        recordings.put(id, o("msisdn", msisdn, "recording_id", id, "url", "media/" + cat.addRecordingSound(id, hz),
                "name", name, "created_dt", format(System.currentTimeMillis())));
    }

    JsonObject handle(ReplacementServer.Req r) {
        if (!r.device.isEmpty()) {
            JsonObject d = devices.computeIfAbsent(r.device, k -> o("first_seen", format(System.currentTimeMillis())));
            d.addProperty("last_seen", format(System.currentTimeMillis()));
            if (!r.header("Device_info").isEmpty()) d.addProperty("device_info", r.header("Device_info"));
            if (!r.header("App_version").isEmpty()) d.addProperty("app_version", r.header("App_version"));
            if (!r.header("Aaid").isEmpty()) d.addProperty("gaid", r.header("Aaid"));
        }
        switch (r.name) {
            case "appFlow": return appFlow(r);
            case "prefetchAppData": return o("status", "success", "calloVoices", cat.voicesJson(r.base),
                    "calloAmbiences", cat.ambiencesJson(r.base), "calloVoiceEmoticons", cat.emoticonsJson(r.base));
            case "pushRegister": return deviceValue(r, "push_token", r.s("push_token"));
            case "saveReferrerData": return deviceValue(r, "referrer_url", r.s("referrer_url"));
            case "requestOTP": return requestOtp(r);
            case "blockUser": return blockUser(r);
            case "activate": return activate(r);
            case "appData": return appData(r);
            case "getBalance": return getBalance(r);
            case "getSubscriptionOffers": return subscriptionOffers(r);
            case "requestTransactonId": return requestTransactionId(r);
            case "completePayment": return completePayment(r);
            case "savePaymentMadeByUser": return savePayment(r);
            case "notifySubscription": return notifySubscription(r);
            case "checkTransactionStatus": return checkTransactionStatus(r);
            case "getTransactionHistory": return transactionHistory(r);
            case "transactionFeedback": return transactionFeedback(r);
            case "contact": return contact(r);
            case "analytics": return analytics(r);
            case "scheduleVoiceMessage": return scheduleVoiceMessage(r);
            case "getScheduledMessages": return scheduledMessages(r);
            case "getVoiceRecordings": return voiceRecordings(r);
            case "getLanguages": return o("status", "success", "languages", cat.appData(r.base).get("languages"));
            case "changeSettings": return changeSettings(r);
            case "faq": return faq(r);
            case "like": return like(r, r.s("item_uid"));
            case "applike": return like(r, "app");
            default:
                r.code = 404;
                return o("status", "failed", "statusCode", 18, "message", r.name.equals("media") ? "no such media file"
                        : "unknown endpoint " + r.name);
        }
    }

    // ---- start-up and login ----

    private JsonObject appFlow(ReplacementServer.Req r) {
        String cc = digits(r.s("calling_code"));
        JsonObject d = devices.get(r.device);
        if (d != null) {
            d.addProperty("mcc", r.s("mcc"));
            d.addProperty("mnc", r.s("mnc"));
            d.addProperty("calling_code", cc);
        }
        boolean served = cc.isEmpty() || cat.countries.contains(cc);
        return o("status", served ? "success" : "failed", "statusCode", served ? null : 1,
                "otpVendor", "other", "otherOptions", List.of("whatsapp"), "showCaptcha", cat.captchaCountries,
                "callsEnabled", cat.countriesJson(),
                "loginOptions", o("whatsapp_only", List.of(), "otp_whatsapp", cat.countriesJson()),
                "showSmsOption", true, "enableOTPLess", true, "wa_message", "Sign in to the app",
                "minimumSupportedVersionAndroid", "1.0", "maxClicksAllowed", 5,
                "otpEnabledCountries", cat.countriesJson(), "minimumSupportedAndroidCode", "1",
                "enableAppAnalytics", true, "kafkaTopic", Catalogue.KAFKA_TOPIC, "analyticsUrl", analyticsUrl(r));
    }

    /** pushRegister / saveReferrerData: store one value on the calling device. */
    private JsonObject deviceValue(ReplacementServer.Req r, String key, String value) {
        if (value.isEmpty()) return failed(18, key + " missing");
        JsonObject d = devices.computeIfAbsent(r.device, k -> new JsonObject());
        d.addProperty(key, value);
        for (String k : List.of("calling_code", "branch_url", "device_name")) {
            if (!r.s(k).isEmpty()) d.addProperty(k, r.s(k));
        }
        return o("status", "success", "message", key + " saved");
    }

    private JsonObject requestOtp(ReplacementServer.Req r) {
        String cc = digits(r.s("cc_code"));
        String national = fromBase64(r.s("msisdn"));
        if (digits(national).length() < 5) return failed(cc.equals("91") ? 19 : 14, "check the number");
        if (!cat.countries.contains(cc)) return failed(1, "country not live");
        String key = key(cc, national);
        User u = user(key, cc);
        if (u.blocked) return failed(4, "number blocked");
        Otp otp = otps.computeIfAbsent(key, k -> new Otp());
        String today = LocalDate.now().toString();
        if (!today.equals(otp.day)) {
            otp.day = today;
            otp.sends = 0;
        }
        if (otp.sends >= OTP_SENDS_PER_DAY) return failed(3, "daily OTP limit reached");
        otp.sends++;
        otp.wrong = 0;
        otp.code = String.format("%0" + OTP_DIGITS + "d", random.nextInt((int) Math.pow(10, OTP_DIGITS)));
        otp.expires = System.currentTimeMillis() + OTP_TIMEOUT_S * 1000L;
        log("OTP for +" + key + " is " + otp.code + " (no SMS is sent)");
        return o("status", "success", "otp_timeout", OTP_TIMEOUT_S, "name", u.name.isEmpty() ? null : u.name,
                "message", "OTP sent");
    }

    private JsonObject blockUser(ReplacementServer.Req r) {
        String cc = digits(r.s("cc_code"));
        String key = key(cc, r.s("msisdn"));
        if (digits(r.s("msisdn")).isEmpty()) return failed(14, "check the number");
        User u = user(key, cc);
        u.blocked = true;
        u.emailId = r.s("emailId");
        otps.remove(key);
        queries.add(o("type", "blockUser", "msisdn", key, "emailId", u.emailId, "device_name", r.s("device_name"),
                "time", format(System.currentTimeMillis())));
        return o("status", "success", "statusCode", 4, "message", "number blocked");
    }

    private JsonObject activate(ReplacementServer.Req r) {
        String cc = digits(r.s("calling_code"));
        String key = key(cc, fromBase64(r.s("msisdn")));
        if (key.length() <= cc.length()) return failed(14, "check the number");
        User u = users.get(key);
        if (u != null && u.blocked) return failed(4, "number blocked");
        if (r.s("otpVendor").equalsIgnoreCase("whatsapp")) {
            if (r.s("whatsapp_code").isEmpty()) return failed(18, "whatsapp_code missing");
        } else {
            Otp otp = otps.get(key);
            if (otp == null || otp.code == null) return failed(5, "no OTP requested");
            if (System.currentTimeMillis() > otp.expires) return failed(5, "OTP expired");
            if (!otp.code.equals(r.s("otp"))) {
                otp.wrong++;
                return failed(5, "wrong OTP");
            }
            otp.code = null;
        }
        if (u == null) u = user(key, cc);
        boolean isNew = !u.activated;
        if (isNew) {
            u.activated = true;
            u.credits += Catalogue.FREE_CREDITS;
        }
        if (!r.device.isEmpty() && !r.device.equals(u.device)) {
            if (!u.device.isEmpty()) log("user " + u.id + " moved from device " + u.device + " to " + r.device);
            u.device = r.device;
        }
        u.cc = cc;
        usersById.put(u.id, u);
        JsonObject appData = userAppData(u, r.base);
        if (isNew) appData.addProperty("giftMinutes", String.valueOf(Catalogue.FREE_CREDITS));
        return o("status", "success", "userId", u.id, "isNewUser", isNew, "name", u.name, "appData", appData);
    }

    // ---- home, balance, packs ----

    private JsonObject appData(ReplacementServer.Req r) {
        User u = usersById.get(r.s("userId"));
        if (u == null) return failed(18, "unknown userId");
        if (moved(u, r)) return removed();
        if (!r.s("requested_language").isEmpty()) u.language = r.s("requested_language");
        return o("status", "success", "minimumSupportedAndroidCode", "1", "enableAppAnalytics", true,
                "kafkaTopic", Catalogue.KAFKA_TOPIC, "analyticsUrl", analyticsUrl(r), "appData", userAppData(u, r.base));
    }

    private JsonObject userAppData(User u, String base) {
        JsonObject d = cat.appData(base);
        Txn sub = activeSubscription(u);
        d.add("activeSubscription", o("status", sub != null ? "active" : "inactive"));
        d.add("activePack", o("status", hasSuccessful(u, "pack") ? "active" : "inactive"));
        // No trial is offered; the older parser reads this status as a boolean.
        d.add("subscriptionTrialOffer", o("status", false, "packDetails", cat.packDetails(cat.firstSubscription(), base)));
        d.addProperty("isPaidUser", sub != null || hasSuccessful(u, "pack") ? "1" : "0");
        d.addProperty("remainingMinutes", String.valueOf(u.credits));
        d.addProperty("creditBalance", String.valueOf(u.credits));
        // Like counts and the user's own likes; trending = the most liked voices, a new version on each change.
        List<JsonObject> voices = new ArrayList<>();
        for (String list : List.of("calloVoices", "calloAmbiences")) {
            for (JsonElement e : d.getAsJsonArray(list)) {
                JsonObject item = e.getAsJsonObject();
                Set<String> who = likes.getOrDefault(item.get("uid").getAsString(), Set.of());
                item.addProperty("like_count", who.size());
                item.addProperty("liked", who.contains(u.id) ? "1" : "0");
                if (list.equals("calloVoices")) voices.add(item);
            }
        }
        voices.sort((x, y) -> y.get("like_count").getAsInt() - x.get("like_count").getAsInt());
        d.add("trending", o("current_version", trendingVersion, "voice", voices.subList(0, 2), "prank", List.of(),
                "voiceintro", List.of()));
        // The switches a user changed (changeSettings) are what the next app data gives.
        u.settings.forEach((k, v) -> d.getAsJsonObject("app_configurations").addProperty(k, v));
        return d;
    }

    private JsonObject getBalance(ReplacementServer.Req r) {
        User u = usersById.get(r.s("userId"));
        if (u == null) u = users.get(key(r.s("calling_code"), r.s("msisdn")));
        if (u == null || !u.activated) return failed(18, "unknown user");
        if (moved(u, r)) return removed();
        return o("status", "success", "totalCredits", String.valueOf(u.credits), "totalMessagesAllowed", "0",
                "alertMessage", u.credits <= 0 ? "Your balance is low. Recharge to keep calling." : "",
                "callsEnabled", cat.countriesJson(), "showAds", false, "showCreditScreen", u.credits <= 0,
                "goToOTP", false, "isDowntime", false);
    }

    private JsonObject subscriptionOffers(ReplacementServer.Req r) {
        User u = usersById.get(r.s("userId"));
        if (u == null) {
            r.code = 404;
            return failed(18, "unknown userId");
        }
        if (moved(u, r)) return removed();
        JsonArray packs = new JsonArray();
        for (Catalogue.Pack p : cat.packs) packs.add(cat.packJson(p, r.base));
        Txn sub = activeSubscription(u);
        boolean paid = sub != null || hasSuccessful(u, "pack");
        return o("status", "success", "packs", packs, "availableCredits", String.valueOf(u.credits),
                "alertMsg", u.credits <= 0 ? "Your balance is low" : "", "noCostMsg", "",
                "isPaidUser", paid ? "1" : "0", "remainingMinutes", String.valueOf(u.credits),
                "creditBalance", String.valueOf(u.credits), "activeSubscription", o("status", sub != null ? "active" : "inactive"),
                "subscriptionTrialOffer", o("status", "inactive", "packDetails", cat.packDetails(cat.firstSubscription(), r.base)),
                "activePack", o("status", hasSuccessful(u, "pack") ? "active" : "inactive"), "showBannerAd", false,
                "noAdsText", "", "operatorBillingText", "", "paytmSubscriptionURL", "");
    }

    // ---- payments ----

    private JsonObject requestTransactionId(ReplacementServer.Req r) {
        User u = usersById.get(r.s("userid"));
        if (u == null) u = users.get(key(r.s("cc_code"), fromBase64(r.s("msisdn"))));
        Catalogue.Pack p = cat.pack(r.s("pack_id"));
        if (u == null || p == null) {
            r.code = u == null ? 404 : 400;
            return failed(u == null ? 18 : 8, u == null ? "unknown user" : "unknown pack_id");
        }
        Txn t = new Txn();
        t.id = "TXN" + System.currentTimeMillis() + String.format("%04d", nextTxn++);
        t.userId = u.id;
        t.packId = p.id();
        t.paymentType = r.s("payment_type");
        t.amount = r.s("amount").isEmpty() ? p.price() : r.s("amount");
        t.created = System.currentTimeMillis();
        txns.put(t.id, t);
        String hash = sha256(r.s("key_prefix") + t.id + "|" + t.amount + r.s("key_suffix"));
        return o("status", "success", "transactionId", t.id, "paytmHash", hash, "payment_type", t.paymentType);
    }

    private JsonObject completePayment(ReplacementServer.Req r) {
        Txn t = txns.get(r.s("orderId"));
        if (t == null || !t.userId.equals(r.s("uniqueId"))) return unknownTxn(r.s("orderId"));
        User u = usersById.get(t.userId);
        if (moved(u, r)) return removed();
        if (!r.s("purchaseToken").isEmpty()) t.purchaseToken = r.s("purchaseToken");
        if (!r.s("googleOrderId").isEmpty()) t.googleOrderId = r.s("googleOrderId");
        // The app reports the result of consuming the purchase; a purchase the store reported as
        // purchased (purchaseState 1) with its token is paid even when that consume failed.
        boolean paid = r.i("client_purchase_state", -1) == 0 || r.i("purchaseState", -1) == 1;
        String result = r.i("purchaseState", -1) == 2 ? "pending"
                : paid && r.b("status") && !r.s("purchaseToken").isEmpty() ? "success" : "failed";
        settle(t, result, r.s("reason"));
        return paymentAnswer(t);
    }

    private JsonObject savePayment(ReplacementServer.Req r) {
        Txn t = txns.get(r.s("txnid"));
        if (t == null) return o("status", "failed", "txnStatus", "failed", "reason", "unknown transaction");
        if (moved(usersById.get(t.userId), r)) return removed();
        String ps = r.s("paymentStatus");
        settle(t, ps.equalsIgnoreCase("TXN_SUCCESS") ? "success" : ps.equalsIgnoreCase("PENDING") ? "pending" : "failed",
                r.s("message"));
        return o("status", "success", "txnStatus", t.status, "reason", t.reason);
    }

    private JsonObject notifySubscription(ReplacementServer.Req r) {
        Txn t = txns.get(r.s("txnid"));
        if (t == null || !t.userId.equals(r.s("userId"))) return unknownTxn(r.s("txnid"));
        if (moved(usersById.get(t.userId), r)) return removed();
        settle(t, r.b("txnStatus") ? "success" : "failed", r.s("reason"));
        return paymentAnswer(t);
    }

    private JsonObject checkTransactionStatus(ReplacementServer.Req r) {
        Txn t = txns.get(r.s("txnid"));
        if (t == null) return unknownTxn(r.s("txnid"));
        return paymentAnswer(t);
    }

    /** A success is final; the pack's credits are added once, on the first success. */
    private void settle(Txn t, String result, String reason) {
        if (t.status.equals("success")) return;
        t.status = result;
        t.reason = reason;
        if (result.equals("success") && !t.credited) {
            t.credited = true;
            usersById.get(t.userId).credits += cat.pack(t.packId).credits();
            log("txn " + t.id + " paid: +" + cat.pack(t.packId).credits() + " credits for user " + t.userId);
        }
    }

    private JsonObject paymentAnswer(Txn t) {
        String message = t.status.equals("success") ? cat.pack(t.packId).credits() + " credits added"
                : t.status.equals("pending") ? "Payment pending" : "Payment failed";
        return o("status", "success", "txnid", t.id, "message", message, "txnStatus", t.status,
                "creditBalance", String.valueOf(usersById.get(t.userId).credits));
    }

    private static JsonObject unknownTxn(String id) {
        return o("status", "failed", "txnid", id, "message", "unknown transaction", "txnStatus", "failed");
    }

    private JsonObject transactionHistory(ReplacementServer.Req r) {
        User u = users.get(digits(fromBase64(r.s("msisdn"))));
        if (u == null) return o("status", "failed", "message", "unknown number");
        List<Txn> mine = new ArrayList<>();
        for (Txn t : txns.values()) if (t.userId.equals(u.id)) mine.add(0, t);
        int page = Math.max(1, r.i("page", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(mine.size(), page * PAGE_SIZE); i++) {
            Txn t = mine.get(i);
            Catalogue.Pack p = cat.pack(t.packId);
            list.add(o("transaction_id", t.id, "date", format(t.created), "allowIssue", t.feedback == null,
                    "packDescription", cat.packJson(p, r.base).get("description").getAsString(), "pack_type", p.type(),
                    "credits", String.valueOf(p.credits()), "price", t.amount, "currency", p.currency(),
                    "validity", p.validity(), "transaction_type", "purchase", "packName", p.name(), "status", t.status,
                    "paymentType", t.paymentType, "googlePayOrderId", t.googleOrderId));
        }
        return o("status", "success", "page", page, "transactions", list);
    }

    // ---- help, queries, analytics ----

    private JsonObject transactionFeedback(ReplacementServer.Req r) {
        Txn t = txns.get(r.s("transaction_id"));
        if (t == null || r.s("query").isEmpty()) return o("status", "failed", "message", t == null ? "unknown transaction" : "empty query");
        t.feedback = r.s("query");
        queries.add(o("type", "transactionFeedback", "transaction_id", t.id, "from", r.s("from"),
                "GpaOrderId", r.s("GpaOrderId"), "query", t.feedback, "msisdn", digits(r.s("msisdn")),
                "time", format(System.currentTimeMillis())));
        return o("status", "success", "message", "We will look into transaction " + t.id);
    }

    private JsonObject contact(ReplacementServer.Req r) {
        if (r.s("query").isEmpty()) return failed(18, "empty query");
        JsonObject q = o("type", "contact", "email", r.s("email"), "msisdn", digits(fromBase64(r.s("msisdn"))),
                "userId", r.s("userId"), "calling_code", digits(r.s("calling_code")), "query", r.s("query"),
                "time", format(System.currentTimeMillis()));
        if (!r.s("txnId").isEmpty()) {
            q.addProperty("mobilenum", digits(fromBase64(r.s("mobilenum"))));
            q.addProperty("gpaid", r.s("gpaid"));
            q.addProperty("txnId", r.s("txnId"));
        }
        queries.add(q);
        return o("status", "success", "statusCode", 9, "message", "Thank you for contacting us. Your query number is " + queries.size() + ".");
    }

    /** Body: Base64 of one JSON event, or (offline flush) a JSON array of such strings/objects. */
    private JsonObject analytics(ReplacementServer.Req r) {
        int before = analytics.size();
        JsonElement e = decodeEvent(r.raw.trim());
        List<JsonElement> items = new ArrayList<>();
        if (e != null && e.isJsonArray()) e.getAsJsonArray().forEach(items::add);
        else if (e != null) items.add(e);
        for (JsonElement item : items) {
            if (item.isJsonPrimitive()) item = decodeEvent(item.getAsString());
            if (item != null && item.isJsonObject()) {
                analytics.add(o("topic", r.header("guiTopic"), "event", item));
            }
        }
        if (analytics.size() == before) return failed(18, "no event in body");
        return o("status", "success", "stored", analytics.size() - before);
    }

    private static JsonElement decodeEvent(String s) {
        for (String text : List.of(s, fromBase64Raw(s))) {
            try {
                JsonElement e = JsonParser.parseString(text);
                if (e.isJsonObject() || e.isJsonArray()) return e;
            } catch (RuntimeException ignored) {
                // try the next reading
            }
        }
        return null;
    }

    // ---- voice messages ----

    private JsonObject scheduleVoiceMessage(ReplacementServer.Req r) {
        String id = r.s("schedule_id");
        if (r.s("isDelete").equals("1")) {
            Sched s = scheduled.remove(id);
            return s == null ? o("status", "failed", "msg", "No scheduled message " + id)
                    : o("status", "success", "msg", "Scheduled message to " + s.bParty + " deleted");
        }
        long when = parseDate(r.s("scheduled_date"));
        if (when < 0 || digits(r.s("bParty")).isEmpty() || r.s("url").isEmpty()) {
            return o("status", "failed", "msg", "bParty, url and a scheduled_date are needed");
        }
        Sched s = id.isEmpty() ? new Sched() : scheduled.get(id);
        if (s == null) return o("status", "failed", "msg", "No scheduled message " + id);
        if (id.isEmpty()) {
            s.id = "S" + nextSchedule++;
            s.created = System.currentTimeMillis();
            scheduled.put(s.id, s);
        }
        s.aParty = digits(r.s("msisdn"));
        s.bParty = r.s("bParty");
        s.recordingId = r.s("recording_id");
        s.url = r.s("url");
        s.name = r.s("name");
        s.scheduledDate = r.s("scheduled_date");
        s.when = when;
        return o("status", "success", "msg", "Voice message to " + s.bParty + " scheduled for " + s.scheduledDate);
    }

    private JsonObject scheduledMessages(ReplacementServer.Req r) {
        String msisdn = digits(r.s("msisdn"));
        JsonArray list = new JsonArray();
        long now = System.currentTimeMillis();
        for (Sched s : scheduled.values()) {
            if (!s.aParty.equals(msisdn)) continue;
            boolean done = now >= s.when;
            list.add(o("aParty", s.aParty, "bParty", s.bParty, "recording_id", s.recordingId, "url", s.url,
                    "name", s.name, "created_date", format(s.created), "isExecuted", done ? 1 : 0,
                    "status", done ? "executed" : "scheduled", "retries", 0, "schedule_id", s.id,
                    "scheduled_date", format(s.when)));
        }
        return o("status", "success", "response", list);
    }

    private JsonObject voiceRecordings(ReplacementServer.Req r) {
        String msisdn = digits(r.s("msisdn"));
        JsonArray list = new JsonArray();
        for (JsonObject rec : recordings.values()) {
            if (!rec.get("msisdn").getAsString().equals(msisdn)) continue;
            JsonObject copy = rec.deepCopy();
            copy.addProperty("url", r.base + rec.get("url").getAsString());
            list.add(copy);
        }
        return o("status", "success", "response", list);
    }

    private JsonObject changeSettings(ReplacementServer.Req r) {
        User u = usersById.get(r.s("userId"));
        if (u == null || r.s("setting").isEmpty()) {
            JsonObject f = failed(18, "unknown user or setting");
            f.addProperty("reason", "Your settings could not be changed: unknown user or setting");  // the older screens read "reason"
            return f;
        }
        u.settings.put(r.s("setting"), r.s("value"));
        return o("status", "success", "settings", a(List.of(o(r.s("setting"), r.s("value")))));
    }

    /** like (a voice or background, item_uid) / applike (the app): the user's like or unlike changes the count. */
    private JsonObject like(ReplacementServer.Req r, String item) {
        User u = usersById.get(r.s("userId"));
        if (u == null || item.isEmpty()) return failed(18, "unknown user or item");
        Set<String> who = likes.computeIfAbsent(item, k -> new LinkedHashSet<>());
        boolean changed = r.s("action").equals("like") ? who.add(u.id) : who.remove(u.id);
        if (changed) trendingVersion++;
        return o("status", "success", "item_uid", item, "like_count", who.size());
    }

    synchronized int likeCount(String item) {
        return likes.getOrDefault(item, Set.of()).size();
    }

    /** Older FAQ screen: questions answered from what this server offers the caller's country. */
    private JsonObject faq(ReplacementServer.Req r) {
        String cc = digits(r.s("calling_code"));
        List<String> voices = new ArrayList<>();
        for (Catalogue.Item v : cat.voices) voices.add(v.name());
        List<String> packs = new ArrayList<>();
        for (Catalogue.Pack p : cat.packs) packs.add(p.name() + " (" + p.credits() + " credits)");
        return o("status", "success", "faqs", List.of(
                o("id", "1", "question", "How many free credits do I get?",
                        "answer", Catalogue.FREE_CREDITS + " credits on your first sign-in."),
                o("id", "2", "question", "Which voices can I use?", "answer", String.join(", ", voices) + "."),
                o("id", "3", "question", "Can I call from +" + cc + "?", "answer", cat.countries.contains(cc)
                        ? "Yes, calls are on for +" + cc + "." : "Not yet: calls are not on for +" + cc + "."),
                o("id", "4", "question", "How do I get more credits?", "answer", "Buy a pack: " + String.join(", ", packs) + ".")));
    }

    // ---- accessors for ReplacementServer ----

    synchronized String lastOtp(String key) {
        Otp otp = otps.get(key);
        return otp == null ? null : otp.code;
    }

    synchronized Map<String, String> pushTokens() {
        Map<String, String> m = new LinkedHashMap<>();
        devices.forEach((id, d) -> {
            if (d.has("push_token")) m.put(id, d.get("push_token").getAsString());
        });
        return m;
    }

    synchronized List<JsonObject> copy(List<JsonObject> list) {
        return new ArrayList<>(list);
    }

    synchronized int credits(String key) {
        User u = users.get(key);
        return u == null ? -1 : u.credits;
    }

    synchronized void spendCredits(String key, int minutes) {
        User u = users.get(key);
        if (u != null) u.credits = Math.max(0, u.credits - minutes);
    }

    // ---- helpers ----

    private User user(String key, String cc) {
        return users.computeIfAbsent(key, k -> {
            User u = new User();
            u.id = String.valueOf(nextUser++);
            u.key = k;
            u.cc = cc;
            return u;
        });
    }

    private Txn activeSubscription(User u) {
        for (Txn t : txns.values()) {
            Catalogue.Pack p = cat.pack(t.packId);
            if (t.userId.equals(u.id) && t.status.equals("success") && p.type().equals("subscription")
                    && System.currentTimeMillis() < t.created + p.validity() * 86_400_000L) return t;
        }
        return null;
    }

    private boolean hasSuccessful(User u, String type) {
        for (Txn t : txns.values()) {
            if (t.userId.equals(u.id) && t.status.equals("success") && cat.pack(t.packId).type().equals(type)) return true;
        }
        return false;
    }

    /** The number signed in again on another device: this (older) device is answered "remove". */
    private static boolean moved(User u, ReplacementServer.Req r) {
        return u != null && !u.device.isEmpty() && !r.device.isEmpty() && !u.device.equals(r.device);
    }

    private static JsonObject removed() {
        return o("status", "remove", "statusCode", 6, "message", "account moved to another device");
    }

    private static JsonObject failed(int statusCode, String message) {
        return o("status", "failed", "statusCode", statusCode, "message", message);
    }

    private static String analyticsUrl(ReplacementServer.Req r) {
        return r.base + "analytics/publish";
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }

    /** cc + number as the app joins them (NewUtils.getFinalNumber): a number already led by cc stays. */
    static String key(String cc, String number) {
        String c = digits(cc), n = digits(number);
        boolean led = !c.isEmpty() && n.startsWith(c) && n.length() > c.length() && !(c.equals("91") && n.length() == 10);
        return led ? n : c + n;
    }

    /** msisdn fields the app sends as Base64 of the digits; plain values pass through. */
    static String fromBase64(String s) {
        String d = fromBase64Raw(s);
        return d.matches("\\+?[0-9 ]+") ? d : s;
    }

    private static String fromBase64Raw(String s) {
        try {
            return new String(Base64.getDecoder().decode(s.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(millis));
    }

    /** "yyyy-MM-dd HH:mm:ss a" (send now) or "dd-MMM-yy hh:mm a" (send later); -1 if neither. */
    private static long parseDate(String s) {
        for (String f : List.of("dd-MMM-yy hh:mm a", "yyyy-MM-dd HH:mm:ss")) {
            for (Locale l : List.of(Locale.ENGLISH, Locale.getDefault())) {
                try {
                    return new SimpleDateFormat(f, l).parse(s).getTime();
                } catch (ParseException ignored) {
                    // next format
                }
            }
        }
        return -1;
    }

    private static String sha256(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
