/*
 * One deferred loading step; each implementation decides where the app goes when proceed is
 * called.
 */
package com.unionpay.mobilepay.mpos.Activity;

interface LoadingStepCallback {
    void proceed();
}
