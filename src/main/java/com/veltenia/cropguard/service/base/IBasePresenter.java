/*
 * Presenter lifecycle: attach receives a view of type V, and detach takes no arguments.
 */
package com.veltenia.cropguard.service.base;

public interface IBasePresenter<V extends IBaseView, M> {

    void attach(V view);
    void detach();
}
