package com.dranovia.service;

/**
 * 东营智联物联
 *
 */
public interface IrrigationCtlShhwService {

    /**
     * 登录
     *
     * @return
     */
    public String login();
}
