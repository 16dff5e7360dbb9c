/* Part of the stand-in backend (see StandInServer): settings, avatar, feedback and app versions, api.md #18, #19, #67, #68. */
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

    static final int MAX_FEEDBACK_LENGTH = 500;
    static final int MAX_FEEDBACK_IMAGES = 4;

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
        public int userId;
        public String staffId;
        public String content;
        public List<String> images = new ArrayList<>();
        public String appId;
        public String appVersion;
        public String phoneType;
        public String phoneVersion;
        public String createTime;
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
            String base64 = call.param("FaceImgBase64");
            byte[] bytes;
            try {
                bytes = base64 == null ? new byte[0] : Base64.getMimeDecoder().decode(base64);
            } catch (IllegalArgumentException e) {
                bytes = new byte[0];
            }
            if (bytes.length == 0) {
                throw call.refuse("请选择头像图片");
            }
            boolean jpeg = bytes.length > 2 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8;
            boolean png = bytes.length > 4 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
            if (!jpeg && !png) {
                throw call.refuse("头像图片格式不正确");
            }
            String url = server.storeFile(new Call.Upload("FaceImgBase64", jpeg ? "face.jpg" : "face.png", bytes));
            account.faceImgUrl = url;
            for (StandInServer.Staff staff : server.bindingsOf(account.phone)) {
                staff.faceImgUrl = url;
            }
            settingUpdateTime = StandInServer.now();
            return StandInServer.obj("FaceImgUrl", url);
        });

        server.route("/courier/App/AddFeedBack", call -> {
            StandInServer.Account account = call.user();
            String content = call.param("Content", "").trim();
            if (content.isEmpty()) {
                throw call.refuse("请描述您遇到的问题");
            }
            if (content.length() > MAX_FEEDBACK_LENGTH) {
                throw call.refuse("反馈内容不能超过" + MAX_FEEDBACK_LENGTH + "字");
            }
            if (!account.userId.equals(call.param("UserId"))) {
                throw call.refuse("用户信息有误");
            }
            Feedback feedback = new Feedback();
            JsonElement images = call.json().get("Images");
            if (images != null && images.isJsonArray()) {
                for (JsonElement image : images.getAsJsonArray()) {
                    if (!image.isJsonNull() && !image.getAsString().trim().isEmpty()) {
                        feedback.images.add(image.getAsString().trim());
                    }
                }
            }
            if (feedback.images.size() > MAX_FEEDBACK_IMAGES) {
                throw call.refuse("最多上传" + MAX_FEEDBACK_IMAGES + "张图片");
            }
            feedback.phone = account.phone;
            feedback.userId = Integer.parseInt(account.userId);
            feedback.staffId = call.param("StaffId");
            feedback.content = content;
            feedback.appId = call.param("AppId");
            feedback.appVersion = call.param("AppVersion");
            feedback.phoneType = call.param("PhoneType");
            feedback.phoneVersion = call.param("PhoneVersion");
            feedback.createTime = StandInServer.now();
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
                    "Status", 1,
                    "IsUpdate", compareVersion(newest.Version, current) > 0);
        });
    }

    /** Compares dotted version names part by part ("1.0.10" > "1.0.9"); missing or non-numeric parts count as 0. */
    static int compareVersion(String a, String b) {
        String[] pa = a == null ? new String[0] : a.trim().split("\\.");
        String[] pb = b == null ? new String[0] : b.trim().split("\\.");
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
