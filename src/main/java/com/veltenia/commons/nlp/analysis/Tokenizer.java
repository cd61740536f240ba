/*
 * Walks the dictionary trie over a text to find every dictionary word at every start position.
 * Each nextLexeme call resumes from the state kept in AnalyzeContext and returns the next word, or
 * null once no start is left. allLexeme drains it and returns the merged, ordered results.
 * setMainDict must run before scanning.
 */
package com.veltenia.commons.nlp.analysis;

import java.util.List;

public class Tokenizer {

    private AnalyzeContext context;

    // 主字典表
    private DictSegment mainDict;

    Tokenizer(char[] content) {
        context = new AnalyzeContext();
        context.fillSegmentBuff(content);
    }

    /**
     * 分解字符串内容返回所有分解结果
     */
    public List<Lexeme> allLexeme() {
        while (nextLexeme() != null);
        context.outputToResult();
        return context.getResults();
    }

    /**
     * 深度优先搜索，返回下一个结果
     *
     * @return 下一个分词结果
     */
    public Lexeme nextLexeme() {
        // A loop, not recursion: a long stretch without dictionary words would overflow the stack.
        while (true) {
            // With the words "ab" and "abc" and the text "abc": reading a and b gives "ab" (0-1).
            // The next call reads c and gives "abc" (0-2). The end of text then moves the start to
            // 1 and 2, where nothing matches.
            Character CurChar = context.nextSegmentCharacter();

            // 当前词典命中
            DictSegment ds = context.getTempDictSegment();
            // 进行匹配
            ds = ds.match(CurChar);
            if (ds == null) {
                // 如果匹配失败则移动字符分隔符游标，并重置词典查询游标为主词典
                if (context.moveCursor()) {
                    // 把词典查询游标重置为主词典
                    context.setTempDictSegment(this.mainDict);
                    continue;
                } else {
                    return null;
                }

            } else {
                // 如果匹配成功且当前路径为一个词，则返回此词
                if (ds.getNodeState() == 1) {
                    // 更新词典查询游标
                    context.setTempDictSegment(ds);
                    return context.generateLexeme();
                } else {
                    // 匹配成功但不是一个词，则更新词典查询游标
                    context.setTempDictSegment(ds);
                    // 继续查询下一个结果
                    continue;
                }

            }

        }
    }

    public void setMainDict(DictSegment mainDict) {
        this.mainDict = mainDict;
        context.setCurDictSegment(mainDict);
    }
}
