/*
 * Press-and-hold voice input. Pressing the voice image builds a new SoundPool, plays the start
 * cue, checks permissions, starts a recognizer and shows a dialog near the top. onEvent, the
 * recognizer's listener, copies each partial best_result into result and the dialog; on finish it
 * shows the text or plays the error cue. Releasing waits one second, then tears down that press's
 * pool, recognizer and dialog, and opens VoiceNewActivity with result when it is not blank.
 * onPause dismisses the dialog and unregisters the listener, and onStop clears result.
 */
package com.veltenia.cropguard.ui.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.base.BaseFragment;
import com.veltenia.cropguard.ui.activity.VoiceNewActivity;
import com.veltenia.cropguard.util.view.MyDialog;
import com.veltenia.utillibrary.PermissionUtil.CheckCallback;
import com.veltenia.utillibrary.PermissionUtil.PermissionManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class VoiceNewFragment extends BaseFragment implements EventListener {


    /**
     * Keys into soundData that are passed to playSound; each names one cue loaded by initSound.
     */
    public final static int START = 1;
    public final static int CANCEL = 2;
    public final static int SUCCESS = 3;
    public final static int END = 4;
    public final static int ERROR = 5;

    /**
     * Replaced by initSound on every press. The release timer keeps its own reference, so it frees
     * the pool of its own press.
     */
    private SoundPool soundPool;
    /**
     * Maps a cue key to the sample ID that SoundPool.load returned; the IDs are valid before
     * loading finishes.
     */
    private HashMap<Integer, Integer> soundData;

    /**
     * Null until permissions are granted on a press. The release timer sets it back to null when
     * no newer press has replaced it.
     */
    private EventManager asr;
    private boolean stop = false;

    /**
     * Latest best_result from asr.partial. It is read after release and cleared in onStop.
     */
    private String result;

    private Dialog myDialog;

    @BindView(R.id.voiceText)
    TextView voiceResult;
    @BindView(R.id.voice)
    ImageView voiceImageView;

    /**
     * Text view inside the press dialog, set on ACTION_DOWN. onEvent writes partial results to it,
     * so it is null until the first press.
     */
    private TextView tip;

    @Override
    protected int setLayout() {
        return R.layout.fragment_voice_new;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        voiceImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On ACTION_DOWN, initSound must come before playSound, which reads soundPool and
                // soundData.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        voiceResult.setText("请开始说话");
                        initSound();
                        playSound(START);
                        // The recognizer starts only inside the permission callback, and not at
                        // all if any permission is denied.
                        startRecord();

                        View voice = LayoutInflater.from(getContext()).inflate(R.layout.activity_baidu_asrdialog, null);
                        tip = voice.findViewById(R.id.voiceText);
                        // The dialog shows the inflated layout, so tip refers to a view inside it.
                        myDialog = MyDialog.showDialog(requireActivity(), voice, true, 0.5f, 0);
                        Window window = myDialog.getWindow();
                        // With Gravity.TOP the y value is an offset from the top of the screen,
                        // here 500 pixels.
                        window.getAttributes().y = 500;
                        window.setGravity(Gravity.TOP);
                        myDialog.show();
                        break;
                    case MotionEvent.ACTION_UP:
                        // The one-second wait lets asr.partial events that arrive after release
                        // still update result before the cancel. It tears down this press's pool,
                        // recognizer and dialog, not those of a press made within that second,
                        // and does so on the main thread.
                        final SoundPool pressSoundPool = soundPool;
                        final EventManager pressAsr = asr;
                        final Dialog pressDialog = myDialog;
                        // The timer emits once and then completes. All teardown sits in
                        // onComplete, and the other callbacks do nothing.
                        Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Long aLong) {


                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {
                                // Releases only the pool captured at this press; a pool built by a
                                // later press keeps playing.
                                pressSoundPool.release();
                                // pressAsr is null when the permissions were not granted
                                if (pressAsr != null) {
                                    pressAsr.send("asr.cancel", "{}", null, 0, 0);
                                }
                                // Cleared so that onPause skips unregistering and the next press
                                // creates a new recognizer; a newer press's recognizer stays.
                                if (asr == pressAsr) {
                                    asr = null;
                                }
                                if (pressDialog != null && pressDialog.isShowing()) {
                                    pressDialog.dismiss();
                                }
                                // A blank result opens nothing. result is not reset when a new
                                // press starts, only in onStop.
                                if (StringUtils.isNotBlank(result)) {
                                    // The recognized text travels under the extra key "data".
                                    Intent intent = new Intent(getActivity(), VoiceNewActivity.class);
                                    intent.putExtra("data", result);
                                    startActivity(intent);
                                }
                            }
                        });
                        break;


                    // Other actions, ACTION_MOVE and ACTION_CANCEL among them, start no teardown.
                    default:
                        break;
                }
                // Returning false lets the view's own touch handling and its bound click listener
                // run as well. Because that listener makes the view clickable, the view still
                // receives ACTION_UP.
                return false;
            }
        });
    }

    @Override
    protected void initData() throws IOException {

    }

    public void initSound() {
        // SoundPool.Builder and AudioAttributes exist from API 21. Older devices use the
        // constructor with the same five streams and music stream type.
        if (Build.VERSION.SDK_INT >= 21) {
            SoundPool.Builder builder = new SoundPool.Builder();
            //传入音频数量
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
             * 第二个参数：int streamType：AudioManager中描述的音频流类型
             *第三个参数：int srcQuality：采样率转换器的质量。 目前没有效果。 使用0作为默认值。
             */
            soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        }

        /**
         * Load the sound from the specified APK resource.
         * Note that since Android 7.0 (API level 24) it is no longer possible to use resource IDs on other APKs.
         * 加载指定Apk资源中的声音。自android7.0起，不再使用资源在其他apk上的id。
         */
        soundData = new HashMap<>();
        // load returns a sample ID at once and decodes in the background, which is why playSound
        // also plays from the load-complete listener.
        soundData.put(START, soundPool.load(getContext(), R.raw.bdspeech_recognition_start, 0));
        soundData.put(CANCEL, soundPool.load(getContext(), R.raw.bdspeech_recognition_cancel, 0));
        soundData.put(SUCCESS, soundPool.load(getContext(), R.raw.bdspeech_recognition_success, 0));
        soundData.put(ERROR, soundPool.load(getContext(), R.raw.bdspeech_recognition_error, 0));
        soundData.put(END, soundPool.load(getContext(), R.raw.bdspeech_speech_end, 0));
    }

    /**
     * // 第一个参数：int soundID
     * // 第二个参数：float leftVolume 左侧音量
     * // 第三个参数：float rightVolume 右侧音量
     * // 第四个参数：int priority 流的优先级，值越大优先级高，影响当同时播放数量超出了最大支持数时SoundPool对该流的处理
     * // 第五个参数：int loop 循环次数，0为不循环，-1为永远循环
     * // 第六个参数：float rate 回放速度 ，该值在0.5-2.0之间，1为正常速度
     *
     * @param type
     */
    public void playSound(int type) {
        // Each call replaces the previous listener. The listener fires once for each completed
        // load, and plays when the loaded sample is the one asked for.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                //此处如果缺少SoundPool.OnLoadCompleteListener(）{}这个方法会导致第一次播放会是一片安静 但SoundPool对象会正常播放音频  但加上有时会出现加载不完全的现象 随后音效不会再播放。
                if (sampleId == soundData.get(type)) {
                    soundPool.play(soundData.get(type), 5, 5, 0, 0, 1);
                }
            }
        });
        // While the sample is still loading, this play fails and the listener above plays it on
        // completion. Once the sample is loaded, this call plays it directly.
        soundPool.play(soundData.get(type), 5, 5, 0, 0, 1);
    }


    public void startRecord() {
        // Asks for all four permissions together; onAllGranted runs only when every one is
        // granted.
        PermissionManager.build(requireActivity()).permissions(

                Manifest.permission.RECORD_AUDIO,

                Manifest.permission.WRITE_EXTERNAL_STORAGE,

                Manifest.permission.ACCESS_NETWORK_STATE,

                Manifest.permission.INTERNET
        ).check(new CheckCallback() {

            @Override
            public void onAllGranted() {
                // Each press gets a new recognizer. The previous reference is overwritten, and the
                // earlier press's release timer still holds its own copy.
                asr = EventManagerFactory.create(getContext(), "asr");
                asr.registerListener(VoiceNewFragment.this); // 必须放在初始化之前
                //Allow to change certain args

                final Map<String, Object> params = new LinkedHashMap<>();
                // Sent as the JSON parameters of asr.start, here {"accept-audio-volume":true}.
                params.put("accept-audio-volume", true);
                String json = new JSONObject(params).toString();
                asr.send("asr.start", json, null, 0, 0);

            }

            @Override
            public void onDenied(List<String> denied, List<String> never) {
                super.onDenied(denied, never);

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        log("onpause");
        // The press dialog and the listener are dropped when the fragment pauses, so this fragment
        // stops receiving recognizer events while paused.
        if (myDialog != null && myDialog.isShowing()) {
            myDialog.dismiss();
        }
        if (asr != null) {
            asr.unregisterListener(this);
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing here stops a phrase from a finished visit being sent on a later release that
        // recognizes nothing.
        result = "";
    }

    @OnClick(R.id.voice)
    public void onViewClicked(View view) {
        // The bound click does nothing; the press is handled by the touch listener set in
        // initViews.
        switch (view.getId()) {
            case R.id.voice:

                break;
        }
    }

    Disposable disposable;

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        Log.d("zhou","onEvent: "+name);
        Log.d("zhou","params: "+params);
        // The params of asr.partial are JSON with best_result. A missing key throws JSONException,
        // and result keeps its previous value.
        if (name.equals("asr.partial")) {

            try {
                JSONObject jObj = new JSONObject(params);
                Log.i("zhou", params);
                result = jObj.getString("best_result");
                // tip must have been set by a press before any partial event arrives.
                tip.setText(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (name.equals("asr.finish")) {
            // When text was recognized, it is shown below the image. When none was, the error cue
            // plays in the current pool.
            if (StringUtils.isNotBlank(result)) {
                voiceResult.setText(result);
                if (StringUtils.isBlank(result)) {
                    toast("请输入语音信息");
                }
            } else {
                voiceResult.setText("未检测到语音信息");
                playSound(ERROR);
            }
            // The finish event closes the dialog even while the finger is still down.
            if (myDialog != null) {
                myDialog.dismiss();
            }
        }
    }
}
