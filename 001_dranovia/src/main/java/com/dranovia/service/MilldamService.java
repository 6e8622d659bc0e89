package com.dranovia.service;

import com.dranovia.bean.dto.MilldamDto;

/**
 * updateById writes the switch status and the operating status together in one call for the given
 * id.
 */
public interface MilldamService {


        /**
         * 根据id查找农户信息和地块信息
         * @param id 地块id
         * @return
         */
        MilldamDto selectById(String id);


        /**
         * 更新水阀开关状态
         * @param switchStatus 更改开关状态
         *@param operatingStatus 农户手动关闭后的状态
         */
        void updateById(String id,Integer switchStatus,String operatingStatus);

}
