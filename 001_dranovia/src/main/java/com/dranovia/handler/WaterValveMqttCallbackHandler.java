/*
 * Updates the state of a valve or smart manhole cover in MilldamMapper under company id 6597,
 * keyed by field 5, for frames whose field 0 is "42". A control reply (fields 6 and 7 are
 * "21","01") stores field 10 as received. A query reply ("06","00") does the same except that 3
 * becomes 4, and other frames change nothing.
 */
package com.dranovia.handler;

import com.dranovia.mapper.MilldamMapper;

import org.springframework.stereotype.Service;

@Service
public class WaterValveMqttCallbackHandler {
    private final MilldamMapper milldamMapper;
    private static final String packetHeaderOne = "42";//来自数字的数据
    private static final String commandOneReply = "21";//控制回复
    private static final String idOneReply = "01";//控制回复
    private static final String commandOneQuery = "06";//查询回复
    private static final String idOneQuery = "00";//查询回复
    private static final String thCompanyId = "6597";

    public void handleCtl(String[] strings) {
            if(packetHeaderOne.equals(strings[0])) {//如果是来自数字的数据
                String idFour = strings[5];//当阀井发生改变要更新跟着改变的
                if (commandOneReply.equals(strings[6]) && idOneReply.equals(strings[7])) {
                    // Field 10 is parsed as decimal, so "02" gives 2.
                    Integer dataFour = Integer.valueOf(strings[10]);
                    milldamMapper.updateById(idFour, dataFour, thCompanyId);
                }
                if (commandOneQuery.equals(strings[6]) && idOneQuery.equals(strings[7])) {
                    Integer dataFour = Integer.valueOf(strings[10]);
                    if (dataFour == 3) {
                        dataFour = 4;
                    }
                    milldamMapper.updateById(idFour, dataFour, thCompanyId);
                }
            }
    }

    public WaterValveMqttCallbackHandler(final MilldamMapper milldamMapper) {
        this.milldamMapper = milldamMapper;
    }
}
