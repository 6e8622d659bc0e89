/*
 * Serves the irrigation dashboard under /dp/irrigation. It has query endpoints for plans,
 * formulas, units, valves, images, ponds and meters, and write endpoints for one-click plan start
 * or stop and for closing devices. Each handler binds request parameters, most often a companyId
 * plus a plan, unit or group id, passes them to the injected IrrigationService and wraps what
 * comes back in an ActionResult. planList is the one handler that builds its pagination itself,
 * from the same case object it queried with. The two close endpoints look up a unit id from the
 * device code before closing and send that id back.
 */
package com.dranovia.controller;

import com.alibaba.fastjson.JSONObject;
import com.dranovia.base.vo.ActionResult;
import com.dranovia.base.vo.MsgCode;
import com.dranovia.base.vo.PageListVO;
import com.dranovia.base.vo.PaginationVO;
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
import com.dranovia.mapper.IrrigationMapper;
import com.dranovia.service.IrrigationService;
import com.dranovia.util.JsonUtil;
import com.dranovia.util.StringUtil;

import java.util.List;

import lombok.AllArgsConstructor;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 水肥灌溉 前端控制器
 * </p>
 */
@RestController
@RequestMapping("/dp/irrigation")
@Validated
@AllArgsConstructor
public class IrrigationDpController {

    /**
     * Every handler in this controller calls this service. Spring supplies it at startup through
     * the Lombok-generated constructor.
     */
    private final IrrigationService irrigationService;
    private final IrrigationMapper irrigationMapper;


    /**
     * 工艺作业单列表
     */

    @GetMapping("/planList")
    public ActionResult<PageListVO<IrrigationVo>> planList(IrrigationCase irrigationCase) {
        // The service runs first with the bound case object. The same object is kept because its
        // paging fields and total are read back on the next lines.
        List<IrrigationVo> list = irrigationService.planList(irrigationCase);
        // PaginationVO is filled from the case object through JsonUtil, not field by field.
        PaginationVO pagination = JsonUtil.getJsonToBean(irrigationCase, PaginationVO.class);
        // The total is read only after planList has run on the same object, so a total the service
        // stored on the case during the query reaches the response. It is narrowed with intValue,
        // so a total of 1234 is sent as the int 1234.
        pagination.setTotal(irrigationCase.getTotal().intValue());
        // ActionResult.page puts this page's rows and the pagination block together into the
        // PageListVO response.
        return ActionResult.page(list, pagination);
    }

    /**
     * 选择配方
     */

    @GetMapping("/irrigateFormulaList")
    public ActionResult<List<IrrigateFormulaVo>> irrigateFormulaList(@RequestParam(value = "periodName", required = false, defaultValue = "") String periodName, @RequestParam("companyId") Integer companyId) {
        // periodName is optional and defaults to an empty string, so leaving it out and sending it
        // empty reach the service the same way. companyId is required.
        return ActionResult.success(irrigationService.irrigateFormulaList(periodName, companyId));
    }

    /**
     * 作物轮灌分区（片区）
     */

    @GetMapping("/unitVoListByPlanId")
    public ActionResult<List<UnitVo>> unitVoListByPlanId(@RequestParam("planId") String planId,@RequestParam("id") String id,@RequestParam("companyId") Integer companyId) {

        // planId, id and companyId are all required. Spring rejects a request that lacks any of
        // them before the service is called.
        return ActionResult.success(irrigationService.unitVoListByPlanId(planId,id,companyId));
    }

    /**
     * 直灌片区（水阀）
     */

    @GetMapping("/fieldAndWaterValveList")
    public ActionResult<List<UnitVo>> fieldAndWaterValveList(@RequestParam("id") String id,@RequestParam("companyId") Integer companyId) {

        return ActionResult.success(irrigationService.fieldAndWaterValveList(id,companyId));
    }

    /**
     * 作物轮灌分区灌溉
     */

    @GetMapping("/unitVoStatByPlanId")
    public ActionResult<IrrigationSystemDataVo> unitVoStatByPlanId(@RequestParam("planId") String planId,@RequestParam("id") String id,@RequestParam("companyId") Integer companyId) {

        return ActionResult.success(irrigationService.unitVoStatByPlanId(planId,id,companyId));
    }

    /**
     * 正在执行的工艺作业单
     */

    @GetMapping("/underwayPlanId")
    public ActionResult<List<EquipmentVo>> underwayPlanId(@RequestParam("companyId") Integer companyId) {

        return ActionResult.success(irrigationService.underwayPlanId(companyId));
    }
    /**
     * 直灌片区（水阀）灌溉
     */

    @GetMapping("/dosageStatVo")
    public ActionResult<JSONObject> dosageStatVo(@RequestParam("ids") String  ids, @RequestParam(value = "rangTime", required = false, defaultValue = "") String  rangTime,@RequestParam("companyId") Integer companyId) {

        // ids arrives as one string, not as a list. rangTime defaults to an empty string when
        // absent. The service receives the raw text of both.
        return ActionResult.success(irrigationService.dosageStatVo(ids,rangTime,companyId));
    }

    /**
     * 根据类型获取图片日期
     */
    @GetMapping("/queryDateByType")
    public ActionResult<List<String>> queryDateByType(@RequestParam("type") Integer type,@RequestParam("companyId") Integer companyId) {
        return ActionResult.success(irrigationService.queryDateByType(type,companyId));
    }

