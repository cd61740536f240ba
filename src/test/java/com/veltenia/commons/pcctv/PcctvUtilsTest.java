/*
 * Checks PcctvUtils, which finds province, city and county names in free text and looks regions up
 * by code, full name, abbreviation, alias, parent and pinyin initials. The data it reads holds 2
 * provinces, 4 cities and 6 counties. Each result list is turned into strings, so one assertEquals
 * checks both the content and the order.
 */
package com.veltenia.commons.pcctv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.veltenia.commons.nlp.analysis.Lexeme;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

public class PcctvUtilsTest {

    /**
     * Each lexeme prints as "start-end : text : kind", with both offsets inclusive. The stream
     * keeps the tokenizer's order.
     */
    private static List<String> texts(Collection<Lexeme> lexemes) {
        return lexemes.stream().map(Lexeme::toString).collect(Collectors.toList());
    }

    /**
     * Maps any record list to one field, such as ComCity::getCity, keeping the order PcctvUtils
     * returned.
     */
    private static <T> List<String> names(Collection<T> items, Function<T, String> name) {
        return items.stream().map(name).collect(Collectors.toList());
    }

    @Test
    public void addressByFullNamesGivesProvinceCityAndCounty() {
        // "江苏省" spans chars 0 to 2, and its alias "江苏" starts at the same char. The full name
        // comes before the alias. The street part "中山路1号" yields no lexeme.
        assertEquals(Arrays.asList("0-2 : 江苏省 : province", "0-1 : 江苏 : province", "3-5 : 南京市 : city", "3-4 : 南京 : city",
                "6-8 : 玄武区 : county", "6-7 : 玄武 : county"), texts(PcctvUtils.tokenize("江苏省南京市玄武区中山路1号")));
    }

    @Test
    public void addressByAliasesGivesCityAndCounty() {
        // Aliases alone are matched, with no province in the text. "苏州" is the city at 0-1 and
        // "吴江" the county at 2-3, and "的稻田" adds nothing.
        assertEquals(Arrays.asList("0-1 : 苏州 : city", "2-3 : 吴江 : county"), texts(PcctvUtils.tokenize("苏州吴江的稻田")));
    }

    @Test
    public void lookupsByCode() {
        // Codes nest: the 2-digit province code 32 is the prefix of the city code 3205, which is
        // the prefix of the county code 320583.
        assertEquals("江苏省", PcctvUtils.getProvinceByCode("32").getProvince());
        assertEquals("深圳市", PcctvUtils.getCityByCode("4403").getCity());
        assertEquals("昆山市", PcctvUtils.getCountyByCode("320583").getCounty());
        assertEquals(Arrays.asList("南京市", "苏州市"), names(PcctvUtils.findCitiesByParentCode("32"), ComCity::getCity));
        assertEquals(Arrays.asList("吴江区", "昆山市"), names(PcctvUtils.findCountiesByParentCode("3205"), ComCounty::getCounty));
        // An unknown code gives null rather than an exception.
        assertNull(PcctvUtils.getProvinceByCode("99"));
    }

    @Test
    public void lookupsByNameAbbrAndAlias() {
        assertEquals("44", PcctvUtils.getProvinceByProvince("广东省").getCode());
        assertEquals("32", PcctvUtils.getProvinceByAbbr("苏").getCode());
        assertEquals("44", PcctvUtils.getProvinceByAlias("广东").getCode());
        assertEquals("3205", PcctvUtils.getCityByCity("苏州市").getCode());
        assertEquals("4401", PcctvUtils.getCityByAlias("广州").getCode());
        // Despite its name, getCountyByCity is given a county's full name here and returns that
        // county.
        assertEquals("440106", PcctvUtils.getCountyByCity("天河区").getCode());
        assertEquals("320115", PcctvUtils.getCountyByAlias("江宁").getCode());
        // A city missing from the data gives null.
        assertNull(PcctvUtils.getCityByCity("杭州市"));
    }

    @Test
    public void childrenByParentNameAbbrAndAlias() {
        assertEquals(Arrays.asList("广州市", "深圳市"), names(PcctvUtils.findCitiesByParentProvince("广东省"), ComCity::getCity));
        assertEquals(Arrays.asList("南京市", "苏州市"), names(PcctvUtils.findCitiesByParentAbbr("苏"), ComCity::getCity));
        assertEquals(Arrays.asList("广州市", "深圳市"), names(PcctvUtils.findCitiesByParentAlias("广东"), ComCity::getCity));
        // findCountiesByParentProvince is given a city's full name and returns that city's
        // counties.
        assertEquals(Arrays.asList("玄武区", "江宁区"), names(PcctvUtils.findCountiesByParentProvince("南京市"), ComCounty::getCounty));
        assertEquals(Arrays.asList("南山区"), names(PcctvUtils.findCountiesByParentAlias("深圳"), ComCounty::getCounty));
    }

    @Test
    public void allRecordsAndPinyinInitials() {
        assertEquals(2, PcctvUtils.getProvinces().size());
        assertEquals(4, PcctvUtils.getCities().size());
        assertEquals(6, PcctvUtils.getCounties().size());
        assertEquals(Arrays.asList("江苏省"), names(PcctvUtils.findProvincesByPinyinFirstLetterStartWith("J"), ComProvince::getProvince));
        // Both 苏州 and 深圳 have the initials SZ, so a two-letter prefix matches both, in data order.
        assertEquals(Arrays.asList("苏州市", "深圳市"), names(PcctvUtils.findCitiesByPinyinFirstLetterStartWith("SZ"), ComCity::getCity));
        assertEquals(Arrays.asList("玄武区"), names(PcctvUtils.findCountiesByPinyinFirstLetterStartWith("X"), ComCounty::getCounty));
    }
}
