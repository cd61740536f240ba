/*
 * Collects up to three kinds of diagnosis input and passes them to SelfResultActivity when the
 * toolbar subtitle is tapped: spoken text from a speech activity, a crop and plant part picked in
 * the pest atlas sheets, and a disease list found by symptom features. The feature path is a chain
 * of presenter round trips. Each reply arrives through a view callback that opens the next sheet:
 * products, then the chosen product's parts, then that part's features, then a search by the
 * ticked features. The chosen product, the ticked features and the atlas choice live in fields
 * shared by the sheets, the callbacks and the submit handler. A product must be picked before the
 * feature confirm button or the search reply can use it, since both read selectProduct.
 */
package com.veltenia.cropguard.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.InjectPresenter;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.contract.ISelfDiagnosisContract;
import com.veltenia.cropguard.service.entity.AgriProduct;
import com.veltenia.cropguard.service.entity.DiseaseFeature;
import com.veltenia.cropguard.service.entity.DiseasePosition;
import com.veltenia.cropguard.service.entity.PlantDisease;
import com.veltenia.cropguard.service.entity.Tupu;
import com.veltenia.cropguard.service.presenter.SelfDiagnosisPresenter;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.ui.fragment.MyBottomSheetDialogFragment;
import com.veltenia.cropguard.ui.fragment.SelfDiagnosisFragment;
import com.veltenia.cropguard.util.Constant;
import com.veltenia.utillibrary.Utils.AppUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.StrBuilder;

public class SelfActivity extends BaseActivity implements ISelfDiagnosisContract.ISelfDiagnosisView, SelfDiagnosisFragment.ProductClickListener {

