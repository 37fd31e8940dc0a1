/*
 * Holds a summary of one hot post with public fields. String getters fall back to an empty string
 * through Optional, and a private marker string drives isZeroGood.
 */
package com.solnovio.home.fragment.home.bean;

import com.dorvilin.base.utils.Optional;
import com.dorvilin.base.utils.StringUtils;

import java.io.Serializable;

public class HotPostBean implements Serializable {

    public String content;
    public long createTime;
    public String createTimeShow;
    public String headPic;
    public String nickName;
    public int postId;
    /**
     * 是否是零元餐标签  1：是
     */
    private String isOverLordMeal;

    /**
     * Same Optional fallback as the other String getters.
     */
    public String getContent() {
        return Optional.of(content).orElse("");
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCreateTimeShow() {
        return Optional.of(createTimeShow).orElse("");
    }

    public String getHeadPic() {
        return Optional.of(headPic).orElse("");
    }

    public String getNickName() {
        return Optional.of(nickName).orElse("");
    }

    public int getPostId() {
        // Returned as stored; 0 if the server sent none.
        return postId;
    }

    /**
     * 是否是零元餐标签  1：是
     */
    public boolean isZeroGood() {
        // True only for the string "1"; any other value, such as "0", gives false.
        return StringUtils.isNotEmpty(isOverLordMeal) && StringUtils.isEquals("1", isOverLordMeal);
    }
}
