/*
 * Orders SortEntity items by their sort letters. Two "#" entries tie, a "#" entry always goes
 * after any other, and the rest follow plain String order.
 */
package com.veltenia.cropguard.util.view;

import com.veltenia.cropguard.service.entity.SortEntity;

import java.util.Comparator;

/**
 * 按首字母排序，"#" 排在最后。
 */
public class PinyinComparator<T extends SortEntity> implements Comparator<T> {

    @Override
    public int compare(T o1, T o2) {
        String l1 = o1.getSortLetters();
        String l2 = o2.getSortLetters();
        if ("#".equals(l1) && "#".equals(l2)) {
            return 0;
        } else if ("#".equals(l1)) {
            return 1;
        } else if ("#".equals(l2)) {
            return -1;
        }
        // compareTo compares UTF-16 code units, so "B" sorts before "C" and any upper-case letter
        // sorts before any lower-case one.
        return l1.compareTo(l2);
    }
}
