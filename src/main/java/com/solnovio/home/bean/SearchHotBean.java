/*
 * Carries a list of hot strings and one ad string; getAd routes ad through the base Optional
 * helper with "" as the fallback.
 */
package com.solnovio.home.bean;

import com.dorvilin.base.utils.Optional;

import java.io.Serializable;
import java.util.List;

public class SearchHotBean implements Serializable {
    public List<String> hot;
    public String ad;

    public String getAd() {
        return Optional.of(ad).orElse("");
    }
}
