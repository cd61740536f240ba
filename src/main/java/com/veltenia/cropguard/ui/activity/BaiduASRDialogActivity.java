/*
 * Runs one Baidu speech recognition session in a small activity and returns the recognised text to
 * the caller. onCreate loads five sound effects into a SoundPool, plays the start sound and calls
 * start. start creates the "asr" EventManager, registers this activity as its listener and sends
 * asr.start once the permissions are granted. onEvent shows each partial result and keeps it in
 * result. On asr.finish it shows the text, or a no-speech message with the error sound, and after
 * one second plays the success and end sounds. It then finishes with RESULT_OK and the text under
 * "voiceText". onDestroy releases the SoundPool and cancels recognition.
 */
package com.veltenia.cropguard.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.bumptech.glide.Glide;
import com.veltenia.cropguard.R;
import com.veltenia.utillibrary.PermissionUtil.CheckCallback;
import com.veltenia.utillibrary.PermissionUtil.PermissionManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class BaiduASRDialogActivity extends AppCompatActivity implements EventListener {

    @BindView(R.id.voiceText)
    TextView voiceText;
    @BindView(R.id.voice_icon)
    ImageView voiceIcon;

    /**
     * asr is created in start, which onCreate calls, and is used again in onDestroy. soundData
     * maps the type constants below to SoundPool sample ids.
     */
    private EventManager asr;
    private SoundPool soundPool;
    private HashMap<Integer, Integer> soundData;

    /**
     * Latest best_result from a partial event. It stays null if no partial result arrives.
     */
    private String result;

    /**
     * Keys into soundData that select which effect playSound plays.
     */
    public static final int START = 1;
    public static final int CANCEL = 2;
    public static final int SUCCESS = 3;
    public static final int END = 4;
    public static final int ERROR = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets a tap outside the window close the activity, which is the only way out if
        // recognition never starts.
        setFinishOnTouchOutside(true);
        setContentView(R.layout.activity_baidu_asrdialog);

        ButterKnife.bind(this);

        Glide.with(this).load(R.drawable.voice_icon).into(voiceIcon);

        initSound();
        playSound(START);
        start();
    }

    public void initSound() {
        // SoundPool.Builder needs API 21, so older devices use the deprecated constructor with the
        // same five streams on STREAM_MUSIC.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            //传入最多播放的音频数量,
            builder.setMaxStreams(5);
            //AudioAttributes是一个封装音频各种属性的方法
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            //设置音频流的合适的属性
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            //加载一个AudioAttributes
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            /**
             * 第一个参数：int maxStreams：SoundPool对象的最大并发流数
             * 第二个参数：int streamType：AudioManager中描述音频流的常量
             * 第三个参数：int srcQuality：采样率转换器的质量。 目前没有效果。 使用 0 作为默认值。
             */
            soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        }
        // load returns a sample id at once while decoding continues in the background. That is why
        // playSound cannot rely on the sample being ready.
        soundData = new HashMap<>();
        soundData.put(START, soundPool.load(this, R.raw.bdspeech_recognition_start, 0));
        soundData.put(CANCEL, soundPool.load(this, R.raw.bdspeech_recognition_cancel, 0));
        soundData.put(SUCCESS, soundPool.load(this, R.raw.bdspeech_recognition_success, 0));
        soundData.put(ERROR, soundPool.load(this, R.raw.bdspeech_recognition_error, 0));
        soundData.put(END, soundPool.load(this, R.raw.bdspeech_speech_end, 0));
    }

    /**
     * play is called right away and again from the load-complete listener, because in onCreate the
     * sample may still be loading. The listener replaces any earlier one and fires once per sample
     * that finishes loading; it plays the type from the latest call when that sample is the one
     * loaded.
     */
    public void playSound(final int type) {
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int i, int i1) {
                // i is the id of the sample that just finished loading. The Integer from the map
                // is unboxed to compare it, so a type with no entry in soundData would throw here.
                if (i == soundData.get(type)) {
                    // Plays with priority 0, loop count 0 (play once) and rate 1.0.
                    soundPool.play(soundData.get(type), 5.0F, 5.0F, 0, 0, 1.0F);
                }
            }
        });
        soundPool.play(soundData.get(type), 5.0F, 5.0F, 0, 0, 1.0F);
    }

    //开始识别
    public void start() {
        // The manager and listener are set up before the permission check, so asr exists even if
        // the permissions are denied.
        asr = EventManagerFactory.create(this, "asr");
        asr.registerListener(this);
        PermissionManager.build(this)
                .permissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET)
                .check(new CheckCallback() {
                    @Override
                    public void onAllGranted() {
                        Map<String, Object> params = new LinkedHashMap<String, Object>();
                        params.put("accept-audio-volume", true);
                        String json = new JSONObject(params).toString();
                        // The JSON parameters ask the recogniser to report audio volume, using the
                        // ordered map serialised into one object.
                        asr.send("asr.start", json, null, 0, 0);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions, List<String> neverAskPermissions) {
                        super.onDenied(deniedPermissions, neverAskPermissions);
                    }
                });
    }

    @Override
    public void onEvent(String s, String s1, byte[] bytes, int i, int i1) {
        Log.d("ASRDialog", "onEvent: " + s);
        Log.d("ASRDialog", "params: " + s1);
        // s1 is the JSON parameter string. A partial event without best_result throws
        // JSONException, which is logged and leaves the shown text and result unchanged.
        if (s.equals("asr.partial")) {
            JSONObject o = null;
            try {
                o = new JSONObject(s1);
                Log.i("ASRDialog", s1);
                result = o.getString("best_result");
                voiceText.setText(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (s.equals("asr.finish")) {
            // isNotBlank treats null, empty and whitespace-only text as no speech.
            if (StringUtils.isNotBlank(result)) {
                voiceText.setText(result);
            }else {
                voiceText.setText("未检测到语音信息");
                playSound(ERROR);
            }
            // The timer emits a single value after one second and then completes, so onNext plays
            // the success sound and onComplete plays the end sound and returns. This happens on
            // both paths, including after the error sound. With no observeOn, these callbacks run
            // on RxJava's computation scheduler.
            Observable.timer(1, TimeUnit.SECONDS).subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Long aLong) {
                    playSound(SUCCESS);

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {
                    playSound(END);

                    Intent intent = new Intent();
                    // result may be null here, in which case the caller gets a null "voiceText"
                    // extra along with RESULT_OK.
                    intent.putExtra("voiceText", result);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        soundPool.release();
        // The session is cancelled before the reference is dropped, so an unfinished recognition
        // does not keep running after the activity is gone.
        asr.send("asr.cancel", "{}", null, 0, 0);
        asr = null;
    }
}
