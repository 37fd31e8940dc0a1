/*
 * Treats a null list the same as a list with no elements.
 */
package com.solnovio.service.oldutils;

import java.util.List;

public class ListUtils {
    public static boolean isEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }
}
