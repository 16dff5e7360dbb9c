/* Part of the stand-in backend (see StandInServer): the Home tab and the kanban messages. */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Home/TodayData and Customer/DayNumCustomerInfo (counted from the point's orders and new
 * customers), Kanban/GetKanbanList, ReadMessage, DeleteMessage (the point's messages with their
 * read flags), Kanban/MessagePage (the page a message links to), Home/GetTips,
 * Customer/NoticInviteCustomer (stores the message for each staff member of the point),
 * EightMillion/HasRegisterRedEnvelopes and GetTaskMessage (the first task of WebRoutes not yet done).
 * Seed: key "home" of seed.json; times there are given as days before today.
 */
public class HomeRoutes {

    static final int DEFAULT_PAGE_SIZE = 10;
    static final long DAY = 24L * 60 * 60 * 1000;

    /** A kanban message of a point. */
    static class Message {
        String point;
        long id;
        String title;
        String type;
        String createTime;
        boolean read;
    }

    /** An order or a new customer of a point, on a day. */
    static class Event {
        String point;
        String day;
    }

    private final List<Message> messages = new ArrayList<>();
    private final List<Event> orders = new ArrayList<>();
    private final List<Event> customers = new ArrayList<>();
    private final List<String> tips = new ArrayList<>();
    /** phones of the accounts that registered for the red envelope activity */
    private final Set<String> redEnvelopes = new HashSet<>();
    /** the messages the boss sent, per staff id */
    private final Map<String, List<String>> staffMessages = new HashMap<>();

    private static final Map<StandInServer, HomeRoutes> AREAS = Collections.synchronizedMap(new WeakHashMap<>());
    private final StandInServer server;

    /** This area of that server. */
    public static HomeRoutes of(StandInServer server) {
        return AREAS.get(server);
    }

    /** The messages the boss sent to this staff member (Customer/NoticInviteCustomer). */
    public List<String> staffMessages(String staffId) {
        synchronized (server) {
            List<String> list = staffMessages.get(staffId);
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
    }

    public HomeRoutes(final StandInServer server) {
        this.server = server;
        AREAS.put(server, this);
        readSeed(server.seed("home").getAsJsonObject());

        server.route("/NetworkBoss/Home/TodayData", call -> {
            StandInServer.Point point = call.point();
            String today = day(0);
            String yesterday = day(1);
            return StandInServer.obj(
                    "TodayNewCustomerCount", count(customers, point.guid, today),
                    "TodayOrderCount", count(orders, point.guid, today),
                    "YesterdayNewCustomerCount", count(customers, point.guid, yesterday),
                    "YesterdayOrderCount", count(orders, point.guid, yesterday));
        });

        // the last DayNum whole days, yesterday first
        server.route("/NetworkBoss/Customer/DayNumCustomerInfo", call -> {
            StandInServer.Point point = call.point();
            int dayNum = toInt(call.param("DayNum"), 7);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 1; i <= dayNum; i++) {
                String date = day(i);
                list.add(StandInServer.obj(
                        "Date", date,
                        "NewCustomerCount", count(customers, point.guid, date),
                        "OrderCustomerCount", count(orders, point.guid, date)));
            }
            return list;
        });

        server.route("/NetworkBoss/Customer/NoticInviteCustomer", call -> {
            StandInServer.Staff boss = call.staff();
            String message = call.param("Message", "").trim();
            if (message.isEmpty()) {
                throw call.refuse("请输入留言内容");
            }
            int sent = 0;
            for (StandInServer.Staff staff : server.staffOf(boss.point)) {
                if (!staff.boss && staff.bound) {
                    List<String> list = staffMessages.get(staff.staffId);
                    if (list == null) {
                        list = new ArrayList<>();
                        staffMessages.put(staff.staffId, list);
                    }
                    list.add(message);
                    sent++;
                }
            }
            if (sent == 0) {
                throw call.refuse("网点还没有业务员");
            }
            return sent;
        });

        // newest first; a page holds the messages older than LastMessageID (0: from the newest)
        server.route("/NetworkBoss/Kanban/GetKanbanList", call -> {
            StandInServer.Point point = call.point();
            long lastId = toInt(call.param("LastMessageID"), 0);
            int pageSize = toInt(call.param("PageSize"), 0);
            if (pageSize <= 0) {
                pageSize = DEFAULT_PAGE_SIZE;
            }
            List<Message> mine = messagesOf(point.guid);
            mine.sort((a, b) -> Long.compare(b.id, a.id));
            int unread = 0;
            List<Map<String, Object>> data = new ArrayList<>();
            for (Message m : mine) {
                if (!m.read) {
                    unread++;
                }
                if ((lastId <= 0 || m.id < lastId) && data.size() < pageSize) {
                    data.add(StandInServer.obj(
                            "MessageID", String.valueOf(m.id),
                            "MessageTitle", m.title,
                            "MessageType", m.type,
                            "MessageLink", server.baseUrl() + "/NetworkBoss/Kanban/MessagePage?MessageID=" + m.id,
                            "CreateTime", m.createTime,
                            "ReadStatus", m.read ? "Read" : "Unread"));
                }
            }
            return StandInServer.obj("UnreadCount", unread, "Data", data);
        });

        server.route("/NetworkBoss/Kanban/ReadMessage", call -> {
            Message m = message(call);
            m.read = true;
            return true;
        });

        server.route("/NetworkBoss/Kanban/DeleteMessage", call -> {
            messages.remove(message(call));
            return true;
        });

        // the page a message links to (opened in the app's WebView)
        server.route("/NetworkBoss/Kanban/MessagePage", call -> {
            for (Message m : messages) {
                if (String.valueOf(m.id).equals(call.param("MessageID"))) {
                    return call.plain(m.title + "\n" + m.createTime);
                }
            }
            return call.plain("消息已删除");
        });

        server.route("/NetworkBoss/Home/GetTips", call -> {
            StandInServer.Account account = call.user();
            StandInServer.Point point = call.point();
            List<Map<String, Object>> data = new ArrayList<>();
            if ("true".equalsIgnoreCase(call.param("First"))) {
                String name = account.realName == null || account.realName.isEmpty() ? account.phone : account.realName;
                data.add(StandInServer.obj("Content", name + "老板，欢迎回来", "StayTime", 3));
            }
            int unread = 0;
            for (Message m : messagesOf(point.guid)) {
                if (!m.read) {
                    unread++;
                }
            }
            if (unread > 0) {
                data.add(StandInServer.obj("Content", "您有" + unread + "条未读看板消息", "StayTime", 3));
            }
            for (String tip : tips) {
                data.add(StandInServer.obj("Content", tip, "StayTime", 5));
            }
            return StandInServer.obj("Data", data);
        });

        server.route("/EightMillion/HasRegisterRedEnvelopes", call -> redEnvelopes.contains(call.user().phone));

        // the first task not yet done; none: a null Result
        server.route("/EightMillion/GetTaskMessage", call -> {
            List<WebRoutes.Task> list = WebRoutes.of(server).tasks.get(call.user().phone);
            if (list != null) {
                for (WebRoutes.Task task : list) {
                    if (!"1".equals(task.ActivityTaskStatus)) {
                        return StandInServer.obj(
                                "ActivityTaskID", task.ActivityTaskID,
                                "Message", "您有一个待办任务：" + task.ActivityTaskTitle,
                                "Keyword", task.ActivityTaskKeyword);
                    }
                }
            }
            return null;
        });
    }

