/* Part of the stand-in backend (see StandInServer): settings, avatar, feedback and app versions. */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Center/GetSetting (the account's avatar, name and phone with its current point's name),
 * Center/UploadFaceImg (stores the base64 picture, serves it back, and makes its URL the
 * avatar), courier/App/AddFeedBack (stores the text with the uploaded pictures' URLs),
 * courier/App/GetVseriosn (the newest version held for the AppID, forced when any version newer
 * than the caller's is marked so; its APK is served by the stand-in).
 * Seed: key "settings" of seed.json (the versions held).
 */
public class SettingsRoutes {

    /** A released app version. */
    public static class Version {
        public String AppID;
        public String Version;
        public int VersionInt;
        public int MustUpdate;
        public String Title;
        public String Content;
        public String CreateTime;
        /** URL of the stored APK, made on first request */
        String downloadUrl;
    }

    /** A feedback as stored. */
    public static class Feedback {
        public String phone;
        public String content;
        public List<String> images = new ArrayList<>();
    }

    private static final Map<StandInServer, SettingsRoutes> AREAS = Collections.synchronizedMap(new WeakHashMap<>());

    public final List<Version> versions = new ArrayList<>();
    public final List<Feedback> feedbacks = new ArrayList<>();
    private String settingUpdateTime = "";

    /** This area of that server (its versions and feedbacks). */
    public static SettingsRoutes of(StandInServer server) {
        return AREAS.get(server);
    }

    public SettingsRoutes(final StandInServer server) {
        AREAS.put(server, this);
        JsonObject seed = server.seed("settings").getAsJsonObject();
        for (JsonElement item : seed.getAsJsonArray("versions")) {
            versions.add(server.gson().fromJson(item, Version.class));
        }

        server.route("/NetworkBoss/Center/GetSetting", call -> {
            StandInServer.Account account = call.user();
            StandInServer.Point point = call.point();
            return StandInServer.obj(
                    "FaceImgUrl", account.faceImgUrl,
                    "SettingUpdateTime", settingUpdateTime,
                    "RealName", account.realName,
                    "MobilePhone", account.phone,
                    "ServicePointsName", point.name);
        });

        server.route("/NetworkBoss/Center/UploadFaceImg", call -> {
            StandInServer.Account account = call.user();
            byte[] bytes = Base64.getMimeDecoder().decode(call.param("FaceImgBase64"));
            String url = server.storeFile(new Call.Upload("FaceImgBase64", "face.jpg", bytes));
            account.faceImgUrl = url;
            for (StandInServer.Staff staff : server.bindingsOf(account.phone)) {
                staff.faceImgUrl = url;
            }
            settingUpdateTime = StandInServer.now();
            return StandInServer.obj("FaceImgUrl", url);
        });

        server.route("/courier/App/AddFeedBack", call -> {
            Feedback feedback = new Feedback();
            feedback.phone = call.user().phone;
            feedback.content = call.param("Content");
            for (JsonElement image : call.json().getAsJsonArray("Images")) {
                feedback.images.add(image.getAsString());
            }
            feedbacks.add(feedback);
            return true;
        });

        server.route("/courier/App/GetVseriosn", call -> {
            call.user();
            String appId = call.param("AppID", "");
            String current = call.param("Vsersion", "");
            Version newest = null;
            boolean must = false;
            for (Version v : versions) {
                if (!v.AppID.equalsIgnoreCase(appId)) {
                    continue;
                }
                if (newest == null || v.VersionInt > newest.VersionInt) {
                    newest = v;
                }
                if (v.MustUpdate == 1 && compareVersion(v.Version, current) > 0) {
                    must = true;
                }
            }
            if (newest == null) {
                throw call.refuse("没有该应用的版本信息");
            }
            if (newest.downloadUrl == null) {
                byte[] apk = ("stand-in package " + newest.AppID + " " + newest.Version).getBytes(StandardCharsets.UTF_8);
                newest.downloadUrl = server.storeFile(new Call.Upload("apk", newest.AppID + "_" + newest.Version + ".apk", apk));
            }
            return StandInServer.obj(
                    "Version", newest.Version,
                    "VersionInt", newest.VersionInt,
                    "CreateTime", newest.CreateTime,
                    "DownloadUrl", newest.downloadUrl,
                    "Title", newest.Title,
                    "Content", newest.Content,
                    "MustUpdate", must ? 1 : 0,
                    "Status", 1);
        });
    }

    /** Compares dotted version names part by part ("1.0.10" > "1.0.9"); missing or non-numeric parts count as 0. */
    static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int diff = Integer.compare(part(pa, i), part(pb, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
