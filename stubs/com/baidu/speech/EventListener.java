// Stand-in for the Baidu speech SDK (com.baidu.speech), which no registry serves: only the members the app calls.
package com.baidu.speech;

public interface EventListener {

    /** One event of the recognizer, e.g. "asr.partial" with its JSON params; called on the main thread. */
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
