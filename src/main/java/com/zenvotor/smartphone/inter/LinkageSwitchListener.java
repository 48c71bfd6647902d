package com.zenvotor.smartphone.inter;

/**
 * Listener the linkage list adapters keep for their on/off switches.
 */
public interface LinkageSwitchListener {
}
