/*
 * Loads province, city and county records from three JSON resources on the classpath when the
 * class is first used, then answers lookups over them. Each level is held in a sorted map keyed by
 * its own entries. Each city and county is also filed under its parent's child map, so walking
 * down from a province reaches its cities and their counties. Code lookups go through the maps,
 * while name, abbreviation, alias and pinyin lookups scan the values. The same loading pass feeds
 * place names into a shared tokenizer dictionary, which tokenize uses to split text.
 */
package com.veltenia.commons.pcctv;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.json.JsonMapper;
import com.veltenia.commons.nlp.analysis.Lexeme;
import com.veltenia.commons.nlp.analysis.TokenizerBuilder;
import com.veltenia.commons.nlp.analysis.Word;

import java.io.InputStream;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

public class PcctvUtils {

    /**
     * Keyed by the entries themselves, ordered by code: a lookup by code builds a probe object with
     * only the code set, and the lookups by name, abbr or alias go through the values.
     */
    private final static Map<ComProvince, ComProvince> provinces = new TreeMap<>();
    /**
     * Cities, keyed like provinces; each is also stored in its parent province's city map.
     */
    private final static Map<ComCity, ComCity> cities = new TreeMap<>();
    /**
     * Counties, keyed the same way; each is also stored in its parent city's county map.
     */
    private final static Map<ComCounty, ComCounty> counties = new TreeMap<>();

    /**
     * Gathers the dictionary words during static loading; tokenize builds a tokenizer from it for
     * each input.
     */
    private static final TokenizerBuilder tokenizerBuilder = new TokenizerBuilder();

    static {

        // Try-with-resources closes all three streams whatever happens inside.
        try(InputStream province = PcctvUtils.class.getClassLoader().getResourceAsStream("static/data/com_province.json");
            InputStream city = PcctvUtils.class.getClassLoader().getResourceAsStream("static/data/com_city.json");
            InputStream county = PcctvUtils.class.getClassLoader().getResourceAsStream("static/data/com_county.json")) {
            final JsonMapper mapper = JsonMapper.builder().build();
            JsonNode node_province = mapper.readTree(province);
            JsonNode node_city = mapper.readTree(city);
            JsonNode node_county = mapper.readTree(county);
            // Each file wraps its records under a RECORDS field; that subtree is turned back into
            // text and bound to a typed list.
            List<ComProvince> provinceList = mapper.readValue(node_province.path("RECORDS").toString(), new TypeReference<List<ComProvince>>() {});
            List<ComCity> cityList = mapper.readValue(node_city.path("RECORDS").toString(), new TypeReference<List<ComCity>>() {});
            List<ComCounty> countyList = mapper.readValue(node_county.path("RECORDS").toString(), new TypeReference<List<ComCounty>>() {});
            // Provinces load first because the city loop finds each city's parent in this map.
            provinceList.forEach(val -> {
                provinces.put(val, val);
                // Two words go in per record, each tagged with its level: the name, and the alias
                // or, when there is none, the name again.
                tokenizerBuilder.addDictWords(new Word(val.getProvince(), "province"), new Word(val.getAlias() != null ? val.getAlias() : val.getProvince(), "province"));
            });

            cityList.forEach(val -> {
                cities.put(val, val);
                // The parent is found with a probe carrying only the code; if no province matches,
                // get returns null, the call on it throws, and loading ends at the catch.
                provinces.get(new ComProvince(val.getParentCode(),null,null,null,null,null,null)).getCities().put(val, val);
                tokenizerBuilder.addDictWords(new Word(val.getCity(), "city"), new Word(val.getAlias() != null ? val.getAlias() : val.getCity(), "city"));
            });

            // Counties come last because each needs its parent city already in cities.
            countyList.forEach(val -> {
                counties.put(val, val);
                cities.get(new ComCity(val.getParentCode(),null,null,null,null,null,null)).getCounties().put(val, val);
                tokenizerBuilder.addDictWords(new Word(val.getCounty(), "county"), new Word(val.getAlias() != null ? val.getAlias() : val.getCounty(), "county"));
            });
        } catch (Exception e) {
            // The failure is only printed, so the class still initialises with whatever records
            // and words were added before it.
            e.printStackTrace();
        }
    }

    private PcctvUtils() {
    }

