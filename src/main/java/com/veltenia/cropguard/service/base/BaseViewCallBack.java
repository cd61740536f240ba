/*
 * Two-outcome callback: onSuccess takes a result of type T, and onFail takes an error of type M.
 */
package com.veltenia.cropguard.service.base;

public interface BaseViewCallBack<T,M> {

    void onSuccess(T response);

    void onFail(M response);
}
