/* Part of the stand-in backend (see StandInServer): the member centre's package shop, its orders and the WeChat pay server. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * The package shop (DotPackageShop/...): the package a point holds (its name and expiry are the
 * point's, as GetStafferState reports them; no package, no Result), the catalogue and its tiers of
 * 1, 3, 6 and 12 months, the self-chosen accounts (自选账号) of a point, prices computed from the
 * packages, months and account counts, upgrade/renew/downgrade decisions, orders (purchase
 * records) and their pay flows.
 * The pay server (Weixin/AppPay, Weixin/PaySuccess) answers WeChat prepay data and the state of a
 * flow; it never marks anything paid. PurchaseRecord/PayCallback with status 1 marks a flow paid
 * and applies its purchases: the package is renewed or upgraded, self-chosen accounts are added or
 * renewed.
 * Seed: key "member" of seed.json (catalogue, tiers, merchant, each point's package, self-chosen
 * accounts, earlier purchases).
 */
public class MemberRoutes {

    /** The app lets the account count go up to this; orders above it are refused. */
    static final int MAX_ACCOUNTS = 999;
    static final long DAY = 24L * 60 * 60 * 1000;

    /** A package of the catalogue; its tiers are "PackageID-months". */
    public static class Package {
        public String PackageID;
        public String PackageName;
        /** accounts included: -1 unlimited, 1 for the self-chosen account package */
        public int NumberValue;
        /** per month (per account for the self-chosen account package) */
        public String Price;
        public boolean IsSingleAccount;
        public String MemberProfile = "";
    }

    /** The package a point holds (its name and expiry are the point's packageName and expiresTime). */
    public static class Holding {
        public String point;
        public String PackageID;
        /** the price and months of the last purchase */
        public String Price;
        public String ServiceCount;
        public String PurchaseDate;
    }

    /** A self-chosen account (自选账号) of a point; StaffId "" while nobody holds it. */
    public static class Authorization {
        public String AuthorizationID;
        public String point;
        public String StaffId = "";
        public String ExpiresTime;
    }

    /** A purchase record: one line of an order. */
    public static class Purchase {
        public String PurchaseId;
        public String PurchaseNo;
        public String point;
        public String UserID;
        public String UserName;
        public String PackageID;
        public int BuyMonth;
        /** accounts bought: the package's own count for a package line (-1 unlimited) */
        public int AccountNum;
        /** self-chosen accounts this line adds */
        public int newAccounts;
        /** self-chosen accounts this line renews */
        public List<String> renew = new ArrayList<>();
        /** a package line (not self-chosen accounts) */
        public boolean main;
        public String Price;
        public String CreateTime;
        public String ExpirationDate;
        public boolean paid;
        public String PayTime = "";
        public String FlowNo = "";
    }

    /** A pay flow: the purchases paid together under one order number (FlowNo). */
    public static class Flow {
        public String FlowID;
        public String FlowNo;
        public String point;
        public String UserID;
        public List<String> purchaseIds = new ArrayList<>();
        public BigDecimal amount;
        public String CreateTime;
        public String prepayId;
        public boolean paid;
        public String PayTime = "";
    }

    /** The amounts of an order and the purchases it makes. */
    private static class Quote {
        BigDecimal packagePrice = BigDecimal.ZERO;
        BigDecimal singlePrice = BigDecimal.ZERO;
        BigDecimal unexpired = BigDecimal.ZERO;
        List<Purchase> lines = new ArrayList<>();

        BigDecimal deal() {
            return packagePrice.add(singlePrice).subtract(unexpired);
        }
    }

    private static final Map<StandInServer, MemberRoutes> AREAS = Collections.synchronizedMap(new WeakHashMap<>());

    public final Map<String, Package> catalogue = new LinkedHashMap<>();
    /** the package of each point, by point GUID */
    public final Map<String, Holding> packages = new LinkedHashMap<>();
    public final List<Authorization> authorizations = new ArrayList<>();
    /** purchase records by PurchaseId, in order of creation */
    public final Map<String, Purchase> purchases = new LinkedHashMap<>();
    /** pay flows by FlowNo */
    public final Map<String, Flow> flows = new LinkedHashMap<>();
    private final List<Integer> months = new ArrayList<>();
    private final String partnerId;
    private final String payKey;
    private final StandInServer server;
    private int sequence;

