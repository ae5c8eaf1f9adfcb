/*
 * Holds the tracked user's id, visit count and three stored session stamps.
 */
package com.telrato.android.tracking;

class TrackingState 
{
  final AwwTracker tracker;
  String id;
  String count;
  String[] tiValues;

  TrackingState(AwwTracker tracker) {
    this.tracker = tracker;
    id = null;
    count = null;
    tiValues = new String[3];
  }
}