    private Message message(Call call) {
        StandInServer.Point point = call.point();
        String id = call.param("MessageID", "");
        for (Message m : messagesOf(point.guid)) {
            if (String.valueOf(m.id).equals(id)) {
                return m;
            }
        }
        throw call.refuse("消息不存在");
    }

    private List<Message> messagesOf(String pointGuid) {
        List<Message> list = new ArrayList<>();
        for (Message m : messages) {
            if (m.point.equals(pointGuid)) {
                list.add(m);
            }
        }
        return list;
    }

    private static int count(List<Event> events, String pointGuid, String day) {
        int n = 0;
        for (Event e : events) {
            if (e.point.equals(pointGuid) && e.day.equals(day)) {
                n++;
            }
        }
        return n;
    }

    /** yyyy-MM-dd of the day daysAgo days before today */
    private static String day(int daysAgo) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - daysAgo * DAY));
    }

    private static int toInt(String value, int def) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return def;
        }
    }

    private void readSeed(JsonObject seed) {
        for (JsonElement item : seed.getAsJsonArray("messages")) {
            JsonObject o = item.getAsJsonObject();
            Message m = new Message();
            m.point = o.get("point").getAsString();
            m.id = o.get("id").getAsLong();
            m.title = o.get("title").getAsString();
            m.type = o.get("type").getAsString();
            m.createTime = day(o.get("daysAgo").getAsInt()) + " " + o.get("time").getAsString();
            m.read = o.get("read").getAsBoolean();
            messages.add(m);
        }
        readEvents(seed.getAsJsonArray("orders"), orders);
        readEvents(seed.getAsJsonArray("customers"), customers);
        for (JsonElement tip : seed.getAsJsonArray("tips")) {
            tips.add(tip.getAsString());
        }
        for (JsonElement phone : seed.getAsJsonArray("redEnvelopes")) {
            redEnvelopes.add(phone.getAsString());
        }
    }

    /** entries {"point", "daysAgo", "count"} */
    private static void readEvents(Iterable<JsonElement> items, List<Event> into) {
        for (JsonElement item : items) {
            JsonObject o = item.getAsJsonObject();
            int n = o.has("count") ? o.get("count").getAsInt() : 1;
            for (int i = 0; i < n; i++) {
                Event e = new Event();
                e.point = o.get("point").getAsString();
                e.day = day(o.get("daysAgo").getAsInt());
                into.add(e);
            }
        }
    }
}
