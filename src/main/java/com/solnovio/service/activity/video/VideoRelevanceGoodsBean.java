package com.solnovio.service.activity.video;

/**
 * A goods item recommended with a video.
 */
public class VideoRelevanceGoodsBean {
    public String id;
    public String name;
    public String image;
    public String price;
    public String originalPrice;
}
