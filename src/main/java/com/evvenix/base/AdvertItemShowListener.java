package com.evvenix.base;

/**
 * Told when an advert item is shown; a banner adapter keeps one with the tag of its screen.
 */
public interface AdvertItemShowListener {
}
