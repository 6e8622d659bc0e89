/*
 * Single GET endpoint that triggers a login through IrrigationCtlShhwService and returns the
 * resulting token.
 */
package com.dranovia.controller;

import com.dranovia.base.vo.ActionResult;
import com.dranovia.base.vo.MsgCode;
import com.dranovia.service.IrrigationCtlShhwService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/irrigate/ctlShhw")
public class IrrigationCtlShhwController {

    @Autowired
    private IrrigationCtlShhwService irrigationCtlShhwService;

    /**
     * 登录模块
     **/
    @GetMapping("/login")
    public ActionResult<String> login() {
        String token = irrigationCtlShhwService.login();
        // The token is the payload and MsgCode.SU000 supplies the message; each call performs a
        // fresh login, and the controller caches nothing.
        return ActionResult.success(MsgCode.SU000.get(), token);
    }

}
