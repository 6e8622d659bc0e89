/*
 * Turns a space-split flowmeter frame into a scaled volume and stores it as a log row. Field 0 is
 * resolved to a device code through MilldamMapper with code type 3 and the fixed company id. That
 * code loads the pump command row whose coefficient scales the reading. The result is inserted as
 * a FlowmeterLogEntity with a generated id and the current time. Fields 0 to 8 must be present.
 */
package com.dranovia.handler;

import com.dranovia.bean.entity.FlowmeterLogEntity;
import com.dranovia.bean.entity.FlowmeterPumpCommandEntity;
import com.dranovia.mapper.FlowmeterLogMapper;
import com.dranovia.mapper.FlowmeterPumpCommandMapper;
import com.dranovia.mapper.MilldamMapper;
import com.dranovia.util.BigDecimalUtils;
import com.dranovia.util.DateUtils;
import com.dranovia.util.IdGenerator;

import java.util.Date;

import org.springframework.stereotype.Service;

@Service
public class FlowmeterMqttCallbackHandler {
    private final MilldamMapper milldamMapper;

    private final FlowmeterLogMapper flowmeterLogMapper;

    private final FlowmeterPumpCommandMapper flowmeterPumpCommandMapper;

    private static final String thCompanyId = "6597";

    public void handleFlowmeter(String[] strings) {
        String idFour = strings[0];
        Integer codeType = 3;
        String code = milldamMapper.getCodeByIdFourAndCodeType(idFour, codeType, thCompanyId);
        // The row for this code must exist, since its coefficient is read at once.
        FlowmeterPumpCommandEntity flowmeterPumpCommandEntity = flowmeterPumpCommandMapper.selectByCtlCode(code, 2);
        String coefficient = flowmeterPumpCommandEntity.getCoefficient();
        // Fields 3 to 6 are joined as text, not parsed as hex, so "00","01","23","45" gives
        // "00012345" as the whole-number part.
        String numOne = strings[3]+strings[4]+strings[5]+strings[6];
        // Fields 7 and 8 are one 16-bit hex register in hundredths: "0C","05" gives 0x0C05 = 3077,
        // which becomes 30.77 below.
        String numTwo = String.valueOf(Integer.parseInt(strings[7] + strings[8], 16));
        String numDecimal = BigDecimalUtils.div(numTwo, "100", 4);
        // The whole part and the hundredths are summed before the coefficient is applied, so the
        // coefficient scales both.
        String ctlVolume = BigDecimalUtils.add(numOne, numDecimal, 4);
        // Trims trailing zeros, so "12.3400" becomes "12.34" and "400.00000" becomes "400".
        ctlVolume = BigDecimalUtils.mul(ctlVolume, coefficient).stripTrailingZeros().toPlainString();

        FlowmeterLogEntity flowmeterLogEntity = new FlowmeterLogEntity();
        flowmeterLogEntity.setId(String.valueOf(IdGenerator.get(IdGenerator.IdBizType.ID)));
        flowmeterLogEntity.setCreateTime(DateUtils.dateToLocalDateTime(new Date()));
        flowmeterLogEntity.setCtlCode(code);
        flowmeterLogEntity.setCtlVolume(ctlVolume);
        flowmeterLogMapper.insert(flowmeterLogEntity);
    }

    public FlowmeterMqttCallbackHandler(final MilldamMapper milldamMapper,
                                        final FlowmeterLogMapper flowmeterLogMapper,
                                        final FlowmeterPumpCommandMapper flowmeterPumpCommandMapper) {
        this.milldamMapper = milldamMapper;
        this.flowmeterLogMapper = flowmeterLogMapper;
        this.flowmeterPumpCommandMapper = flowmeterPumpCommandMapper;
    }
}
