/* Part of the stand-in backend (see StandInServer): claiming or creating a point. */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * CompanyList (the express companies), SearcheApplyPoints (the core's points matching province,
 * city, company and keyword), AddBasicInformation (ApplyType 1 binds the user to a found point,
 * ApplyType 2 creates a new point owned by the user). The bindings are the core's staff records,
 * so the login chain (BindCurrentPoint, GetStafferState, GetUserInfoWithBind) sees them.
 */
public class ClaimRoutes {

    /** the express companies, as the app's CompanyResponse.Company */
    private final List<Map<String, String>> companies = new ArrayList<>();
    /** province, city and district code per point guid */
    private final Map<String, String[]> areas = new HashMap<>();

    public ClaimRoutes(final StandInServer server) {
        JsonObject seed = server.seed("claim").getAsJsonObject();
        for (JsonElement item : seed.getAsJsonArray("companies")) {
            Map<String, String> company = new HashMap<>();
            for (Map.Entry<String, JsonElement> e : item.getAsJsonObject().entrySet()) {
                company.put(e.getKey(), e.getValue().getAsString());
            }
            companies.add(company);
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("areas").entrySet()) {
            areas.put(e.getKey(), server.gson().fromJson(e.getValue(), String[].class));
        }
        // points not yet claimed, beside the core's: a point with its area codes
        for (JsonElement item : seed.getAsJsonArray("points")) {
            StandInServer.Point point = server.gson().fromJson(item, StandInServer.Point.class);
            server.points.put(point.guid, point);
            areas.put(point.guid, server.gson().fromJson(item.getAsJsonObject().get("area"), String[].class));
        }

        server.route("/courier/SearchCompany/CompanyList", call ->
                StandInServer.obj("ResultList", companies));

        server.route("/network/Points/SearcheApplyPoints", call -> {
            call.user();
            String province = call.param("ProvinceId", "");
            String city = call.param("CityId", "");
            String companyGuid = call.param("CompanyGuid", "");
            String keywords = call.param("Keywords", "").trim();
            List<Map<String, Object>> list = new ArrayList<>();
            for (StandInServer.Point point : server.points.values()) {
                String[] area = areas.get(point.guid);
                // 没有选市时 CityId 为省ID, 匹配全省
                if (area == null || !area[0].equals(province)
                        || (!city.equals(province) && !area[1].equals(city))
                        || !companyGuid.equals(point.companyGuid)
                        || !point.name.contains(keywords)) {
                    continue;
                }
                list.add(StandInServer.obj(
                        "Id", list.size() + 1,
                        "StippleGuid", point.guid,
                        "PointName", point.name,
                        "Address", point.address,
                        "StippleCode", point.code,
                        "StippleNumber", point.code,
                        "Mobile", point.owner == null ? "" : point.owner,
                        "ClaimState", point.owner == null ? 0 : 1,
                        "AppealState", "0",
                        "CertificateState", point.certificate ? "1" : "0"));
            }
            return StandInServer.obj("ResultList", list);
        });

        server.route("/network/ApplyDotShop/AddBasicInformation", call -> {
            StandInServer.Account account = call.user();
            String applyType = call.param("ApplyType", "");
            StandInServer.Point point;
            StandInServer.Staff staff;
            if ("1".equals(applyType)) {
                point = server.point(call.param("StippleGuid"));
                if (point == null) {
                    throw call.refuse("网点不存在");
                }
                String name = call.param("StafferName", "").trim();
                if (name.isEmpty()) {
                    throw call.refuse("请输入姓名");
                }
                for (StandInServer.Staff s : server.bindingsOf(account.phone)) {
                    if (s.point.equals(point.guid)) {
                        throw call.refuse("您已绑定该网点");
                    }
                }
                // 无人认领的网点由认领人做店长; 已有店长的网点, 认领人等待店长确认
                boolean boss = point.owner == null;
                if (boss) {
                    point.owner = account.phone;
                }
                staff = addStaff(server, point, account, name, boss);
            } else if ("2".equals(applyType)) {
                String province = call.param("ProvinceId", "");
                String city = call.param("CityId", "");
                String district = call.param("AreaId", "");
                if (province.isEmpty() || city.isEmpty() || district.isEmpty()) {
                    throw call.refuse("请选择省市区");
                }
                Map<String, String> company = company(call.param("CompanyGuid"));
                if (company == null) {
                    throw call.refuse("请选择快递公司");
                }
                String pointName = call.param("PointName", "").trim();
                String code = call.param("StippleCode", "").trim();
                String address = call.param("Address", "").trim();
                if (pointName.isEmpty() || code.isEmpty() || address.isEmpty()) {
                    throw call.refuse("请填写网点名称、编号和地址");
                }
                for (StandInServer.Point p : server.points.values()) {
                    if (company.get("CompanyGuid").equals(p.companyGuid) && code.equals(p.code)) {
                        throw call.refuse("该网点编号已存在");
                    }
                }
                point = new StandInServer.Point();
                point.guid = UUID.randomUUID().toString();
                point.name = pointName;
                point.code = code;
                point.expCode = company.get("ExpCode");
                point.companyGuid = company.get("CompanyGuid");
                point.companyName = company.get("ExpCompany");
                point.address = address;
                point.openTime = StandInServer.now();
                point.auditTime = "";
                point.expiresTime = "";
                point.packageName = "";
                point.enabled = true;
                point.owner = account.phone;
                server.points.put(point.guid, point);
                areas.put(point.guid, new String[]{province, city, district});
                staff = addStaff(server, point, account, account.realName, true);
            } else {
                throw call.refuse("申请类型不正确");
            }
            String[] area = areas.get(point.guid);
            return StandInServer.obj(
                    "StaffId", staff.staffId,
                    "StippleGuid", point.guid,
                    "StippleNumber", point.code,
                    "StippleCode", point.code,
                    "PointName", point.name,
                    "CompanyGuid", point.companyGuid,
                    "CompanyName", point.companyName,
                    "ProvinceId", area == null ? "" : area[0],
                    "CityId", area == null ? "" : area[1],
                    "AreaId", area == null ? "" : area[2],
                    "Mobile", point.owner,
                    "Address", point.address,
                    "Linkman", staff.realName,
                    "StafferNumber", call.param("StafferCode", ""),
                    "ContactMobile", account.phone,
                    "ClaimResult", staff.bound ? 1 : 0);
        });
    }

    private Map<String, String> company(String guid) {
        for (Map<String, String> company : companies) {
            if (company.get("CompanyGuid").equals(guid)) {
                return company;
            }
        }
        return null;
    }

    /** A new staff record binding the account to the point; the boss is bound at once. */
    private static StandInServer.Staff addStaff(StandInServer server, StandInServer.Point point,
                                                StandInServer.Account account, String name, boolean boss) {
        if (account.realName == null || account.realName.isEmpty()) {
            account.realName = name;
        }
        StandInServer.Staff staff = new StandInServer.Staff();
        int max = 1000;
        for (StandInServer.Staff s : server.staff) {
            if (s.staffId.matches("S\\d+")) {
                max = Math.max(max, Integer.parseInt(s.staffId.substring(1)));
            }
        }
        staff.staffId = "S" + (max + 1);
        staff.point = point.guid;
        staff.phone = account.phone;
        staff.realName = name;
        staff.boss = boss;
        staff.bound = boss;
        staff.position = boss ? "店长" : "员工";
        staff.roles = boss ? "R_Boss" : "";
        staff.positionType = boss ? "1" : "2";
        staff.status = "Online";
        staff.longitude = point.longitude;
        staff.latitude = point.latitude;
        server.staff.add(staff);
        return staff;
    }
}
