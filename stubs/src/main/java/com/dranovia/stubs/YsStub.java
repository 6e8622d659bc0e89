package com.dranovia.stubs;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.support.ServletUriComponentsBuilder;

/**
 * 视频平台的替身（stand-in），路径前缀 /ys，参数为表单。
 * 应用取自存储 ys.apps {appKey, appSecret}；签发的令牌记入 ys.tokens；
 * 设备取自 ys.devices {deviceSerial, deviceName, localName, status, picWidth?, picHeight?}；
 * 抓拍图片由 /ys/picture/{序列号} 按设备现画（默认 400×300 JPEG）。
 */
@RestController
@RequestMapping("/ys")
public class YsStub {

    private static final long TOKEN_MILLIS = 7 * 24 * 3600 * 1000L;

    private final Store store;

    public YsStub(Store store) {
        this.store = store;
    }

    @PostMapping("/token/get")
    public Map<String, Object> token(@RequestParam Map<String, String> form) {
        if (!store.contains("ys.apps", "appKey", form.get("appKey"), "appSecret", form.get("appSecret"))) {
            return answer("10017", "appKey或appSecret错误", null);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("accessToken", UUID.randomUUID().toString().replace("-", ""));
        data.put("expireTime", TOKEN_MILLIS);
        store.add("ys.tokens", new HashMap<>(data));
        return answer("200", "操作成功", data);
    }

    @PostMapping("/device/list")
    public Map<String, Object> list(@RequestParam Map<String, String> form) {
        if (!validToken(form)) {
            return expired();
        }
        int pageSize = Integer.parseInt(form.getOrDefault("pageSize", "10"));
        List<Map<String, Object>> devices = store.list("ys.devices").stream().limit(pageSize).collect(Collectors.toList());
        return answer("200", "操作成功", devices);
    }

    @PostMapping("/device/info")
    public Map<String, Object> info(@RequestParam Map<String, String> form) {
        Map<String, Object> device = device(form);
        return device.containsKey("code") ? device : answer("200", "操作成功", device);
    }

    @PostMapping("/v2/live/address/get")
    public Map<String, Object> address(@RequestParam Map<String, String> form) {
        Map<String, Object> device = online(form);
        if (device.containsKey("code")) {
            return device;
        }
        String url = base() + "/ys/play/" + form.get("deviceSerial") + ("2".equals(form.get("type"))
                ? "?start=" + digits(form.get("startTime")) + "&stop=" + digits(form.get("stopTime")) : "");
        Map<String, Object> data = new HashMap<>();
        data.put("url", url);
        data.put("expireTime", System.currentTimeMillis() + 24 * 3600 * 1000L);
        return answer("200", "操作成功", data);
    }

    @PostMapping("/device/capture")
    public Map<String, Object> capture(@RequestParam Map<String, String> form) {
        Map<String, Object> device = online(form);
        if (device.containsKey("code")) {
            return device;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("picUrl", base() + "/ys/picture/" + form.get("deviceSerial"));
        return answer("200", "操作成功", data);
    }

    @GetMapping(value = "/picture/{deviceSerial}", produces = MediaType.IMAGE_JPEG_VALUE)
    public byte[] picture(@PathVariable String deviceSerial) throws IOException {
        Map<String, Object> device = find(deviceSerial);
        int width = device == null ? 400 : ((Number) device.getOrDefault("picWidth", 400)).intValue();
        int height = device == null ? 300 : ((Number) device.getOrDefault("picHeight", 300)).intValue();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(deviceSerial.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, width, height);
        g.setColor(Color.WHITE);
        g.drawString(deviceSerial + " " + new java.util.Date(), 10, 20);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /**
     * 令牌有效且设备存在时返回设备，否则返回错误应答
     */
    private Map<String, Object> device(Map<String, String> form) {
        if (!validToken(form)) {
            return expired();
        }
        Map<String, Object> device = find(form.get("deviceSerial"));
        return device == null ? answer("20002", "设备不存在", null) : device;
    }

    private Map<String, Object> online(Map<String, String> form) {
        Map<String, Object> device = device(form);
        if (!device.containsKey("code") && !Objects.equals(1, device.get("status"))) {
            return answer("20007", "设备不在线", null);
        }
        return device;
    }

    private Map<String, Object> find(String deviceSerial) {
        return store.find("ys.devices", "deviceSerial", deviceSerial);
    }

    /**
     * Checks only that the token was issued at some point, so tokens never expire in this stub
     * even though /token/get reports an expireTime; the real platform rejects a token once that
     * time has passed.
     */
    private boolean validToken(Map<String, String> form) {
        return store.contains("ys.tokens", "accessToken", form.get("accessToken"));
    }

    private static Map<String, Object> expired() {
        return answer("10002", "accessToken过期或异常", null);
    }

    private static String base() {
        return ServletUriComponentsBuilder.fromCurrentContextPath().toUriString();
    }

    private static String digits(String time) {
        return time == null ? "" : time.replaceAll("\\D", "");
    }

    private static Map<String, Object> answer(String code, String msg, Object data) {
        Map<String, Object> result = new HashMap<>();
        result.put("code", code);
        result.put("msg", msg);
        result.put("data", data);
        return result;
    }
}
