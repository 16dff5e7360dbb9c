/* Part of the stand-in backend (see StandInServer): the login chain. */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * SendSms, LoginByPwd, LoginByValidateCode (also registration: a new phone gets an account),
 * GetBindList, BindCurrentPoint, GetStafferState, GetUserInfoWithBind, Logout.
 */
public class LoginRoutes {

    public LoginRoutes(final StandInServer server) {

        server.route("/Account/UserInfo/SendSms", call -> {
            String phone = call.param("Phone");
            if (phone == null || phone.trim().isEmpty()) {
                throw call.refuse("请输入手机号码");
            }
            server.sendSms(phone.trim(), call.param("ValidateType", ""));
            return StandInServer.obj("Succeed", true, "Message", "验证码已发送");
        });

        server.route("/Account/UserInfo/LoginByPwd", call -> {
            StandInServer.Account account = server.account(call.param("UserName"));
            if (account == null) {
                throw call.refuse("该手机号未注册");
            }
            if (account.password == null || !account.password.equals(call.param("Pwd"))) {
                throw call.refuse("账号或密码错误");
            }
            return login(server, account);
        });

        server.route("/Account/UserInfo/LoginByValidateCode", call -> {
            String phone = call.param("UserName");
            if (phone == null || phone.trim().isEmpty()) {
                throw call.refuse("请输入手机号码");
            }
            phone = phone.trim();
            if (!server.checkSms(phone, call.param("Pwd"))) {
                throw call.refuse("验证码错误或已过期");
            }
            StandInServer.Account account = server.account(phone);
            if (account == null) {
                account = server.createAccount(phone);
            }
            return login(server, account);
        });

        server.route("/Account/UserInfo/Logout", call -> {
            server.endSession(call.token());
            return true;
        });

        server.route("/network/MutilLogin/GetBindList", call -> {
            StandInServer.Account account = call.user();
            List<Map<String, Object>> list = new ArrayList<>();
            List<StandInServer.Staff> bindings = server.bindingsOf(account.phone);
            for (StandInServer.Staff staff : bindings) {
                boolean isDefault = account.staffId == null ? staff == bindings.get(0) : staff.staffId.equals(account.staffId);
                list.add(bindItem(server, staff, isDefault));
            }
            return list;
        });

        server.route("/network/MutilLogin/BindCurrentPoint", call -> {
            StandInServer.Account account = call.user();
            StandInServer.Staff staff = server.staff(call.param("StaffId"));
            if (staff == null || !staff.phone.equals(account.phone)
                    || !staff.point.equals(call.param("StippleGuid"))) {
                throw call.refuse("您未绑定该网点");
            }
            account.staffId = staff.staffId;
            account.stippleGuid = staff.point;
            return bindItem(server, staff, true);
        });

        server.route("/network/MutilLogin/GetStafferState", call -> {
            StandInServer.Account account = call.user();
            StandInServer.Staff staff = server.staff(call.param("StaffId"));
            if (staff == null || !staff.phone.equals(account.phone)) {
                throw call.refuse("您未绑定该网点");
            }
            StandInServer.Point point = server.point(staff.point);
            String title = "";
            String text = "";
            if (!point.enabled) {
                title = "网点已停用";
                text = "您的网点宝已被停用，请联系客服";
            } else if (!point.certificate) {
                title = "网点资质未认证";
                text = "请先完成网点资质认证";
            } else if (!staff.bound) {
                title = "等待确认";
                text = "您的绑定申请正在等待店长确认";
            } else if (!staff.boss) {
                title = "没有权限";
                text = "网点宝仅供店长使用";
            } else if (!point.buy) {
                title = "未开通网点宝";
                text = "请先购买网点宝套餐";
            }
            return StandInServer.obj(
                    "IsNormal", point.enabled && point.certificate && staff.bound && staff.boss && point.buy,
                    "IsAuditing", point.auditing,
                    "IsReApply", false,
                    "IsNeedConfirm", !staff.bound,
                    "IsBuy", point.buy,
                    "IsBoss", staff.boss,
                    "IsPointCertificate", point.certificate,
                    "IsBind", staff.bound,
                    "IsPointEnabled", point.enabled,
                    "HasCertify", "1".equals(account.isCertificate),
                    "Messsage", text,
                    "Title", title,
                    "PointName", point.name,
                    "StippleCode", point.code,
                    "ExpiresTime", point.expiresTime,
                    "_AuditTime", point.auditTime,
                    "PackageName", point.packageName,
                    "_IsCertificate", account.isCertificate,
                    "_RoleIDs", staff.roles == null ? "" : staff.roles);
        });

        server.route("/NetworkBoss/User/GetUserInfoWithBind", call -> {
            StandInServer.Account account = call.user();
            StandInServer.Staff staff = call.staff();
            StandInServer.Point point = server.point(staff.point);
            return StandInServer.obj(
                    "Role", staff.boss ? "Boss" : "Staffer",
                    "StippleGuid", point.guid,
                    "CompanyGuid", point.companyGuid,
                    "UserID", account.userId,
                    "ServicePointsLongitude", point.longitude,
                    "ServicePointsLatitude", point.latitude,
                    "StippleName", point.name,
                    "HasShop", point.hasShop,
                    "FaceImgUrl", account.faceImgUrl,
                    "RealName", account.realName,
                    "ShopUrl", point.shopUrl,
                    "OpenTime", point.openTime,
                    "ServicePointsMapScale", point.mapScale,
                    "MapShowNameScale", point.nameScale);
        });
    }

    private static Map<String, Object> login(StandInServer server, StandInServer.Account account) {
        String token = server.issueToken(account);
        return StandInServer.obj("Token", token, "ExpriedTime", server.tokenExpires(token));
    }

    /** One BindListModel: a staff record with its point. */
    private static Map<String, Object> bindItem(StandInServer server, StandInServer.Staff staff, boolean isDefault) {
        StandInServer.Point point = server.point(staff.point);
        String message = !point.enabled ? "网点已停用" : !staff.bound ? "等待店长确认" : "";
        return StandInServer.obj(
                "StaffId", staff.staffId,
                "StippleGuid", point.guid,
                "StippleCode", point.code,
                "PointName", point.name,
                "IsNormal", point.enabled && staff.bound,
                "IsDefault", isDefault,
                "BindStatus", staff.bound ? 1 : 0,
                "PointStatus", point.enabled ? 1 : 0,
                "ServiceStatus", point.buy ? 1 : 0,
                "Message", message,
                "ExpCode", point.expCode);
    }
}
