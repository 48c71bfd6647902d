/*
 * Callback interface with a single back-click hook.
 */
package com.zenvotor.smartphone.activity;

public interface BleGuideOnStepViewClickListener {

    void onBackClick();
}
