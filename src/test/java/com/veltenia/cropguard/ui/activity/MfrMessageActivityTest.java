/*
 * Robolectric test of the push-tap screen. It receives a push body in its "body" extra, shows that
 * body in its text view and then starts the main screen.
 */
package com.veltenia.cropguard.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MfrMessageActivityTest extends ScreenTest {

    @Test
    public void showsPushBodyAndOpensMainScreen() {
        String body = "{\"msg_id\":\"m1\",\"display_type\":\"notification\",\"body\":{\"title\":\"病虫害预警\",\"text\":\"小麦条锈病\"}}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MfrMessageActivity.class).putExtra("body", body);
        MfrMessageActivity activity = Robolectric.buildActivity(MfrMessageActivity.class, intent).setup().get();
        // What Umeng's vendor channel hands over once it has parsed the tap (no vendor push SDK runs here).
        activity.onMessage(intent);

        // The whole JSON string is shown as received, not split into title and text.
        assertEquals(body, ((TextView) activity.findViewById(R.id.tv)).getText().toString());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
