/*
 * A view need only supply an Android Context; BaseActivity returns itself.
 */
package com.veltenia.cropguard.service.base;

import android.content.Context;

public interface IBaseView {
    Context getContext();
}
