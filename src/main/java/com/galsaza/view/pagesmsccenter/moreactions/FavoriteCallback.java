package com.galsaza.view.pagesmsccenter.moreactions;

/**
 * The outcome of a more-options action, delivered on the main thread.
 */
public interface FavoriteCallback {
    void onSuccess(boolean success);

    void onFailure();
}
