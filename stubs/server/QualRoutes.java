/* Part of the stand-in backend (see StandInServer): qualification and real-name certification. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * SaveShopQualInfo (checks the SMS code of type 205, stores the submission, puts the point's
 * qualification in review), GetShopQualListForLBB (the stored submission), RealNameAuth (stores
 * the real name and certifies the account, through FundsRoutes). SendSms and fileupload.ashx are the core's.
 */
public class QualRoutes {

    /** the last submission per point guid, as the app's QualificationInfo */
    private final Map<String, JsonObject> submissions = new HashMap<>();

    public QualRoutes(final StandInServer server) {

        server.route("/network/ShopsInfo/SaveShopQualInfo", call -> {
            StandInServer.Account account = call.user();
            StandInServer.Point point = ownPoint(server, call, account, call.param("StippleGuid"));
            String level = call.param("PointLevel", "");
            if (!"1".equals(level) && !"2".equals(level) && !"3".equals(level)) {
                throw call.refuse("网点等级不正确");
            }
            if (!server.checkSms(call.param("MessagePhone", "").trim(), call.param("ValidateCode"))) {
                throw call.refuse("验证码错误或已过期");
            }
            JsonElement list = call.json().get("qualList");
            if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
                throw call.refuse("请上传资质信息");
            }
            JsonObject info = new JsonObject();
            info.add("qualList", list);
            submissions.put(point.guid, info);
            // 提交后网点资质进入审核
            point.auditing = true;
            account.isCertificate = "3";
            return list.getAsJsonArray().size();
        });

        server.route("/network/ShopsInfo/GetShopQualListForLBB", call -> {
            StandInServer.Account account = call.user();
            StandInServer.Point point = ownPoint(server, call, account, call.param("StippleGuid"));
            JsonObject info = submissions.get(point.guid);
            if (info == null) {
                info = new JsonObject();
                info.add("qualList", new JsonArray());
            }
            return info;
        });

        server.route("/shipper/UserInfo/RealNameAuth", call -> {
            StandInServer.Account account = call.user();
            String userId = call.param("UserID", "");
            if (!userId.isEmpty() && !userId.equals(account.userId)) {
                throw call.refuse("用户信息不一致");
            }
            String name = call.param("Name", "").trim();
            String idCode = call.param("IdCode", "").trim();
            if (name.isEmpty()) {
                throw call.refuse("请输入姓名");
            }
            if (!idCode.matches("\\d{17}[\\dXx]")) {
                throw call.refuse("身份证号码格式不正确");
            }
            // 姓名、身份证号和认证状态记在资金区（GetLocalRealAuthInfo 读取）
            FundsRoutes.of(server).setRealName(account, name, idCode);
            return true;
        });
    }

    /** The point of this guid if the account is staff of it; refuses otherwise. */
    private static StandInServer.Point ownPoint(StandInServer server, Call call, StandInServer.Account account, String guid) {
        StandInServer.Point point = server.point(guid);
        if (point != null) {
            for (StandInServer.Staff staff : server.bindingsOf(account.phone)) {
                if (staff.point.equals(point.guid)) {
                    return point;
                }
            }
        }
        throw call.refuse("您未绑定该网点");
    }
}
