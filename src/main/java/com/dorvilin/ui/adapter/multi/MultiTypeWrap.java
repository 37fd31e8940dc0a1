/*
 * Registry entry pairing a class name with a provider and a view type. For a grouped provider it
 * also builds one child entry per sub-provider, named after that sub-provider's class, so each
 * child gets its own view type. For a group the pool assigns and looks up numbers only on the
 * children.
 */
package com.dorvilin.ui.adapter.multi;

import java.util.ArrayList;

public class MultiTypeWrap {
    private String name;
    private int viewType;
    private ViewProvider provider;
    private ArrayList<MultiTypeWrap> multiWraps;

    public MultiTypeWrap(Class<?> clazz, ViewProvider provider) {
        this.name = clazz.getCanonicalName();
        // -1 until the pool assigns a number on first use.
        this.viewType = -1;
        this.provider = provider;
        if (provider.isMultiType()) {
            this.name = clazz.getCanonicalName();
            multiWraps = new ArrayList<>();
            // The sub-provider list is read once here, so providers added to the group afterwards
            // get no child entry.
            ArrayList<ViewProvider> providers = provider.getAllMultiViewProviders();
            if (providers != null && !providers.isEmpty()) {
                for (ViewProvider p : providers) {
                    multiWraps.add(new MultiTypeWrap(p.getClass(), p));
                }
            }
        }
    }

    public void destroy() {
        // A group destroys only its children's providers; the group provider's own onDestory is
        // not called.
        if (provider.isMultiType()) {
            if (multiWraps != null) {
                for (MultiTypeWrap wrap : multiWraps) {
                    wrap.provider.onDestory();
                }
            }
        } else {
            provider.onDestory();
        }
    }

    public ArrayList<MultiTypeWrap> getMultiWraps() {
        return multiWraps;
    }

    public String getName() {
        return name;
    }

    public ViewProvider getProvider() {
        return provider;
    }

    public int getSize() {
        // Counts child entries for a group and 1 otherwise.
        return isMultiType() ? multiWraps.size() : 1;
    }

    public int getViewType() {
        return viewType;
    }

    public boolean isMultiType() {
        return provider.isMultiType();
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

}
