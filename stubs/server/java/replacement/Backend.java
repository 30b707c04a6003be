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
        boolean blocked, activated, rated;
        int credits;
        final Map<String, String> settings = new LinkedHashMap<>();
        final Map<String, JsonObject> avatars = new LinkedHashMap<>();   // by uid
        String nextAvatarUid;
        int paidAvatars;
    }

    static final class Video {
        String id, owner, caption, effectName, effectType;
        long created;
        int size, views, shares;
        final java.util.Set<String> likes = new java.util.LinkedHashSet<>();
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
    private final Map<String, JsonObject> callRecordings = new LinkedHashMap<>(); // by filename
    private final Map<String, Long> recordingSince = new LinkedHashMap<>();         // by user key, from DTMF "d"
    private final Map<String, Video> videos = new LinkedHashMap<>();
    private int nextUser = 100001, nextTxn = 1, nextSchedule = 1, nextMedia = 1, trendingVersion = 1;
    private final Map<String, Set<String>> likes = new LinkedHashMap<>();  // item uid ("app" for the app) -> users

    Backend(Catalogue cat) {
        this.cat = cat;
        // No app code uploads recordings; the server holds a few for the number the recordings
        // screens send ("910000000000").
        addRecording("910000000000", "Birthday greeting", 440);
        addRecording("910000000000", "Good morning", 550);
        // Videos another person published before this server started, for the trending list (3 s clips, WAV as this host records).
        addVideo("919000000001", "Robot says hello", "Robot", "voice", Catalogue.wav(330));
        addVideo("919000000001", "Party time", "Party", "background", Catalogue.wav(550));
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
            case "appFlowNew": return appFlow(r);   // the older operator check (CheckOperatorAsyncTask): no "wap" flow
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
            case "getOffersForUser": return offersForUser(r);
            case "availCoupon": return availCoupon(r);
            case "getReferralCouponsHistory": return referralCoupons(r);
            case "scratchReferralCoupon": return scratchReferralCoupon(r);
            case "redeemRefBalance": return redeemRefBalance(r);
            case "getFeedback": return callFeedback(r);
            case "callError": return callError(r);
            // the older media screens: call recordings, published videos, video effects, avatars
            case "getCallRecordings": return callRecordings(r);
            case "shareCallRecording": return shareCallRecording(r);
            case "deleteCallRecording": return deleteCallRecording(r);
            case "getPublishedVideos": return publishedVideos(r, false);
            case "getMyPublishedVideos": return publishedVideos(r, true);
            case "videoAction": return videoAction(r);
            case "deleteVideo": return deleteVideo(r);
            case "getVideoEffects": return videoEffects(r);
            case "videoUpload": return videoUpload(r);
            case "createAvatar": return createAvatar(r);
            case "imageUpload": return imageUpload(r);
            case "deleteAvatar": return deleteAvatar(r);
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
        // The older Java splash (its operator check sends device_log) reads showCaptcha as this
        // country's flag; the other callers read the list of calling codes.
        Object captcha = r.body.has("device_log") ? cat.captchaCountries.contains(cc) : cat.captchaCountries;
        return o("status", served ? "success" : "failed", "statusCode", served ? null : 1,
                "otpVendor", cat.otpVendors.getOrDefault(cc, "other"), "otherOptions", List.of("whatsapp"), "showCaptcha", captcha,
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
        log("OTP for +" + key + " is " + otp.code + (r.s("otpVendor").equalsIgnoreCase("voiceOTP")
                ? " (spoken on a voice call; no call is placed)" : " (no SMS is sent)"));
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
            referredBy(u, r);
            // The calling platform's recordings of this number's earlier calls (it records on the SIP side).
            recordCall(u, "919812345678", 15, "Robot", System.currentTimeMillis() - 2 * 86_400_000L);
            recordCall(u, "919812300000", 42, "Chipmunk", System.currentTimeMillis() - 86_400_000L);
        }
        if (!r.device.isEmpty() && !r.device.equals(u.device)) {
            if (!u.device.isEmpty()) log("user " + u.id + " moved from device " + u.device + " to " + r.device);
            u.device = r.device;
        }
        u.cc = cc;
        usersById.put(u.id, u);
        JsonObject appData = userAppData(u, r.base);
        if (isNew) {
            appData.addProperty("giftMinutes", String.valueOf(Catalogue.FREE_CREDITS));
            appData.addProperty("user_message", "You got " + Catalogue.FREE_CREDITS + " free minutes to try your first prank calls.");
        }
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
        // No trial is offered: "false", which the older appData parser reads as a boolean.
        d.add("subscriptionTrialOffer", o("status", "false", "packDetails", cat.packDetails(cat.firstSubscription(), base)));
        d.addProperty("isPaidUser", sub != null || hasSuccessful(u, "pack") ? "1" : "0");
        d.addProperty("remainingMinutes", String.valueOf(u.credits));
        d.addProperty("creditBalance", String.valueOf(u.credits));
        d.getAsJsonObject("app_configurations").addProperty("refnearnShareURL", base + "refer?ref=" + u.id);
        d.getAsJsonObject("app_configurations").addProperty("refnearnScratchURL", base + "refer?ref=" + u.id);
        // The older calling screens ask for a rating after a call until the person has given one.
        d.getAsJsonObject("app_configurations").addProperty("showFeedback", !u.rated);
        d.add("avatar", avatarJson(u, base));
        // The older dashboard's video recorder, with its effect tabs (voices; sounds once effects are listed).
        d.add("videoFeature", o("enableVideoFeature", true, "voiceTab", "Voices", "audioTab", "Sounds", "publishVideoButton", "Publish",
                "pendingVideoUploadsTitle", "My videos", "tempAudioUrl", base + "media/videovoice/XXXX.wav",
                "mergeAudioVideoCommand", "-i vPath -i aPath -c:v copy -c:a aac -map 0:v:0 -map 1:a:0 -shortest oPath"));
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
        d.getAsJsonArray("calloVoices").addAll(avatarVoices(u, base));   // the user's avatars, after the trending pick
        // The switches a user changed (changeSettings) are what the next app data gives.
        u.settings.forEach((k, v) -> d.getAsJsonObject("app_configurations").addProperty(k, v));
        return d;
    }

    private JsonObject getBalance(ReplacementServer.Req r) {
        User u = usersById.get(r.s("userId"));
        if (u == null) u = users.get(key(r.s("calling_code"), fromBase64(r.s("msisdn"))));
        // The older calling screen's guest (no userId, no signed-in number) is sent to sign in first.
        if (r.s("userId").isEmpty() && (u == null || !u.activated)) {
            return o("status", "success", "totalCredits", "0", "goToOTP", true, "showCreditScreen", false);
        }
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
                "noAdsText", "", "operatorBillingText", "", "paytmSubscriptionURL", "",
                "ads", o("showAds", true, "adVendor", "admob", "creditScreenHeaderText", "Watch a video to earn credits",
                        "creditScreenFooterText", "Credits are added once the video has played"),
                "incent", o("showIncent", true, "incentButtonText", "Install apps and earn credits",
                        "incentUrl", r.base + "incent/offers.php", "incentPageTitle", "Earn credits"));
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
        boolean paid = r.i("client_purchase_state", -1) == 0 || r.i("purchaseState", -1) == 1
                || !r.body.has("client_purchase_state") && r.s("reason").startsWith("0:");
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
            if (cat.pack(t.packId) == cat.avatarPack) usersById.get(t.userId).paidAvatars++;
            log("txn " + t.id + " paid: +" + cat.pack(t.packId).credits() + " credits for user " + t.userId);
        }
    }

    private JsonObject paymentAnswer(Txn t) {
        String message = t.status.equals("success") ? cat.pack(t.packId).credits() + " credits added"
                : t.status.equals("pending") ? "Payment pending" : "Payment failed";
        return o("status", "success", "txnid", t.id, "message", message, "txnStatus", t.status,
                "billingReason", t.status.equals("failed") && !t.reason.isEmpty() ? message + " (" + t.reason + ")" : message,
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

    // ---- the older calling screens: rating after a call, call errors ----

    /** getFeedback: the rating (and words) a person gives after a call, msisdn = b64(cc + number). */
    private JsonObject callFeedback(ReplacementServer.Req r) {
        User u = users.get(digits(fromBase64(r.s("msisdn"))));
        double rating;
        try {
            rating = Double.parseDouble(r.s("rating"));
        } catch (NumberFormatException e) {
            rating = 0;
        }
        if (u == null || rating < 1 || rating > 5) return o("status", "failed", "msg", u == null ? "unknown number" : "rating must be 1 to 5");
        u.rated = true;
        queries.add(o("type", "callFeedback", "msisdn", u.key, "rating", rating, "feedbackText", r.s("feedbackText"),
                "time", format(System.currentTimeMillis())));
        return o("status", "success", "msg", "Thanks for rating your call " + Math.round(rating) + " of 5");
    }

    /** callError: a call the SIP side ended with an error, reported by the user's id. */
    private JsonObject callError(ReplacementServer.Req r) {
        User u = usersById.get(r.s("uid"));
        if (u == null || r.s("message").isEmpty()) return o("status", "failed", "message", "unknown uid or no message");
        queries.add(o("type", "callError", "userId", u.id, "message", r.s("message"),
                "calling_code", digits(r.s("calling_code")), "time", format(System.currentTimeMillis())));
        return o("status", "success", "message", "call error noted");
    }

    // ---- voice messages ----

    private JsonObject scheduleVoiceMessage(ReplacementServer.Req r) {
        String id = r.s("schedule_id");
        if (r.s("isDelete").equals("1")) {
            Sched s = scheduled.get(id);
            if (s == null || !s.aParty.equals(digits(r.s("msisdn")))) return o("status", "failed", "msg", "No scheduled message " + id);
            scheduled.remove(id);
            return o("status", "success", "msg", "Scheduled message to " + s.bParty + " deleted");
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

    // ---- older coupons, referral coupons and web payment pages ----

    static final class RefCoupon {
        String uid;
        int value;
        boolean scratched;
    }

    private final Map<String, List<String>> availed = new LinkedHashMap<>();        // offer codes by user id
    private final Map<String, List<RefCoupon>> refCoupons = new LinkedHashMap<>();  // by user id
    private final Map<String, Integer> refBalance = new LinkedHashMap<>();           // rupees by user id
    private final List<JsonObject> payouts = new ArrayList<>();                      // redeemed to Paytm or UPI
    private int nextCoupon = 1;

    private JsonObject offersForUser(ReplacementServer.Req r) {
        User u = usersById.get(r.s("userId"));
        if (u == null || !u.activated) return o("status", "failed", "reason", "unknown user");
        if (moved(u, r)) return removed();
        JsonArray list = new JsonArray();
        for (Catalogue.Offer f : cat.offers) {
            if (!availed.getOrDefault(u.id, List.of()).contains(f.code())) list.add(o("name", f.code(), "description", f.description()));
        }
        return o("status", "success", "offers", list, "message", list.isEmpty() ? "No offers for you right now" : null);
    }

    private JsonObject availCoupon(ReplacementServer.Req r) {
        User u = usersById.get(r.s("userId"));
        if (u == null || !u.activated) return o("status", "failed", "reason", "unknown user");
        if (moved(u, r)) return removed();
        for (Catalogue.Offer f : cat.offers) {
            if (!f.code().equalsIgnoreCase(r.s("coupon_code"))) continue;
            List<String> used = availed.computeIfAbsent(u.id, k -> new ArrayList<>());
            if (used.contains(f.code())) return o("status", "failed", "reason", "Coupon " + f.code() + " was already used");
            used.add(f.code());
            u.credits += f.credits();
            return o("status", "success", "message", "Coupon " + f.code() + " applied: " + f.credits() + " credits added");
        }
        return o("status", "failed", "reason", "No such coupon: " + r.s("coupon_code"));
    }

    /** A new user whose device was installed through another user's link earns that user a scratch card. */
    private void referredBy(User u, ReplacementServer.Req r) {
        JsonObject d = devices.get(r.device);
        String url = d == null || !d.has("referrer_url") ? "" : d.get("referrer_url").getAsString();
        String ref = url.replaceAll(".*[?&]ref=(\\d+).*", "$1");
        User referrer = usersById.get(ref);
        if (referrer == null || referrer == u) return;
        RefCoupon c = new RefCoupon();
        c.uid = "RC" + nextCoupon++;
        c.value = Catalogue.REFERRAL_REWARD;
        refCoupons.computeIfAbsent(referrer.id, k -> new ArrayList<>()).add(c);
        log("user " + u.id + " was referred by " + referrer.id + ": scratch card " + c.uid);
    }

    private User referralUser(ReplacementServer.Req r) {
        User u = users.get(key(r.s("calling_code"), fromBase64(r.s("msisdn"))));
        return u != null && u.activated ? u : null;
    }

    private JsonObject referralCoupons(ReplacementServer.Req r) {
        User u = referralUser(r);
        if (u == null) return o("status", "failed", "message", "unknown number");
        JsonArray list = new JsonArray();
        for (RefCoupon c : refCoupons.getOrDefault(u.id, List.of())) {
            list.add(o("uid", c.uid, "coupon_value", String.valueOf(c.value), "is_scratched", c.scratched ? "1" : "0"));
        }
        return o("status", "success", "responseData", o("coupons", list,
                "availableBalance", String.valueOf(refBalance.getOrDefault(u.id, 0))));
    }

    private JsonObject scratchReferralCoupon(ReplacementServer.Req r) {
        User u = referralUser(r);
        RefCoupon c = null;
        for (RefCoupon x : u == null ? List.<RefCoupon>of() : refCoupons.getOrDefault(u.id, List.of())) {
            if (x.uid.equals(r.s("coupon_id"))) c = x;
        }
        if (c == null || c.scratched) {
            return o("status", "failure", "responseData", o("msg", c == null ? "No such scratch card" : "This card was already scratched"));
        }
        c.scratched = true;
        refBalance.merge(u.id, c.value, Integer::sum);
        return o("status", "success", "responseData", o("msg", "\u20b9" + c.value + " added to your earnings"));
    }

    private JsonObject redeemRefBalance(ReplacementServer.Req r) {
        User u = referralUser(r);
        if (u == null) return o("status", "failed", "responseData", o("msg", "unknown number"));
        int amount = r.i("amount", 0), balance = refBalance.getOrDefault(u.id, 0);
        boolean credits = r.s("type").equalsIgnoreCase("Magic Call Credits");
        String to = r.s("type").equalsIgnoreCase("UPI") ? r.s("upi_id") : r.s("paytm_number");
        if (amount <= 0 || amount > balance) return o("status", "failed", "responseData", o("msg", "Not enough balance"));
        if (!credits && to.isEmpty()) return o("status", "failed", "responseData", o("msg", "No payout number"));
        refBalance.put(u.id, balance - amount);
        if (credits) u.credits += amount;
        else payouts.add(o("userId", u.id, "type", r.s("type"), "amount", amount, "to", to, "name", r.s("paytmName")));
        return o("status", "success", "responseData", o("msg", credits ? amount + " credits added to your balance"
                : "\u20b9" + amount + " will be sent to " + to));
    }

    /** The web payment screens' pages (plain HTML), or null for any other path. */
    String page(String path, String query) {
        User u = usersById.get(param(query, "userId"));
        if (u == null) u = users.get(digits(param(query, "msisdn")));
        String who = u == null ? "an unknown number" : "+" + u.key;
        String balance = u == null ? "" : "<p>Balance: " + u.credits + " credits</p>";
        String body;
        switch (path) {
            case "/cashfree/fetchData.php": {
                StringBuilder b = new StringBuilder("<h1>GoPay</h1><p>Payments waiting for " + who + ":</p><ul>");
                for (Txn t : txns.values()) {
                    if (u != null && t.userId.equals(u.id) && t.paymentType.equals("gopay") && t.status.equals("pending")) {
                        b.append("<li>").append(t.id).append(": ").append(cat.pack(t.packId).name()).append(", ").append(t.amount).append("</li>");
                    }
                }
                body = b + "</ul>" + balance;
                break;
            }
            case "/pay/ptm/index.php": {
                Catalogue.Pack p = cat.pack(param(query, "packId"));
                body = "<h1>Paytm subscription</h1>" + (p == null ? "<p>No such pack</p>"
                        : "<p>" + p.name() + " for " + who + ": " + p.credits() + " credits every " + p.validity()
                        + " days, " + p.price() + " " + p.currency() + "</p>") + balance;
                break;
            }
            case "/incent/offers.php":
                body = "<h1>Earn credits</h1><p>No app offers for " + who + " right now.</p>" + balance;
                break;
            default:
                return null;
        }
        return "<!doctype html><title>" + path + "</title>" + body;
    }

    private static String param(String query, String key) {
        String v = ReplacementServer.queryParam(query, key);
        return v == null ? "" : v;
    }

    // ---- older media screens: call recordings, published videos, video effects, avatars ----

    /** A call the calling platform recorded for a user: its sound is served under /media/callrec/. */
    private void recordCall(User u, String bparty, int seconds, String voice, long now) {
        String name = "rec" + nextMedia++ + "_" + u.id + ".wav";
        cat.putMedia("callrec/" + name, "audio/wav", Catalogue.wav(300 + 40 * seconds));
        callRecordings.put(name, o("owner", u.id, "filename", name, "bparty", bparty, "datetime", format(now),
                "duration", String.format("%02d:%02d", seconds / 60, seconds % 60),
                "size", (Catalogue.wav(1).length / 1024) + " KB", "item_name", voice,
                "shareOnSpotlight", 0, "caption", "", "timestamp", String.valueOf(now / 1000)));
    }

    /** Header Userid; offset_start and length page the list, newest first; total_items counts all. */
    private JsonObject callRecordings(ReplacementServer.Req r) {
        User u = usersById.get(r.header("Userid"));
        if (u == null) return o("status", "failed", "reason", "unknown user");
        if (moved(u, r)) return removed();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject rec : callRecordings.values()) if (rec.get("owner").getAsString().equals(u.id)) mine.add(0, rec);
        int start = Math.max(0, r.i("offset_start", 0)), length = Math.max(0, r.i("length", 10));
        JsonArray list = new JsonArray();
        for (int i = start; i < Math.min(mine.size(), start + length); i++) {
            JsonObject rec = mine.get(i).deepCopy();
            String name = rec.get("filename").getAsString();
            rec.remove("owner");
            rec.addProperty("download_url", r.base + "media/callrec/" + name);
            rec.addProperty("shareUrl", r.base + "media/callrec/" + name);
            rec.addProperty("delete_url", r.base + "api.php?endpoint=deleteCallRecording&filename=" + name);
            rec.addProperty("cover_img", r.base + "media/voices/101.png");
            list.add(rec);
        }
        return o("status", "success", "total_items", mine.size(), "offset_start", String.valueOf(start),
                "length", String.valueOf(length), "recordings", list);
    }

    /** Puts a recording on the spotlight under the caption given (an empty caption is kept empty). */
    private JsonObject shareCallRecording(ReplacementServer.Req r) {
        JsonObject rec = callRecordings.get(r.s("filename"));
        if (rec == null || !rec.get("owner").getAsString().equals(r.s("userId"))) {
            return o("status", "failed", "reason", "No such recording");
        }
        rec.addProperty("shareOnSpotlight", 1);
        rec.addProperty("caption", r.s("caption"));
        return o("status", "success", "message", "Your recording is shared on the spotlight.");
    }

    /** GET of the delete_url getCallRecordings gave; header userId. */
    private JsonObject deleteCallRecording(ReplacementServer.Req r) {
        String name = ReplacementServer.queryParam(r.query, "filename");
        JsonObject rec = name == null ? null : callRecordings.get(name);
        if (rec == null || !rec.get("owner").getAsString().equals(r.header("userId"))) {
            return o("status", "failed", "reason", "No such recording");
        }
        callRecordings.remove(name);
        return o("status", "success", "message", "Recording deleted successfully.");
    }

    private void addVideo(String owner, String caption, String effectName, String effectType, byte[] bytes) {
        Video v = new Video();
        v.id = "V" + nextMedia++;
        v.owner = owner;
        v.caption = caption;
        v.effectName = effectName;
        v.effectType = effectType;
        v.created = System.currentTimeMillis();
        v.size = bytes.length;
        videos.put(v.id, v);
        cat.putMedia("videos/" + v.id + ".mp4", "video/mp4", bytes);
        cat.putMedia("videos/" + v.id + ".png", "image/png", Catalogue.png(0x9C27B0 + bytes.length));
        // The trending lists load the thumbnail as a GIF (one frame).
        cat.putMedia("videos/" + v.id + ".gif", "image/gif", Catalogue.image(0x9C27B0 + bytes.length, "gif"));
    }

    private JsonObject videoJson(Video v, String base) {
        return o("videoId", v.id, "caption", v.caption, "thumbURL", base + "media/videos/" + v.id + ".gif",
                "posterURL", base + "media/videos/" + v.id + ".png", "shareURL", base + "media/videos/" + v.id + ".mp4",
                "videoURL", base + "media/videos/" + v.id + ".mp4", "likes", v.likes.size(), "shares", v.shares,
                "views", v.views, "effectName", v.effectName, "effectType", v.effectType, "status", "published",
                "publishTime", o("sec", (int) (v.created / 1000), "usec", 0), "videoSize", v.size);
    }

    /** The caller's msisdn: Base64 of calling code + number, or plain. */
    private User oldUser(ReplacementServer.Req r) {
        User u = users.get(digits(fromBase64(r.s("msisdn"))));
        return u != null && u.activated ? u : null;
    }

    /** getPublishedVideos (mine, others', the ids I liked) or getMyPublishedVideos (mine), newest first. */
    private JsonObject publishedVideos(ReplacementServer.Req r, boolean mineOnly) {
        User u = oldUser(r);
        if (u == null) return o("status", "failed", "reason", "unknown user");
        if (moved(u, r)) return removed();
        JsonArray mine = new JsonArray(), others = new JsonArray(), liked = new JsonArray();
        List<Video> newestFirst = new ArrayList<>(videos.values());
        java.util.Collections.reverse(newestFirst);
        for (Video v : newestFirst) {
            (v.owner.equals(u.key) ? mine : others).add(videoJson(v, r.base));
            if (v.likes.contains(u.key)) liked.add(v.id);
        }
        return mineOnly ? o("status", "success", "myVideos", mine)
                : o("status", "success", "myVideos", mine, "otherVideos", others, "myLikedVideos", liked);
    }

    /** type view, like or share; a person's like counts once. */
    private JsonObject videoAction(ReplacementServer.Req r) {
        User u = oldUser(r);
        Video v = videos.get(r.s("videoId"));
        if (u == null || v == null) return o("status", "failed", "reason", u == null ? "unknown user" : "No such video");
        switch (r.s("type")) {
            case "view": v.views++; break;
            case "share": v.shares++; break;
            case "like": v.likes.add(u.key); break;
            default: return o("status", "failed", "reason", "unknown action " + r.s("type"));
        }
        return o("status", "success", "message", "Video " + r.s("type"), "likes", v.likes.size(), "views", v.views,
                "shares", v.shares);
    }

    private JsonObject deleteVideo(ReplacementServer.Req r) {
        User u = oldUser(r);
        Video v = videos.get(r.s("videoId"));
        if (u == null || v == null || !v.owner.equals(u.key)) return o("status", "failed", "reason", "No such video of yours");
        videos.remove(v.id);
        return o("status", "success", "message", "Video deleted");
    }

    /** The voices, as the sounds a video can be recorded with. */
    private JsonObject videoEffects(ReplacementServer.Req r) {
        JsonArray audios = new JsonArray();
        int prio = 1;
        for (Catalogue.Item v : cat.voices) {
            audios.add(o("uid", v.uid(), "name", v.name(), "audioUrl", r.base + "media/voices/" + v.uid() + ".wav",
                    "img", r.base + "media/voices/" + v.uid() + ".png", "priority", prio++, "version", 1, "status", "1"));
        }
        return o("status", "success", "audioVersion", 1, "audios", audios);
    }

    /** Multipart: calling_code, msisdn (plain), effectName, effectType, caption and the video file. */
    private JsonObject videoUpload(ReplacementServer.Req r) {
        Map<String, byte[]> parts = multipart(r);
        String cc = text(parts.get("calling_code")), caption = text(parts.get("caption"));
        User u = users.get(key(cc, text(parts.get("msisdn"))));
        byte[] video = parts.get("video");
        if (u == null || !u.activated) return o("status", "failed", "message", "Unknown number");
        if (video == null || video.length == 0) return o("status", "failed", "message", "No video was sent");
        addVideo(u.key, caption, text(parts.get("effectName")), text(parts.get("effectType")), video);
        Video v = videos.get("V" + (nextMedia - 1));
        return o("status", "success", "message", "Your video is published", "videoId", v.id);
    }

    private static Map<String, byte[]> multipart(ReplacementServer.Req r) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String type = r.header("Content-Type");
        int at = type.indexOf("boundary=");
        if (at < 0) return parts;
        String boundary = "--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim();
        String body = new String(r.bytes, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) continue;
            String data = part.substring(head + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            parts.put(part.substring(name + 6, part.indexOf('"', name + 6)), data.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    private static String text(byte[] b) {
        return b == null ? "" : new String(b, StandardCharsets.UTF_8).trim();
    }

    /** The avatar node the older parsers read: the uid the next avatar gets and whether it is paid for first. */
    private JsonObject avatarJson(User u, String base) {
        if (u.nextAvatarUid == null) u.nextAvatarUid = "A" + nextMedia++;
        Catalogue.Pack p = cat.avatarPack;
        return o("showCreateAvatar", true, "uid", u.nextAvatarUid, "doPayment", avatarNeedsPayment(u),
                "rangeStart", "2", "rangeEnd", "8", "rangeInterval", "1", "title", "Create your avatar",
                "listeningText", "Listening", "doneButton", "Create avatar", "resetButton", "Reset",
                "defaultName", "My avatar", "aText", "", "cText", "", "nameHint", "Name your avatar", "paymentConfirmButton", "Pay",
                "pack", o("name", p.name(), "description", "One more avatar voice", "price", p.price(), "pack_id", p.id(),
                        "currency", p.currency(), "packType", p.type(), "in_app_product_id", p.iap(),
                        "tnc", "The avatar is created once the payment succeeds.", "packSubText", "",
                        "paymentConfirmButton", "Pay", "paymentOptions", List.of("googlepay", "paytm")));
    }

    /** The first avatar is free; each further one takes a paid avatar pack. */
    private static boolean avatarNeedsPayment(User u) {
        return !u.avatars.isEmpty() && u.paidAvatars == 0;
    }

    private JsonArray avatarVoices(User u, String base) {
        JsonArray list = new JsonArray();
        for (JsonObject a : u.avatars.values()) {
            String uid = a.get("uid").getAsString();
            list.add(o("uid", uid, "code", "avatar" + uid, "name", a.get("name").getAsString(), "type", "avatar",
                    "short_code", uid, "avatar_frequency", a.get("avatar_frequency").getAsString(), "status", "1",
                    "image_url", a.has("image") ? base + "media/avatars/" + uid + ".jpg" : "", "like_count", "0",
                    "default_price", "0", "default_price_currency", "INR", "liked", "0",
                    "description", "Your avatar " + a.get("name").getAsString()));
        }
        return list;
    }

    private JsonObject createAvatar(ReplacementServer.Req r) {
        User u = oldUser(r);
        if (u == null) return o("status", "failed", "reason", "unknown user");
        if (moved(u, r)) return removed();
        if (!r.s("avatarId").equals(u.nextAvatarUid)) return o("status", "failed", "reason", "No avatar " + r.s("avatarId") + " to create");
        if (avatarNeedsPayment(u)) return o("status", "failed", "reason", "Pay for this avatar first");
        if (!u.avatars.isEmpty()) u.paidAvatars--;
        String name = r.s("avatarName").isEmpty() ? "My avatar" : r.s("avatarName");
        u.avatars.put(u.nextAvatarUid, o("uid", u.nextAvatarUid, "name", name, "avatar_frequency", r.s("avatar_frequency")));
        u.nextAvatarUid = null;
        // The whole voice list, as in appData: the older parser puts it in place of the stored voices.
        return o("status", "success", "message", "Your avatar " + name + " is ready", "avatar", avatarJson(u, r.base),
                "calloVoices", userAppData(u, r.base).get("calloVoices"));
    }

    /** The avatar's photo, Base64 under avatarImage; served at /media/avatars/UID.jpg. */
    private JsonObject imageUpload(ReplacementServer.Req r) {
        User u = oldUser(r);
        JsonObject a = u == null ? null : u.avatars.get(r.s("avatarId"));
        byte[] image = fromBase64Bytes(r.s("avatarImage"));
        if (a == null || image.length == 0) return o("status", "failed", "reason", a == null ? "No such avatar" : "No image");
        a.addProperty("image", true);
        cat.putMedia("avatars/" + r.s("avatarId") + ".jpg", "image/jpeg", image);
        return o("status", "success", "message", "Avatar picture saved");
    }

    private JsonObject deleteAvatar(ReplacementServer.Req r) {
        User u = oldUser(r);
        if (u == null || u.avatars.remove(r.s("avatarId")) == null) return o("status", "failed", "reason", "No such avatar");
        return o("status", "success", "message", "Avatar deleted", "calloVoices", avatarVoices(u, r.base));
    }

    private static byte[] fromBase64Bytes(String s) {
        try {
            return Base64.getMimeDecoder().decode(s);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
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

    /** A connected call of the SIP account user (number with calling code, or a guest's user id), by started minute. */
    synchronized void billCall(String user, int seconds) {
        User u = users.containsKey(digits(user)) ? users.get(digits(user)) : usersById.get(user);
        if (u != null) u.credits = Math.max(0, u.credits - (seconds + 59) / 60);
    }

    /**
     * DTMF of the user's call: "d" starts the platform's recording of what the caller says (in the call's voice),
     * "#" ends it; it is kept at /media/videovoice/NUMBER.wav (appData's tempAudioUrl). No audio reaches this
     * server, so the recording is silence as long as it ran.
     */
    synchronized void callSignal(String user, String dtmfs) {
        User u = users.containsKey(digits(user)) ? users.get(digits(user)) : usersById.get(user);
        if (u == null) return;
        for (char c : dtmfs.toCharArray()) {
            if (c == 'd') recordingSince.put(u.key, System.currentTimeMillis());
            Long since = c == '#' ? recordingSince.remove(u.key) : null;
            if (since != null) cat.putMedia("videovoice/" + u.key + ".wav", "audio/wav",
                    Catalogue.wav(0, (int) (System.currentTimeMillis() - since)));
        }
        notifyAll();
    }

    /**
     * A fetch of /media/videovoice/NUMBER.wav while that recording still runs (its "d" came, its "#" not yet): the
     * "#" comes as a datagram and the fetch over HTTP, either first, so the fetch waits (10 s at most) for the "#".
     */
    synchronized void awaitRecording(String path) {
        String key = path.replaceFirst("^videovoice/(.*)\\.wav$", "$1");
        long end = System.currentTimeMillis() + 10_000;
        try {
            for (long left; recordingSince.containsKey(key) && (left = end - System.currentTimeMillis()) > 0; ) wait(left);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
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
        // "reason" is where the older app's parsers read a failure's text.
        return o("status", "failed", "statusCode", statusCode, "message", message, "reason", message);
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
