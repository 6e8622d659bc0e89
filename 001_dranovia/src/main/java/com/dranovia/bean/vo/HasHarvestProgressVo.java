/*
 * Harvest record of a group and batch, with input time kept as text.
 */
package com.dranovia.bean.vo;

import lombok.Data;

@Data
public class HasHarvestProgressVo {

    private String groupId;

    private String groupName;

    private String batchNum;

    private String harvestArea;

    private String inputTime;

}
