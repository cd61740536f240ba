/*
 * Builds one dictionary trie from added words and creates tokenizers over given text that all
 * share it. Words are lowercased before insertion, and String words get no label. Because the root
 * object is shared, words added or cleared after build change what tokenizers that are already
 * built will match.
 */
package com.veltenia.commons.nlp.analysis;

public class TokenizerBuilder{

    // 主字典表
    private DictSegment mainDict;

    public TokenizerBuilder addDictWords(Word... words) {
        if (mainDict == null) {
            initMainDict();
        }
        for (Word word : words) {
            addDictWord(word);
        }
        return this;
    }

    public TokenizerBuilder addDictWords(String[] words) {
        if (mainDict == null) {
            initMainDict();
        }
        for (String word : words) {
            addDictWord(word);
        }
        return this;
    }


    public TokenizerBuilder addDictWord(Word word) {
        if (mainDict == null) {
            initMainDict();
        }
        // Only the dictionary side is lowercased; build passes the text unchanged, so matching is
        // case-sensitive on the input.
        mainDict.fillSegment(word.getText().toLowerCase().toCharArray(), word.getLabel());
        return this;
    }

    public TokenizerBuilder addDictWord(String word) {
        if (mainDict == null) {
            initMainDict();
        }
        mainDict.fillSegment(word.toLowerCase().toCharArray(), null);
        return this;
    }

    public TokenizerBuilder clearDict() {
        mainDict.clear();
        return this;
    }


    public Tokenizer build(String content) {
        return build(content.toCharArray());
    }


    public Tokenizer build(char[] content) {
        Tokenizer tokenizer = new Tokenizer(content);
        tokenizer.setMainDict(mainDict);
        return tokenizer;
    }


    private void initMainDict() {
        if (mainDict == null) {
            synchronized (this) {
                if (mainDict == null) {
                    // The root holds no character and is never compared; only its children are.
                    mainDict = new DictSegment(null);
                }
            }
        }
    }
}
