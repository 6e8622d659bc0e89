/*
 * Exercises the MQTT endpoints and the application's handling of incoming device frames, with one
 * Paho client acting as the device on both topics. The client is created on first use and
 * subscribes with QoS 1. It appends every message it sees to received, which is never cleared, so
 * each test waits for content only it could produce: random payloads, or a device byte that no
 * other irrigation_ctl row holds. Helpers insert database rows and register matching deletes in
 * cleanup, which run after each test. Frames are handled as space-separated two-digit uppercase
 * hex text, turned into bytes by publish and back into text by hex.
 */
package com.dranovia.mqtt;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONObject;
import com.dranovia.ApiTest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.annotation.Resource;

import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.RedisTemplate;

/**
 * MQTT：经本机 Mosquitto 下发指令、处理设备报文。测试自己的 Paho 客户端扮演设备。
 * 设备号（id_four）只有一个字节，取库中未用的值，测试结束删掉自己的设备行以免占满。
 */
class MqttApiTest extends ApiTest {
    /**
     * Both topics are subscribed; the tests expect valve commands for company 6618 on JX and the
     * other commands, including the plain test publish, on HS.
     */
    private static final String HS = "topic_hsMilldam";
    private static final String JX = "topic_jxMilldam";
    private static final Random RANDOM = new Random();
    /** 收到的报文，形如 "主题|42 46 ..." */
    private static final List<String> received = new CopyOnWriteArrayList<>();
    /**
     * Static so one connection serves every test in the class; it is opened in the instance method
     * connect rather than in a static setup because url is an injected instance field.
     */
    private static MqttClient device;
    /**
     * Delete actions added by device, waterLevelDevice, insertTemplate and insertPumpCommand;
     * removeOwnRows runs them in the order they were added.
     */
    private final List<Runnable> cleanup = new ArrayList<>();

    @Value("${spring.mqtt.url}")
    private String url;

    @Resource
    private RedisTemplate<String, String> redisTemplate;

    /**
     * code is the irrigation_ctl code ("mq" plus 12 UUID characters) and idFour is the device byte
     * as two uppercase hex digits, the same form hex produces and isFrameFor compares against.
     */
    record Dev(String code, String idFour) {
    }

    @BeforeEach
    void connect() throws MqttException {
        if (device == null) {
            device = new MqttClient(url, "dranovia-test_" + UUID.randomUUID().toString().substring(0, 8), new MemoryPersistence());
            device.connect();
            // Storing "topic|HEX HEX ..." lets a test match both the topic and the exact bytes
            // with one string comparison.
            IMqttMessageListener listener = (topic, message) -> received.add(topic + "|" + hex(message.getPayload()));
            // Both subscriptions share the listener, so received holds messages from both topics
            // in arrival order.
            device.subscribe(new String[]{HS, JX}, new int[]{1, 1}, new IMqttMessageListener[]{listener, listener});
        }
    }

    @AfterEach
    void removeOwnRows() {
        cleanup.forEach(Runnable::run);
    }

    @AfterAll
    static void disconnect() throws MqttException {
        // Resetting device to null makes a later connect in the same JVM open a fresh client
        // instead of reusing a closed one.
        if (device != null) {
            device.disconnect();
            device.close();
            device = null;
        }
    }

    @Test
    void mqttTestPublishesTheMessageBytes() {
        String message = randomHex(8);
        // The {m} template variable lets RestTemplate encode the spaces in the hex text; the
        // endpoint is expected to publish these bytes unchanged, which the exact match on HS
        // checks.
        JSONObject answer = JSONObject.parseObject(rest.getForObject("/api/mqtt/mqttTest?message={m}", String.class, message));
        assertThat(answer.getInteger("code")).isEqualTo(200);
        assertThat(answer.getString("msg")).isEqualTo("发送成功");
        await("报文到达 " + HS, () -> received.contains(HS + "|" + message));
    }

    @Test
    void mqttSendPublishesTheHnValveFrameToTheCompanyTopicAndLogs() {
        // Template fields without a checksum; the published command must carry this valve's byte
        // at index 5 in place of the template's 00, followed by a recomputed checksum, both of
        // which isFrameFor checks.
        insertTemplate(2, "41 10 00 00 00 00 21 01 00 00 01");
        Dev valve = device(7, 6618, "HN");
        String userId = "u" + RANDOM.nextInt(1_000_000);
        JSONObject answer = JSONObject.parseObject(rest.getForObject("/api/mqtt/mqttSend?code={c}&functionType=2&userId={u}&userName=tester&companyId=6618", String.class, valve.code(), userId));
        assertThat(answer.getInteger("code")).isEqualTo(200);
        // 6618 的阀门发往 topic_jxMilldam：12 字节，第 6 字节为设备号，末字节为前 11 字节的累加和
        await("阀门指令到达 " + JX, () -> received.stream().anyMatch(m -> isFrameFor(m, JX, valve)));
        // Filtering by the unique device code ensures exactly one log row belongs to this send.
        List<JSONObject> logs = rows("select ctl_type, ctl_function_type, user_id, company_id, client_name from irrigation_operate_log where ctl_code = ?", valve.code());
        assertThat(logs).hasSize(1);
        assertThat(logs.get(0)).containsEntry("ctl_type", 7).containsEntry("ctl_function_type", 1)
                .containsEntry("user_id", userId).containsEntry("company_id", "6618").containsEntry("client_name", "合水大屏");
    }

