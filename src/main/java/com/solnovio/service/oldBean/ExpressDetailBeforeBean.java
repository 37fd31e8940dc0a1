/*
 * Carries a boolean check outcome and a message text, with no logic.
 */
package com.solnovio.service.oldBean;

/**
 * 在显示自己领取的详细之前对一些信息进行检测
 */
public class ExpressDetailBeforeBean {
    public boolean checkResult;
    public String messageText;
}
