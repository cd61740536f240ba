/*
 * BaseFragment creates each presenter, attaches it once the fragment's view exists and detaches it
 * when that view goes, so getView returns null outside that span.
 */
package com.veltenia.cropguard.service.base;

import java.lang.reflect.ParameterizedType;

/**
 * Holds the attached view and creates the model named by the second type argument.
 */
public abstract class BasePresenter<V extends IBaseView, M> implements IBasePresenter {

    private V view;
    private M model;

    @SuppressWarnings("unchecked")
    public BasePresenter() {
        // Index 1 is M. This only works when the concrete class extends BasePresenter directly
        // with both type arguments named, and M needs an accessible no-argument constructor.
        Class<M> modelClass = (Class<M>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
        try {
            model = modelClass.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(IBaseView view) {
        this.view = (V) view;
    }

    @Override
    public void detach() {
        view = null;
    }

    public V getView() {
        return view;
    }

    public M getModel() {
        return model;
    }
}
