/*
 * Serializable holder of hot search terms and an ad text; `getAd` substitutes an empty string.
 */
package com.solnovio.commune.searchDB;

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
