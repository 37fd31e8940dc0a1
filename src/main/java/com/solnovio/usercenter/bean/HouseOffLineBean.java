package com.solnovio.usercenter.bean;

import com.solnovio.plank.bean.BaseCacheBean;

import java.io.Serializable;

/**
 * Holds a flag and an info object for an H5 update, cached under a fixed key and
 * Java-serializable.
 */
public class HouseOffLineBean extends BaseCacheBean implements Serializable {

    public boolean h5update;
    public H5UpdateInfo h5updateinfo;

    @Override
    public String key() {
        // The key is just the class name, with no user id, so every user shares one entry.
        return HouseOffLineBean.class.getSimpleName();
    }

    /**
     * A non-static inner class, so serializing it also pulls in its enclosing HouseOffLineBean.
     */
    public class H5UpdateInfo implements Serializable {

        public int osType;
        public String h5updateUrl;
        public String versionDesc;
        public String updateDesc;
        public String versionName;
        public int versionId;
    }
}
