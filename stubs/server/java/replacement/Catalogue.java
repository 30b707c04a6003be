/*
 * Replacement for the app's backend (not the real server): the configuration it serves (voices,
 * backgrounds, emoticons, packs, countries, SIP settings) and the media files it makes at start
 * (a tiny PNG per image, a short PCM WAV per sound, small HTML pages for the web views).
 */
package replacement;

import static replacement.ReplacementServer.a;
import static replacement.ReplacementServer.o;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

final class Catalogue {
    /** SIP side: the app calls sip:<hmp><voice short_code><number>@SIP_HOST:sipPort (the server's call-billing port). */
    static final String SIP_HOST = "127.0.0.1";
    String sipPort = "5060";
    static final String HMP_SHORT_CODE = "11", ECHO_SHORT_CODE = "22", BG_SHORT_CODE = "33";
    static final String KAFKA_TOPIC = "magiccall";
    static final int FREE_CREDITS = 10;

    /** Calling codes (no "+") where OTP login and calls are on. */
    final List<String> countries = List.of("91", "1", "44", "61", "971", "49", "33", "65", "966", "974", "880", "977");
    /** Calling codes where the login screen asks for the click-captcha before an OTP. */
    final List<String> captchaCountries = List.of("880", "977");
    /** Calling codes whose OTP comes by a voice call or a missed call (older app); others by SMS. */
    final Map<String, String> otpVendors = Map.of("44", "voiceOTP", "61", "missedCall");

    record Item(String uid, String name, String shortCode, int hz, int rgb) { }

    record Pack(String id, String name, String type, int credits, String price, String currency, int validity) {
        String iap() {
            return "callcredits_" + id;
        }
    }

    record Media(String type, byte[] bytes) { }

    final List<Item> voices = List.of(
            new Item("101", "Robot", "101", 440, 0x3F51B5), new Item("102", "Chipmunk", "102", 660, 0xE91E63),
            new Item("103", "Deep", "103", 220, 0x795548), new Item("104", "Echo", "104", 330, 0x009688));
    final List<Item> ambiences = List.of(
            new Item("201", "Traffic", "201", 120, 0x607D8B), new Item("202", "Rain", "202", 180, 0x2196F3),
            new Item("203", "Party", "203", 520, 0xFF9800));
    final List<Item> emoticons = List.of(
            new Item("301", "Laugh", "301", 880, 0xFFEB3B), new Item("302", "Applause", "302", 990, 0x4CAF50));
    final List<Pack> packs = List.of(
            new Pack("p10", "Starter", "pack", 10, "10", "INR", 0),
            new Pack("p50", "Value", "pack", 50, "45", "INR", 0),
            new Pack("p120", "Mega", "pack", 120, "99", "INR", 0),
            new Pack("w30", "Weekly", "subscription", 30, "29", "INR", 7));

    /** Coupon codes the older coupons screen lists (getOffersForUser) and redeems once per user (availCoupon). */
    record Offer(String code, String description, int credits) { }

    final List<Offer> offers = List.of(
            new Offer("WELCOME5", "5 free call credits", 5),
            new Offer("PRANK10", "10 call credits for your next prank", 10));
    /** Rupees on the scratch card a user gets for each friend who signs up through their link. */
    static final int REFERRAL_REWARD = 10;
    /** The older screens' avatar voice: bought through this pack once the free avatar is used. */
    final Pack avatarPack = new Pack("avatar1", "Avatar", "pack", 0, "49", "INR", 0);

    private final Map<String, Media> media = new HashMap<>();

    Catalogue() {
        for (Item v : voices) addImageAndSound("voices/", v);
        for (Item v : ambiences) addImageAndSound("ambiences/", v);
        for (Item v : emoticons) addImageAndSound("emoticons/", v);
        for (Pack p : packs) media.put("packs/" + p.id() + ".png", new Media("image/png", png(0x8BC34A + p.credits())));
        for (String page : List.of("games", "faq", "feedback")) {
            media.put(page + ".html", new Media("text/html; charset=utf-8",
                    ("<!doctype html><title>" + page + "</title><p>" + page + "</p>").getBytes(StandardCharsets.UTF_8)));
        }
    }