    /**
     * 获取图片
     */
    @GetMapping("/imgListByTypeAndDate")
    public ActionResult<List<ImageDataVo>> imgListByTypeAndDate(@RequestParam("type") Integer type,@RequestParam("date") String  date,@RequestParam("companyId") Integer companyId) {
        return ActionResult.success(irrigationService.imgListByTypeAndDate(type,date,companyId));
    }

    /**
     * 工艺作业单监测
     */

    @GetMapping("/irrigationMonitoring")
    public ActionResult<List<IrrigationWarnVo>> irrigationMonitoring(@RequestParam("id") Long id) {

        // This id is bound as a Long, while most other ids in this controller are Strings. A
        // non-numeric value therefore fails binding before the service runs.
        return ActionResult.success(irrigationService.irrigationMonitoring(id));
    }

    /**
     * 获取主设备
     */

    @GetMapping("/mainEquipment")
    public ActionResult<EquipmentVo> mainEquipment(@RequestParam("id") String id) {

        return ActionResult.success(irrigationService.mainEquipment(id));
    }




    /**
     * 一键操作
     * @param json 请求参数
     */
    @PostMapping("/addPlan")
    public ActionResult<Void> addPlan(@RequestBody JSONObject json) {
        // 一键启动/停止id
        String id = json.getString("id");
        // 传递状态是否执行
        Integer status = json.getInteger("status");
        //判断id是否为空
        if (!(StringUtil.isBlank(id)|| status ==null)){
            // This line is reached only when id is not blank and status is present. The count the
            // service returns then decides the outcome.
            Integer count = irrigationService.addPlan(id,status);

            // A count of zero or less skips this return and falls through to the generic failure
            // at the end. For example, id "p1" with status 1 and count 0 gives GG102.
            if (count > 0) {
                return ActionResult.success(MsgCode.SU004.get());
            }
        }else {
            // A blank id or a missing status is reported as GG103, which keeps it apart from
            // GG102, the code for a valid call that changed nothing.
            return ActionResult.fail(MsgCode.GG103.get());
        }
        // Reached only when the service returned a count that is not greater than zero.
        return ActionResult.fail(MsgCode.GG102.get());
    }

    /**
     * 天气看板根据id获取片区详情（传入id）
     *
     * @param fieldId 片区id
     * @return 片区详情
     */
    @GetMapping("/getfieldInfoBi/{fieldId}")
    public ActionResult<FieldVo> getfieldInfoBi(@PathVariable("fieldId") String fieldId) {
        // fieldId comes from the URL path, not from a query parameter, and is passed to the
        // service's selectById unchanged.
        return ActionResult.success(irrigationService.selectById(fieldId));

    }

    /**
     * 获取大小水池数据
     */
    @GetMapping("/pondList")
    public ActionResult<PondVO> pondList(@RequestParam("companyId") Integer companyId) {
        PondVO pond = irrigationService.pondList(companyId);
        return ActionResult.success(pond);
    }

    /**
     * 获取阀门列表
     */
    @GetMapping("/getWaterValves")
    public ActionResult<List<WaterValveVO>> getWaterValves(@RequestParam("companyId") Integer companyId ,@RequestParam("groupId") String groupId) {
        // groupId is required alongside companyId. Both go to the service as they were bound.
        List<WaterValveVO> list = irrigationService.getWaterValves(companyId,groupId);
        return ActionResult.success(list);
    }



    /**
     * 获取流量表的累计流量等数据
     */
    @GetMapping("/getFlowmeterValue")
    public ActionResult<String> getFlowmeterValue(@RequestParam("code") String code) {
        // code identifies the meter. The service's string result is sent as the response data,
        // together with the SU000 message.
        String flowmeterValue = irrigationService.getFlowmeterValue(code);
        return ActionResult.success(MsgCode.SU000.get(),flowmeterValue);
    }

    /**
     * 关闭设备，返回根据code获取的片区id
     */
    @PostMapping("/ctl/off")
    public ActionResult<String> ctlOff(@RequestBody CtlOffDto ctlOffDto) {
        // The unit lookup runs before the device is closed, and its result is what the client gets
        // back.
        String unitId = irrigationService.selectUnitIdByCode(ctlOffDto.getCode());
        // The close receives the whole DTO. It is not given unitId, unlike allOff below.
        irrigationService.ctlOff(ctlOffDto);
        return ActionResult.success(MsgCode.SU005.get(),unitId);
    }

    /**
     * 全部关闭，返回根据code获取的片区id
     */
    @PostMapping("/ctl/allOff")
    public ActionResult<String> allOff(@RequestBody CtlOffDto ctlOffDto) {
        String unitId = irrigationService.selectUnitIdByCode(ctlOffDto.getCode());
        // allOff takes the unit id from the previous line, so the lookup has to stay first. The
        // same id is then returned in the response.
        irrigationService.allOff(ctlOffDto,unitId);
        return ActionResult.success(MsgCode.SU005.get(),unitId);
    }

    /**
     * 查询设备的开关停状态
     */
    @GetMapping("/selectUnitOnOff")
    public ActionResult<List<UnitOnOffVo>> selectUnitOnOff(@RequestParam("companyId") Integer companyId,@RequestParam("groupId") String groupId){
        // The on/off list for the company and group is returned as data with the SU000 message.
        List<UnitOnOffVo> unitOnOffVos =irrigationService.selectUnitOnOff(companyId,groupId);
        return ActionResult.success(MsgCode.SU000.get(),unitOnOffVos);
    }


}
