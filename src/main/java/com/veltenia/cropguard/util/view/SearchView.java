/*
 * An edit field that reports every text change, and every press of the keyboard's search action,
 * to one listener that can be set or replaced at any time. Until a listener is set, text changes
 * are ignored and the search key gets the default editor handling.
 */
package com.veltenia.cropguard.util.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 搜索框：输入变化时回调 onRefreshAutoComplete，按键盘的搜索键时回调 onSearch。
 */
public class SearchView extends AppCompatEditText {

    private SearchViewListener searchViewListener;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Single-line mode keeps Enter from inserting a newline. With the search IME option, the
        // keyboard shows a search action key, which the editor-action listener below handles.
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher is attached in the constructor, before any listener can exist, so
                // each callback checks for null. Text set from code also passes through here.
                if (searchViewListener != null) {
                    searchViewListener.onRefreshAutoComplete(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH && searchViewListener != null) {
                searchViewListener.onSearch(getText().toString());
                // Returning true consumes the action, so the editor does no default handling. Any
                // other action, or having no listener, returns false.
                return true;
            }
            return false;
        });
    }

    public void setSearchViewListener(SearchViewListener searchViewListener) {
        this.searchViewListener = searchViewListener;
    }

    public interface SearchViewListener {
        /** 输入变化时，text 为当前输入 */
        void onRefreshAutoComplete(String text);

        /** 按搜索键时 */
        void onSearch(String text);
    }
}
