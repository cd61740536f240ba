// Stand-in for the Baidu speech SDK (com.baidu.speech), which no registry serves: only the members the app calls.
// The recognizer hears what the JVM's system property speech.utterance says (-Dspeech.utterance=..., or set by a
// test before "asr.start"), as a device's microphone would, and turns it into text through the SDK's events, on the
// main thread: asr.ready, asr.begin, one asr.partial per further character heard ({"best_result": the text so far,
// "results_recognition": [it], "result_type": "partial_result"}, the last one "final_result"), asr.end and
// asr.finish ({"error": 0}). Without an utterance no partial comes and asr.finish carries error 7 (no match).
// "asr.cancel" drops every event not yet delivered.
package com.baidu.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventManagerFactory {

    public static EventManager create(Context context, String name) {
        return new Recognizer();
    }

    private static final class Recognizer implements EventManager {

        private final Handler handler = new Handler(Looper.getMainLooper());
        private final List<EventListener> listeners = new ArrayList<>();

        @Override
        public void registerListener(EventListener listener) {
            listeners.add(listener);
        }

        @Override
        public void unregisterListener(EventListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void send(String name, String params, byte[] data, int offset, int length) {
            if (name.equals("asr.start")) {
                handler.removeCallbacksAndMessages(null);
                String heard = System.getProperty("speech.utterance", "").trim();
                post("asr.ready", "{}");
                post("asr.begin", "{}");
                for (int i = 1; i <= heard.length(); i++) {
                    post("asr.partial", partial(heard.substring(0, i), i == heard.length()));
                }
                post("asr.end", "{}");
                post("asr.finish", heard.isEmpty() ? "{\"error\":7,\"sub_error\":7001,\"desc\":\"No recognition result match\"}" : "{\"error\":0}");
            } else if (name.equals("asr.cancel")) {
                handler.removeCallbacksAndMessages(null);
            }
        }

        private static String partial(String text, boolean last) {
            try {
                return new JSONObject().put("best_result", text).put("results_recognition", new JSONArray().put(text))
                        .put("result_type", last ? "final_result" : "partial_result").toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        private void post(String event, String params) {
            handler.post(() -> {
                for (EventListener listener : new ArrayList<>(listeners)) {
                    listener.onEvent(event, params, null, 0, 0);
                }
            });
        }
    }
}