    @InjectPresenter
    SelfDiagnosisPresenter selfDiagnosisPresenter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.voice)
    ImageView voice;
    @BindView(R.id.voiceTextView)
    TextView voiceTextView;
    @BindView(R.id.voiceText)
    TextView voiceText;
    @BindView(R.id.tupu)
    TextView tupu;
    @BindView(R.id.tezheng)
    TextView tezheng;

    private MyBottomSheetDialogFragment mySheetDialog;
    private BottomSheetDialog positionBottomSheetDialog;
    private BottomSheetDialog featureBottomSheetDialog;
    /**
     * Pipe-joined ids of the ticked features, rebuilt by the confirm button and sent to the
     * search; the confirm handler shows its format.
     */
    private StringBuilder featureIds = new StringBuilder();
    private List<Integer> diseaseFeatureIds = new ArrayList<>();
    /**
     * Features ticked in the open feature sheet, in tap order. A new empty list replaces it each
     * time a feature sheet opens. It is read both to build the search ids and to label the result.
     */
    private List<DiseaseFeature> clickItemList = new ArrayList<>();
    /**
     * Product picked in the product sheet. Its id keys the position request and the feature
     * search, and its name heads the feature label.
     */
    private AgriProduct selectProduct;
    private boolean allowCamera = false;
    private File file;
    private BottomSheetDialog tupuDialog;
    private BottomSheetDialog tupuPositionDialog;
    /**
     * Plant part chosen in the atlas part sheet; the submit handler sends the atlas extras only
     * once this is non-blank.
     */
    private String tupuPosition;
    /**
     * Crop name from the atlas crop sheet, stored as soon as the part sheet opens.
     */
    private String tupuType;
    private String month;
    private String province;
    @BindView(R.id.moren)
    TextView moren;
    /**
     * Diseases returned by the last successful feature search, attached on submit when non-null.
     */
    ArrayList<PlantDisease> featureDiseaseResult;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_self;
    }


    @Override
    protected void initViews() {
        // A product sheet restored on recreation is the one that a product click closes.
        mySheetDialog = (MyBottomSheetDialogFragment) getSupportFragmentManager().findFragmentByTag("modalSheetDialog");
        // The subtitle doubles as the submit button.
        toolbarTitle.setText("智能诊断");
        toolbarSubtitle.setText("提交");
        /**
         * 提交 结果
         */
        toolbarSubtitle.setOnClickListener((View v) -> {

            // Submit gathers whatever inputs exist at tap time and leaves out the empty ones,
            // except the voice text, which is put even when null.
            Intent intent = new Intent(this, SelfResultActivity.class);
            intent.putExtra("voiceText", Constant.voiceText);//语音
            // Present only after searchDiseaseByFeaturesSuccess has stored a result.
            if (AppUtil.checkNotNull(featureDiseaseResult))
                intent.putExtra("featureDiseaseResult", featureDiseaseResult);//关键字检索结果
            // The four atlas extras travel together and are keyed on the part choice; month and
            // province are set further down in initViews.
            if (StringUtils.isNotBlank(tupuPosition)) {//图谱
                intent.putExtra("tupuPosition", tupuPosition);
                intent.putExtra("tupuType", tupuType);
                intent.putExtra("month", month);
                intent.putExtra("province", province);
            }
            startActivity(intent);
        });

        // Saved province preference, falling back to the nationwide label when it is unset.
        province = AppUtil.getStringPreferencesInfo(this, Constant.SP_PROVINCE);
        if (!AppUtil.checkNotNull(province)){
            province = "全国";
        }
        // Calendar months count from zero, hence the +1. The expression is evaluated left to
        // right, so in March 2 + 1 gives 3 before the suffix is joined, yielding 3 plus the month
        // character rather than 21.
        month = Calendar.getInstance().get(Calendar.MONTH)+1 + "月";
        moren.setText(province+"-" + month);
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected void initData() {
        // Html.fromHtml renders the bold heading and the italic crop names as styled text.
        voiceTextView.setText(Html.fromHtml("<p style=\"padding:0px;margin: 0px;\"><strong>支持种类</strong></p><i>苹果</i>、<i>草莓</i>、<i>番茄</i>、<i>茄子</i>、<i>黄瓜</i>、<i>马铃薯</i>、<i>小麦</i>、<i>水稻</i>、<i>梨</i>、<i>玉米</i>、<i>油菜</i>"));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on each resume. The confirm button also starts a new builder before appending,
        // so ids from an earlier search do not carry into a new one.
        featureIds = new StringBuilder();
    }

    @OnClick({R.id.tezheng, R.id.tupu, R.id.voice})
    public void onClick(View view) {
        // Each button starts one input path. Features begin with a product request whose reply
        // opens the product sheet. Voice opens the speech activity. The atlas button opens the
        // crop sheet.
        switch (view.getId()) {
            case R.id.tezheng:
                selfDiagnosisPresenter.selfDiagnosisProducts();

                break;
            case R.id.voice:
                // Request code 100 must match the check in onActivityResult for the spoken text to
                // be read back.
                startActivityForResult(new Intent(this, BaiduASRDialogActivity.class), 100);
                break;
            case R.id.tupu:
                showTupuDialog();

                break;

        }
    }

    /**
     * 病虫图谱-作物
     */
    private void showTupuDialog() {
        View view = View.inflate(this, R.layout.item_tupu_category, null);
        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        // Fixed list of 20 crops shown in a four-column grid, so five rows; each entry pairs a
        // display name with an image URL.
        final List<Tupu> tupus = new ArrayList<>();
        tupus.add(new Tupu("玉米", "http://img.example/productimg/zbdq/yumi.jpg"));
        tupus.add(new Tupu("梨", "http://img.example/productimg/zbdq/li.jpg"));
        tupus.add(new Tupu("马铃薯", "http://img.example/productimg/zbdq/tudou.jpg"));
        tupus.add(new Tupu("茄子", "http://img.example/productimg/zbdq/qiezi.jpg"));
        tupus.add(new Tupu("油菜", "http://img.example/productimg/zbdq/youcai.jpg"));
        tupus.add(new Tupu("黄瓜", "http://img.example/productimg/zbdq/huanggua.jpg"));
        tupus.add(new Tupu("草莓", "http://img.example/productimg/zbdq/caomei.jpg"));
        tupus.add(new Tupu("桃", "http://img.example/productimg/zbdq/tao.jpg"));
        tupus.add(new Tupu("白菜", "http://img.example/productimg/zbdq/baicai.jpg"));
        tupus.add(new Tupu("洋葱", "http://img.example/productimg/zbdq/yangcong.jpg"));
        tupus.add(new Tupu("党参", "http://img.example/productimg/zbdq/dangshen.png"));
        tupus.add(new Tupu("黄芩", "http://img.example/productimg/zbdq/huangqin.png"));
        tupus.add(new Tupu("黄芪", "http://img.example/file/cropguard/img/huangqi.jpg"));
        tupus.add(new Tupu("水稻", "http://img.example/productimg/zbdq/shuidao.jpg"));
        tupus.add(new Tupu("苹果", "http://img.example/productimg/zbdq/pingguo.jpg"));
        tupus.add(new Tupu("番茄", "http://img.example/productimg/zbdq/fanqie.jpg"));
        tupus.add(new Tupu("辣椒", "http://img.example/productimg/zbdq/lajiao.jpg"));
        tupus.add(new Tupu("棉花", "http://img.example/productimg/zbdq/mianhua.jpg"));
        tupus.add(new Tupu("柴胡", "http://img.example/productimg/zbdq/caihu.png"));
        tupus.add(new Tupu("小麦", "http://img.example/productimg/zbdq/xiaomai.jpg"));
        MultiAdapter<Tupu> adapter = new MultiAdapter<Tupu>(this, tupus, R.layout.item_plant_protection) {
            @Override
            public void convert(MultiViewHolder holder, Tupu item, final int position) {
                holder.setText(R.id.name, item.getName());
                holder.setImageUrl(R.id.category_image, item.getImage());
            }
        };
        // A crop tap closes this sheet before opening the part sheet, so only one atlas sheet is
        // visible at a time.
        adapter.setOnClickListener(new MultiAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                String name = tupus.get(position).getName();
                log(name);
                tupuDialog.dismiss();
                showTupuPositionDialog(name);
            }
        }, false);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);
        tupuDialog = new BottomSheetDialog(this, R.style.bottom_dialog);
        tupuDialog.setContentView(view);
        // Clearing the framework container's background leaves only the inflated layout's own
        // background visible; each sheet below repeats this step.
        tupuDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        tupuDialog.show();

    }

    /**
     * 病虫图谱-部位
     *
     * @param type 作物名称
     */
    private void showTupuPositionDialog(final String type) {
        tupuType = type;
        View view = View.inflate(this, R.layout.item_tupu, null);
        // Each of the six part buttons writes the crop-part label to the atlas view, stores the
        // part, then closes this sheet.
        view.findViewById(R.id.all).setOnClickListener((View v) -> {
            tupu.setText(type + "-全部");
            tupuPosition = "全部";
            tupuPositionDialog.dismiss();
        });
        view.findViewById(R.id.jing).setOnClickListener((View v) -> {
            tupu.setText(type + "-茎");
            tupuPosition = "茎";
            tupuPositionDialog.dismiss();
        });
        view.findViewById(R.id.ye).setOnClickListener((View v) -> {
            tupu.setText(type + "-叶");
            tupuPosition = "叶";
            tupuPositionDialog.dismiss();
        });
        view.findViewById(R.id.guoshi).setOnClickListener((View v) -> {
            tupu.setText(type + "-果实");
            tupuPosition = "果实";
            tupuPositionDialog.dismiss();
        });
        view.findViewById(R.id.hua).setOnClickListener((View v) -> {
            tupu.setText(type + "-花");
            tupuPosition = "花";
            tupuPositionDialog.dismiss();
        });
        view.findViewById(R.id.gen).setOnClickListener((View v) -> {
            tupu.setText(type + "-根");
            tupuPosition = "根";
            tupuPositionDialog.dismiss();
        });

        tupuPositionDialog = new BottomSheetDialog(this, R.style.bottom_dialog);
        tupuPositionDialog.setContentView(view);
        tupuPositionDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        tupuPositionDialog.show();
    }

    private void loadTupuData(String category, String position) {

    }

    /**
     * 特征诊断-选择产品
     *
     * @param agriProducts 可选产品
     */
    private void showProductSelf(List<AgriProduct> agriProducts) {
        // The tag must match the one initViews looks up. Product taps come back through
        // onClick(AgriProduct), which closes this sheet.
        mySheetDialog = new MyBottomSheetDialogFragment(agriProducts, this);
        mySheetDialog.show(getSupportFragmentManager(), "modalSheetDialog");
    }

    public void showPositionBottomDialog(List<DiseasePosition> list) {
        @SuppressLint("InflateParams") View inflate = View.inflate(this, R.layout.dialog_self_diagnosis, null);

        RecyclerView recyclerView = inflate.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Three-column grid of the product's parts, where each part name picks an icon.
        recyclerView.setAdapter(new MultiAdapter<DiseasePosition>(this, list, R.layout.item_self, -1) {
            @Override
            public void convert(MultiViewHolder holder, final DiseasePosition item, int position) {
                String name = item.getName();
                int resID;
                switch (name) {
                    case "茎":
                        resID = R.drawable.jing;
                        break;

                    case "根":
                        resID = R.drawable.root;

                        break;
                    case "叶":
                        resID = R.drawable.ye;

                        break;
                    case "花":
                        resID = R.drawable.flower;

                        break;
                    case "果":
                        resID = R.drawable.guo;

                        break;
                    case "树干":
                        resID = R.drawable.gan;

                        break;
                    case "树枝":
                        resID = R.drawable.leaf;

                        break;
                    case "植株":
                        resID = R.drawable.plant;

                        break;
                    // Names outside the eight listed get resource 0, which is passed to the holder
                    // unchanged.
                    default:
                        resID = 0;

                }

                holder.setImageResource(R.id.category_image, resID);
                // Tapping a part's image closes the sheet and asks for that product's features at
                // this part. The reply opens the feature sheet through
                // selfDiagnosisProductFeatureSuccess.
                holder.getView(R.id.category_image).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        positionBottomSheetDialog.dismiss();
                        selfDiagnosisPresenter.selfDiagnosisProductFeature(item.getAgriProductId(), item.getId());
                    }
                });
            }
        });

        positionBottomSheetDialog = new BottomSheetDialog(this, R.style.bottom_dialog);
        positionBottomSheetDialog.setContentView(inflate);
        positionBottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        positionBottomSheetDialog.show();
    }


    public void showFeatureBottomDialog(List<DiseaseFeature> diseaseFeatures) {
        // A new selection list for each sheet, so ticks from an earlier sheet do not carry over.
        clickItemList = new ArrayList<>();
        @SuppressLint("InflateParams") View inflate = View.inflate(this, R.layout.item_feature, null);
        RecyclerView recyclerView = inflate.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        TextView cancel = inflate.findViewById(R.id.cancel);
        // Cancel closes the sheet without a search.
        cancel.setOnClickListener((View v) -> {
            featureBottomSheetDialog.dismiss();
        });
        TextView confirm = inflate.findViewById(R.id.ok);
        confirm.setOnClickListener((View v) -> {
            //解析ids
            featureIds = new StringBuilder();
            // fromIterable with no scheduler emits on this thread, so every id is appended before
            // the closing pipe below. Ticked ids 5 then 12 give |5|12|, and with nothing ticked
            // the string is a lone |.
            Observable.fromIterable(clickItemList).map(new Function<DiseaseFeature, String>() {
                @Override
                public String apply(DiseaseFeature diseaseFeature) throws Exception {

                    return "|" + diseaseFeature.getId();
                }
            }).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    featureIds.append(s);
                }
            });
            featureIds.append("|");

            log(featureIds.toString());
            // The reply arrives in searchDiseaseByFeaturesSuccess on success or in fail otherwise;
            // the sheet stays open meanwhile.
            selfDiagnosisPresenter.searchDiseaseByFeatures(selectProduct.getId()+"", featureIds.toString());
        });
        recyclerView.setAdapter(new MultiAdapter<DiseaseFeature>(this, diseaseFeatures, R.layout.disease_feature, -1) {
            @Override
            public void convert(MultiViewHolder holder, final DiseaseFeature item, final int position) {
                holder.setText(R.id.feature_name, item.getName());

                View view = holder.getView(R.id.feature_name);
                // The highlight is reapplied on each bind so a recycled row matches the selection
                // list rather than the state of the item it showed before.
                view.setBackground(clickItemList.contains(item) ? SelfActivity.this.getResources().getDrawable(R.drawable.self_feature_select) : null);
                // The position is passed along, but refreshClickState decides by the item alone.
                view.setOnClickListener((View v) -> {
                    refreshClickState(position, view, item);
                });
            }
        });

        featureBottomSheetDialog = new BottomSheetDialog(this, R.style.bottom_dialog);
        featureBottomSheetDialog.setContentView(inflate);
        featureBottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        featureBottomSheetDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the speech activity updates the voice text. A cancelled
        // one leaves the previous text and label as they were.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                // Stored in the shared Constant field that the submit handler reads; a blank
                // result shows the no-speech notice instead.
                Constant.voiceText = data.getStringExtra("voiceText");
                if (StringUtils.isNotBlank(Constant.voiceText)) {
                    voiceText.setText(Constant.voiceText);
                } else {
                    voiceText.setText("未检测到语音");
                }

            }

        }

    }


    /**
     * Presenter replies each open the next sheet of the feature path.
     */
    @Override
    public void onSelfDiagnosisProductsSuccess(List<AgriProduct> agriProducts) {
        showProductSelf(agriProducts);

    }

    @Override
    public void selfDiagnosisProductPositionSuccess(List<DiseasePosition> diseasePositions) {
        showPositionBottomDialog(diseasePositions);
    }

    @Override
    public void selfDiagnosisProductFeatureSuccess(List<DiseaseFeature> diseaseFeatures) {
        showFeatureBottomDialog(diseaseFeatures);

    }

    @Override
    public void searchDiseaseByFeaturesSuccess(final List<PlantDisease> diseases) {
        // Joins the ticked feature names with a trailing comma, so ticked names A then B show as
        // A,B, after the product name and colon.
        final StrBuilder strBuilder = new StrBuilder();
        Observable.fromIterable(clickItemList).map(new Function<DiseaseFeature, String>() {
            @Override
            public String apply(DiseaseFeature diseaseFeature) throws Exception {

                return diseaseFeature.getName() + ",";
            }
        }).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                strBuilder.append(s);
            }
        });
        tezheng.setText(selectProduct.getName() + "：" + strBuilder.toString());
        // The cast needs the presenter to deliver an ArrayList. The list later goes through the
        // Serializable overload of Intent.putExtra; parcelled, it travels as a list of Parcelables.
        featureDiseaseResult = (ArrayList<PlantDisease>) diseases;
        // The sheet closes only here, after a successful search; a failed search leaves it open
        // for another choice.
        featureBottomSheetDialog.dismiss();
    }


    @Override
    public void fail(String fail) {
        // Presenter failures land here, and the toast asks the user to choose again.
        log(fail);
        toast("未匹配到结果，请重新选择");
    }

    //获取点击到的产品
    @Override
    public void onClick(AgriProduct agriProduct) {
        selectProduct = agriProduct;
        log(agriProduct.toString());
        // A null reference means no product sheet was shown or restored, so no position request is
        // made.
        if (mySheetDialog != null) {
            mySheetDialog.dismiss();
            selfDiagnosisPresenter.selfDiagnosisProductPosition(selectProduct.getId());
        } else {
            toast("出错");
        }

    }

    /**
     * 刷新选中状态
     */
    private void refreshClickState(Integer position, View view, DiseaseFeature item) {
        // Toggles membership in the selection list. A ticked item is removed and loses its
        // highlight, and an unticked one gains the highlight and is appended.
        if (clickItemList.contains(item)) {
            clickItemList.remove(item);
            view.setBackground(null);
        } else {
            // The getDrawable overload that takes a theme exists from Lollipop on, so earlier
            // versions use the one-argument form.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                view.setBackground(getResources().getDrawable(R.drawable.self_feature_select));
            } else {
                view.setBackground(getResources().getDrawable(R.drawable.self_feature_select, null));
            }
            clickItemList.add(item);
        }
    }


}
