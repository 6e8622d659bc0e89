package com.dranovia.device;

import static org.assertj.core.api.Assertions.assertThat;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * 视频平台与对象存储：取流地址、设备列表、设备同步（抓拍上传、录像记录、状态统计、清理旧图）、录像记录
 */
class VideoPlatformTest extends StandInTest {

    @BeforeEach
    void accounts() {
        ensure("ys.apps", Map.of("appKey", "ys-appkey", "appSecret", "ys-secret"));
        ensure("qiniu.keys", Map.of("accessKey", "qiniu-ak", "secretKey", "qiniu-sk"));
    }

    @Test
    void videoUrlIsFetchedForANewDeviceAndClearedForAnOfflineOne() {
        String online = camera(1);
        JSONObject device = get("/video/getVideoUrl?deviceSerial=" + online).getJSONObject("data");

        assertThat(device.getString("url")).contains("/ys/play/" + online);
        assertThat(device.getString("deviceName")).isEqualTo("摄像头" + online);
        assertThat(device.getString("token")).isNotBlank();
        assertThat(row(online)).containsEntry("protocol", 1).containsEntry("url", device.getString("url"));

        String offline = camera(0);
        // This offline camera has a row that still says online with URL old. Both the answer and
        // the row must switch to status 0, and the URL is emptied.
        jdbc.update("insert into video_device (device_serial, status, protocol, url) values (?, 1, 2, 'old')", offline);
        device = get("/video/getVideoUrl?deviceSerial=" + offline).getJSONObject("data");

        assertThat(device.getInteger("status")).isZero();
        assertThat(row(offline)).containsEntry("status", 0).containsEntry("url", "");
    }

    @Test
    void listRefreshesStaleOnlineDevices() {
        String serial = camera(1);
        // An online row with an empty URL makes the list fetch a URL and store it in the row.
        jdbc.update("insert into video_device (device_serial, device_name, status, protocol, url) values (?, ?, 1, 1, '')", serial, serial);

        JSONArray list = get("/video/list?name=" + serial).getJSONArray("data");

        assertThat(list).hasSize(1);
        assertThat(list.getJSONObject(0).getString("url")).contains("/ys/play/" + serial);
        assertThat(list.getJSONObject(0).getString("token")).isNotBlank();
        assertThat(row(serial).get("url")).isEqualTo(list.getJSONObject(0).getString("url"));

        int tokens = stored("ys.tokens").size();
        get("/video/list?name=" + serial);
        assertThat(stored("ys.tokens")).hasSize(tokens);
    }

    @Test
    void listKeepsTheStatusFilterWhenANameIsGiven() {
        String name = "门" + randomInt();
        // The name is the local_name of a and c and the device_name of b, so the name filter
        // matches all three, but status=0 must still leave out a.
        jdbc.update("insert into video_device (device_serial, device_name, local_name, status, protocol, url) values"
                + " (?, 'x', ?, 1, 1, 'u'), (?, ?, 'x', 0, 1, 'u'), (?, 'x', ?, 0, 1, 'u')", name + "a", name, name + "b", name, name + "c", name);

        JSONArray list = get("/video/list?status=0&name=" + name).getJSONArray("data");

        assertThat(list.stream().map(o -> ((JSONObject) o).getString("deviceSerial"))).containsExactlyInAnyOrder(name + "b", name + "c");
    }

