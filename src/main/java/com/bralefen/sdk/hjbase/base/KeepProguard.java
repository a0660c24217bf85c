package com.bralefen.sdk.hjbase.base;

/**
 * Marks classes whose names the obfuscator must keep.
 */
public interface KeepProguard {
}
