/*
 * Tests for the typed question screens. ask waits for the send button, fills R.id.edit and taps
 * send, then returns R.id.show. The tests wait on show's text rather than reading it at once, and
 * the same helper serves both Voice1Activity and DifyActivity.
 */
package com.veltenia.cropguard.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.veltenia.cropguard.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class Voice1ActivityTest extends GuidanceTest {

    /** The answer shown after the user types question into the screen's box and sends it. */
    private static TextView ask(Activity activity, String question) {
        // Nothing in the box is touched until the send button can be found.
        waitFor(() -> activity.findViewById(R.id.send) != null);
        ((EditText) activity.findViewById(R.id.edit)).setText(question);
        click(activity.findViewById(R.id.send));
        return activity.findViewById(R.id.show);
    }

    @Test
    public void questionGetsTheAnswerItsWordsMatch() {
        Voice1Activity activity = Robolectric.buildActivity(Voice1Activity.class).setup().get();
        TextView answer = ask(activity, "我家西红柿叶子发黄了怎么办");

        assertEquals("AI问答", title(activity));
        // Only the start of the answer is matched, so the rest of the reply text can change
        // without breaking the test.
        waitFor(() -> answer.getText().toString().startsWith("番茄叶片发黄多因缺氮"));
    }

    @Test
    public void questionWithNoAnswerIsToldSo() {
        TextView answer = ask(Robolectric.buildActivity(Voice1Activity.class).setup().get(), "明天会下雨吗");

        waitFor(() -> answer.getText().toString().equals("抱歉，这个问题我还不会回答"));
    }

    @Test
    public void blankQuestionIsNotSent() {
        // Whitespace-only input counts as blank, so a toast asks for a question and show stays
        // empty.
        TextView answer = ask(Robolectric.buildActivity(Voice1Activity.class).setup().get(), "  ");

        assertEquals("请输入问题", toastText());
        assertEquals("", answer.getText().toString());
    }

    @Test
    public void aiScreenAnswersToo() {
        // DifyActivity uses the same ids and title as Voice1Activity, which is why ask works on it
        // unchanged.
        DifyActivity activity = Robolectric.buildActivity(DifyActivity.class).setup().get();
        TextView answer = ask(activity, "小麦返青以后怎么追肥");

        assertEquals("AI问答", title(activity));
        waitFor(() -> answer.getText().toString().startsWith("小麦返青后、起身前施返青肥"));
    }
}
