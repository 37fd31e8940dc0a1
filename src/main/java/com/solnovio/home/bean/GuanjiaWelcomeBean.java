/*
 * Holds welcome content and reward content. haveRewards is true only when isHaveRewards is exactly
 * "1", and false for null.
 */
package com.solnovio.home.bean;

public class GuanjiaWelcomeBean {
    private String isHaveRewards;
    private String content;
    private String rewardsContent;

    public String getContent() {
        return content;
    }

    public String getRewardsContent() {
        return rewardsContent;
    }

    public boolean haveRewards(){
        return "1".equals(isHaveRewards);
    }
}
