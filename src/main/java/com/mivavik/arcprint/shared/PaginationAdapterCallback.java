package com.mivavik.arcprint.shared;

/**
 * Lets a paged list ask its host to load the failed page again.
 */
public interface PaginationAdapterCallback {

    void retryPageLoad();
}
