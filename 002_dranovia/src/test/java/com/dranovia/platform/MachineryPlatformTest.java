/*
 * Tests the machinery terminal, KEM positioning and trace-index endpoints, including the schedule
 * jobs that store fetched tracks in t_hzt_track_info_history. Records are built around the
 * instance's random base time and window(0, 5): each test puts some records inside that
 * five-minute window and others outside it or on another sn, uuid or machine. String times use
 * TIME and numeric ones use +08:00 epoch millis, and the endpoints must treat both as the same
 * moment. The login user is seeded once by user before the first test.
 */
package com.dranovia.platform;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.offset;
import static org.assertj.core.api.Assertions.tuple;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Value;

/**
 * 农机终端平台、卡尔曼定位平台与轨迹 ES 的接口，及取回轨迹存为历史轨迹
 */
class MachineryPlatformTest extends PlatformTest {

    /**
     * Static so the user record is posted once for the class, not before every test.
     */
    private static boolean userStubbed;

    @Value("${transplanter.loginName}")
    String loginName;
    @Value("${transplanter.passWord}")
    String passWord;

    @BeforeEach
    void user() {
        if (!userStubbed) {
            stub("machinery.users", obj("userName", loginName, "password", passWord));
            userStubbed = true;
        }
    }

    /**
     * Every track uses sn LS0001; msgtime may be formatted text or millis, and lat a Double or a
     * BigDecimal.
     */
    JSONObject track(String uuid, Object msgtime, double lon, Object lat) {
        return obj("sn", "LS0001", "uuid", uuid, "msgtime", msgtime, "lon", lon, "lat", lat, "speed", 3.5,
                "details", obj("D1101", 2.5, "D501", 3.9));
    }

    /**
     * Query parameters running from base plus from minutes to base plus to minutes.
     */
    String window(int from, int to) {
        return "startTime=" + at(from) + "&endTime=" + at(to);
    }

    @Test
    void tokenIsTheOneIssuedAtLogin() {
        String token = get("/api/transplant/getToken").getString("data");

        assertThat(token).isNotEmpty();
        // The token must be one recorded in machinery.tokens at login.
        assertThat(field(stored("machinery.tokens"), "token")).contains(token);
    }

    @Test
    void trackListOfTheTimeRangeWithMillisecondTimesConverted() {
        String a = id();
        String b = id();
        // a uses text time at minute 1 and b uses millis at minute 2; the minute-10 track lies
        // outside the window, and the last record, with another sn and no position, must also be
        // left out.
        stub("machinery.tracks", track(a, at(1), 113.1, 34.1), track(b, millis(2), 113.2, 34.2),
                track(id(), at(10), 113.3, 34.3), obj("sn", id(), "uuid", id(), "msgtime", at(1)));

        JSONArray list = get("/api/transplant/queryTrackList?" + window(0, 5)).getJSONArray("data");

        assertThat(field(list, "uuid")).containsExactly(a, b);
        // b's millis must come back formatted like a's text time.
        assertThat(field(list, "msgtime")).containsExactly(at(1), at(2));
    }

    @Test
    void trackDetailIsTheLatestPoint() {
        // Nanos are dropped so the formatted time matches TIME exactly; the record one minute
        // older must not be returned.
        LocalDateTime now = LocalDateTime.now().withNano(0);
        String latest = id();
        stub("machinery.tracks", track(latest, now.format(TIME), 113.1, 34.1), track(id(), now.minusMinutes(1).format(TIME), 113.2, 34.2));

        assertThat(field(get("/api/transplant/queryTrackDetail").getJSONArray("data"), "uuid")).containsExactly(latest);
    }

    @Test
    void deviceListPage() {
        stub("machinery.devices", obj("sn", id()), obj("sn", id()), obj("sn", id()));
        JSONArray all = stored("machinery.devices");
        // Last page for limit 2: with 7 stored devices the page is 4 and the expected list is
        // subList(6, 7).
        int page = (all.size() + 1) / 2;

        JSONObject data = get("/api/transplant/queryDeviceList?page=" + page + "&limit=2").getJSONObject("data");

        assertThat(data.getJSONObject("pagination").getIntValue("total")).isEqualTo(all.size());
        // The total counts the whole collection, including devices stored by other tests.
        assertThat(field(data.getJSONArray("list"), "sn")).isEqualTo(field(all, "sn").subList(page * 2 - 2, Math.min(all.size(), page * 2)));
    }

    @Test
    void deviceDetailBySn() {
        String sn = id();
        stub("machinery.devices", obj("sn", sn, "online", 1, "lat", 34.5, "lng", 113.5));

        JSONObject device = get("/api/transplant/queryDeviceDetail?sn=" + sn).getJSONObject("data");

        assertThat(device.getString("sn")).isEqualTo(sn);
        assertThat(device.getDoubleValue("lat")).isEqualTo(34.5);
    }

