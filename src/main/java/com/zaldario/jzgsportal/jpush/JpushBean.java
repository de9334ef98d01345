/*
 * Mutable bean with a single msgType property; the implicit no-arg constructor plus getter and
 * setter let a JSON mapper fill it, and toString prints the value.
 */
package com.zaldario.jzgsportal.jpush;

/**
 * 推送附加数据，fastjson从"cn.jpush.android.EXTRA"解析
 */
public class JpushBean {
    private String msgType;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    @Override
    public String toString() {
        return "JpushBean{msgType='" + msgType + "'}";
    }
}
