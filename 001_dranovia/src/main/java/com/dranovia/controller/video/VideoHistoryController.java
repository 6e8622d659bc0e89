/*
 * Pages through one device's video history under /videoHistory with a MyBatis-Plus query and
 * attaches an access token from IVideoDeviceService to every returned record. Paging is started
 * before the query so it applies to the list call, and PageInfo then carries the page totals.
 */
package com.dranovia.controller.video;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.dranovia.base.vo.ActionResult;
import com.dranovia.bean.video.VideoHistory;
import com.dranovia.service.video.IVideoDeviceService;
import com.dranovia.service.video.IVideoHistoryService;
import com.dranovia.util.StringUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/videoHistory")
public class VideoHistoryController {
    @Autowired
    private IVideoHistoryService videoHistoryService;

    @Autowired
    private IVideoDeviceService videoDeviceService;

    @GetMapping("/list")
    public ActionResult<PageInfo<VideoHistory>> getList(@RequestParam("deviceSerial") String deviceSerial,
                                                        @RequestParam(value = "startTime", required = false) String startTime,
                                                        @RequestParam(value = "endTime", required = false) String endTime,
                                                        @RequestParam(name = "page", required = false, defaultValue = "1") Integer page,
                                                        @RequestParam(name = "pageSize", required = false, defaultValue = "10") Integer pageSize
    ) {
        // PageHelper applies the page to the next query run on this thread, so the history list
        // must be the first query after this call; page defaults to 1 and pageSize to 10.
        PageHelper.startPage(page, pageSize);
        LambdaQueryWrapper<VideoHistory> queryWrapper = new LambdaQueryWrapper<>();
        // The serial is always matched; both time bounds are strict and added only when non-empty,
        // and the end value gets the day's last millisecond appended so a date-only input includes
        // that whole day.
        queryWrapper.eq(VideoHistory::getDeviceSerial, deviceSerial);
        // 开始时间
        queryWrapper.gt(StringUtil.isNotEmpty(startTime), VideoHistory::getStartTime, startTime);
        // 结束时间
        queryWrapper.lt(StringUtil.isNotEmpty(endTime), VideoHistory::getEndTime, endTime + " 23:59:59.999");
        queryWrapper.orderByDesc(VideoHistory::getPicTime);
        List<VideoHistory> list = videoHistoryService.list(queryWrapper);
        // One token is fetched per request and set on every record of the page.
        String token = videoDeviceService.getAccessToken();
        list.forEach(item -> item.setToken(token));
        return ActionResult.success(new PageInfo<>(list));
    }
}