    @Test
    void mqttSendWaterLevelQueriesEachWaterLevelDevice() {
        insertTemplate(17, "40 46 00 00 00 00 03 00 00 00 01");
        // The endpoint may query other water-level devices too, so the check only looks for a
        // correctly checksummed 12-byte frame carrying this meter's byte.
        Dev meter = waterLevelDevice();
        assertThat(get("/api/mqtt/mqttSendWaterLevel").getInteger("code")).isEqualTo(200);
        await("水位仪查询到达 " + HS, () -> received.stream().anyMatch(m -> isFrameFor(m, HS, meter)));
    }

    @Test
    void mqttSendFlowmeterPublishesTheStoredCommand() {
        String code = "mq" + UUID.randomUUID().toString().substring(0, 12);
        String command = randomHex(8);
        insertPumpCommand(code, 1, command, "1");
        // commandType 1 selects the stored command; its random bytes must come back on HS as is,
        // with no checksum appended, hence the exact match.
        assertThat(get("/api/mqtt/mqttSendFlowmeter?code=" + code + "&commandType=1").getInteger("code")).isEqualTo(200);
        await("流量计指令到达 " + HS, () -> received.contains(HS + "|" + command));
    }

    @Test
    void valveRepliesOnEitherTopicUpdateTheValveState() throws MqttException {
        // A company 6597 valve replies on HS and a company 6618 valve on JX; both replies must
        // reach the same on_off column.
        Dev hs = device(7, 6597, "HN");
        Dev jx = device(7, 6618, "HN");
        // Each await must pass before the next publish, because on_off is overwritten and only the
        // latest value can be read.
        publish(HS, frame("42 10 00 00 00 " + hs.idFour() + " 21 01 00 00 03"));
        await("控制回复原值写入", () -> onOff(hs) == 3);
        publish(HS, frame("42 10 00 00 00 " + hs.idFour() + " 06 00 00 00 03"));
        await("查询回复 3 存为 4", () -> onOff(hs) == 4);
        publish(JX, frame("42 10 00 00 00 " + jx.idFour() + " 06 00 00 00 03"));
        await("井冠阀门查询回复 3 存为 4", () -> onOff(jx) == 4);
    }

    /**
     * Worked: 123 plus 30.77 is 153.77, and 153.77 × 2 = 307.54.
     */
    @Test
    void flowmeterFrameWritesTheScaledVolume() throws MqttException {
        // 整数部分按文本拼接 "00000123"，小数寄存器 0C05 即 3077 个百分之一，乘系数 2
        assertThat(flowmeterVolume("2", "00 00 01 23 0C 05")).isEqualTo("307.54");
    }

    @Test
    void flowmeterFrameWritesAWholeVolumeWithoutTrailingDot() throws MqttException {
        // Integer text 00000800 reads as 800 and the fraction register 0000 adds nothing, so 800 ×
        // 0.5 = 400 is expected with no decimal point.
        assertThat(flowmeterVolume("0.5", "00 00 08 00 00 00")).isEqualTo("400");
    }

    /** 以给定系数登记一台流量计，发出读数报文，返回记下的用量 */
    private String flowmeterVolume(String coefficient, String reading) throws MqttException {
        // A type 3 device with no brand; the command row of type 2 with command 01 03 carries the
        // coefficient applied to the reading.
        Dev meter = device(3, 6597, null);
        insertPumpCommand(meter.code(), 2, "01 03", coefficient);
        // Frame: device byte, 03, 08, six reading bytes (four integer, two fraction), then two
        // fixed trailing bytes; it is sent without frame(), so no additive checksum is appended.
        publish(HS, meter.idFour() + " 03 08 " + reading + " CC DD");
        await("流量记录写入", () -> !rows("select 1 from irrigation_flowmeter_log where ctl_code = ?", meter.code()).isEmpty());
        // The volume is read as text, so the assertions compare exact formatting, such as the
        // missing trailing dot.
        return jdbc.queryForObject("select ctl_volume from irrigation_flowmeter_log where ctl_code = ?", String.class, meter.code());
    }

