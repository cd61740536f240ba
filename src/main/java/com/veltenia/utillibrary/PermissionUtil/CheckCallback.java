package com.veltenia.utillibrary.PermissionUtil;

import java.util.List;

/**
 * The answer of a PermissionManager check: every permission granted, or the ones refused.
 */
public abstract class CheckCallback {

    public abstract void onAllGranted();

    /**
     * neverAsk holds the refused permissions that the system will not ask for again ("don't ask
     * again"); denied the others.
     */
    public void onDenied(List<String> denied, List<String> neverAsk) {
    }
}