    private void addImageAndSound(String dir, Item v) {
        media.put(dir + v.uid() + ".png", new Media("image/png", png(v.rgb())));
        media.put(dir + v.uid() + ".wav", new Media("audio/wav", wav(v.hz())));
    }

    Media media(String path) {
        return media.get(path);
    }

    /** Adds a sound under /media/recordings/ and returns its path below /media/. */
    String addRecordingSound(String id, int hz) {
        String path = "recordings/" + id + ".wav";
        media.put(path, new Media("audio/wav", wav(hz)));
        return path;
    }

    Pack pack(String id) {
        for (Pack p : packs) if (p.id().equals(id)) return p;
        return avatarPack.id().equals(id) ? avatarPack : null;
    }

    /** Keeps a file the app uploaded (a video, an avatar photo) under /media/PATH. */
    void putMedia(String path, String type, byte[] bytes) {
        media.put(path, new Media(type, bytes));
    }

    // ---- JSON shapes of responsedata/ ----

    JsonArray voicesJson(String base) {
        JsonArray arr = new JsonArray();
        int prio = 1;
        for (Item v : voices) {
            JsonObject j = itemJson(v, "voice", base + "media/voices/", prio++);
            j.addProperty("f_range_start", String.valueOf(v.hz() / 2));
            j.addProperty("f_range_end", String.valueOf(v.hz() * 2));
            arr.add(j);
        }
        return arr;
    }

    JsonArray ambiencesJson(String base) {
        JsonArray arr = new JsonArray();
        int prio = 1;
        for (Item v : ambiences) arr.add(itemJson(v, "ambience", base + "media/ambiences/", prio++));
        return arr;
    }

    JsonArray emoticonsJson(String base) {
        JsonArray arr = new JsonArray();
        int prio = 1;
        for (Item v : emoticons) {
            JsonObject j = itemJson(v, "voiceemoticon", base + "media/emoticons/", prio++);
            j.addProperty("default_frequency", String.valueOf(v.hz()));
            j.remove("iosPriority");
            j.remove("priorty");
            arr.add(j);
        }
        return arr;
    }

    private static JsonObject itemJson(Item v, String type, String dir, int prio) {
        return o("uid", v.uid(), "code", v.name().toLowerCase(), "name", v.name(), "type", type,
                "short_code", v.shortCode(), "default_price_currency", "INR", "like_count", 0,
                "description", v.name() + " " + type, "share_description", "Try the " + v.name() + " " + type,
                "audioSampleUrl", dir + v.uid() + ".wav", "audioUrl", dir + v.uid() + ".wav",
                "image_url", dir + v.uid() + ".png", "iosPriority", prio, "priorty", prio, "status", "1",
                "default_price", "0", "liked", "0", "trend_short_msg", "", "trend_long_msg", "");
    }

    JsonObject packJson(Pack p, String base) {
        return o("name", p.name(), "description", p.credits() + " call credits"
                        + (p.validity() > 0 ? " every " + p.validity() + " days" : ""),
                "packType", p.type(), "paymentOptions", List.of("googlepay", "paytm"), "credits", p.credits(),
                "priority", packs.indexOf(p) + 1, "pack_id", p.id(), "promo_image", base + "media/packs/" + p.id() + ".png",
                "in_app_product_id", p.iap(), "tnc", "Credits are added once the payment succeeds.",
                "price", p.price(), "currency", p.currency(), "packSubText", p.price() + " " + p.currency());
    }

    JsonObject packDetails(Pack p, String base) {
        return o("name", p.name(), "description", p.credits() + " call credits", "pack_id", p.id(),
                "in_app_product_id", p.iap(), "promo_image", base + "media/packs/" + p.id() + ".png");
    }

    Pack firstSubscription() {
        for (Pack p : packs) if (p.type().equals("subscription")) return p;
        return packs.get(0);
    }

