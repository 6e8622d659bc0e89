package com.dranovia.service;

import com.alibaba.fastjson.JSONObject;
import com.dranovia.bean.ca.IrrigationCase;
import com.dranovia.bean.dto.CtlOffDto;
import com.dranovia.bean.vo.EquipmentVo;
import com.dranovia.bean.vo.FieldVo;
import com.dranovia.bean.vo.ImageDataVo;
import com.dranovia.bean.vo.IrrigateFormulaVo;
import com.dranovia.bean.vo.IrrigationSystemDataVo;
import com.dranovia.bean.vo.IrrigationVo;
import com.dranovia.bean.vo.IrrigationWarnVo;
import com.dranovia.bean.vo.PondVO;
import com.dranovia.bean.vo.UnitOnOffVo;
import com.dranovia.bean.vo.UnitVo;
import com.dranovia.bean.vo.WaterValveVO;

import java.util.List;

/**
 * Ids come in mixed forms: selectById and fieldAndWaterValveList take String codes, while project
 * ids are Integer, so callers must pass the matching form. irrigationMonitoring takes its id as
 * Long. ctlOff and allOff are the only void methods, and both take a
 * CtlOffDto; per their comments they switch pumps and valves, while the others only query. addPlan
 * returns an Integer, which its comment describes as a count of plans and units.
 */
public interface IrrigationService {

        /**
         * 灌水计划/灌水计划列表
         *
         * @param vo 参数
         * @return
         */
        List<IrrigationVo> planList(IrrigationCase vo);

        /**
         * 节水灌溉/根据作物id查询滴头耗水量
         *
         * @param periodName 参数
         * @param companyId  项目id
         */
        List<IrrigateFormulaVo> irrigateFormulaList(String periodName, Integer companyId);

        /**
         * 单元控制/根据灌水计划查询单元信息集合
         *
         * @param planId 灌水计划ID
         */
        List<UnitVo> unitVoListByPlanId(String planId, String id, Integer companyId);

        /**
         * 单元控制/根据灌水计划查询单元消耗汇总
         *
         * @param planId 灌水计划ID
         */
        IrrigationSystemDataVo unitVoStatByPlanId(String planId, String id, Integer companyId);

        /**
         * 作业监控/设备最新数据
         *
         * @param companyId 项目id
         * @return
         */
        List<EquipmentVo> underwayPlanId(Integer companyId);

        /**
         * 作业监控/实时电导值&压力值
         *
         * @return
         */
        public JSONObject dosageStatVo(String ids, String rangTime, Integer companyId);

        /**
         * 作业监控/实时影像下拉框
         * @return
         */
        List<String> queryDateByType(Integer type, Integer companyId);

        /**
         * 作业监控/实时影像
         * @return
         */
        List<ImageDataVo> imgListByTypeAndDate(Integer type, String date, Integer companyId);

        /**
         * 作业监控/监测预警
         *
         * @param id 参数
         * @return
         */
        List<IrrigationWarnVo> irrigationMonitoring(Long id);

        /**
         * 作业监控/灌溉系统
         * @param id 参数
         * @return
         */
        EquipmentVo mainEquipment(String id);

        /**
         * 单元控制/计划数量以及单元数量统计
         * @param status 1:可控以及运行
         * @return
         */
        public Integer addPlan(String id, Integer status);

        /**
         * 灌区驾驶舱/详情
         * @param id
         * @return
         */
        FieldVo selectById(String id);

        /**
         * 灌区驾驶舱/水池管控
         * @param id 项目id
         * @return
         */
        PondVO pondList(Integer id);

        /**
         * 灌区驾驶舱/水阀管控
         * @param companyId 项目id
         * @return
         */
        List<WaterValveVO> getWaterValves(Integer companyId, String groupId);

        /**
         * 获取地块-灌溉单元下拉列表
         *
         * @param id 地块
         * @return
         */
        List<UnitVo> fieldAndWaterValveList(String id, Integer companyId);

        /**
         * 获取灌区驾驶舱水阀的用水量
         * @param code 水量编码
         * @return
         */
        String getFlowmeterValue(String code);


        /**
         * 水泵/灌溉控制
         * @param dto
         */
        void ctlOff(CtlOffDto dto);

        /**
         * 灌溉单元/查询水阀开关(灌溉单元的开关）
         * @param companyId 项目id
         * @return
         */
        List<UnitOnOffVo> selectUnitOnOff(Integer companyId, String groupId);

        /**
         * 灌溉单元/水阀的开关
         * @param dto
         */
        void allOff(CtlOffDto dto, String unitId);

    /**
     * 灌溉控制/水阀实时开关
     * @param code 水阀
     * @return
     */
        public String selectUnitIdByCode(String code);
}
