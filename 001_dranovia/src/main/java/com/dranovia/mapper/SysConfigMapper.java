/*
 * Looks up one config string by company id, passed unannotated as the bare value.
 */
package com.dranovia.mapper;

public interface SysConfigMapper {
    String getListByType(String companyId);
}
