/*
 * Runs an incremental update of t_hzt_temp_moi on an HTTP GET and logs how long the service call
 * took.
 */
package com.dranovia.scheduled;

import com.dranovia.base.vo.ActionResult;
import com.dranovia.service.WeatherStationDataService;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/dp/weatherDataScheduled")
public class WeatherDataScheduled {
    private static final Logger log = LoggerFactory.getLogger(WeatherDataScheduled.class);
    @Resource
    private WeatherStationDataService weatherStationDataService;

    @GetMapping("/refreshHztTempMoi")
    public ActionResult refreshHztTempMoi() {
        log.info("开始增量更新t_hzt_temp_moi");
        // The start and end timestamps give the elapsed time in the log; for example, 1000 and
        // 1200 give 200ms.
        Long startTime = System.currentTimeMillis();
        // The count argument is fixed here, and the service decides how to use it.
        weatherStationDataService.insertHztTempMoi(6779);
        Long endTime = System.currentTimeMillis();
        log.info("增量更新t_hzt_temp_moi完成,耗时：{}ms", endTime - startTime);
        // The message is returned only if the insert did not throw.
        return ActionResult.success("增量更新t_hzt_temp_moi完成");
    }
}
