/*
 * Runs the video device service's device-list sync; any exception it throws passes to the caller
 * of execute.
 */
package com.dranovia.handler;

import com.dranovia.service.video.IVideoDeviceService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class VideoTask {

    @Autowired
    private IVideoDeviceService videoDeviceService;

    public void execute() throws Exception {
        videoDeviceService.syncDeviceList();
    }
}
