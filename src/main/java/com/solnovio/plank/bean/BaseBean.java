/*
 * Persists a bean as Gson JSON in the SPUtils store. The file comes from getFileName, defaulting
 * to "BEAN_CONFIG", and the key is the subclass's simple name. save writes the bean, get reads it
 * back and deserializes it into the caller's runtime class, and has is true only when get
 * succeeds. The static get builds a throwaway instance just to reach that file and key.
 */
package com.solnovio.plank.bean;

import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.LogUtils;
import com.dorvilin.base.utils.SPUtils;
import com.dorvilin.base.utils.StringUtils;

public class BaseBean
{
    public static final String BEAN_CONFIG = "BEAN_CONFIG";

    protected BaseBean() {

    }

    public String getKey() {
        return getClass().getSimpleName();
    }

    /**
     * 存储的文件名
     */
    public String getFileName() {
        return BEAN_CONFIG;
    }

    /**
     * 存入或更新
     */
    public void save() {
        String json = GsonUtils.toJson(this);
        if (StringUtils.isNotEmpty(json)) {
            // Empty JSON is skipped, which leaves any earlier stored value in place.
            SPUtils.get(getFileName()).write(getKey(), json);
        }
    }

    public void delete() {
        if (SPUtils.get(getFileName()).hasKey(getKey())) {
            SPUtils.get(getFileName()).remove(getKey());
        }
    }

    /**
     * 是否有key
     */
    public <T extends BaseBean> boolean has() {
        return get() != null;
    }

    /**
     * 获取
     */
    public <T extends BaseBean> T get() {
        SPUtils spUtils = SPUtils.get(getFileName());
        if (spUtils.hasKey(getKey())) {
            try {
                return (T) GsonUtils.toBean(spUtils.readString(getKey()), getClass());
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
        return null;
    }

    public static <T extends BaseBean> T get(Class<?> cls) {
        T config = null;
        try {
            // newInstance needs a no-argument constructor the caller can reach; any failure here
            // or while reading is printed and yields null.
            BaseBean baseConfig = (BaseBean) cls.newInstance();
            if (baseConfig != null) config = baseConfig.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }
}
