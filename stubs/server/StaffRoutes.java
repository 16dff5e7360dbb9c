/* Part of the stand-in backend (see StandInServer): the staff of a point. */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Center/GetEmployeeList (the bound staff of the caller's current point with name, position,
 * status and phone; position "0" or none gives all, else those of that position type) and
 * Index/GetRealtimeStaffersStatistics (the point's place and map scales, and its bound staff split
 * by status: taking orders, paused, not logged in, each with the staff member's position).
 * No seed of its own: the staff are the core's (key "staff" of seed.json).
 */
public class StaffRoutes {

    public StaffRoutes(final StandInServer server) {

        server.route("/NetworkBoss/Center/GetEmployeeList", call -> {
            StandInServer.Point point = call.point();
            String position = call.param("position", "0");
            List<Map<String, Object>> data = new ArrayList<>();
            for (StandInServer.Staff staff : server.staffOf(point.guid)) {
                if (staff.bound && ("0".equals(position) || position.equals(staff.positionType))) {
                    data.add(StandInServer.obj(
                            "RealName", staff.realName,
                            "PositionName", staff.position,
                            "Status", staff.status,
                            "FaceImgUrl", staff.faceImgUrl,
                            "MobilePhone", staff.phone,
                            "StafferGuid", staff.staffId));
                }
            }
            return StandInServer.obj("Data", data);
        });

        server.route("/NetworkBoss/Index/GetRealtimeStaffersStatistics", call -> {
            StandInServer.Point point = call.point();
            List<Map<String, Object>> online = new ArrayList<>();
            List<Map<String, Object>> pause = new ArrayList<>();
            List<Map<String, Object>> offline = new ArrayList<>();
            for (StandInServer.Staff staff : server.staffOf(point.guid)) {
                if (!staff.bound) {
                    continue;
                }
                Map<String, Object> item = StandInServer.obj(
                        "RealName", staff.realName,
                        "MobilePhone", staff.phone,
                        "OrderCount", staff.orderCount,
                        "FaceImgUrl", staff.faceImgUrl,
                        "Longitude", staff.longitude,
                        "Latitude", staff.latitude,
                        "StafferStatus", staff.status);
                if ("Online".equals(staff.status)) {
                    online.add(item);
                } else if ("Pause".equals(staff.status)) {
                    pause.add(item);
                } else {
                    offline.add(item);
                }
            }
            return StandInServer.obj(
                    "ServicePointsLongitude", point.longitude,
                    "ServicePointsLatitude", point.latitude,
                    "ServicePointsAddress", point.address,
                    "ServicePointsMapScale", point.mapScale,
                    "MapShowNameScale", point.nameScale,
                    "OnlineStaffersList", online,
                    "PauseStaffersList", pause,
                    "OfflineStaffersList", offline);
        });
    }
}
