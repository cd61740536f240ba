/*
 * Runs the tokenizer over one sentence and prints each dictionary word found. Then it parses two
 * address strings and looks up a city, its province and its counties by their codes.
 */
package com.veltenia.commons;

import com.veltenia.commons.nlp.analysis.Lexeme;
import com.veltenia.commons.nlp.analysis.Tokenizer;
import com.veltenia.commons.nlp.analysis.TokenizerBuilder;
import com.veltenia.commons.nlp.analysis.Word;
import com.veltenia.commons.pcctv.ComCity;
import com.veltenia.commons.pcctv.ComCounty;
import com.veltenia.commons.pcctv.PcctvUtils;

/**
 * The README's example: the dictionary tokenizer and the province/city/county parser.
 */
public class CommonsExample {

    public static void main(String[] args) {
        // Tagged words print with their tag. "防治" has no tag, so it prints with a null tag.
        TokenizerBuilder builder = new TokenizerBuilder()
                .addDictWords(new Word("水稻", "crop"), new Word("稻瘟病", "disease"))
                .addDictWord("防治");
        Tokenizer tokenizer = builder.build("水稻稻瘟病怎么防治");
        // nextLexeme returns null once no more words are found, which ends the loop.
        for (Lexeme lexeme = tokenizer.nextLexeme(); lexeme != null; lexeme = tokenizer.nextLexeme()) {
            System.out.println(lexeme);
        }

        System.out.println(PcctvUtils.tokenize("江苏省南京市玄武区中山路1号"));
        System.out.println(PcctvUtils.tokenize("苏州吴江的稻田"));
        ComCity city = PcctvUtils.getCityByAlias("苏州");
        // The lookup takes the short city name, without 市. The city's parent code then leads to
        // its province.
        System.out.println(city.getCode() + " " + city.getCity() + " 属 " + PcctvUtils.getProvinceByCode(city.getParentCode()).getProvince());
        // Counties are found by giving the city's own code as their parent code.
        for (ComCounty county : PcctvUtils.findCountiesByParentCode(city.getCode())) {
            System.out.println(county.getCode() + " " + county.getCounty());
        }
    }
}
