package com.dorvilin.app.lifecycle.annotation;

/**
 * Naming of the generated IAppLike proxies: a module class X gets the proxy
 * com.dorvilin.lifecycle.apt.proxy.Durian$$X$$Proxy.
 */
public class LifeCycleConfig {

    /**
     * Package every proxy class is generated in.
     */
    public static final String PROXY_PACKAGE_NAME = "com.dorvilin.lifecycle.apt.proxy";

    public static final String PROXY_CLASSNAME_PREFIX = "Durian";

    public static final String PROXY_CLASSNAME_SUFFIX = "Proxy";

    public static final String SEPARATOR = "$$";

    private LifeCycleConfig() {
    }

    /**
     * Turns a manifest meta-data value into the proxy class name. The value is the module class,
     * either its simple name ("BaseApp") or its full name ("com.dorvilin.BaseApp"); both give
     * com.dorvilin.lifecycle.apt.proxy.Durian$$BaseApp$$Proxy. A value that already names a proxy
     * is returned as it is.
     */
    public static String getFullProxyClassName(String value) {
        if (value == null) {
            return null;
        }
        String name = value.trim();
        if (name.startsWith(PROXY_PACKAGE_NAME + ".")) {
            return name;
        }
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            name = name.substring(dot + 1);
        }
        return PROXY_PACKAGE_NAME + "." + PROXY_CLASSNAME_PREFIX + SEPARATOR + name + SEPARATOR + PROXY_CLASSNAME_SUFFIX;
    }
}