    /** This area of that server. */
    public static MemberRoutes of(StandInServer server) {
        return AREAS.get(server);
    }

    public MemberRoutes(final StandInServer server) {
        this.server = server;
        AREAS.put(server, this);
        JsonObject seed = server.seed("member").getAsJsonObject();
        for (JsonElement item : seed.getAsJsonArray("catalogue")) {
            Package p = server.gson().fromJson(item, Package.class);
            catalogue.put(p.PackageID, p);
        }
        for (JsonElement item : seed.getAsJsonArray("months")) {
            months.add(item.getAsInt());
        }
        partnerId = seed.getAsJsonObject("merchant").get("partnerId").getAsString();
        payKey = seed.getAsJsonObject("merchant").get("payKey").getAsString();
        for (JsonElement item : seed.getAsJsonArray("packages")) {
            Holding h = server.gson().fromJson(item, Holding.class);
            packages.put(h.point, h);
        }
        for (JsonElement item : seed.getAsJsonArray("accounts")) {
            authorizations.add(server.gson().fromJson(item, Authorization.class));
        }
        for (JsonElement item : seed.getAsJsonArray("purchases")) {
            Purchase p = server.gson().fromJson(item, Purchase.class);
            p.PurchaseId = UUID.randomUUID().toString();
            p.PurchaseNo = "P" + p.FlowNo.substring(3);
            p.paid = true;
            p.PayTime = p.CreateTime;
            p.main = !catalogue.get(p.PackageID).IsSingleAccount;
            purchases.put(p.PurchaseId, p);
        }

        server.route("/network/DotPackageShop/GetDotUserOwnPackage", call -> {
            StandInServer.Point point = point(call);
            Package p = owned(point);
            if (p == null) {
                return null;
            }
            Holding h = packages.get(point.guid);
            return StandInServer.obj(
                    "PackageID", p.PackageID,
                    "PackageName", point.packageName,
                    "Price", h.Price,
                    "ServiceCount", h.ServiceCount,
                    "NumberValue", p.NumberValue,
                    "SingleNumber", authorizationsOf(point).size(),
                    "IsEnable", "1",
                    "MemberProfile", p.MemberProfile,
                    "PurchaseDate", h.PurchaseDate,
                    "ExpireDate", point.expiresTime);
        });

        server.route("/network/DotPackageShop/GetSingleAccountPackageInfo", call -> {
            point(call);
            Package p = single();
            return StandInServer.obj(
                    "PackageID", p.PackageID,
                    "PackageName", p.PackageName,
                    "Price", p.Price,
                    "ServiceCount", "1",
                    "NumberValue", p.NumberValue,
                    "IsEnable", "1");
        });

        server.route("/network/DotPackageShop/GetSingleAccountAuthorizeInfo", call -> {
            StandInServer.Point point = point(call);
            int buyMonth = number(call.param("BuyMonth", "0"), -1);
            if (buyMonth < 0) {
                throw call.refuse("购买时长不正确");
            }
            // renewable: the account would still end before the package does after buyMonth months
            long packageEnd = owned(point) == null ? 0 : addMonths(point.expiresTime, buyMonth).getTime();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Authorization a : authorizationsOf(point)) {
                StandInServer.Staff staff = a.StaffId.isEmpty() ? null : server.staff(a.StaffId);
                list.add(StandInServer.obj(
                        "AuthorizationID", a.AuthorizationID,
                        "ExpiresTime", a.ExpiresTime,
                        "Man", staff == null ? "" : staff.realName,
                        "IsEnable", parse(a.ExpiresTime).getTime() < packageEnd,
                        "StaffId", a.StaffId));
            }
            return list;
        });