    @Test
    void pumpFrameSetsOnThenOff() throws MqttException {
        // A type 5 device; control replies whose last data byte is 01 and then 00 must set on_off
        // to 1 and then 0, each awaited before the next publish.
        Dev pump = device(5, 6597, null);
        publish(HS, frame("42 10 00 00 00 " + pump.idFour() + " 21 01 00 00 01"));
        await("泵站开", () -> onOff(pump) == 1);
        publish(HS, frame("42 10 00 00 00 " + pump.idFour() + " 21 01 00 00 00"));
        await("泵站关", () -> onOff(pump) == 0);
    }

    @Test
    void waterLevelReplyWritesAReadingOrTheBaselineAndBadChecksumsNothing() throws MqttException {
        Dev meter = waterLevelDevice();
        String reading = frame("42 46 00 00 00 " + meter.idFour() + " 03 00 00 04 00");
        publish(HS, reading);
        // recv_data must hold the frame text exactly as published, checksum included.
        await("读数写入", () -> count("select count(*) from water_level where device_no = ?", meter.code()) == 1);
        List<JSONObject> stored = rows("select recv_data, calc_angle from water_level where device_no = ?", meter.code());
        assertThat(stored.get(0).getString("recv_data")).isEqualTo(reading);
        assertThat(stored.get(0).getFloat("calc_angle")).isEqualTo(90f);

        // With this code flagged in the Redis hash, the next reply with data 02 00 (0x0200 = 512)
        // is expected to set pole_angle_scale on the device row and to remove the flag.
        redisTemplate.opsForHash().put("water_level_is_install_config", meter.code(), "1");
        publish(HS, frame("42 46 00 00 00 " + meter.idFour() + " 03 00 00 02 00"));
        await("安装标记下写入初始刻度", () -> count("select count(*) from water_level_device where device_no = ? and pole_angle_scale = 512", meter.code()) == 1);
        assertThat(redisTemplate.opsForHash().hasKey("water_level_is_install_config", meter.code())).isFalse();

        String good = frame("42 46 00 00 00 " + meter.idFour() + " 03 00 00 01 00");
        // Only the checksum changes: the last byte plus one, mod 256, so FF becomes 00 and the
        // frame keeps its 12 fields.
        String bad = good.substring(0, good.length() - 2) + String.format("%02X", (Integer.parseInt(good.substring(good.length() - 2), 16) + 1) % 256);
        publish(HS, bad);
        publish(HS, good);
        // 同一主题按序处理：好报文写入时坏报文已处理过
        await("好报文写入", () -> count("select count(*) from water_level where recv_data = ?", good) == 1);
        // Two rows: the first reading and the good frame; the install-flag frame and the corrupted
        // one add none.
        assertThat(count("select count(*) from water_level where device_no = ?", meter.code())).isEqualTo(2);
    }

    /** 新建灌区设备，设备号取库中未用的一个字节（避开帧头 42） */
    private Dev device(Integer codeType, int companyId, String brand) {
        // Compared in uppercase because the candidates below are formatted with %02X.
        Set<String> used = new HashSet<>(jdbc.queryForList("select upper(id_four) from irrigation_ctl where id_four is not null", String.class));
        // All 256 byte values minus those in use and 42; if every value is taken the list is empty
        // and the assertion below fails.
        List<String> free = IntStream.range(0, 256).mapToObj(i -> String.format("%02X", i))
                .filter(h -> !used.contains(h) && !"42".equals(h)).collect(Collectors.toList());
        assertThat(free).as("空闲的设备号").isNotEmpty();
        Dev dev = new Dev("mq" + UUID.randomUUID().toString().substring(0, 12), free.get(RANDOM.nextInt(free.size())));
        jdbc.update("insert into irrigation_ctl (code, name, code_type, id_four, on_off, brand, company_id) values (?, ?, ?, ?, 0, ?, ?)",
                dev.code(), "测试" + dev.code(), codeType, dev.idFour(), brand, companyId);
        // Registered right after the insert, so the row is removed even if the test fails later.
        cleanup.add(() -> jdbc.update("delete from irrigation_ctl where code = ?", dev.code()));
        return dev;
    }

    /** 水位仪：灌区设备加水位仪设备行；id 取负数，使其排在查询循环最前 */
    private Dev waterLevelDevice() {
        // No code_type, company 6597.
        Dev dev = device(null, 6597, null);
        // -1 - nextInt(MAX_VALUE) lies between -2147483647 and -1.
        long id = -1 - RANDOM.nextInt(Integer.MAX_VALUE);
        jdbc.update("insert into water_level_device (id, device_no, name, create_time, pole_len, ball_offset, height_offset, deleted) values (?, ?, ?, now(), 100, 0, '10', 0)",
                id, dev.code(), dev.code() + "#水位仪");
        cleanup.add(() -> jdbc.update("delete from water_level_device where id = ?", id));
        return dev;
    }

