/*
 * Contract for applying a single beauty adjustment or a preset level.
 */
package com.solnovio.service.activity.live.publisher;

public interface TCLivePublisherBeauty {

    void setBeautyBaseSetting(int type,int prec);
    void setBeautyLeval(int leval);

}
