/*
 * Stand-in gateway operations of the map part (mmap): the nurse's movement track. Each fix the app uploads
 * is kept as a track point of the nurse (entityName) and as her last known position.
 */
package stub.ops;

import java.util.Map;

import stub.GatewayServer;
import stub.Records;
import stub.GatewayServer.Call;
import stub.GatewayServer.Fail;

public class MmapOps implements GatewayServer.Ops {

    @Override
    public void register(GatewayServer server) {
        server.on("smarthos.nurse.appointment.addpoint", call -> addPoint(server, call));
    }

    private Object addPoint(GatewayServer server, Call call) throws Fail {
        Map<String, Object> nurse = call.doc();
        String entity = call.require("entityName");
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(call.require("latitude"));
            lng = Double.parseDouble(call.require("longitude"));
        } catch (NumberFormatException e) {
            throw new Fail("-1", "坐标格式不正确");
        }
        server.store.add("nurseTrack", Records.map("entityName", entity, "docId", nurse.get("id"),
                "latitude", lat, "longitude", lng, "time", System.currentTimeMillis()));
        nurse.put("latitude", lat);
        nurse.put("longitude", lng);
        return true;
    }
}
