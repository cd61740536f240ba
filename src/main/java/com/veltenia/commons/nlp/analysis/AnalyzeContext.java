/*
 * Holds the scanning state for one text: the character buffer, a start cursor, the count of
 * characters read past that start, and the trie node reached so far. The tokenizer pulls
 * characters with nextSegmentCharacter and records words with generateLexeme. It calls moveCursor
 * to restart one position later. Lexemes gather in sortedMap until outputToResult copies them into
 * the result list.
 */
package com.veltenia.commons.nlp.analysis;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 分词算法上下文
 */
public class AnalyzeContext {

    // 文本存储buffer
    private char[] segmentBuff = null;

    // 当前词典命中指针
    private DictSegment tempDictSegment;

    // 词段分隔符标识游标
    private int cursor;

    // 词段分隔符标识增量
    private int tempCursorIncrement;

    // 分词结果集
    private List<Lexeme> results;

    // 当前主词典命中指针
    private DictSegment curDictSegment;

    /**
     * 存储分词结果
     */
    SortedMap<Lexeme, Lexeme> sortedMap = new TreeMap<>(new Lexeme.PositionIgnoredComparator());

    AnalyzeContext() {

    }

    /**
     * 填充文本至buffer
     */
    void fillSegmentBuff(String text) {
        fillSegmentBuff(text.toCharArray());
    }

    void fillSegmentBuff(char[] segmentBuff) {
        this.segmentBuff = segmentBuff;
    }

    /**
     * 移动游标至下一个词素分隔符位置
     *
     * @return 是否有下一个词素
     */
    boolean moveCursor() {
        // The last start is length - 1; an empty buffer fails this test at once and returns false.
        if (cursor < segmentBuff.length - 1) {
            cursor++;
            tempCursorIncrement = 0;
            return true;
        } else {
            tempCursorIncrement = 0;
            return false;
        }
    }

    /**
     * 生成词素并把词素添加至词素集合
     *
     * @return 生成的词素
     */
    Lexeme generateLexeme() {
        int tempBegin = cursor;
        // The end is inclusive: with cursor 2 and three characters read, the lexeme spans 2 to 4
        // and takes 4 - 2 + 1 = 3 characters. The increment is not reset here, so later reads
        // extend the same start and can find a longer word sharing this prefix.
        int tempEnd = cursor + tempCursorIncrement - 1;
        // The label is taken from tempDictSegment, so that must already be the node where the word
        // ends.
        Lexeme lexeme = new Lexeme(String.valueOf(segmentBuff, tempBegin, tempEnd - tempBegin + 1), tempDictSegment.getLabel(), tempBegin,
                tempEnd);
        addLexeme(lexeme);
        return lexeme;
    }

    /**
     * 将词素加入结果列表
     *
     * @param lexeme 需要加入的词素
     */
    void addLexeme(Lexeme lexeme) {
        // A repeated word keeps one Lexeme and only gains another start position. The map's
        // comparator orders by start, so an earlier entry of the same text is looked for by value.
        Lexeme old = sortedMap.values().stream().filter(lexeme::equals).findFirst().orElse(null);
        if (old != null) {
            old.addPosition(lexeme);
        } else {
            sortedMap.put(lexeme, lexeme);
        }
    }

    /**
     * 停止扫描，整理词素结果集输出
     */
    void outputToResult() {
        results = new ArrayList<>();
        // Entries are ordered by first start, with the longer text first at an equal start, and
        // each distinct text appears once with all its starts.
        results.addAll(sortedMap.values());
    }

    /**
     * 获取下一个词素分隔符字符
     *
     * @return 词素分隔符字符
     */
    Character nextSegmentCharacter() {
        int currentCursor = cursor + tempCursorIncrement;
        if (currentCursor < segmentBuff.length) {
            tempCursorIncrement++;
            return new Character(segmentBuff[currentCursor]);
        }
        // Null marks the end of the buffer; DictSegment.match treats it as a failed match.
        return null;
    }

    /**
     * Null until outputToResult has run.
     */
    public List<Lexeme> getResults() {
        return results;
    }

    char[] getSegmentBuff() {
        return segmentBuff;
    }

    public DictSegment getTempDictSegment() {
        return tempDictSegment;
    }

    public void setTempDictSegment(DictSegment dictSegment) {
        this.tempDictSegment = dictSegment;
    }

    public DictSegment getCurDictSegment() {
        return curDictSegment;
    }

    public void setCurDictSegment(DictSegment segment) {
        // Setting both nodes makes the scan begin at this root.
        this.curDictSegment = segment;
        this.tempDictSegment = segment;
    }

}
