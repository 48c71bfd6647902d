package com.zenvotor.smartphone.inter;

/**
 * Told when the finger leaves a SmartButton that was held down.
 */
public interface SmartButtonTouthListener {
    void onLongToushUp();
}
