/*
 * Orders index letters with "@" first and "#" last, and all others by String.compareTo; for
 * example, "#" against "B" gives 1.
 */
package com.solnovio.usercenter.util;

import java.util.Comparator;

public class LetterComparator implements Comparator<String> {

    public int compare(String o1, String o2) {
        if(o1.equals(o2)){
            return 0;
        }else if(o1.equals("@")||o2.equals("#")){
            return -1;
        }else if(o1.equals("#")||o2.equals("@")){
            return 1;
        }else{
            return o1.compareTo(o2);
        }
    }
}
