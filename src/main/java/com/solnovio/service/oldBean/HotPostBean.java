/*
 * Serializable post summary with author, content, post id and creation times; the text getters
 * wrap their fields in the helper Optional with an empty-string fallback.
 */
package com.solnovio.service.oldBean;

import com.dorvilin.base.utils.Optional;
import com.dorvilin.base.utils.StringUtils;

import java.io.Serializable;

public class HotPostBean implements Serializable {

    public String headPic;
    public String content;
    public int postId;
    public String createTimeShow;
    public long createTime;
    public String nickName;

    private String isOverLordMeal;//是否是霸王餐  1是0否


    public int getPostId() {
        return postId;
    }

    public String getHeadPic() {
        return Optional.of(headPic).orElse("");
    }

    public String getNickName() {
        return Optional.of(nickName).orElse("");
    }

    public String getCreateTimeShow() {
        return Optional.of(createTimeShow).orElse("");
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return Optional.of(content).orElse("");
    }

    public boolean isZeroGood() {
        // Following the field note, "1" means yes; "0", empty or any other value returns false.
        // The isNotEmpty check runs first, so isEquals is reached only with a non-empty string.
        return StringUtils.isNotEmpty(isOverLordMeal) && StringUtils.isEquals("1", isOverLordMeal);
    }
}
