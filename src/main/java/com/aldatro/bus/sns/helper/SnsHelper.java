package com.aldatro.bus.sns.helper;

/**
 * Held by the shop page; it has no calls of its own there.
 */
public class SnsHelper {
}
