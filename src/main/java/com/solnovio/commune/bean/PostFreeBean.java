/*
 * Decides whether a free-goods notice should show for the current user and records that it was
 * shown, using a per-user preference flag.
 */
package com.solnovio.commune.bean;

import com.dorvilin.base.utils.StringUtils;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.plank.sharedprefer.SpKey;

import java.io.Serializable;

public class PostFreeBean implements Serializable {

    public int show;
    public String uri;

    /**
     * True only when show is 1, uri passes StringUtils.isNotEmpty and the flag stored under
     * GOODS_FREE_STATUS_KEY plus the user id reads false, with false as the default when unset.
     */
    public boolean needShow() {
        return 1 == show && StringUtils.isNotEmpty(uri) &&
                !SpHelper.getGoodsFreeStatus().readBoolean(SpKey.GOODS_FREE_STATUS_KEY + BaseRequest.userId(), false );
    }

    /**
     * Writes true under the same per-user key that needShow reads, so needShow returns false for
     * that user afterwards.
     */
    public void isShow() {
        SpHelper.getGoodsFreeStatus().write(SpKey.GOODS_FREE_STATUS_KEY + BaseRequest.userId(), true);
    }
}
