/*
 * Holds a list of search suggestion strings, with toString overrides for logging.
 */
package com.solnovio.commune.bean;

import java.util.ArrayList;

public class SearchTipsBean {
    public ArrayList<Suggestion> suggestions;

    public static class Suggestion {
        public String suggestion;

        @Override
        public String toString() {
            return "Suggestion{" +
                    "suggestion='" + suggestion + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // ArrayList.toString prints each Suggestion through its own toString; a null list prints
        // as "null".
        return "SearchTipsBean{" +
                "suggestions=" + suggestions +
                '}';
    }
}
