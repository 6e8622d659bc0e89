/*
 * Fixed prompt texts keyed by code; get returns the text held by a constant.
 */
package com.dranovia.base.vo;

/**
 * 提示信息
 */
public enum MsgCode {
    SU000("操作成功"),
    SU004("执行成功"),
    SU005("关闭成功"),
    SU012("指令发送成功"),
    GG102("操作失败"),
    GG103("参数不完整"),
    ;

    private final String msg;

    MsgCode(String msg) {
        this.msg = msg;
    }

    public String get() {
        return msg;
    }
}
