package com.normetor.sdk.android.execute;

/**
 * Outer class of ApiPoster$1: SessionInitializer holds one and passes it to the Runnable that posts
 * a request.
 */
final class ApiPoster
{
}