    /** The fixed part of responsedata/AppData; Backend adds the user's own fields. */
    JsonObject appData(String base) {
        JsonObject lang = o("name", "en", "display_name", "English", "prank_count", 0);
        JsonObject hi = o("name", "hi", "display_name", "Hindi", "prank_count", 0);
        return o("languages", List.of(lang, hi),
                "trending", o("current_version", 1), "locked_voices_alert", "Recharge to unlock this voice",
                "priorities", o("voice", 1, "ambience", 2, "voiceintro", 3, "voiceemoticon", 4, "prank", 5),
                "calloVoices", voicesJson(base), "calloAmbiences", ambiencesJson(base),
                "calloVoiceEmoticons", emoticonsJson(base),
                "sharing", o("message", "Share the app", "share_title", "Voice changer calls",
                        "share_message", "Call your friends in funny voices", "share_url", base, "coupon", ""),
                "feedback", o("message", "Tell us what you think", "coupon", ""),
                "app_configurations", appConfigurations(base),
                "refer_app_messages", o("refernEarnBottomText", "", "refernearnTitleText", "Refer and earn",
                        "refernearnShareText", "Call your friends in funny voices.", "refernearnButtonText", "Refer",
                        "redeemText", "Redeem", "refernearnWinText", "You won \u20b9", "refernearnLoseText",
                        "Better luck next time", "referNowTitleText", "", "referNowSubtitleText", "",
                        "referNowBottomText", "", "referCouponShareText", "Join me and we both get a scratch card:",
                        "redeemOptions", o("credits", List.of("10", "20")), "showNewText", false,
                        "refernearnBottomButtonText", ""),
                "facebookCredits", "0");
    }

    JsonObject appConfigurations(String base) {
        return o("calling_server_ip", SIP_HOST, "calling_server_port", sipPort, "short_code", "",
                "demo_short_code", "", "hmp_short_code", HMP_SHORT_CODE, "feedback_url", base + "media/feedback.html",
                "echo_short_code", ECHO_SHORT_CODE, "prank_short_code", "", "avatar_short_code", "",
                "video_short_code", ECHO_SHORT_CODE, "voiceonly", "0", "appseeon", "0", "show_coupon", "0", "couponslink", "",
                "spotlightUrl", "", "spotlightName", "", "bg_short_code", BG_SHORT_CODE, "appPromotionUrl", "",
                "showSystemStatusAlert", false, "systemStatusAlertMsg", "", "notifications", "1", "hide_cli", "0",
                "call_recording", "0", "show_store", "1", "showFeedback", false, "showImpulseBuy", false,
                "showAppTrendings", true, "showBannerAd", false, "showrefnearn", false, "refnearnShareURL", "",
                "refnearnScratchURL", "", "minimumRecordingDuration", 3, "maximumRecordingDuration", 60,
                "maxMessageChunk", 5, "noAdsText", "", "forceUpdate", false, "forceUpdateMessage", "",
                "faqURL", base + "media/faq.html", "trendingURL", base + "media/games.html", "isDowntime", false,
                "publishUri", base + "api/videoUpload");
    }

    JsonArray countriesJson() {
        return a(countries);
    }

    // ---- media made in code ----

    static byte[] png(int rgb) {
        return image(rgb, "png");
    }

    /** An 8x8 image of one colour in an ImageIO format ("png", "gif"). */
    static byte[] image(int rgb, String format) {
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) img.setRGB(x, y, new Color(rgb & 0xFFFFFF).getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, format, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** 3 s of a sine tone, 8 kHz 16-bit mono PCM. */
    static byte[] wav(int hz) {
        return wav(hz, 3000);
    }

    static byte[] wav(int hz, int ms) {
        int rate = 8000, samples = rate * ms / 1000, data = samples * 2;
        ByteBuffer b = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + data).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(data);
        for (int i = 0; i < samples; i++) b.putShort((short) (Math.sin(2 * Math.PI * hz * i / rate) * 8000));
        return b.array();
    }
}