    /**
     * Splits the text into the 11 columns from packet_header_one to data_four; fewer than 11
     * fields throws ArrayIndexOutOfBoundsException before anything is inserted.
     */
    private void insertTemplate(int functionType, String fields) {
        String id = UUID.randomUUID().toString();
        String[] f = fields.split(" ");
        jdbc.update("insert into irrigation_milldam_command (command_id, function_type, packet_header_one, packet_header_two, id_one, id_two, id_three, id_four, command_one, data_one, data_two, data_three, data_four) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                id, functionType, f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9], f[10]);
        cleanup.add(() -> jdbc.update("delete from irrigation_milldam_command where command_id = ?", id));
    }

    private void insertPumpCommand(String code, int commandType, String command, String coefficient) {
        String id = UUID.randomUUID().toString();
        // ctl_type is fixed at 2; the command and coefficient are stored as given text.
        jdbc.update("insert into irrigation_flowmeter_pump_command (id, command_type, command, ctl_type, create_time, ctl_code, coefficient) values (?, ?, ?, 2, now(), ?, ?)",
                id, commandType, command, code, coefficient);
        cleanup.add(() -> jdbc.update("delete from irrigation_flowmeter_pump_command where id = ?", id));
    }

    /**
     * Accepts a message only if it came on the given topic, has 12 bytes, carries the device byte
     * at index 5 and ends with the checksum that frame computes over the first 11.
     */
    private static boolean isFrameFor(String message, String topic, Dev dev) {
        if (!message.startsWith(topic + "|")) {
            return false;
        }
        String[] f = message.substring(topic.length() + 1).split(" ");
        // Rebuilding the first 11 fields with frame and checking the " XX" suffix compares the
        // last byte against a freshly computed checksum.
        return f.length == 12 && dev.idFour().equals(f[5]) && frame(String.join(" ", List.of(f).subList(0, 11))).endsWith(" " + f[11]);
    }

    /** 加上累加和（对 256 取模） */
    private static String frame(String fields) {
        // Example: 01 02 FF sums to 258, and 258 % 256 = 2, giving "01 02 FF 02".
        int sum = 0;
        for (String f : fields.split(" ")) {
            sum += Integer.parseInt(f, 16);
        }
        return fields + String.format(" %02X", sum % 256);
    }

    private static void publish(String topic, String hexFields) throws MqttException {
        String[] f = hexFields.split(" ");
        byte[] bytes = new byte[f.length];
        for (int i = 0; i < f.length; i++) {
            // Values 80 to FF survive the cast with the same bits: 0xCC becomes byte -52.
            bytes[i] = (byte) Integer.parseInt(f[i], 16);
        }
        // QoS 1, not retained, so the broker keeps no copy for later subscribers.
        device.publish(topic, bytes, 1, false);
    }

    private static String hex(byte[] bytes) {
        List<String> parts = new ArrayList<>();
        for (byte b : bytes) {
            // Masking with 0xFF prints negative bytes as 80 to FF instead of sign-extended text.
            parts.add(String.format("%02X", b & 0xFF));
        }
        return String.join(" ", parts);
    }

    /** 随机报文，首字节 0x10 以下：不是 42 帧头，回到本程序也不会被当作设备报文 */
    private static String randomHex(int n) {
        List<String> parts = new ArrayList<>();
        // The first two fields are always added, so an n below 2 still yields two bytes.
        parts.add(String.format("%02X", RANDOM.nextInt(16)));
        parts.add(String.format("%02X", RANDOM.nextInt(0x40)));
        for (int i = 2; i < n; i++) {
            parts.add(String.format("%02X", RANDOM.nextInt(256)));
        }
        return String.join(" ", parts);
    }

    private int onOff(Dev dev) {
        return jdbc.queryForObject("select on_off from irrigation_ctl where code = ?", Integer.class, dev.code());
    }

    private int count(String sql, Object arg) {
        return jdbc.queryForObject(sql, Integer.class, arg);
    }

    private List<JSONObject> rows(String sql, Object arg) {
        // Each row map becomes a JSONObject so tests can use typed getters such as getString and
        // getFloat.
        return jdbc.queryForList(sql, arg).stream().map(JSONObject::new).collect(Collectors.toList());
    }

    private static void await(String what, BooleanSupplier done) {
        // 15-second deadline, checked every 100 ms; once it passes, the assertion fails with a
        // message naming what was awaited.
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean()) {
            assertThat(System.currentTimeMillis()).as("超时：" + what).isLessThan(end);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // Restores the interrupt flag before failing, so callers can still see it.
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
        }
    }
}
