/* Part of the stand-in backend (see StandInServer): the 800万 activity calls and the H5 pages' WeChat pay. */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

/**
 * EightMillion/GetActivityTaskList and GetUnFinishedTaskCount (the account's activity tasks),
 * UserNoValidateLogin (checks DataSign = md5(phone + "2" + key), any hex case, and issues a token),
 * SyntheticPictures (composes a poster PNG for the account, stores it and answers its path with
 * backslashes, as the app expects), NetworkBoss/Finance/ApplyConsume (creates or renews the consume
 * order of an H5 page and answers WeChat prepay data; nothing here pays, so orders stay unpaid).
 * Seed: key "web" of seed.json (the WeChat merchant data, the tasks per phone).
 */
public class WebRoutes {

    /** The sign key exactly as the app's source writes it. */
    static final String SIGN_KEY = "<API_SIGN_KEY>";

    /** An activity task, as the app's WaitTaskListResponse800.TaskDetail. */
    public static class Task {
        public String ActivityTaskID;
        public String ActivityTaskTitle;
        public String ActivityTaskSimpleDesc;
        public String ActivityTaskDetailDesc;
        public String ActivityTaskKeyword;
        /** "1" done */
        public String ActivityTaskStatus;
        public String PreTaskID;
        public String ActivityTaskTargetPageURL;
    }

    /** A consume order of an H5 page. */
    public static class Order {
        public String orderCode;
        public String phone;
        public BigDecimal amount;
        public String appPackage;
        public String appName;
        public String appType;
        public String prepayId;
        public String createTime;
        public boolean paid;
    }

    private static final Map<StandInServer, WebRoutes> AREAS = Collections.synchronizedMap(new WeakHashMap<>());

    /** the tasks per phone, in order */
    public final Map<String, List<Task>> tasks = new HashMap<>();
    /** consume orders by order code */
    public final Map<String, Order> orders = new LinkedHashMap<>();
    private final String appId;
    private final String partnerId;
    private final String payKey;

    /** This area of that server (its tasks and orders). */
    public static WebRoutes of(StandInServer server) {
        return AREAS.get(server);
    }

    public WebRoutes(final StandInServer server) {
        AREAS.put(server, this);
        JsonObject seed = server.seed("web").getAsJsonObject();
        appId = seed.get("appId").getAsString();
        partnerId = seed.get("partnerId").getAsString();
        payKey = seed.get("payKey").getAsString();
        for (Map.Entry<String, JsonElement> entry : seed.getAsJsonObject("tasks").entrySet()) {
            List<Task> list = new ArrayList<>();
            for (JsonElement item : entry.getValue().getAsJsonArray()) {
                list.add(server.gson().fromJson(item, Task.class));
            }
            tasks.put(entry.getKey(), list);
        }

        server.route("/EightMillion/GetActivityTaskList", call -> {
            List<Task> list = tasks.get(call.user().phone);
            return StandInServer.obj("ActivityTaskList", list == null ? new ArrayList<Task>() : list);
        });

        server.route("/EightMillion/GetUnFinishedTaskCount", call -> {
            int count = 0;
            List<Task> list = tasks.get(call.user().phone);
            if (list != null) {
                for (Task task : list) {
                    if (!"1".equals(task.ActivityTaskStatus)) {
                        count++;
                    }
                }
            }
            return StandInServer.obj("UnfinishedActTaskCount", String.valueOf(count));
        });

        server.route("/EightMillion/UserNoValidateLogin", call -> {
            String phone = call.param("MobilePhone", "");
            StandInServer.Account account = server.account(phone);
            if (account == null) {
                throw call.refuse("该手机号未注册");
            }
            if (!md5(phone + "2" + SIGN_KEY).equalsIgnoreCase(call.param("DataSign", ""))) {
                throw call.refuse("签名错误");
            }
            return StandInServer.obj("LoginToken", server.issueToken(account));
        });

        server.route("/EightMillion/SyntheticPictures", call -> {
            StandInServer.Account account = call.user();
            byte[] png = poster(account.phone + "|" + call.param("PicType", "0"));
            String url = server.storeFile(new Call.Upload("poster", "poster.png", png));
            String path = url.substring(server.baseUrl().length() + 1);
            return StandInServer.obj("IsSuccess", true, "ImageUrl", path.replace('/', '\\'));
        });

        server.route("/NetworkBoss/Finance/ApplyConsume", call -> {
            StandInServer.Account account = call.user();
            if (!"WechatApp".equals(call.param("PayType"))) {
                throw call.refuse("不支持的支付方式");
            }
            String orderCode = call.param("OrderCode", "");
            if (orderCode.isEmpty()) {
                throw call.refuse("订单号不能为空");
            }
            BigDecimal amount;
            try {
                amount = new BigDecimal(call.param("Amount", "").trim());
            } catch (NumberFormatException e) {
                throw call.refuse("支付金额不正确");
            }
            if (amount.signum() <= 0) {
                throw call.refuse("支付金额不正确");
            }
            Order order = orders.get(orderCode);
            if (order != null && (order.paid || !order.phone.equals(account.phone))) {
                throw call.refuse(order.paid ? "订单已支付" : "订单不存在");
            }
            if (order == null) {
                order = new Order();
                order.orderCode = orderCode;
                order.phone = account.phone;
                order.createTime = StandInServer.now();
                orders.put(orderCode, order);
            }
            order.amount = amount;
            order.appPackage = call.param("AppPackage");
            order.appName = call.param("AppName");
            order.appType = call.param("AppType");
            order.prepayId = "wx" + UUID.randomUUID().toString().replace("-", "");
            return StandInServer.obj("WeixinPay", weixinPay(order));
        });
    }

    /** The parameters of a WeChat app payment, signed with the merchant key as WeChat does. */
    private Map<String, Object> weixinPay(Order order) throws Exception {
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String sign = md5("appid=" + appId + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + partnerId
                + "&prepayid=" + order.prepayId + "&timestamp=" + timestamp + "&key=" + payKey).toUpperCase();
        return StandInServer.obj(
                "appid", appId,
                "noncestr", nonce,
                "packageName", "Sign=WXPay",
                "partnerid", partnerId,
                "prepayid", order.prepayId,
                "sign", sign,
                "timestamp", timestamp);
    }

    /** A 120x200 poster: a blue band over a white card with a block pattern drawn from the text. */
    static byte[] poster(String text) throws Exception {
        int width = 120;
        int height = 200;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = y < 60 ? 0x1E88E5 : 0xFFFFFF;
                if (x >= 20 && x < 100 && y >= 90 && y < 170) {
                    int bit = ((y - 90) / 10) * 8 + (x - 20) / 10;
                    if ((hash[bit / 8 % hash.length] >> (bit % 8) & 1) == 1) {
                        rgb = 0x000000;
                    }
                }
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
