/*
 * Every factory method calls result, which fills code, msg and data. The success variants use code
 * 200. fail uses 400 unless a code is given. page puts a list and its pagination together as the
 * data of a success result.
 */
package com.dranovia.base.vo;

import lombok.Data;

import java.util.List;

/**
 * 统一返回结果
 */
@Data
public class ActionResult<T> {

    /**
     * 状态码：200 成功，其余为失败
     */
    private Integer code;

    /**
     * 提示信息
     */
    private String msg;

    /**
     * 返回数据
     */
    private T data;

    public static <T> ActionResult<T> success() {
        return result(200, "成功", null);
    }

    public static <T> ActionResult<T> success(T data) {
        return result(200, "成功", data);
    }

    /**
     * 单个字符串既可能是提示也可能是数据，两处都放
     */
    @SuppressWarnings("unchecked")
    public static <T> ActionResult<T> success(String msg) {
        // A String argument picks this overload over success(T), so the text is placed in both msg
        // and data.
        return result(200, msg, (T) msg);
    }

    public static <T> ActionResult<T> success(String msg, T data) {
        return result(200, msg, data);
    }

    public static <T> ActionResult<T> fail(String msg) {
        return result(400, msg, null);
    }

    public static <T> ActionResult<T> fail(int code, String msg) {
        return result(code, msg, null);
    }

    public static <T> ActionResult<PageListVO<T>> page(List<T> list, PaginationVO pagination) {
        PageListVO<T> pageListVO = new PageListVO<>();
        pageListVO.setList(list);
        pageListVO.setPagination(pagination);
        // The result is code 200, with the list and the pagination nested under data.
        return success(pageListVO);
    }

    private static <T> ActionResult<T> result(Integer code, String msg, T data) {
        ActionResult<T> actionResult = new ActionResult<>();
        actionResult.setCode(code);
        actionResult.setMsg(msg);
        actionResult.setData(data);
        return actionResult;
    }
}
