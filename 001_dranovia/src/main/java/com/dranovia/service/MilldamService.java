package com.dranovia.service;

import com.dranovia.bean.dto.MilldamDto;

/**
 * updateById writes the switch status for the given idFour within a company.
 */
public interface MilldamService {


        /**
         * 根据id查找农户信息和地块信息
         * @param code 控制器编码
         * @return
         */
        MilldamDto selectById(String code);


        /**
         * 更新水阀开关状态
         * @param switchStatus 更改开关状态
         * @param companyId 公司id
         */
        void updateById(String idFour,Integer switchStatus,String companyId);

}
