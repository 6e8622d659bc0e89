/*
 * Attaches pest and disease information to each crop growth period of a group. Periods come from
 * CropPeriodService, then one POST per period goes to the farm service at farmUrl. The filtered
 * reply is stored on that entity before the whole list is returned.
 */
package com.dranovia.controller;

import com.alibaba.fastjson.JSONObject;
import com.dranovia.bean.entity.CropPeriodEntity;
import com.dranovia.service.CropPeriodService;
import com.dranovia.util.HttpRequestUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
@RequestMapping("/dp/disaster")
@RequiredArgsConstructor
public class DisasterController {

    /**
     * No default is given, so the application context fails to start if farm_url is not set.
     */
    @Value("${farm_url}")
    private String farmUrl;

    final CropPeriodService  cropPeriodService;

    @GetMapping("/getDisasterInfo")
    public List<CropPeriodEntity> getDisasterInfo(@RequestParam("groupId") Integer groupId) {

        List<CropPeriodEntity> list = cropPeriodService.list(groupId);

        // One map is reused for every request, and growthPeriodId is overwritten on each pass, so
        // only the current period's id is sent.
        Map<String,Object> map = new HashMap<String,Object>();

        for (CropPeriodEntity cropPeriodEntity : list) {

            map.put("growthPeriodId",cropPeriodEntity.getGrowthPeriodId());

            String result = HttpRequestUtil.newSendPost(farmUrl + "/fieldBI/queryCropPeridRelation", map);

            if (StringUtils.isNotBlank(result)){

                JSONObject json = JSONObject.parseObject(result, JSONObject.class);

                // Only a resCode of "0" updates the entity; any other code leaves its list as it
                // was, with nothing logged.
                if(json.getString("resCode").equals("0")){

                    String disInsPesRVOS = json.getJSONObject("resData").getString("disInsPesRVOS");
                    if(StringUtils.isNotBlank(disInsPesRVOS)){

                        // weeds are not counted as disasters
                        List<JSONObject> infos = JSONObject.parseArray(disInsPesRVOS, JSONObject.class);
                        // Entries whose infoType is weed are dropped; for example, three entries
                        // typed pest, weed and disease leave two.
                        List<JSONObject> disasterList = infos.stream().filter(it -> !"weed".equals(it.getString("infoType"))).collect(Collectors.toList());
                        cropPeriodEntity.setList(disasterList);
                    }
                }
            }else {
                log.error("智慧农业登录接口返回为空,{}",cropPeriodEntity.getGrowthPeriodId());
            }

        }
        // Returned as the raw list rather than wrapped in ActionResult as the other dashboard
        // controllers do.
        return list;
    }

}
