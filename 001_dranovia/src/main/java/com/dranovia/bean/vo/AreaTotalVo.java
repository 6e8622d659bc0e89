/*
 * Holds three area totals next to a list of FieldWorkInfoVo entries; the class only stores values
 * and computes nothing, so whatever fills it decides how the totals relate.
 */
package com.dranovia.bean.vo;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
public class AreaTotalVo {
    private BigDecimal totalArea;
    private BigDecimal alreadyArea;
    private BigDecimal todoArea;
    private List<FieldWorkInfoVo> fieldList;

    public BigDecimal getTotalArea() {
        return totalArea;
    }

    public BigDecimal getAlreadyArea() {
        return alreadyArea;
    }

    public BigDecimal getTodoArea() {
        return todoArea;
    }

    public List<FieldWorkInfoVo> getFieldList() {
        return fieldList;
    }

    public void setTotalArea(BigDecimal totalArea) {
        this.totalArea = totalArea;
    }

    public void setAlreadyArea(BigDecimal alreadyArea) {
        this.alreadyArea = alreadyArea;
    }

    public void setTodoArea(BigDecimal todoArea) {
        this.todoArea = todoArea;
    }

    public void setFieldList(List<FieldWorkInfoVo> fieldList) {
        this.fieldList = fieldList;
    }
}
