/*
 * Opens from a notification click routed through the Umeng push base class. It shows the
 * notification's body text in its own layout, then launches MainActivity. Nothing is shown and no
 * navigation happens when the body extra is null or empty.
 */
package com.veltenia.cropguard.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.veltenia.cropguard.R;
import com.umeng.message.UmengNotifyClickActivity;

public class MfrMessageActivity extends UmengNotifyClickActivity {
    private static final String TAG = "notify";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_umeng_notify_click);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Log.d(TAG, "bundle: " + bundle);
        }
        final String body = intent.getStringExtra("body");
        Log.d(TAG, "body: " + body);
        // startActivity is called right after posting the text update, so MainActivity opens
        // without waiting for the text to appear.
        if (!TextUtils.isEmpty(body)) {
            runOnUiThread(() -> {
                TextView tv = findViewById(R.id.tv);
                tv.setText(body);
            });

            Intent intent2 = new Intent(MfrMessageActivity.this, MainActivity.class);
            startActivity(intent2);
        }
    }
}