    public static Collection<ComProvince> getProvinces() {
        // Returns the map's live values view in map order, not a copy.
        return provinces.values();
    }
    public static ComProvince getProvinceByCode(String code) {
        return provinces.get(new ComProvince(code, null, null, null, null, null, null));
    }
    public static ComProvince getProvinceByProvince(String province) {
        // Linear scan returning the first exact match in map order, or null; province must not be
        // null because equals is called on it.
        return provinces.values().stream().filter(val -> province.equals(val.getProvince())).findFirst().orElse(null);
    }

    public static ComProvince getProvinceByAbbr(String abbr) {
        return provinces.values().stream().filter(val -> abbr.equals(val.getAbbr())).findFirst().orElse(null);
    }

    public static ComProvince getProvinceByAlias(String alias) {
        return provinces.values().stream().filter(val -> alias.equals(val.getAlias())).findFirst().orElse(null);
    }

    public static Collection<ComProvince> findProvincesByPinyinFirstLetterStartWith(String letter) {
        // Prefix match on pinyin initials, collected into a new list in map order.
        return provinces.values().stream().filter(val -> val.getPinyinFirstLetter().startsWith(letter)).collect(Collectors.toList());
    }

    public static Collection<ComCity> getCities() {
        return cities.values();
    }

    public static Collection<ComCity> findCitiesByParentCode(String provinceCode) {
        // The code must name a loaded province, since the result of getProvinceByCode is
        // dereferenced directly.
        return getProvinceByCode(provinceCode).getCities().values();
    }

    public static Collection<ComCity> findCitiesByParentProvince(String provinceCode) {
        // Despite the parameter name, this matches province names through getProvinceByProvince.
        return getProvinceByProvince(provinceCode).getCities().values();
    }

    public static Collection<ComCity> findCitiesByParentAbbr(String provinceAbbr) {
        return getProvinceByAbbr(provinceAbbr).getCities().values();
    }

    public static Collection<ComCity> findCitiesByParentAlias(String provinceAlias) {
        return getProvinceByAlias(provinceAlias).getCities().values();
    }

    public static ComCity getCityByCode(String code) {
        // Probe lookup with only the code set, as for provinces.
        return cities.get(new ComCity(code, null, null, null, null, null, null));
    }

    public static ComCity getCityByCity(String city) {
        return cities.values().stream().filter(val -> city.equals(val.getCity())).findFirst().orElse(null);
    }

    public static ComCity getCityByAlias(String alias) {
        return cities.values().stream().filter(val -> alias.equals(val.getAlias())).findFirst().orElse(null);
    }

    public static Collection<ComCity> findCitiesByPinyinFirstLetterStartWith(String letter) {
        return cities.values().stream().filter(val -> val.getPinyinFirstLetter().startsWith(letter)).collect(Collectors.toList());
    }

    public static Collection<ComCounty> getCounties() {
        return counties.values();
    }

    public static Collection<ComCounty> findCountiesByParentCode(String cityCode) {
        return getCityByCode(cityCode).getCounties().values();
    }

    public static Collection<ComCounty> findCountiesByParentProvince(String cityCode) {
        // Despite the parameter name, this matches city names through getCityByCity.
        return getCityByCity(cityCode).getCounties().values();
    }

    public static Collection<ComCounty> findCountiesByParentAlias(String cityAlias) {
        return getCityByAlias(cityAlias).getCounties().values();
    }

    public static ComCounty getCountyByCode(String code) {
        return counties.get(new ComCounty(code, null, null, null, null, null, null));
    }

    public static ComCounty getCountyByCity(String county) {
        // Matches county names and returns the first hit in map order, or null.
        return counties.values().stream().filter(val -> county.equals(val.getCounty())).findFirst().orElse(null);
    }

    public static ComCounty getCountyByAlias(String alias) {
        return counties.values().stream().filter(val -> alias.equals(val.getAlias())).findFirst().orElse(null);
    }

    public static Collection<ComCounty> findCountiesByPinyinFirstLetterStartWith(String letter) {
        return counties.values().stream().filter(val -> val.getPinyinFirstLetter().startsWith(letter)).collect(Collectors.toList());
    }

    public static Collection<Lexeme> tokenize(String input) {
        // Converts the text to a char array and delegates to the array overload.
        return tokenize(input.toCharArray());
    }

    public static Collection<Lexeme> tokenize(char[] input) {
        // Builds a tokenizer over the place names and aliases gathered at load time, then returns
        // every lexeme it reports.
        return tokenizerBuilder.build(input).allLexeme();
    }
}
