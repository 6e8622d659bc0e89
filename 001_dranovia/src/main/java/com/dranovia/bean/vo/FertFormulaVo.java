/*
 * Holds an id with a formula and an amount, both kept as strings.
 */
package com.dranovia.bean.vo;

import lombok.Data;

@Data
public class FertFormulaVo {
    private String id;
    private String fertFormula;
    private String fertAmount;
}
