package com.telrato.android.ad.interfaces;

/**
 * Marker interface with no members; implementing it only tags a type.
 */
public interface AdSlot {
	
}
