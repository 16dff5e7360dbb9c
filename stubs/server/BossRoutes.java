/* Part of the stand-in backend (see StandInServer): the boss centre. */
package server;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Center/GetBossCenterInfo (the account's name and avatar, its current point's name, package
 * expiry and shop, the customer-service phone), api/AllinPay/TestBuildUrlByBoss (the "随用" page
 * of a point the caller is bound to, on this server, for the caller's own phone only).
 * Seed: key "boss" of seed.json (the customer-service phone).
 */
public class BossRoutes {

    public String customerServicePhone;

    public BossRoutes(final StandInServer server) {
        customerServicePhone = server.seed("boss").getAsJsonObject().get("customerServicePhone").getAsString();

        server.route("/NetworkBoss/Center/GetBossCenterInfo", call -> {
            StandInServer.Account account = call.user();
            StandInServer.Point point = call.point();
            return StandInServer.obj(
                    "RealName", account.realName,
                    "ServicePointsName", point.name,
                    "FaceImgUrl", account.faceImgUrl,
                    "CustomerServicePhone", customerServicePhone,
                    "ProductServiceExpiredTime", point.expiresTime,
                    "ExpiresTime", point.expiresTime,
                    "ShopUrl", point.shopUrl);
        });

        server.route("/api/AllinPay/TestBuildUrlByBoss", call -> {
            StandInServer.Account account = call.user();
            if (!account.phone.equals(call.param("Mobile"))) {
                throw call.refuse("手机号与登录账号不一致");
            }
            StandInServer.Point point = null;
            for (StandInServer.Staff staff : server.bindingsOf(account.phone)) {
                if (staff.point.equals(call.param("StippleGuid"))) {
                    point = server.point(staff.point);
                }
            }
            if (point == null) {
                throw call.refuse("您未绑定该网点");
            }
            return StandInServer.obj("Url", server.baseUrl() + "/AllinPay/Boss?Mobile=" + account.phone
                    + "&StippleCode=" + URLEncoder.encode(point.code, StandardCharsets.UTF_8.name()));
        });
    }
}
