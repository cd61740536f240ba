// Stand-in for the Baidu speech SDK (com.baidu.speech), which no registry serves: only the members the app calls.
package com.baidu.speech;

public interface EventManager {

    void registerListener(EventListener listener);

    void unregisterListener(EventListener listener);

    /** A command: "asr.start" (JSON params) or "asr.cancel". */
    void send(String name, String params, byte[] data, int offset, int length);
}
