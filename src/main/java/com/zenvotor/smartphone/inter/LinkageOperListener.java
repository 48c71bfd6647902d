/*
 * Declares no methods, so it serves only as a marker type.
 */
package com.zenvotor.smartphone.inter;

public interface LinkageOperListener {

}
