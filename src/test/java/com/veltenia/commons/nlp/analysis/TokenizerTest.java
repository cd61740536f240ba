/*
 * Checks Tokenizer behaviour through the printed form of its lexemes, "start-end : text : tag",
 * where start and end are inclusive character indexes. It compares reading with nextLexeme until
 * null against allLexeme, which orders overlapping words differently and also returns words
 * already read one by one. Other cases cover repeats, lower-cased entries, a replaced tag, a node
 * with many children, a long text, and that tokenizers see the builder's current dictionary.
 */
package com.veltenia.commons.nlp.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class TokenizerTest {

    /**
     * Turns lexemes into strings such as "2-3 : 水稻 : crop", so whole lists can be compared with
     * assertEquals.
     */
    private static List<String> all(Tokenizer tokenizer) {
        return tokenizer.allLexeme().stream().map(Lexeme::toString).collect(Collectors.toList());
    }

    /**
     * Collects lexemes in the order nextLexeme gives them, stopping at the first null.
     */
    private static List<String> oneByOne(Tokenizer tokenizer) {
        List<String> found = new ArrayList<>();
        for (Lexeme lexeme = tokenizer.nextLexeme(); lexeme != null; lexeme = tokenizer.nextLexeme()) {
            found.add(lexeme.toString());
        }
        return found;
    }

    @Test
    public void taggedWordsAreFoundWithTheirTagsAmongOtherText() {
        TokenizerBuilder builder = new TokenizerBuilder()
                .addDictWords(new Word("水稻", "crop"), new Word("稻瘟病", "disease"));

        // End indexes are inclusive: 水稻 covers characters 2 and 3, so it prints 2-3, and 稻瘟病 runs
        // from 4 to 6.
        assertEquals(Arrays.asList("2-3 : 水稻 : crop", "4-6 : 稻瘟病 : disease"), all(builder.build("防治水稻稻瘟病的药")));
    }

    @Test
    public void untaggedWordsAreReadOneByOneUntilNull() {
        TokenizerBuilder builder = new TokenizerBuilder().addDictWords(new String[]{"小麦", "玉米"});
        Tokenizer tokenizer = builder.build("小麦和玉米");

        // Untagged words print "null" as their tag. 和 at index 2 is not in the dictionary and is
        // skipped.
        assertEquals("0-1 : 小麦 : null", tokenizer.nextLexeme().toString());
        assertEquals("3-4 : 玉米 : null", tokenizer.nextLexeme().toString());
        // Once the last word is read, further calls return null.
        assertNull(tokenizer.nextLexeme());
    }

    @Test
    public void overlappingWordsAreAllFound() {
        // 中国 and 中国人 share a start and 国人 overlaps both, yet every dictionary match is reported,
        // not only the longest one.
        TokenizerBuilder builder = new TokenizerBuilder().addDictWords(new String[]{"中国", "中国人", "国人", "人民"});

        // one by one: the shorter word first, then the longer one from the same start
        assertEquals(Arrays.asList("0-1 : 中国 : null", "0-2 : 中国人 : null", "1-2 : 国人 : null", "2-3 : 人民 : null"),
                oneByOne(builder.build("中国人民")));
        // all at once: by start, the longer word first
        assertEquals(Arrays.asList("0-2 : 中国人 : null", "0-1 : 中国 : null", "1-2 : 国人 : null", "2-3 : 人民 : null"),
                all(builder.build("中国人民")));
    }

    @Test
    public void textWithoutDictionaryWordsGivesNothing() {
        TokenizerBuilder builder = new TokenizerBuilder().addDictWord("水稻");

        // Unrelated text and the empty string both give no lexemes.
        assertTrue(builder.build("今天天气很好").allLexeme().isEmpty());
        assertTrue(builder.build("").allLexeme().isEmpty());
        // The order of characters matters: 稻水 does not match 水稻.
        assertNull(builder.build("稻水").nextLexeme());
    }

    @Test
    public void aLongTextWithoutDictionaryWordsGivesNothing() {
        TokenizerBuilder builder = new TokenizerBuilder().addDictWord("水稻");
        // 200,000 characters with no match must still give an empty result. Appending 水稻 puts it
        // at indexes 200000-200001.
        String text = String.join("", Collections.nCopies(200_000, "好"));

        assertTrue(builder.build(text).allLexeme().isEmpty());
        assertEquals(Collections.singletonList("200000-200001 : 水稻 : null"), all(builder.build(text + "水稻")));
    }

    @Test
    public void repeatedWordIsListedOnceAtItsFirstStart() {
        TokenizerBuilder builder = new TokenizerBuilder().addDictWords(new String[]{"水稻", "小麦", "玉米"});

        // The second 水稻, which would print 6-7, is dropped.
        assertEquals(Arrays.asList("0-1 : 水稻 : null", "2-3 : 小麦 : null", "4-5 : 玉米 : null"),
                all(builder.build("水稻小麦玉米水稻")));
        assertEquals(Collections.singletonList("0-1 : 水稻 : null"), all(builder.build("水稻和水稻")));
    }

    @Test
    public void allLexemeKeepsWordsAlreadyReadOneByOne() {
        Tokenizer tokenizer = new TokenizerBuilder().addDictWords(new String[]{"小麦", "玉米"}).build("小麦和玉米");

        // The first word is consumed before allLexeme is called, yet both words are returned.
        tokenizer.nextLexeme();
        assertEquals(Arrays.asList("0-1 : 小麦 : null", "3-4 : 玉米 : null"), all(tokenizer));
    }

    @Test
    public void entriesAreLowerCasedButTextIsNot() {
        TokenizerBuilder builder = new TokenizerBuilder().addDictWord(new Word("IPM", "method"));

        // The entry "IPM" is stored as "ipm". Lower-case text matches at 2-4 and prints in lower
        // case, while upper-case text finds nothing because the text itself is not lower-cased.
        assertEquals(Collections.singletonList("2-4 : ipm : method"), all(builder.build("采用ipm")));
        assertTrue(builder.build("采用IPM").allLexeme().isEmpty());
    }

    @Test
    public void wordAddedAgainKeepsTheLaterTag() {
        TokenizerBuilder builder = new TokenizerBuilder().addDictWord(new Word("蚜虫", "pest")).addDictWord(new Word("蚜虫", "insect"));

        // Adding the same word twice gives a single lexeme with the second tag.
        assertEquals(Collections.singletonList("0-1 : 蚜虫 : insect"), all(builder.build("蚜虫")));
    }

    @Test
    public void manyWordsFromOneCharacterAreAllFound() {
        // past three children a dictionary node moves them from its array to a map
        TokenizerBuilder builder = new TokenizerBuilder().addDictWords(new String[]{"稻瘟", "稻飞虱", "稻曲", "稻纵卷叶螟", "稻蓟马"});

        // All five words start with 稻, so that node gets five children; all five words are still
        // found.
        assertEquals(5, builder.build("稻瘟稻飞虱稻曲稻纵卷叶螟稻蓟马").allLexeme().size());
    }

    @Test
    public void tokenizersShareTheBuildersDictionary() {
        TokenizerBuilder builder = new TokenizerBuilder().addDictWord("水稻");
        Tokenizer earlier = builder.build("水稻小麦");
        // 小麦 is added after earlier was built, yet earlier finds it: a tokenizer reads the
        // builder's dictionary when it runs, not when it is built.
        builder.addDictWord("小麦");

        assertEquals(2, earlier.allLexeme().size());
        Tokenizer cleared = builder.build("水稻小麦");
        // The cleared dictionary and its one-character words also apply to cleared. 水稻 and 小麦 are
        // no longer found, while 稻 at 1 and 麦 at 3 are, each with start equal to end.
        builder.clearDict().addDictWords(new String[]{"稻", "麦"});
        assertEquals(Arrays.asList("1-1 : 稻 : null", "3-3 : 麦 : null"), all(cleared));
    }

    @Test
    public void wordsAreEqualByTextAndOrderedByTag() {
        Word rice = new Word("水稻", "crop");
        Word blast = new Word("稻瘟病", "disease");
        Word aphid = new Word("蚜虫", "pest");

        // Equality ignores the tag: the same text with another tag is equal, and compareTo gives
        // 0.
        assertEquals(new Word("水稻", "plant"), rice);
        assertEquals(0, rice.compareTo(new Word("水稻", "plant")));
        List<Word> words = new ArrayList<>(Arrays.asList(aphid, blast, rice));
        Collections.sort(words);
        // The sorted order crop, disease, pest follows the tags alphabetically.
        assertEquals(Arrays.asList(rice, blast, aphid), words);
    }
}
