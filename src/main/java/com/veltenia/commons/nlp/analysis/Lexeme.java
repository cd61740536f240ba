/*
 * A matched dictionary word with its text, label, inclusive start and end, and length. It also
 * keeps a list of every start where the same text was found. equals uses the text alone, while
 * compareTo orders by position. The result map therefore uses a comparator that merges equal text
 * and otherwise falls back to position order.
 */
package com.veltenia.commons.nlp.analysis;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Lexeme implements Comparable<Lexeme> {

    /**
     * Begins with the first start; AnalyzeContext.addLexeme appends later starts of the same text.
     */
    private List<Integer> positions = new ArrayList<>();

    // 词元类型
    private int lexemeType;

    // 词元的起始位置
    private int beginPosition;

    // 词元的结束位置
    private int endPosition;

    // 词元的长度
    private int length;

    // 词元文本
    private String lexemeText;

    // 词元标签
    private String label;

    public Lexeme(String lexemeText, String label, int begin, int end) {
        this.lexemeText = lexemeText;
        this.label = label;
        this.beginPosition = begin;
        this.endPosition = end;
        // Both ends count, so begin 3 and end 5 give length 3.
        this.length = end - begin + 1;
        positions.add(begin);
    }

    void addPosition(Lexeme lexeme) {
        addPosition(lexeme.beginPosition);
    }

    void addPosition(int begin) {
        positions.add(begin);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (this == o) {
            return true;
        }

        if (o instanceof Lexeme) {
            Lexeme other = (Lexeme) o;
            // Positions and label play no part.
            return (this.lexemeText.equals(other.lexemeText));

        } else {
            return false;
        }

    }

    @Override
    public int compareTo(Lexeme other) {
        // 起始位置优先

        if (this.beginPosition < other.beginPosition) {
            return -1;
        } else if (this.beginPosition == other.beginPosition) {
            // 词元长度优先
            if (this.length > other.length) {
                return -1;
            } else if (this.length == other.length) {
                return 0;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }

    public String getLexemeText() {
        return this.lexemeText;
    }


    @Override
    public String toString() {
        StringBuffer strbuf = new StringBuffer();
        // Gives for example "0-1 : ab : noun", with "null" in place of a missing label.
        strbuf.append(this.beginPosition).append("-").append(this.endPosition);
        strbuf.append(" : ").append(this.lexemeText).append(" : ");
        strbuf.append(this.label);
        return strbuf.toString();
    }

    /**
     * Equal text compares as 0 whatever the positions. Other text is ordered by compareTo.
     */
    static class PositionIgnoredComparator implements Comparator<Lexeme> {

        @Override
        public int compare(Lexeme o1, Lexeme o2) {
            return o1.getLexemeText().equals(o2.getLexemeText()) ? 0 : o1.compareTo(o2);
        }
    }


}
