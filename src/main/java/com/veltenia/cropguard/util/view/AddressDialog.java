/*
 * Shows province, city and district pickers built from the bundled province.json asset, and
 * reports the chosen text through OnSelectListener. Every show method first calls parseData, which
 * reads the asset with getJson and decodes it with Gson into the province list options1Items.
 * parseData also fills options2Items and options3Items, which the three-column picker indexes by
 * the same positions. The single-column methods instead look up a province, and for districts also
 * a city, by exact name, and build a label list from its children. If no listener is set when the
 * user confirms, the selection is ignored.
 */
package com.veltenia.cropguard.util.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltenia.cropguard.service.entity.PickerLabel;
import com.veltenia.cropguard.service.entity.ShengBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AddressDialog {
    private List<ShengBean> options1Items = new ArrayList<>();
    /**
     * Index i holds the city names of province i in options1Items.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();
    /**
     * Element [i][j] holds the district names of city j in province i.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<ArrayList<ArrayList<String>>>();

    /**
     * 回调接口
     */
    OnSelectListener onSelectListener;


    /**
     * 选择省份
     *
     * @param context
     */
    public void showDialogProvince(Context context) {

        // Reloads and decodes the asset before each dialog is built.
        parseData(context);

        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (onSelectListener != null) {
                    // options1 is the picked row, which indexes options1Items directly because
                    // that same list was given to setPicker.
                    onSelectListener.onSelect(options1Items.get(options1).name);
                }
            }
        }).setSubmitText("提交").setCancelText("取消").build();

        pvOptions.setPicker(options1Items);
        pvOptions.show();
    }


    /**
     * 选择指定省份下的城市
     *
     * @param context
     * @param provinceName 省份名称
     */
    public void showDialogCity(Context context, String provinceName) {

        parseData(context);

        for (int pIndex = 0; pIndex < options1Items.size(); pIndex++) {
            ShengBean shengBean = options1Items.get(pIndex);
            //找出子列表
            if (shengBean.getName().equals(provinceName)) {
                List<ShengBean.Shi> city = shengBean.getCity();
                //将要选择的子列表
                final List<PickerLabel> pickerLabels = new ArrayList<>();

                for (int cIndex = 0; cIndex < city.size(); cIndex++) {
                    pickerLabels.add(new PickerLabel(city.get(cIndex).name));
                }

                OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        if (onSelectListener != null) {
                            // The picked row maps back to pickerLabels, the list given to
                            // setPicker.
                            onSelectListener.onSelect(pickerLabels.get(options1).getLabel());
                        }
                    }
                }).setSubmitText("提交").setCancelText("取消").build();

                pvOptions.setPicker(pickerLabels);
                pvOptions.show();
                break;
            }
        }
    }

    public void showDialogDistinct(Context context, String provinceName, String cityName) {

        parseData(context);

        for (int pIndex = 0; pIndex < options1Items.size(); pIndex++) {
            ShengBean shengBean = options1Items.get(pIndex);
            //找出子列表
            if (shengBean.getName().equals(provinceName)) {
                List<ShengBean.Shi> city = shengBean.getCity();
                //将要选择的子列表
                final List<PickerLabel> pickerLabels = new ArrayList<>();

                for (int cIndex = 0; cIndex < city.size(); cIndex++) {
                    //找出子列表
                    if (cityName.equals(city.get(cIndex).name)) {
                        List<String> district = city.get(cIndex).area;
                        for (int dIndex = 0; dIndex < district.size(); dIndex++) {
                            pickerLabels.add(new PickerLabel(district.get(dIndex)));
                        }
                    }
                }

                OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        if (onSelectListener != null) {
                            onSelectListener.onSelect(pickerLabels.get(options1).getLabel());
                        }
                    }
                }).setSubmitText("提交").setCancelText("取消").build();

                pvOptions.setPicker(pickerLabels);
                pvOptions.show();
                break;
            }
        }
    }

    /**
     * 多级选择列表
     *
     * @param context
     */
    public void showDialog(Context context) {
        parseData(context);

        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (onSelectListener != null) {
                    // Joins the three names with "-": province A, city B and district C give
                    // "A-B-C". For a city with no districts parseData stored one empty string, so
                    // the result is "A-B-".
                    String tx = options1Items.get(options1).name +
                            "-" +
                            options2Items.get(options1).get(options2) +
                            "-" +
                            options3Items.get(options1).get(options2).get(options3);
                    onSelectListener.onSelect(tx);
                }
            }
        })

                .build();
        // The three lists are index-aligned, so the picker can show the cities and districts that
        // belong to the current first-column choice.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    public interface OnSelectListener {
        public void onSelect(String selectItem);

    }


    /**
     * 将 json 转化为实体 bean
     */
    private void parseData(Context context) {//解析数据
        String JsonData = getJson(context, "province.json");//获取assets目录下的json文件数据

        Gson gson = new Gson();

        Type listType = new TypeToken<List<ShengBean>>() {
        }.getType();

        List<ShengBean> entity = gson.fromJson(JsonData, listType);

        // options1Items is replaced with the freshly decoded list on each call.
        options1Items = entity;

        //省份
        for (int i = 0; i < entity.size(); i++) {
            ArrayList<String> CityList = new ArrayList<>();
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();

            //城市
            for (int c = 0; c < entity.get(i).city.size(); c++) {
                String CityName = entity.get(i).city.get(c).name;
                CityList.add(CityName);

                ArrayList<String> City_AreaList = new ArrayList<>();


                // A city with a null or empty area list gets one empty entry, so the third column
                // and the lookup get(options1).get(options2).get(options3) always have an element
                // for it.
                if (entity.get(i).city.get(c).area == null
                        || entity.get(i).city.get(c).area.size() == 0) {

                    City_AreaList.add("");
                } else {
                    City_AreaList.addAll(entity.get(i).city.get(c).area);
                }

                Province_AreaList.add(City_AreaList);
            }
            options2Items.add(CityList);
            options3Items.add(Province_AreaList);
        }
    }

    /**
     * 读取assets目录下的json文件
     *
     * @param context
     * @param fileName
     * @return 文件内容
     */
    public String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            // Lines are joined without separators; on an IOException the stack trace is printed
            // and the text read so far, possibly empty, is returned.
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Can be set before or after a dialog is shown, since each callback reads the field only when
     * the user confirms.
     */
    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }
}