        server.route("/network/DotPackageShop/GetSeriesPackageList", call -> {
            point(call);
            Package p = catalogue.get(family(call.param("PackageID", "")));
            if (p == null) {
                throw call.refuse("套餐不存在");
            }
            List<Map<String, Object>> tiers = new ArrayList<>();
            for (int m : months) {
                Map<String, Object> tier = item(p, null);
                tier.put("PackageID", p.PackageID + "-" + m);
                tier.put("ParentID", p.PackageID);
                tier.put("Price", money(price(p, m)));
                tier.put("ServiceCount", String.valueOf(m));
                tiers.add(tier);
            }
            return StandInServer.obj("PackageName", p.PackageName, "ApplyType", "0", "LtsPackageList", tiers);
        });

        server.route("/network/DotPackageShop/GetCurrentMemberProfileMorePackage", call -> {
            StandInServer.Point point = point(call);
            Package owned = owned(point);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Package p : catalogue.values()) {
                list.add(item(p, owned));
            }
            return StandInServer.obj("ApplyType", "0", "LtsPackageList", list);
        });

        server.route("/network/DotPackageShop/GetPurchasePackageAmountInfo", call -> {
            Quote q = quote(call, point(call));
            return StandInServer.obj(
                    "PackagePrice", money(q.packagePrice),
                    "singlePackagePrice", money(q.singlePrice),
                    "unexpiredPrice", money(q.unexpired),
                    "PreferentialPrice", "0.00",
                    "DealAmount", money(q.deal()));
        });

        server.route("/network/DotPackageShop/GetUserPurchaseType", call -> {
            StandInServer.Point point = point(call);
            JsonArray list = call.json().getAsJsonArray("list");
            if (list == null || list.size() != 1) {
                throw call.refuse("请选择一个套餐");
            }
            Package chosen = catalogue.get(family(string(list.get(0).getAsJsonObject(), "PackageID")));
            if (chosen == null || chosen.IsSingleAccount) {
                throw call.refuse("套餐不存在");
            }
            Package owned = owned(point);
            String type;
            String name;
            if (owned == null) {
                type = "0";
                name = "升级";
            } else if (owned == chosen) {
                type = "1";
                name = "续费";
            } else if (new BigDecimal(chosen.Price).compareTo(new BigDecimal(owned.Price)) < 0) {
                type = "3";
                name = "不可降级";
            } else if (expired(point)) {
                type = "0";
                name = "升级";
            } else {
                type = "2";
                name = "升级并续费";
            }
            return StandInServer.obj("TypeId", type, "TypeName", name,
                    "TypeDesc", owned == null ? chosen.PackageName : owned.PackageName + " → " + chosen.PackageName);
        });

        server.route("/network/DotPackageShop/DotUserPackageOrderSubmission", call -> {
            StandInServer.Account account = call.user();
            StandInServer.Point point = point(call);
            Quote q = quote(call, point);
            if (q.deal().signum() < 0) {
                throw call.refuse("购买后有效期需大于当前套餐有效期");
            }
            if (q.deal().signum() == 0) {
                throw call.refuse("订单金额不能为0");
            }
            List<Map<String, Object>> result = new ArrayList<>();
            String now = StandInServer.now();
            for (Purchase p : q.lines) {
                p.PurchaseId = UUID.randomUUID().toString();
                p.PurchaseNo = "P" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%03d", ++sequence);
                p.point = point.guid;
                p.UserID = account.userId;
                p.UserName = account.realName;
                p.CreateTime = now;
                purchases.put(p.PurchaseId, p);
                result.add(StandInServer.obj(
                        "PurchaseId", p.PurchaseId,
                        "PurchaseNo", p.PurchaseNo,
                        "CreateTime", p.CreateTime,
                        "PackageName", catalogue.get(p.PackageID).PackageName,
                        "Price", p.Price,
                        "ExpirationDate", p.ExpirationDate,
                        "PayStatus", "0",
                        "PurchaseDetails", p.BuyMonth + "个月",
                        "PointName", point.name,
                        "StippleGuid", point.guid,
                        "AccountNum", String.valueOf(p.AccountNum)));
            }
            return result;
        });

        server.route("/network/DotPackageShop/GetOrderFlowRecord", call -> {
            StandInServer.Point point = point(call);
            JsonArray ids = call.json().getAsJsonArray("PurchaseIds");
            if (ids == null || ids.size() == 0) {
                throw call.refuse("订单不存在");
            }
            Flow flow = new Flow();
            flow.amount = BigDecimal.ZERO;
            for (JsonElement id : ids) {
                Purchase p = purchases.get(id.getAsString());
                if (p == null || !p.point.equals(point.guid)) {
                    throw call.refuse("订单不存在");
                }
                if (p.paid) {
                    throw call.refuse("订单已支付");
                }
                flow.purchaseIds.add(p.PurchaseId);
                flow.amount = flow.amount.add(new BigDecimal(p.Price));
            }
            flow.FlowID = UUID.randomUUID().toString();
            flow.FlowNo = "LBB" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%03d", ++sequence);
            flow.point = point.guid;
            flow.UserID = call.user().userId;
            flow.CreateTime = StandInServer.now();
            flows.put(flow.FlowNo, flow);
            return flowRecord(flow);
        });

        server.route("/network/DotPackageShop/SelectOrderRecordList", call -> {
            StandInServer.Point point = point(call);
            boolean paid = "1".equals(call.param("PayStatus", "1"));
            boolean mine = "4".equals(call.param("BrowserType"));
            int pageIndex = Math.max(1, number(call.param("PageIndex", "1"), 1));
            int pageSize = Math.max(1, number(call.param("PageSize", "10"), 10));
            List<Purchase> found = new ArrayList<>();
            for (Purchase p : purchases.values()) {
                if (p.point.equals(point.guid) && p.paid == paid && (!mine || p.UserID.equals(call.param("SYSUserId")))) {
                    found.add(0, p);
                }
            }
            List<Map<String, Object>> page = new ArrayList<>();
            for (int i = (pageIndex - 1) * pageSize; i < Math.min(found.size(), pageIndex * pageSize); i++) {
                Purchase p = found.get(i);
                page.add(StandInServer.obj(
                        "PurchaseId", p.PurchaseId,
                        "PurchaseNo", p.PurchaseNo,
                        "PackageId", p.PackageID,
                        "PackageName", catalogue.get(p.PackageID).PackageName,
                        "StippleGuid", p.point,
                        "PointName", point.name,
                        "UserID", p.UserID,
                        "UserName", p.UserName,
                        "Price", p.Price,
                        "BuyMonth", String.valueOf(p.BuyMonth),
                        "AccountNum", p.AccountNum,
                        "PayStatus", p.paid ? "1" : "0",
                        "PayTime", p.PayTime,
                        "CreateTime", p.CreateTime,
                        "ExpirationDate", p.ExpirationDate,
                        "FlowNo", p.FlowNo));
            }
            return StandInServer.obj(
                    "ResultList", page,
                    "AllowPaging", true,
                    "PageIndex", String.valueOf(pageIndex),
                    "PageSize", String.valueOf(pageSize),
                    "TotalCount", String.valueOf(found.size()),
                    "TotalPage", String.valueOf((found.size() + pageSize - 1) / pageSize),
                    "OrderBy", "CreateTime desc");
        });

        // the pay server: WeChat prepay data for a flow; paying is WeChat's, so nothing here pays
        server.route("/api/Weixin/AppPay", call -> {
            Flow flow = flows.get(call.param("orderno", ""));
            if (flow == null) {
                throw call.refuse("订单不存在");
            }
            if (flow.paid) {
                throw call.refuse("订单已支付");
            }
            String appId = call.param("appid", "");
            if (appId.isEmpty()) {
                throw call.refuse("appid不能为空");
            }
            BigDecimal amount;
            try {
                amount = new BigDecimal(call.param("amount", "").trim());
            } catch (NumberFormatException e) {
                throw call.refuse("支付金额不正确");
            }
            if (amount.compareTo(flow.amount) != 0) {
                throw call.refuse("支付金额不正确");
            }
            // The prepay id is built locally from a random UUID, whereas in WeChat Pay's app flow
            // the merchant server receives it from WeChat's unified order call, so WeChat knows
            // nothing of an id made here.
            flow.prepayId = "wx" + UUID.randomUUID().toString().replace("-", "");
            String nonce = UUID.randomUUID().toString().replace("-", "");
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            String sign = WebRoutes.md5("appid=" + appId + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + partnerId
                    + "&prepayid=" + flow.prepayId + "&timestamp=" + timestamp + "&key=" + payKey).toUpperCase();
            return StandInServer.obj(
                    "appid", appId,
                    "partnerId", partnerId,
                    "noncestr", nonce,
                    "timestamp", timestamp,
                    "prepay_id", flow.prepayId,
                    "paySign", sign);
        });

        server.route("/api/Weixin/PaySuccess", call -> {
            Flow flow = flows.get(call.param("orderno", ""));
            if (flow == null) {
                throw call.refuse("订单不存在");
            }
            return StandInServer.obj(
                    "Id", flow.FlowID,
                    "UserId", flow.UserID,
                    "OrderNo", flow.FlowNo,
                    "Amount", money(flow.amount),
                    "Channel", "WeixinApp",
                    "CreateDate", flow.CreateTime,
                    "SuccessDate", flow.PayTime,
                    "Status", flow.paid ? "1" : "0",
                    "TradeNo", flow.prepayId == null ? "" : flow.prepayId,
                    "PayType", "APP",
                    "OutTradeNo", flow.FlowNo);
        });

        server.route("/shipper/PurchaseRecord/PayCallback", call -> {
            StandInServer.Account account = call.user();
            Flow flow = flows.get(call.param("orderno", ""));
            if (flow == null || !bound(account, flow.point)) {
                throw call.refuse("订单不存在");
            }
            if (!"1".equals(call.param("status"))) {
                throw call.refuse("支付状态不正确");
            }
            if (!flow.paid) {
                pay(flow);
            }
            return true;
        });
    }

    // ------------------------------------------------------------------ state

    /** The point of the request (StippleGuid), which the caller (SYSUserId, auth) must be bound to. */
    private StandInServer.Point point(Call call) {
        StandInServer.Account account = call.user();
        if (!account.userId.equals(call.param("SYSUserId"))) {
            throw call.refuse("用户信息不一致");
        }
        String guid = call.param("StippleGuid", "");
        if (!bound(account, guid)) {
            throw call.refuse("您未绑定该网点");
        }
        return server.point(guid);
    }

    private boolean bound(StandInServer.Account account, String pointGuid) {
        for (StandInServer.Staff staff : server.bindingsOf(account.phone)) {
            if (staff.point.equals(pointGuid)) {
                return true;
            }
        }
        return false;
    }

    /** The package the point holds, or null if it has bought none. */
    private Package owned(StandInServer.Point point) {
        Holding h = packages.get(point.guid);
        return h == null || !point.buy ? null : catalogue.get(h.PackageID);
    }

    private boolean expired(StandInServer.Point point) {
        return parse(point.expiresTime).getTime() < System.currentTimeMillis();
    }

    private Package single() {
        for (Package p : catalogue.values()) {
            if (p.IsSingleAccount) {
                return p;
            }
        }
        throw new IllegalStateException("no self-chosen account package in the catalogue");
    }

    private List<Authorization> authorizationsOf(StandInServer.Point point) {
        List<Authorization> list = new ArrayList<>();
        for (Authorization a : authorizations) {
            if (a.point.equals(point.guid)) {
                list.add(a);
            }
        }
        return list;
    }

    /** A catalogue package or tier id ("1002-3") to its package id. */
    private String family(String id) {
        int dash = id.indexOf('-');
        return dash < 0 ? id : id.substring(0, dash);
    }

    /** A package as the more-packages list shows it. */
    private Map<String, Object> item(Package p, Package owned) {
        return StandInServer.obj(
                "PackageID", p.PackageID,
                "ParentID", "0",
                "PackageName", p.PackageName,
                "NumberValue", String.valueOf(p.NumberValue),
                "Price", p.Price,
                "ServiceCount", "1",
                "Remark", "",
                "IsRecommend", "0",
                "IsHave", p == owned ? "1" : "0",
                "IsEnable", "1",
                "MemberProfile", p.MemberProfile,
                "IsSingleAccount", p.IsSingleAccount);
    }

    /**
     * Prices the order in the request ("list" of {PackageID, AccountNum, ServiceCount} and the
     * "$"-joined AuthorizationIDs to renew). A package line costs its tier; self-chosen accounts
     * cost the per-account tier each. With a package line the renewed accounts come on top of the
     * accounts bought; an order of self-chosen accounts alone counts them among its accounts. An
     * upgrade deducts what is left of the current package (its monthly price per 30 days left).
     */
    private Quote quote(Call call, StandInServer.Point point) {
        JsonArray list = call.json().getAsJsonArray("list");
        if (list == null || list.size() == 0) {
            throw call.refuse("请选择套餐");
        }
        List<Authorization> renew = new ArrayList<>();
        for (String id : call.param("AuthorizationIDs", "").split("\\$")) {
            if (id.isEmpty()) {
                continue;
            }
            Authorization found = null;
            for (Authorization a : authorizationsOf(point)) {
                if (a.AuthorizationID.equals(id)) {
                    found = a;
                }
            }
            if (found == null) {
                throw call.refuse("自选账号不存在");
            }
            renew.add(found);
        }
        Package owned = owned(point);
        Quote q = new Quote();
        Purchase main = null;
        Purchase firstSingle = null;
        int singles = 0;
        int buyMonths = 0;
        for (JsonElement element : list) {
            JsonObject line = element.getAsJsonObject();
            String id = string(line, "PackageID");
            Package p = catalogue.get(family(id));
            int m = number(string(line, "ServiceCount"), 0);
            if (p == null) {
                throw call.refuse("套餐不存在");
            }
            if (!months.contains(m) || (id.contains("-") && !id.equals(p.PackageID + "-" + m))) {
                throw call.refuse("购买时长不正确");
            }
            if (buyMonths != 0 && m != buyMonths) {
                throw call.refuse("购买时长不一致");
            }
            buyMonths = m;
            Purchase purchase = new Purchase();
            purchase.PackageID = p.PackageID;
            purchase.BuyMonth = m;
            if (p.IsSingleAccount) {
                int n = number(string(line, "AccountNum"), 0);
                if (n < 1) {
                    throw call.refuse("请选购账号");
                }
                if (n > MAX_ACCOUNTS) {
                    throw call.refuse("账号数量不能超过" + MAX_ACCOUNTS + "个");
                }
                purchase.AccountNum = n;
                purchase.Price = money(price(p, m).multiply(new BigDecimal(n)));
                q.singlePrice = q.singlePrice.add(new BigDecimal(purchase.Price));
                singles += n;
                if (firstSingle == null) {
                    firstSingle = purchase;
                }
            } else {
                if (main != null) {
                    throw call.refuse("一次只能购买一个套餐");
                }
                main = purchase;
                purchase.main = true;
                purchase.AccountNum = p.NumberValue;
                q.packagePrice = price(p, m);
                if (owned != null && owned != p && !expired(point)) {
                    long daysLeft = (parse(point.expiresTime).getTime() - System.currentTimeMillis()) / DAY;
                    q.unexpired = new BigDecimal(owned.Price).multiply(new BigDecimal(daysLeft))
                            .divide(new BigDecimal(30), 2, RoundingMode.HALF_UP);
                }
                purchase.Price = money(q.packagePrice.subtract(q.unexpired));
            }
            q.lines.add(purchase);
        }
        if (main == null && owned == null) {
            throw call.refuse("请先购买套餐");
        }
        int charged = main != null ? singles + renew.size() : Math.max(singles, renew.size());
        int total = (main != null && main.AccountNum > 0 ? main.AccountNum : 0) + charged;
        if (total > MAX_ACCOUNTS) {
            throw call.refuse("账号数量不能超过" + MAX_ACCOUNTS + "个");
        }
        BigDecimal renewal = price(single(), buyMonths).multiply(new BigDecimal(charged - singles));
        q.singlePrice = q.singlePrice.add(renewal);
        // the renewed accounts go with the first self-chosen account line, else with the package line
        Purchase carrier = firstSingle != null ? firstSingle : main;
        carrier.Price = money(new BigDecimal(carrier.Price).add(renewal));
        for (Authorization a : renew) {
            carrier.renew.add(a.AuthorizationID);
        }
        // the expiry each line will give, as pay() applies it
        String packageEnd = point.expiresTime;
        if (main != null) {
            boolean renewing = owned != null && catalogue.get(main.PackageID) == owned && !expired(point);
            packageEnd = time(addMonths(renewing ? point.expiresTime : endOfToday(), buyMonths));
        }
        for (Purchase p : q.lines) {
            if (!p.main) {
                p.newAccounts = main != null ? p.AccountNum : Math.max(0, p.AccountNum - p.renew.size());
            }
            p.ExpirationDate = main != null ? packageEnd : time(addMonths(endOfToday(), buyMonths));
        }
        return q;
    }

    /** Marks the flow paid and applies its purchases, the package line first. */
    private void pay(Flow flow) {
        flow.paid = true;
        flow.PayTime = StandInServer.now();
        StandInServer.Point point = server.point(flow.point);
        List<Purchase> lines = new ArrayList<>();
        for (String id : flow.purchaseIds) {
            Purchase p = purchases.get(id);
            p.paid = true;
            p.PayTime = flow.PayTime;
            p.FlowNo = flow.FlowNo;
            if (p.main) {
                lines.add(0, p);
            } else {
                lines.add(p);
            }
        }
        boolean withPackage = lines.get(0).main;
        for (Purchase p : lines) {
            if (p.main) {
                Package bought = catalogue.get(p.PackageID);
                boolean renewing = owned(point) == bought && !expired(point);
                point.expiresTime = time(addMonths(renewing ? point.expiresTime : endOfToday(), p.BuyMonth));
                point.packageName = bought.PackageName;
                point.buy = true;
                Holding h = packages.get(point.guid);
                if (h == null) {
                    h = new Holding();
                    h.point = point.guid;
                    packages.put(point.guid, h);
                }
                h.PackageID = bought.PackageID;
                h.Price = p.Price;
                h.ServiceCount = String.valueOf(p.BuyMonth);
                h.PurchaseDate = flow.PayTime;
            }
            String accountEnd = withPackage ? point.expiresTime : null;
            for (Authorization a : authorizations) {
                if (p.renew.contains(a.AuthorizationID)) {
                    boolean running = parse(a.ExpiresTime).getTime() > System.currentTimeMillis();
                    a.ExpiresTime = accountEnd != null ? accountEnd
                            : time(addMonths(running ? a.ExpiresTime : endOfToday(), p.BuyMonth));
                }
            }
            for (int i = 0; i < p.newAccounts; i++) {
                Authorization a = new Authorization();
                a.AuthorizationID = "A" + (2000 + authorizations.size());
                a.point = point.guid;
                a.ExpiresTime = accountEnd != null ? accountEnd : time(addMonths(endOfToday(), p.BuyMonth));
                authorizations.add(a);
            }
        }
    }

    private Map<String, Object> flowRecord(Flow flow) {
        return StandInServer.obj(
                "FlowID", flow.FlowID,
                "FlowNo", flow.FlowNo,
                "OrderStatus", flow.paid ? "1" : "0",
                "PayAmount", money(flow.amount),
                "PayInfo", "",
                "PayUserID", flow.UserID,
                "StippleGuid", flow.point,
                "PayTime", flow.PayTime,
                "PurchaseIds", String.join(",", flow.purchaseIds),
                "CreateUserID", flow.UserID,
                "CreateTime", flow.CreateTime);
    }

    // ------------------------------------------------------------------ values

    /** A tier's price: the monthly price times the months. */
    private static BigDecimal price(Package p, int months) {
        return new BigDecimal(p.Price).multiply(new BigDecimal(months));
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static int number(String text, int def) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static Date parse(String time) {
        try {
            return new SimpleDateFormat(StandInServer.TIME_FORMAT).parse(time);
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String time(Date date) {
        return StandInServer.time(date.getTime());
    }

    private static String endOfToday() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 23:59:59";
    }

    private static Date addMonths(String time, int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parse(time));
        calendar.add(Calendar.MONTH, months);
        return calendar.getTime();
    }
}
