/*
 * Records a pump's on/off state from a frame: field 10 equal to "01" stores 1 and any other value
 * stores 0, against the device in field 5 under company id 6597.
 */
package com.dranovia.handler;

import com.dranovia.mapper.MilldamMapper;

import org.springframework.stereotype.Service;

@Service
public class PumpMqttCallbackHandler {
    private final MilldamMapper milldamMapper;

    private static final String thCompanyId = "6597";

    public void handlePump(String[] strings) {
        String idFour = strings[5];
        String off = strings[10];
        Integer onOff = 0;
        if ("01".equals(off)) {
            onOff=1;
        }
        milldamMapper.updateById(idFour, onOff, thCompanyId);
    }

    public PumpMqttCallbackHandler(final MilldamMapper milldamMapper) {
        this.milldamMapper = milldamMapper;
    }
}
