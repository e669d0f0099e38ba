/*
 * Compile-time debug switch, fixed to true here.
 */
package com.selvira.jibaobao;

public final class BuildFlags {
    public static final boolean DEBUG = true;
}
