/*
 * Generic view callback that receives either a ResponseData<T> payload or an error message.
 */
package com.veltenia.cropguard.service.view;

import com.veltenia.cropguard.service.entity.ResponseData;

public interface MView<T> {
    void onSuccess(ResponseData<T> data);

    void onError(String errorMsg);
}
