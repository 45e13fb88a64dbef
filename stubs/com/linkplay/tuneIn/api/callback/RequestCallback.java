/* Stand-in for the TuneIn SDK (not served by any registry): the outcome of an account request. */
package com.linkplay.tuneIn.api.callback;

public interface RequestCallback {
    void onSuccess();

    void onFail();
}
