/*
 * Terminal device numbers for two machine brands; getValue returns the stored code string.
 */
package com.dranovia.bean.entity.enumeration;

/**
 * 农机设备编号
 */
public enum MachineNum {
    /**
     * 联适终端
     */
    LS("LS0001"),
    /**
     * 卡尔曼（农科美）终端
     */
    KEM("KEM0001"),
    ;

    private final String value;

    MachineNum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
