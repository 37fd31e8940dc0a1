package com.solnovio.plank.bean;

/**
 * The member's growth level: its number and name, the growth value reached and the one the next
 * level needs.
 */
public class LevelBean {
    private int levelNumber;
    private String levelName;
    private String growthValue;
    private String nextGrowthValue;

    public int getLevelNumber() {
        return levelNumber;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getGrowthValue() {
        return growthValue;
    }

    public String getNextGrowthValue() {
        return nextGrowthValue;
    }
}
