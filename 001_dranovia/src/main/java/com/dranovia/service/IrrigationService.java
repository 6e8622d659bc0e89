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
 * ids are Integer, so callers must pass the matching form. irrigationMonitoring takes its type as
 * Long, unlike the Integer type elsewhere. Paging in unitVoListByPlanId and unitVoStatByPlanId
 * uses a String page number. ctlOff and allOff are the only void methods, and both take a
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
         * @param id   参数
         * @param type 类型
         */
        List<IrrigateFormulaVo> irrigateFormulaList(String id, Integer type);

        /**
         * 单元控制/根据灌水计划查询单元信息集合
         *
         * @param unitCode   输入单元code
         * @param pageNumber 第几页
         */
        List<UnitVo> unitVoListByPlanId(String unitCode, String pageNumber, Integer type);

        /**
         * 单元控制/根据灌水计划查询单元消耗汇总
         *
         * @param waterCode 灌水计划ID
         */
        IrrigationSystemDataVo unitVoStatByPlanId(String waterCode, String pageNumber, Integer type);

        /**
         * 作业监控/设备最新数据
         *
         * @param id       项目id
         * @return
         */
        List<EquipmentVo> underwayPlanId(Integer id);

        /**
         * 作业监控/实时电导值&压力值
         *
         * @return
         */
        public JSONObject dosageStatVo(String sum, String startTime, Integer id);

        /**
         * 作业监控/实时影像下拉框
         * @return
         */
        List<String> queryDateByType(Integer id, Integer type);

        /**
         * 作业监控/实时影像
         * @return
         */
        List<ImageDataVo> imgListByTypeAndDate(Integer typ,String dataTime, Integer id);

        /**
         * 作业监控/监测预警
         *
         * @param type 参数
         * @return
         */
        List<IrrigationWarnVo> irrigationMonitoring(Long type);

        /**
         * 作业监控/灌溉系统
         * @param time 时间参数
         * @return
         */
        EquipmentVo mainEquipment(String time);

        /**
         * 单元控制/计划数量以及单元数量统计
         * @param type 1:可控以及运行
         * @return
         */
        public Integer addPlan(String name, Integer type);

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
         * @param projectId 项目id
         * @return
         */
        List<WaterValveVO> getWaterValves(Integer projectId, String waterValveCode);

        /**
         * 获取地块-灌溉单元下拉列表
         *
         * @param code 地块
         * @return
         */
        List<UnitVo> fieldAndWaterValveList(String code, Integer id);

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
         * @param type 状态标识,操作标识
         * @return
         */
        List<UnitOnOffVo> selectUnitOnOff(Integer type,String projectCode);

        /**
         * 灌溉单元/水阀的开关
         * @param dto
         */
        void allOff(CtlOffDto dto,String projectCode);

    /**
     * 灌溉控制/水阀实时开关
     * @param code 水阀
     * @return
     */
        public String selectUnitIdByCode(String code);
}
