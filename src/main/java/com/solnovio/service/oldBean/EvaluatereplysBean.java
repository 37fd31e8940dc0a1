/*
 * Carries one reply as four public fields (id, text, replier and time), which toString prints in
 * declaration order with only the three strings quoted.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;

public class EvaluatereplysBean implements Serializable {
    public int erid;//回复的id
    public String erContent;//":"回复此条评论的内容"
    public String erReplyuser;//回复人
    public String erReplytime;//回复的时间replyTime

    @Override
    public String toString() {
        return "EvaluatereplysBean{" +
                "erid=" + erid +
                ", erContent='" + erContent + '\'' +
                ", erReplyuser='" + erReplyuser + '\'' +
                ", erReplytime='" + erReplytime + '\'' +
                '}';
    }
}
