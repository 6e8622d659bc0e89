/*
 * Lombok @Data holder that splits PondDTO entries into a pump list and a separate pond list.
 */
package com.dranovia.bean.vo;

import com.dranovia.bean.dto.PondDTO;
import lombok.Data;

import java.util.List;

@Data
public class PondVO {

    /**
     * 泵
     */
    private List<PondDTO> pumpList;

    /**
     * 池
     */
    private List<PondDTO> pondList;

}
