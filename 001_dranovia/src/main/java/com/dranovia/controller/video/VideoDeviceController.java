/*
 * Provides /video endpoints that look up, list and refresh video devices through
 * IVideoDeviceService. Only the URL lookup turns service failures into a failure result; the other
 * two handlers catch nothing, so their exceptions propagate.
 */
package com.dranovia.controller.video;

import com.dranovia.base.vo.ActionResult;
import com.dranovia.bean.video.VideoDevice;
import com.dranovia.service.video.IVideoDeviceService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/video")
public class VideoDeviceController {
    @Autowired
    private IVideoDeviceService videoDeviceService;

    @GetMapping("/getVideoUrl")
    public ActionResult<VideoDevice> getVideoUrl(@RequestParam("deviceSerial") String deviceSerial) {
        // A RuntimeException from the service becomes a failure result carrying the exception
        // message, so the caller gets that text inside an ActionResult.
        try {
            return ActionResult.success(videoDeviceService.getVideoUrl(deviceSerial));
        } catch (RuntimeException e) {
            return ActionResult.fail(e.getMessage());
        }
    }

    @GetMapping("/list")
    public ActionResult<List<VideoDevice>> getVideoDeviceList(@RequestParam(name = "name", required = false) String name,
                                                              @RequestParam(name = "status", required = false) Integer status) {
        return ActionResult.success(videoDeviceService.queryVideoDeviceList(name, status));
    }

    @GetMapping("/syncDeviceList")
    public ActionResult<List<VideoDevice>> syncDeviceList() {
        // The refresh runs only for its side effect and the response carries no data; the synced
        // devices are seen by querying /list separately.
        videoDeviceService.syncDeviceList();
        return ActionResult.success();
    }
}
