/*
 * Handles the message-count response with no error toast: it saves the count, then records the
 * MESSAGE red point in group 4 as not clicked when messageCount is above zero and as clicked
 * otherwise.
 */
package com.solnovio.home.fragment.home

import com.solnovio.common.redpoint.RedPointManager
import com.solnovio.plank.bean.NumBean
import com.solnovio.plank.http.OnLoadListener

class RequestMessageNumListener : OnLoadListener<NumBean>() {

    override fun showToastError(): Boolean {
        return false
    }

    override fun onSuccess(numBean: NumBean) {
        numBean.save()
        if (numBean.messageCount > 0) {
            RedPointManager.build("MESSAGE")
                    .setValue("1")
                    .notClick()
                    .setGroupId(4)
                    .create()
                    .save()
        } else {
            RedPointManager.build("MESSAGE")
                    .setValue("1")
                    .isClick()
                    .setGroupId(4)
                    .create()
                    .save()
        }
    }
}
