/*
 * Serializable holder carrying only the streamname of the room being updated.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;

/**
 * 更新直播间图片和直播标题bean
 */
public class LiveUploadFaceTitleBean implements Serializable {

    public String    streamname   ;//直播Id

}
