/*
 * Holds irrigation reads and writes: plan listing and counting, unit and equipment status,
 * irrigation and dosage statistics, image data, water valves and levels, and links between fields,
 * control devices and water-level devices. queryUnitList accepts the List<IrrigationVo> that
 * planList returns, and unitList accepts a List<UnitVo>; both are bound under the name list. Most
 * methods take an Integer companyId, but insertHztFieldCtl and the device-level methods take it as
 * a String, so callers convert between the two.
 */
package com.dranovia.mapper;

import com.dranovia.bean.bo.WaterLevelDeviceBo;
import com.dranovia.bean.ca.IrrigationCase;
import com.dranovia.bean.dto.PondDTO;
import com.dranovia.bean.vo.CtlVo;
import com.dranovia.bean.vo.DosageDateVo;
import com.dranovia.bean.vo.EquipmentVo;
import com.dranovia.bean.vo.FieldVo;
import com.dranovia.bean.vo.ImageDataVo;
import com.dranovia.bean.vo.IrrigateFormulaVo;
import com.dranovia.bean.vo.IrrigationVo;
import com.dranovia.bean.vo.IrrigationWarnVo;
import com.dranovia.bean.vo.UnitOnOffVo;
import com.dranovia.bean.vo.UnitVo;
import com.dranovia.bean.vo.WaterLevelVo;
import com.dranovia.bean.vo.WaterValveVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface IrrigationMapper {
    /**
     * 方案列表查询
     *
     * @param irrigationCase
     * @return
     */
    List<IrrigationVo> planList(IrrigationCase irrigationCase);

    Integer planListCount(IrrigationCase irrigationCase);

    /**
     * 灌溉设备查询
     *
     * @param planList
     * @return
     */
    List<UnitVo> queryUnitList(@Param("list") List<IrrigationVo> planList);

    List<IrrigateFormulaVo> irrigateFormulaList(@Param("periodName") String periodName, @Param("companyId") Integer companyId);

    /**
     * 灌溉量统计
     *
     * @param planId
     * @param startTime
     * @return
     */
    List<UnitVo> unitVoListByPlanId(@Param("planId") String planId, @Param("id") String startTime, @Param("companyId") Integer companyId);

    /**
     * Here and in the neighbouring plan statistics methods, the start time is bound under the name
     * id, not startTime. val is a boxed Double and may be null.
     */
    List<UnitVo> unitVoListByPlanIdStat(@Param("planId") String planId,
                                        @Param("id") String startTime, @Param("val") Double val, @Param("companyId") Integer companyId);

    /**
     * 方案对应的统计
     *
     * @param planId
     * @param startTime
     * @param val
     * @return
     */
    List<UnitVo> unitVoStatByPlanId(@Param("planId") String planId, @Param("id") String startTime, @Param("val") Double val, @Param("companyId") Integer companyId);

    /**
     * 获得总量
     *
     * @param unitVoList
     * @return
     */
    List<UnitVo> unitList(@Param("list") List<UnitVo> unitVoList);

    List<EquipmentVo> equipmentList(@Param("companyId") Integer companyId);

    /**
     * underwayIdToNow and underwayIdToYear take the same val and companyId; only the statement
     * behind each name differs.
     */
    List<EquipmentVo> underwayIdToNow(@Param("val") Double val, @Param("companyId") Integer companyId);

    List<EquipmentVo> underwayIdToYear(@Param("val") Double val, @Param("companyId") Integer companyId);

    List<EquipmentVo> queryMainStatus(@Param("companyId") Integer companyId);

    /**
     * Single-object lookup: null when nothing matches, and MyBatis throws if more than one row
     * comes back. mainEquipment and psPlanIdLimit behave the same way.
     */
    EquipmentVo planIdLimit(@Param("id") String id, @Param("companyId") Integer companyId);

    /**
     * 用药统计设备及名称列表查询
     *
     * @param idList
     * @return
     */
    List<DosageDateVo> dosageStatVo(@Param("list") List<String> idList,
                                    @Param("startTime") String startTime, @Param("endTime") String endTime, @Param("val") Double val, @Param("companyId") Integer companyId);

    List<DosageDateVo> mainNameList(@Param("list") List<String> idList, @Param("companyId") Integer companyId);

    /**
     * Returns date strings for one image type, in the same String form that imgListByTypeAndDate
     * takes as its date.
     */
    List<String> queryDateByType(@Param("type") Integer type, @Param("companyId") Integer companyId);

    List<ImageDataVo> imgListByTypeAndDate(@Param("type") Integer type,
                                           @Param("date") String date, @Param("companyId") Integer companyId);

    /**
     * Takes a Long id, unlike the String ids used by the other lookups here.
     */
    List<IrrigationWarnVo> irrigationMonitoring(@Param("id") Long id);

    EquipmentVo mainEquipment(@Param("id") String id);

    List<CtlVo> mainEquipmentList(@Param("id") String id);

    Integer unitCount(@Param("id") String id);

    Integer addPlan(@Param("id") String id, @Param("status") Integer status);

    String getExectimeById(@Param("planId") String planId, @Param("companyId") Integer companyId);

    EquipmentVo psPlanIdLimit(@Param("id") String id);

    /**
     * The field id is bound under the name id.
     */
    FieldVo selectById(@Param("id") String fieldId);

    List<PondDTO> selectPondByCompanyId(@Param("companyId") Integer companyId);

    /**
     * The fieldId argument reaches the statement under the name groupId.
     */
    List<WaterValveVO> getWaterValves(@Param("companyId") Integer companyId, @Param("groupId") String fieldId);

    /**
     * 用药统计 field
     */
    List<UnitVo> fieldList(@Param("companyId") Integer companyId);

    List<UnitVo> waterValveList(@Param("id") String id, @Param("companyId") Integer companyId);

    List<WaterLevelVo> waterLevelList(@Param("id") String id, @Param("companyId") Integer companyId);

    /**
     * Boxed Integer that is null when the statement yields no value, so unboxing it unchecked
     * throws NullPointerException.
     */
    Integer sumDosage(@Param("companyId") Integer companyId);

    /**
     * Writes return the number of affected rows. This method and updateByDevId read the
     * WaterLevelDeviceBo fields through the entity prefix, as entity.fieldName.
     */
    int insertWaterLevelDevice(@Param("entity") WaterLevelDeviceBo entity);

    /**
     * deviceId is a primitive long, so it can never be null, while companyId here is a String.
     */
    int insertHztFieldCtl(@Param("fieldId") String fieldId, @Param("deviceId") long deviceId,@Param("companyId") String companyId);

    int deleteIrrigationCtlById(@Param("id") String id);

    int updateByDevId(@Param("entity") WaterLevelDeviceBo entity);

    int deleteHztFieldCtlById(@Param("id")String id);

    /**
     * Primitive int return: if the statement yields null, MyBatis throws instead of returning
     * zero.
     */
    int getDeviceLevelCount(@Param("companyId")String companyId,@Param("idFour") String idFour);

    /**
     * Takes the same companyId and idFour as getDeviceLevelCount.
     */
    List<FieldVo> getDeviceLevelList(@Param("companyId")String companyId,@Param("idFour") String idFour);

    List<UnitOnOffVo> selectUnitOnOff(@Param("companyId") Integer companyId, @Param("groupId") String groupId);

    String selectUnitIdByCode(@Param("code") String code);

    /**
     * Returns void, so callers cannot tell whether any row changed; updatePlanStatus does the
     * same.
     */
    void updatePumpIdByCode(@Param("code") String code);

    void updatePlanStatus(@Param("planId") String planId);

    /**
     * The id argument is bound under the name unitId; selectUnitIdByCode goes the other way, from
     * one code to one unit id.
     */
    List<String> selectCodeByUnitId(@Param("unitId") String id);

    String selectDayDosage(@Param("ctlId") String ctlId);

    /**
     * planIds is bound as a list under that name for the statement to iterate.
     */
    List<IrrigationVo> planCtlList(@Param("planIds") List<String> planIds);
}
