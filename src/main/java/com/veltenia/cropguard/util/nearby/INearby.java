package com.veltenia.cropguard.util.nearby;

import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.reactivex.disposables.Disposable;

/**
 * One category's layer of NearByMapActivity: loads the category's entries onto the map and shows
 * the entries behind a tapped marker in a bottom sheet.
 */
public interface INearby {

    /** Loads a layer that needs no type. */
    void getData();

    /** Loads the entries of one user type. */
    void getData(String type);

    /** The sheet last shown, or null. */
    BottomSheetDialog getBottomSheetDialog();

    BottomSheetDialog getBottomSheetDialog(Bundle bundle);

    Disposable getDisposable();
}
