/*
 * Declares a final class with no members, which no class can extend.
 */
package com.zenvotor.smartphone.custom;

public final class BackportHelper {
}
