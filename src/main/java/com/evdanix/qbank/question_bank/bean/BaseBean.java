/*
 * Abstract serializable base with public code and msg fields; the constructor sets code to -10000
 * and leaves msg null.
 */
package com.evdanix.qbank.question_bank.bean;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.io.Serializable;

/**
 * 网络通信过程中基础bean，用于解析服务器的基础返回数据
 *
 * @ClassName : BaseBean
 */
public abstract class BaseBean implements Serializable {
    private static final long serialVersionUID = 5375804597574885028L;
    public int code;
    public String msg;
    public BaseBean() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.code = -10000;// -10000 暂时设置为未初始化状态值
    }
}
