/*
 * Holds one group's harvest figures as plain strings, so callers do any number formatting; Lombok
 * @Data generates the accessors.
 */
package com.dranovia.bean.vo;

import lombok.Data;

@Data
public class HarvestProgressVo {
    private String groupId;
    private String groupName;
    private String varietyName;
    private String batchNum;
    private String farmNum;
    private String allArea;
    private String harvestArea;
    private String harvestProduct;
    private String harvestProgress;
}