    @Test
    void deviceCountOnlineAndOff() {
        stub("machinery.devices", obj("sn", id(), "online", 1), obj("sn", id(), "online", 0));
        JSONArray all = stored("machinery.devices");
        // The expected counts cover every stored device, not just the two added here.
        long online = all.stream().filter(item -> "1".equals(((JSONObject) item).getString("online"))).count();

        JSONObject count = get("/api/transplant/queryDeviceCount").getJSONObject("data");

        assertThat(List.of(count.getIntValue("total"), count.getIntValue("online"), count.getIntValue("off")))
                .containsExactly(all.size(), (int) online, all.size() - (int) online);
    }

    JSONObject work(String sn, int minutes) {
        // number, "w" plus the minutes, identifies each work; start and end coordinates are
        // strings.
        return obj("sn", sn, "begin_at", at(minutes), "number", "w" + minutes, "start_lon", "113.1", "start_lat", "34.1",
                "end_lon", "113.2", "end_lat", "34.2");
    }

    @Test
    void workListOfTheDeviceAndRangePaged() {
        String sn = id();
        // Three works of sn at minutes 1, 2 and 3 fall in window(0, 5); minute 30 and the other sn
        // do not, so total is 3 and page 1 of limit 2 holds w1 and w2.
        stub("machinery.works", work(sn, 1), work(sn, 2), work(sn, 3), work(sn, 30), work(id(), 1));

        JSONObject data = get("/api/transplant/queryWorkInfoList?sn=" + sn + "&" + window(0, 5) + "&page=1&limit=2").getJSONObject("data");

        assertThat(data.getJSONObject("pagination").getIntValue("total")).isEqualTo(3);
        assertThat(field(data.getJSONArray("list"), "number")).containsExactly("w1", "w2");
        // startPoint and endPoint must be "lon,lat" strings joined from the separate fields.
        assertThat(field(data.getJSONArray("list"), "startPoint")).containsOnly("113.1,34.1");
        assertThat(field(data.getJSONArray("list"), "endPoint")).containsOnly("113.2,34.2");
    }

    @Test
    void workDetailListPaged() {
        String sn = id();
        stub("machinery.workDetails", work(sn, 1), work(sn, 2), work(sn, 3));

        // Page 2 with limit 2 over three matches leaves only w3.
        JSONObject data = get("/api/transplant/queryWorkInfoDetailList?sn=" + sn + "&" + window(0, 5) + "&page=2&limit=2").getJSONObject("data");

        assertThat(field(data.getJSONArray("list"), "number")).containsExactly("w3");
    }

    void positions(String a, String b) {
        // a at minute 1 as text and b at minute 2 as millis; the minute-9 record lies outside
        // window(0, 5) and the last has another uuid.
        stub("kem.positions", obj("uuid", "KEM0001", "guid", a, "ts", at(1), "lat", 34.11, "lng", 113.11, "heading", 90, "speed", 1.5),
                obj("uuid", "KEM0001", "guid", b, "ts", millis(2), "lat", 34.12, "lng", 113.12, "heading", 180, "speed", 2.5),
                obj("uuid", "KEM0001", "guid", id(), "ts", at(9)), obj("uuid", id(), "guid", id(), "ts", at(1)));
    }

    @Test
    void kemPositionsOfTheRange() {
        String a = id();
        String b = id();
        positions(a, b);

        JSONArray list = get("/api/transplant/queryAddressByKEM?" + window(0, 5)).getJSONArray("data");

        assertThat(field(list, "guid")).containsExactly(a, b);
        assertThat(field(list, "ts")).containsExactly(at(1), at(2));
    }

    @Test
    void kemPositionsAreStoredAsTrackHistory() {
        positions(id(), id());

        assertThat(get("/schedule/insertTransplantByKEM?" + window(0, 5)).getIntValue("code")).isEqualTo(200);

        // heading must be stored as atz and central_point as a GeoJSON point in [lng, lat] order;
        // only KEM0001 rows inside this window are read.
        List<Map<String, Object>> rows = jdbc.queryForList("select lat, lon, atz, speed, central_point from t_hzt_track_info_history"
                + " where sn = 'KEM0001' and create_time between ?::timestamp and ?::timestamp order by create_time", at(0), at(5));
        assertThat(rows).extracting(row -> row.get("lat").toString(), row -> row.get("atz").toString(), row -> row.get("central_point"))
                .containsExactly(tuple("34.11", "90", "{\"type\":\"Point\",\"coordinates\":[113.11,34.11]}"),
                        tuple("34.12", "180", "{\"type\":\"Point\",\"coordinates\":[113.12,34.12]}"));
    }

