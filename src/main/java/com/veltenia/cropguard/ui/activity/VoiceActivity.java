/*
 * Lets the user pick one of three query kinds (kp, bh or jg), opens BaiduASRDialogActivity to
 * capture speech, and shows the answer for the recognised text in a fragment inside the content
 * frame. The chosen kind is kept in searchType. onClick sets it before launching the dialog,
 * onSaveInstanceState writes it out and onCreate reads it back, so it survives a recreation while
 * the dialog is open. onActivityResult then uses it to choose VoicePriceFragment for jg or
 * VoiceKpFragment for the other two kinds. Until an answer arrives, the notice view shows fixed
 * help text.
 */
package com.veltenia.cropguard.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.ui.fragment.VoiceKpFragment;
import com.veltenia.cropguard.ui.fragment.VoicePriceFragment;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class VoiceActivity extends BaseActivity {


    @BindView(R.id.notice)
    TextView notice;
    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.kp)
    Button kp;
    @BindView(R.id.bh)
    Button bh;
    @BindView(R.id.jg)
    Button jg;
    @BindView(R.id.listButton)
    LinearLayout listButton;

    /**
     * Set once in onCreate; onActivityResult begins a new transaction on it for every accepted
     * result.
     */
    FragmentManager fragmentManager;
    /**
     * Holds only the latest transaction; a new one is begun for each result because a committed
     * transaction cannot be committed again.
     */
    FragmentTransaction fragmentTransaction;
    /**
     * One of "kp", "bh" or "jg"; it stays null until a button is pressed or a saved value is
     * restored.
     */
    private String searchType;

    String result;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice;
    }

    @Override
    protected Toolbar getToolBar() {
        return findViewById(R.id.toolbar);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("语音识别");
        fragmentManager = getSupportFragmentManager();
        // Non-null only when the activity is being recreated; restoring here keeps the kind chosen
        // before the dialog opened, which onActivityResult needs.
        if (savedInstanceState != null) {
            searchType = savedInstanceState.getString("searchType");
        }

        List<String> titleList = new ArrayList<>();
        // From API 24, fromHtml takes a flags argument; legacy mode renders the same markup as the
        // single-argument call in the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            notice.setText(Html.fromHtml("<p style=line-height:60px>&nbsp&nbsp&nbsp&nbsp<b>科普知识</b> <br/><br/>&nbsp&nbsp 您可以问关于  <i>健康</i> <i>时政</i> <i>百科</i> <i>军事</i> <i>科幻</i> <i>安全</i>等方面的问题 <br/><br/>&nbsp&nbsp&nbsp&nbsp<b>病害诊断</b> <br/><br/>&nbsp&nbsp 您可以这样问我 <i>番茄煤污病</i>、<i>番茄立枯病</i>、<i>辣椒虎皮病</i>、<i>白菜白锈病</i>、<i>萝卜桃蚜</i>、<i>芹菜瓜蚜</i>、<i>韭菜死株</i>、<i>金毛虫</i>、<i>棉铃虫</i>、<i>菜豆灰霉病</i>、<i>丝瓜白斑病</i>、<i>土豆</i>等等......<br/><br/>&nbsp&nbsp&nbsp&nbsp<b>农产品价格</b> <br/><br/>&nbsp&nbsp 您可以这样问我 <i>今日土豆价格</i>、<i>本周土豆价格</i>、<i>本周西红柿价格</i>等等</p>", Html.FROM_HTML_MODE_LEGACY));
        } else {
            notice.setText(Html.fromHtml("<p style=line-height:60px>&nbsp&nbsp&nbsp&nbsp<b>科普知识</b> <br/><br/>&nbsp&nbsp 您可以问关于  <i>健康</i> <i>时政</i> <i>百科</i> <i>军事</i> <i>科幻</i> <i>安全</i>等方面的问题 <br/><br/>&nbsp&nbsp&nbsp&nbsp<b>病害诊断</b> <br/><br/>&nbsp&nbsp 您可以这样问我 <i>番茄煤污病</i>、<i>番茄立枯病</i>、<i>辣椒虎皮病</i>、<i>白菜白锈病</i>、<i>萝卜桃蚜</i>、<i>芹菜瓜蚜</i>、<i>韭菜死株</i>、<i>金毛虫</i>、<i>棉铃虫</i>、<i>菜豆灰霉病</i>、<i>丝瓜白斑病</i>、<i>土豆</i>等等......<br/><br/>&nbsp&nbsp&nbsp&nbsp<b>农产品价格</b> <br/><br/>&nbsp&nbsp 您可以这样问我 <i>今日土豆价格</i>、<i>本周土豆价格</i>、<i>本周西红柿价格</i>等等</p>"));
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read back in onCreate.
        outState.putString("searchType", searchType);
    }

    @OnClick({R.id.kp, R.id.bh, R.id.jg})
    public void onClick(View view) {
        // Only the three bound buttons route here, so one of the cases always runs and searchType
        // is set before the dialog opens.
        switch (view.getId()) {
            case R.id.kp:
                searchType = "kp";
                break;
            case R.id.bh:
                searchType = "bh";
                break;
            case R.id.jg:
                searchType = "jg";
                break;
        }
        Intent intent = new Intent(this, BaiduASRDialogActivity.class);
        // Request code 100 is the only one onActivityResult handles.
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled dialog or any other request code is ignored, and the notice stays visible.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            String voiceText = data.getStringExtra("voiceText");
            // isNotBlank rejects null, empty and whitespace-only text, so all of those lead to the
            // toast instead of a query.
            if (StringUtils.isNotBlank(voiceText)) {
                fragmentTransaction = fragmentManager.beginTransaction();
                Log.i("dev", "语音=" + voiceText);
                // jg goes to the price fragment tagged "jg"; kp and bh both go to VoiceKpFragment
                // with searchType passed along, under the same "kp" tag.
                if (searchType.equals("jg")) {
                    // replace removes whatever fragment is already in content, so each new answer
                    // takes the place of the previous one.
                    fragmentTransaction.replace(R.id.content, VoicePriceFragment.newInstance(voiceText), "jg");
                } else {
                    fragmentTransaction.replace(R.id.content, VoiceKpFragment.newInstance(voiceText, searchType), "kp");
                }
                // INVISIBLE hides the help text but keeps its space in the layout, unlike GONE.
                notice.setVisibility(View.INVISIBLE);
                fragmentTransaction.commit();
            }else {
                showToast("未检测到语音");
            }
        }
    }
}
