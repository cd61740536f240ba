/*
 * Models a province for a picker: getPickerViewText returns the name shown in the picker, and the
 * nested Shi holds each city's name with its list of area names.
 */
package com.veltenia.cropguard.service.entity;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * 省份，读自 assets/province.json：{"name":"省","city":[{"name":"市","area":["区"]}]}
 */
public class ShengBean implements IPickerViewData {

    public String name;
    public List<Shi> city;

    public String getName() {
        return name;
    }

    public List<Shi> getCity() {
        return city;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class Shi {
        public String name;
        public List<String> area;
    }
}
