/*
 * Wraps a Class so it can travel as a Serializable Intent extra.
 */
package com.solviza.base.bean;

import java.io.Serializable;

/**
 * 可序列化地携带一个界面的类
 */
public class ClassBean implements Serializable {
    public Class name;

    public ClassBean(Class name) {
        this.name = name;
    }
}
