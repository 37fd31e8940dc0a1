package com.solnovio.plank.bean;

import java.io.File;

/**
 * The floating widget of the mine page: whether it is on and its picture, with the picture's
 * downloaded file. Cached per user.
 */
public class LittleFiggerBean extends BaseCacheBean {
    private boolean openFigger;
    private String imageUrl;
    private transient File imageFile;

    @Override
    public String key() {
        return "LITTLE_FIGGER";
    }

    @Override
    public boolean bindUser() {
        return true;
    }

    @Override
    public String setFileName() {
        return "SOON_O2O_CONFIG";
    }

    public boolean isOpenFigger() {
        return openFigger;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }
}
