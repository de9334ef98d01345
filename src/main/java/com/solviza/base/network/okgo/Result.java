/*
 * Holds the status, message and data strings of a server reply, filled from JSON by fastjson and
 * written back out as JSON.
 */
package com.solviza.base.network.okgo;

import com.alibaba.fastjson.JSON;

/**
 * Json数据格式：
 *    - status:           返回码
 *    - message:          服务端返回的描述信息
 *    - data:             Json格式的返回数据，客户端需根据实际接口进行解析
 */
public class Result {
    /**
     * 服务器返回码
     */
    public String status = "";
    /**
     * 服务器返回信息
     */
    public String message = "";
    /**
     * 返回服务器data json数据
     */
    public String data = "";

    /**
     * Copies the fields from a freshly parsed instance, so data stays a raw JSON string for the
     * caller to parse; a null or empty json makes parseObject return null, and the next line then
     * throws NullPointerException.
     */
    public void parseResult(String json) {
        Result jsonResult = JSON.parseObject(json, Result.class);
        this.status = jsonResult.status;
        this.message = jsonResult.message;
        this.data = jsonResult.data;
    }

    @Override
    public String toString() {
        return "Result [status=" + status + ", rtnInfo=" + message + ", data=" + data + "]";
    }

    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