    @Test
    void syncKeepsDevicesUploadsSnapshotsCountsAndRemovesOldSnapshots() throws Exception {
        // Clearing ys.devices leaves only this test's two cameras, which the device_status counts
        // below depend on.
        clear("ys.devices");
        String online = camera(1);
        String offline = camera(0);
        // Two history rows dated 91 days back are set up, and only gone has an object in storage.
        // Sync must delete that object and its row, and keep the row for kept.
        String gone = "monitor/old" + randomInt() + ".jpg";
        String kept = "monitor/old" + randomInt() + ".jpg";
        store("qiniu.objects", Map.of("bucket", "dranovia", "key", gone));
        Timestamp old = Timestamp.valueOf(LocalDateTime.now().minusDays(91));
        for (String key : new String[]{gone, kept}) {
            jdbc.update("insert into video_history (device_serial, pic_url, pic_time) values ('old', ?, ?)", "http://old.test:80/" + key, old);
        }

        assertThat(get("/video/syncDeviceList").getInteger("code")).isEqualTo(200);

        Map<String, Object> device = row(online);
        String picUrl = (String) device.get("pic_url");
        assertThat(device).containsEntry("status", 1).containsEntry("device_name", "摄像头" + online);
        assertThat(device.get("last_online_time")).isNotNull();
        assertThat(row(offline)).containsEntry("status", 0);
        Map<String, Object> history = jdbc.queryForMap("select * from video_history where device_serial = ?", online);
        assertThat(history).containsEntry("pic_url", picUrl);
        // The history row stores a playback URL containing ?start=, while the device's live URL in
        // the list has none.
        assertThat((String) history.get("video_url")).contains("/ys/play/" + online + "?start=");
        assertThat(get("/video/list?name=" + online).getJSONArray("data").getJSONObject(0).getString("url")).doesNotContain("?start=");

        // Strips the scheme and host, leaving the storage key, which must sit under
        // monitor/<serial>/.
        String key = picUrl.replaceFirst("^https?://[^/]+/", "");
        assertThat(key).startsWith("monitor/" + online + "/");
        JSONObject object = find("qiniu.objects", "key", key);
        // The stored object holds the image as Base64. The 200×100 snapshot must arrive as 120×60,
        // the same 2:1 shape.
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(object.getString("data"))));
        assertThat(new int[]{image.getWidth(), image.getHeight()}).containsExactly(120, 60);

        assertThat(jdbc.queryForMap("select device_count, online_count, offline_count from device_status where device_type = 2"))
                .containsEntry("device_count", 2).containsEntry("online_count", 1).containsEntry("offline_count", 1);

        assertThat(find("qiniu.objects", "key", gone)).isNull();
        List<String> left = jdbc.queryForList("select pic_url from video_history where pic_url like '%/monitor/old%'", String.class);
        assertThat(left).contains("http://old.test:80/" + kept).doesNotContain("http://old.test:80/" + gone);
        // Removes the row left for kept, the only old history row this test expects sync to leave
        // in place.
        jdbc.update("delete from video_history where pic_url = ?", "http://old.test:80/" + kept);
    }

    /**
     * Snapshots are taken at 10:00 on 05-01 to 05-03, with starts at 09:00. startTime 05-01 12:00
     * leaves days 2 and 3, so total is 2, and page one with a page size of 1 holds p3, the newest.
     */
    @Test
    void historyListIsFilteredPagedAndCarriesTheToken() {
        String serial = "V8H" + randomInt();
        for (int day = 1; day <= 3; day++) {
            jdbc.update("insert into video_history (device_serial, pic_url, pic_time, start_time) values (?, ?, ?, ?)", serial,
                    "p" + day, Timestamp.valueOf("2024-05-0" + day + " 10:00:00"), Timestamp.valueOf("2024-05-0" + day + " 09:00:00"));
        }

        JSONObject page = get("/videoHistory/list?deviceSerial=" + serial + "&startTime=2024-05-01 12:00:00&pageSize=1")
                .getJSONObject("data");

        assertThat(page.getInteger("total")).isEqualTo(2);
        JSONObject first = page.getJSONArray("list").getJSONObject(0);
        assertThat(first.getString("picUrl")).isEqualTo("p3");
        assertThat(first.getString("token")).isNotBlank();
    }

    /**
     * 在替身中登记一台摄像头（抓拍图 200×100），返回序列号
     */
    private String camera(int status) {
        String serial = "V8" + randomInt();
        store("ys.devices", Map.of("deviceSerial", serial, "deviceName", "摄像头" + serial, "localName", "本地" + serial,
                "status", status, "picWidth", 200, "picHeight", 100));
        return serial;
    }

    private Map<String, Object> row(String serial) {
        return jdbc.queryForMap("select * from video_device where device_serial = ?", serial);
    }
}
