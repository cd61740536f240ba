/*
 * A trie of dictionary words: each node keys one character, uses nodeState 1 to mark that the path
 * from the root spells a whole word, and keeps that word's label. fillSegment builds paths one
 * character per level, creating nodes as needed. match steps one level down during scanning. A
 * node keeps up to three children in a sorted array searched by binary search, and moves them all
 * into a hash map when a fourth child arrives.
 */
package com.veltenia.commons.nlp.analysis;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class DictSegment implements Comparable<DictSegment> {

    // 数组大小上限
    private static final int ARRAY_LENGTH_LIMIT = 3;


    private Map<Character, DictSegment> childrenMap;

    private DictSegment[] childrenArray;

    private String label;

    // 当前DictSegment状态 ,默认 0 , 1表示从根节点到当前节点的路径表示一个词
    private int nodeState = 0;

    private Character nodeChar;

    /**
     * Counts children in either store and picks which one is live: 0 to 3 means the array, more
     * means the map.
     */
    private int storeSize = 0;

    DictSegment(Character nodeChar) {
        this.nodeChar = nodeChar;
    }


    void fillSegment(char[] charArray, String label) {
        fillSegment(charArray, label, 0, charArray.length, 1);
    }

    /**
     * 加载填充词典片段
     */
    private synchronized void fillSegment(char[] charArray, String label, int begin, int length, int enabled) {
        // An empty word adds nothing, so the root itself never becomes a word.
        if (charArray.length <= 0) {
            return;
        }
        DictSegment ds = lookforOrCreateSegment(new Character(charArray[begin]), enabled);
        if (ds != null) {
            // Each level consumes one character: begin moves right and length shrinks until the
            // node for the last character is reached. For "abc" the nodes a, b and c are walked or
            // made, and c is marked.
            if (length > 1) {
                ds.fillSegment(charArray, label, begin + 1, length - 1, enabled);
            } else if (length == 1) {
                ds.nodeState = enabled;
                // Adding the same word again reuses the path and replaces the label with the
                // newest one.
                ds.label = label;
            }
        }
    }

    /**
     * 查找或者创建下个DictSegment
     */
    private DictSegment lookforOrCreateSegment(Character keyChar, int create) {
        DictSegment ds = null;
        if (storeSize <= ARRAY_LENGTH_LIMIT) {
            DictSegment[] segmentArray = getChildrenArray();
            DictSegment keySegment = new DictSegment(keyChar);
            // Only the first storeSize slots are filled and sorted, so the search is bounded to
            // them.
            int arrayIndex = Arrays.binarySearch(segmentArray, 0, storeSize, keySegment);
            if (arrayIndex >= 0) {
                ds = segmentArray[arrayIndex];
            }
            // 遍历不到,而且要创建新的segment
            if (ds == null && create == 1) {
                ds = keySegment;
                // 超出长度使用map存储
                if (storeSize < ARRAY_LENGTH_LIMIT) {
                    segmentArray[storeSize] = ds;
                    storeSize++;
                    // Sorting after each insert keeps the filled slots ordered for binary search.
                    Arrays.sort(segmentArray, 0, storeSize);
                } else {
                    // 当前长度已经超限
                    Map<Character, DictSegment> segmentMap = getChildrenMap();
                    // Example: children a, c and e fill the array; adding b copies all three into
                    // the map, then adds b. storeSize becomes 4 and the array is dropped, so later
                    // lookups take the map branch.
                    migrate(segmentArray, segmentMap);
                    segmentMap.put(keyChar, ds);
                    storeSize++;
                    childrenArray = null;
                }

            }

        } else {
            Map<Character, DictSegment> segmentMap = getChildrenMap();
            ds = segmentMap.get(keyChar);
            if (ds == null && create == 1) {
                ds = new DictSegment(keyChar);
                segmentMap.put(keyChar, ds);
                storeSize++;
            }
        }

        return ds;
    }

    /**
     * 遍历匹配
     */
    DictSegment match(Character keyChar) {
        DictSegment ds = null;
        // 文本已到末尾
        if (keyChar == null) {
            return null;
        }

        // The array is checked first. After clear, an emptied map can remain while a fresh array
        // is in use.
        if (this.childrenArray != null) {
            DictSegment keySegment = new DictSegment(keyChar);
            int position = Arrays.binarySearch(this.childrenArray, 0, storeSize, keySegment);
            if (position >= 0) {
                ds = this.childrenArray[position];
            }

        } else if (this.childrenMap != null) {
            ds = this.childrenMap.get(keyChar);
        }
        return ds;
    }

    private DictSegment[] getChildrenArray() {
        if (this.childrenArray == null) {
            synchronized (this) {
                if (this.childrenArray == null) {
                    this.childrenArray = new DictSegment[ARRAY_LENGTH_LIMIT];
                }
            }
        }
        return this.childrenArray;
    }

    private Map<Character, DictSegment> getChildrenMap() {
        if (this.childrenMap == null) {
            synchronized (this) {
                if (this.childrenMap == null) {
                    this.childrenMap = new HashMap<>(6, 0.8f);
                }
            }
        }
        return this.childrenMap;
    }

    private void migrate(DictSegment[] segmentArray, Map<Character, DictSegment> segmentMap) {
        for (DictSegment segment : segmentArray) {
            if (segment != null) {
                segmentMap.put(segment.nodeChar, segment);
            }
        }
    }

    /**
     * 清除字典
     */
    public synchronized void clear() {
        if (this.childrenMap != null) {
            this.childrenMap.clear();
        }
        if (this.childrenArray != null) {
            this.childrenArray = null;
        }
        // With the count at zero, the next word starts again in a fresh array.
        this.storeSize = 0;
    }

    @Override
    public int compareTo(DictSegment o) {
        // Only children are compared; the root's null character never enters a search.
        return nodeChar.compareTo(o.nodeChar);
    }

    public int getNodeState() {
        return nodeState;
    }


    public String getLabel() {
        return label;
    }
}