    @Test
    void tracksOfTheDayAreStoredAsTrackHistory() {
        // Between 1000 and 15999 days back, a day far from the recent tracks other tests use.
        int day = 1000 + RANDOM.nextInt(15_000);
        LocalDate date = LocalDate.now().minusDays(day);
        // 09:00 on that date in +08:00, as millis, to exercise a numeric msgtime.
        long nine = date.atTime(9, 0).toInstant(ZoneOffset.ofHours(8)).toEpochMilli();
        // A random latitude with six decimals, from 30.000000 to 30.999999, serves as the row
        // filter because sn LS0001 is shared.
        BigDecimal lat = BigDecimal.valueOf(30_000_000 + RANDOM.nextInt(1_000_000), 6);
        String a = id();
        String b = id();
        // The track at 00:00:01 on the next day lies outside the requested day and must not be
        // stored.
        stub("machinery.tracks", track(a, date + " 08:00:00", 113.5, lat), track(b, nine, 113.6, lat),
                track(id(), date.plusDays(1) + " 00:00:01", 113.7, lat));

        assertThat(field(get("/schedule/insertTrackInfo?day=" + day).getJSONArray("data"), "uuid")).contains(a, b);

        List<Map<String, Object>> rows = jdbc.queryForList("select to_char(create_time, 'HH24:MI:SS') t, d1101, d501, central_point"
                + " from t_hzt_track_info_history where sn = 'LS0001' and lat = ?::numeric order by create_time", lat.toString());
        assertThat(rows).extracting(row -> row.get("t")).containsExactly("08:00:00", "09:00:00");
        assertThat(rows.get(0).get("d1101").toString()).isEqualTo("2.5");
        // D501 sent as 3.9 must be read back as the integer 3.
        assertThat(rows.get(0).get("d501")).isEqualTo(3);
        // stripTrailingZeros matches the stored number text, so 30.120000 becomes 30.12.
        assertThat(rows.get(1).get("central_point")).isEqualTo("{\"type\":\"Point\",\"coordinates\":[113.6," + lat.stripTrailingZeros().toPlainString() + "]}");
    }

    @Test
    void tracksArePushedToEsInBd09() {
        stub("machinery.tracks", track(id(), at(1), 116.404, 39.915), track(id(), at(1), 100.0, 30.0), track(id(), at(2), 116.5, 40.0));
        // Document ids are the point's +08:00 epoch millis followed by the sn; the two minute-1
        // tracks share an id, and containsExactly requires each id once.
        String first = base.plusMinutes(1).toInstant(ZoneOffset.ofHours(8)).toEpochMilli() + "LS0001";
        String second = base.plusMinutes(2).toInstant(ZoneOffset.ofHours(8)).toEpochMilli() + "LS0001";

        get("/schedule/insertAddressAll?" + window(0, 5) + "&machineNo=KEM0001");
        // Asking for KEM0001 must push none of these LS0001 ids.
        assertThat(stored("farm_es.traces").stream().map(item -> ((JSONObject) item).getString("id"))).doesNotContain(first, second);
        get("/schedule/insertAddressAll?" + window(0, 5) + "&machineNo=LS0001");

        JSONArray pushed = new JSONArray();
        stored("farm_es.traces").stream().filter(item -> List.of(first, second).contains(((JSONObject) item).getString("id"))).forEach(pushed::add);
        assertThat(field(pushed, "id")).containsExactly(first, second);
        JSONObject point = pushed.getJSONObject(0);
        // l holds "lat,lng" after conversion to BD09: 39.915, 116.404 must land near 39.9224,
        // 116.4166, and t is in seconds.
        String[] latLng = point.getString("l").split(",");
        assertThat(Double.parseDouble(latLng[0])).isCloseTo(39.9224, offset(0.001));
        assertThat(Double.parseDouble(latLng[1])).isCloseTo(116.4166, offset(0.001));
        assertThat(point.getLongValue("t")).isEqualTo(millis(1) / 1000);
        assertThat(point.getString("m")).isEqualTo("LS0001");
    }

    @Test
    void esTraceIdsOfTheMachineAndRange() {
        String machine = id();
        ZoneId zone = ZoneId.systemDefault();
        // Here times are epoch seconds in the system default zone, unlike the +08:00 millis used
        // elsewhere.
        long t1 = base.plusMinutes(1).atZone(zone).toEpochSecond();
        // a and b fall in the window, c is 60 minutes later, beyond window(0, 5), and d belongs to
        // another machine.
        stub("farm_es.traces", obj("id", "a" + machine, "m", machine, "t", t1), obj("id", "b" + machine, "m", machine, "t", t1 + 60),
                obj("id", "c" + machine, "m", machine, "t", t1 + 3600), obj("id", "d" + machine, "m", id(), "t", t1));

        JSONObject answer = get("/schedule/queryTransplantByEs?" + window(0, 5) + "&machineNo=" + machine);

        assertThat(answer.getJSONArray("data")).containsExactly("a" + machine, "b" + machine);
    }
}
