/*
 * Sends control commands to field devices and records who issued them. mqttSend looks up a device
 * by code and branches on its brand: one brand gets a hex frame built by commandJoint and
 * published over MQTT, the other gets a token from zhnyLogin and then an HTTP control request.
 * Both paths end in insertOperateLog. mqttSendWaterLevels also frames its commands through
 * commandJoint, while mqttSendFlowmeter publishes a stored command string. Topics, URLs and login
 * values come from Spring properties and are read on every call.
 */
package com.dranovia.service.impl;

import cn.hutool.core.lang.UUID;

import com.dranovia.bean.dto.MilldamCommandDto;
import com.dranovia.bean.dto.MilldamDto;
import com.dranovia.bean.entity.FlowmeterPumpCommandEntity;
import com.dranovia.bean.entity.OperateLogEntity;
import com.dranovia.config.MqttPushClient;
import com.dranovia.enums.WaterValveBrandEnum;
import com.dranovia.mapper.FlowmeterLogMapper;
import com.dranovia.mapper.FlowmeterPumpCommandMapper;
import com.dranovia.mapper.MilldamCommandMapper;
import com.dranovia.mapper.OperateLogMapper;
import com.dranovia.mapper.WaterLevelMapper;
import com.dranovia.service.MilldamService;
import com.dranovia.service.MqttClientService;
import com.dranovia.util.HexStringUtil;
import com.dranovia.util.HttpRequestUtil;
import com.dranovia.util.JsonUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class MqttClientServiceImpl implements MqttClientService {
    private static final Logger log = LoggerFactory.getLogger(MqttClientServiceImpl.class);
    private final MilldamCommandMapper milldamCommandMapper;
    private final WaterLevelMapper waterLevelMapper;
    private final MilldamService milldamService;
    private final OperateLogMapper operateLogMapper;
    private final FlowmeterPumpCommandMapper flowmeterPumpCommandMapper;
    private final FlowmeterLogMapper flowmeterLogMapper;
    /**
     * Every publish in this class goes through this client, with the topic chosen per call.
     */
    private final MqttPushClient mqttPushClient;

    /**
     * Used on the HN path when the device's company id equals thCompanyId, and for every
     * water-level and flowmeter publish.
     */
    @Value("${spring.mqtt.topic}")
    private String topicName;
    /**
     * Chosen only when the device's company id equals jgsCompanyId.
     */
    @Value("${spring.mqtt.topic-jgs}")
    private String topicJgsName;

    @Value("${zhny.loginName}")
    private String loginName;
    @Value("${zhny.passWord}")
    private String passWord;
    /**
     * baseUrl is joined to loginUrl and to devControlUrl by plain concatenation, with no separator
     * added.
     */
    @Value("${zhny.baseUrl}")
    private String baseUrl;
    @Value("${zhny.loginUrl}")
    private String loginUrl;
    @Value("${zhny.devControlUrl}")
    private String devControlUrl;

    /**
     * The HN path compares these with the device's company id to pick a topic; an id matching
     * neither leaves the topic as the empty string.
     */
    private final static String thCompanyId = "6597";
    private final static String jgsCompanyId = "6618";


    /**
     * meth:MQTT发送指令
     * @param code
     * @param functionType
     */
    @Override
    @Async
    public void mqttSend(String code, Integer functionType, String userId, String userName, String companyId){
        // With @Async and a call through the Spring proxy, the caller returns before the publish,
        // the wait and the log insert, and exceptions thrown here do not reach the caller.
        MilldamDto milldamDto = milldamService.selectById(code);
        //HN品牌阀门
        if (WaterValveBrandEnum.HN_BRAND.getBrandId().equals(milldamDto.getBrand())) {
            // The command template is shared by function type, so its idFour is overwritten with
            // this device's idFour before the frame is built.
            MilldamCommandDto milldamCommandDto = milldamCommandMapper.selectByFunctionType(functionType);
            milldamCommandDto.setIdFour(milldamDto.getIdFour());
            String commandStr = commandJoint(milldamCommandDto);
            //处理成二进制码对象
            commandStr = commandStr.replace(" ","");
            byte[] bytes = HexStringUtil.hexStringToBytes(commandStr);
            String topic = "";
            if (thCompanyId.equals(milldamDto.getCompanyId())) {
                topic = topicName;
            }

            if (jgsCompanyId.equals(milldamDto.getCompanyId())) {
                topic = topicJgsName;
            }
            mqttPushClient.publish(topic, bytes);

            // Pauses about 12 seconds in all (3 × 4000 ms) on the async thread. An interrupt is
            // logged and the flag kept, so the remaining sleeps end at once.
            for (int i = 0; i < 3; i++) {
                try {
                    Thread.sleep(4000);
                } catch (InterruptedException e) {
                    log.error( "============================ sleep被打断了");
                    Thread.currentThread().interrupt();
                }
            }
        }

        // A brand matching neither branch sends nothing, yet still reaches the operate log below
        // for types 1 to 3.
        if (WaterValveBrandEnum.ZHNY_BRAND.getBrandId().equals(milldamDto.getBrand())) {
            //登录获取token
            String token = zhnyLogin();
            if (StringUtils.isBlank(token)) {
                log.error("获取智慧农业登录token失败");
                return;
            }

            // Mapping: functionType 1 or 3 gives value 2 and onOff 0, and 2 gives value 1 and
            // onOff 1. Any other type leaves value at 0, so the method returns without calling the
            // API or writing a log.
            Integer value = 0;
            Integer onOff = 0;
            // functionType must be non-null here, since the comparisons unbox it.
            if (functionType == 1 || functionType == 3) {
                //0：停止。1:开启。2.关闭
                value = 2;
            }
            if (functionType == 2) {
                //0：停止。1:开启。2.关闭
                value = 1;
                onOff = 1;
            }
            if (0 == value) {
                log.error("智慧农业品牌，功能类型错误");
                return;
            }

            //发送控制消息
            Map<String, Object> map = new HashMap<>();
            // 设备编码
            map.put("DevCode", milldamDto.getIdFour());
            // 设备自定义属性
            map.put("FieldName", "ChannelParam00:Valve");
            // 属性值
            map.put("Value", value);

            String devControlUrlStr = baseUrl + devControlUrl;
            // The token already carries the "Bearer " prefix added in zhnyLogin.
            String result = HttpRequestUtil.newSendPost(devControlUrlStr, map, "authorization", token);

            if (StringUtils.isBlank(result)) {
                log.error("设备控制接口返回为空");
                return;
            }

            //获取返回结果
            try {
                Map<String, Object> jsonToBean = JsonUtil.getJsonToBean(result, Map.class);
                // A response without Code throws on toString; the catch below logs it and returns,
                // so no status update and no operate log follow.
                String codeData = jsonToBean.get("Code").toString();
                if (!"0".equals(codeData)) {
                    log.error("设备控制接口返回异常：{}", jsonToBean.get("Message"));
                    return;
                }

                //更新设备状态
                milldamService.updateById(milldamDto.getIdFour(), onOff, companyId);
            } catch (Exception e) {
                log.error("设备控制接口返回异常：{}", e);
                return;
            }
        }

        // Reached on the HN path or after a ZHNY success. The early returns in the ZHNY branch,
        // a caught exception included, skip the log. Type 2 is logged as onOff 1, and types 1
        // and 3 as 0.
        if (functionType == 1 || functionType == 2 || functionType == 3) {
            Integer onOff = 0;
            if (functionType == 2) {
                onOff = 1;
            }
            // Every log written from this method carries the fixed client name "合水大屏".
            insertOperateLog(onOff, userId, userName, companyId, milldamDto.getCode(), milldamDto.getCodeType(), milldamDto.getName(), "合水大屏");
        }
    }

    /**
     * 智慧农业登录
     * @return
     */
    private String zhnyLogin() {
        // Every failure returns the empty string, which the caller treats the same as a missing
        // token through isBlank.
        String token = "";
        String loginUrlStr = baseUrl + loginUrl;
        //调用登录接口
        Map<String, Object> map = new HashMap<>();
        map.put("userName", loginName);
        map.put("password", passWord);
        String result = HttpRequestUtil.newSendPost(loginUrlStr, map);

        if (StringUtils.isBlank(result)) {
            log.error("智慧农业登录接口返回为空");
            return token;
        }

        //获取token
        try {
            Map<String, Object> jsonToBean = JsonUtil.getJsonToBean(result, Map.class);
            // A missing Code throws, and the catch leaves token as "".
            String code = jsonToBean.get("Code").toString();
            if (!"0".equals(code)) {
                log.error("智慧农业登录接口返回异常：{}", jsonToBean.get("Message"));
                return token;
            }
            // Data is parsed again as its own map to reach Token.
            Map<String, Object> dataMap = JsonUtil.getJsonToBean(jsonToBean.get("Data"), Map.class);
            // Example: Token "abc" yields "Bearer abc". If Token is absent, the throw happens
            // before the assignment, so "" is returned.
            token = "Bearer " + dataMap.get("Token").toString();
        } catch (Exception e) {
            log.error("获取智慧农业登录token异常：{}", e);
        }

        return token;
    }

    @Override
    public void insertOperateLog(Integer onOff, String userId, String userName, String companyId, String code, Integer codeType, String name, String clientName) {
        // Each call inserts a new row with a random UUID id and the current server time, and
        // nothing is deduplicated. onOff is stored as ctlFunctionType.
        OperateLogEntity operateLog = new OperateLogEntity();
        operateLog.setId(UUID.randomUUID().toString());
        operateLog.setCtlCode(code);
        operateLog.setCtlType(codeType);
        operateLog.setCtlName(name);
        operateLog.setCtlFunctionType(onOff);
        operateLog.setUserId(userId);
        operateLog.setUserName(userName);
        operateLog.setCompanyId(companyId);
        operateLog.setOperateTime(new Date());
        operateLog.setClientName(clientName);

        operateLogMapper.insert(operateLog);
    }

    @Override
    public void mqttSendWaterLevels() {
        // An empty id list publishes nothing.
        List<String> waterLevelDevIds = waterLevelMapper.getWaterLevelDevIds();
        //17：获取水位仪当前值
        MilldamCommandDto milldamCommandDto = milldamCommandMapper.selectByFunctionType(17);
        for (int i = 0; i < waterLevelDevIds.size(); i++) {
            milldamCommandDto.setIdFour(waterLevelDevIds.get(i));
            String commandStr = commandJoint(milldamCommandDto);
            log.info("------------------------ 水位仪发送指令commandStr={}",commandStr);
            //处理成二进制码对象
            commandStr = commandStr.replace(" ","");
            mqttPushClient.publish(topicName, HexStringUtil.hexStringToBytes(commandStr));
            // The 300 ms gap makes ten devices take about 3 s. After an interrupt the restored
            // flag makes each later sleep throw at once, so the remaining frames go out without
            // gaps.
            try {
                //300毫秒
                TimeUnit.MILLISECONDS.sleep(300);
            } catch (InterruptedException e) {
                log.error("");
                Thread.currentThread().interrupt(); //处理中断异常
            }
        }

    }

    @Override
    public void mqttSendFlowmeter(String code, Integer commandType) {
        FlowmeterPumpCommandEntity flowmeterPumpCommandEntity = flowmeterPumpCommandMapper.selectByCtlCode(code, commandType);
        // The stored text is published with only its spaces removed; no checksum is appended here,
        // unlike commandJoint.
        String commandStr = flowmeterPumpCommandEntity.getCommand();
        //处理成二进制码对象
        commandStr = commandStr.replace(" ","");
        mqttPushClient.publish(topicName, HexStringUtil.hexStringToBytes(commandStr));
    }

    /**
     * 指令拼接
     * @param milldamCommandDto
     * @return
     */
    private String commandJoint(MilldamCommandDto milldamCommandDto) {
        // Eleven fields are joined in a fixed order, one space apart: two header parts, idOne to
        // idFour, commandOne, and dataOne to dataFour.
        StringBuilder stringBuilder = new StringBuilder();
        //空格拼接
        String blankStr = " ";

        stringBuilder.append(milldamCommandDto.getPacketHeaderOne()).append(blankStr);
        stringBuilder.append(milldamCommandDto.getPacketHeaderTwo()).append(blankStr);
        stringBuilder.append(milldamCommandDto.getIdOne()).append(blankStr);
        stringBuilder.append(milldamCommandDto.getIdTwo()).append(blankStr);
        stringBuilder.append(milldamCommandDto.getIdThree()).append(blankStr);
        stringBuilder.append(milldamCommandDto.getIdFour()).append(blankStr);
        stringBuilder.append(milldamCommandDto.getCommandOne()).append(blankStr);
        stringBuilder.append(milldamCommandDto.getDataOne()).append(blankStr);
        stringBuilder.append(milldamCommandDto.getDataTwo()).append(blankStr);
        stringBuilder.append(milldamCommandDto.getDataThree()).append(blankStr);
        stringBuilder.append(milldamCommandDto.getDataFour());
        //累加和字段
        String verifyOne = HexStringUtil.hexSumString(stringBuilder.toString());
        stringBuilder.append(blankStr).append(verifyOne);
       return stringBuilder.toString();
    }

    /**
     * Spring supplies all seven collaborators through this constructor.
     */
    public MqttClientServiceImpl(final MilldamCommandMapper milldamCommandMapper, final WaterLevelMapper waterLevelMapper, final MilldamService milldamService, final OperateLogMapper operateLogMapper, final FlowmeterPumpCommandMapper flowmeterPumpCommandMapper, final FlowmeterLogMapper flowmeterLogMapper, final MqttPushClient mqttPushClient) {
        this.milldamCommandMapper = milldamCommandMapper;
        this.waterLevelMapper = waterLevelMapper;
        this.milldamService = milldamService;
        this.operateLogMapper = operateLogMapper;
        this.flowmeterPumpCommandMapper = flowmeterPumpCommandMapper;
        this.flowmeterLogMapper = flowmeterLogMapper;
        this.mqttPushClient = mqttPushClient;
    }
}
