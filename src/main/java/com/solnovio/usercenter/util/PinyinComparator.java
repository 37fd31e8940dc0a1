/*
 * Sorts SortModel items by getSortLetters() with "@" first and "#" last, and all other letters by
 * String.compareTo.
 */
package com.solnovio.usercenter.util;

import com.solnovio.usercenter.bean.city.SortModel;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        if(o1.getSortLetters().equals(o2.getSortLetters())){
            return 0;
        }else if(o1.getSortLetters().equals("@")||o2.getSortLetters().equals("#")){
            return -1;
        }else if(o1.getSortLetters().equals("#")||o2.getSortLetters().equals("@")){
            return 1;
        }else{
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }

}
