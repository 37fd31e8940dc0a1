/*
 * Serializable chat entry holding a sender name, text and an int type. Two entries are equal when
 * all three fields match, null matching only null. hashCode combines the same fields, so entries
 * can be used in hash collections and be deduplicated.
 */
package com.solnovio.service.activity.xiaozhibo.logic;

import java.io.Serializable;

/**
 * 小直播
 *
 */

public class TCChatEntity implements Serializable{
    private String grpSendName;
    private String context;
    private int type;

    @Override
    public boolean equals(Object obj) {
        if (this==obj){
            return true;
        }
        if (!(obj instanceof TCChatEntity)){
            return false;
        }
        TCChatEntity tcChatEntity= (TCChatEntity) obj;
        if (this.getType()!= tcChatEntity.getType()){
            return false;
        }
        // Null-safe comparison, where two null sender names count as equal.
        if (grpSendName!=null?!grpSendName.equals(tcChatEntity.grpSendName):tcChatEntity.grpSendName!=null){
            return false;
        }
        return getContext()!=null?getContext().equals(tcChatEntity.getContext())
                :tcChatEntity.getContext()==null;
    }

    @Override
    public int hashCode() {
        // Mixes the fields with the multiplier 31, in the same field order that equals compares
        // them.
        int result = grpSendName!=null?grpSendName.hashCode():0;
        result = 31*result+(getContext()!=null?getContext().hashCode():0);
        result = 31*result+getType();
        return result;
    }

    /**
     * Returns grpSendName; the getter and setter names differ from the field name.
     */
    public String getSenderName() {
        return grpSendName;
    }
    public int getType() {
        return type;
    }


    public String getContext() {
        return context;
    }

    public void setSenderName(String senderName) {
        this.grpSendName = senderName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setContext(String context) {
        this.context = context;
    }

}
