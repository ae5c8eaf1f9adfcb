/*
 * Holds one tracking event's string fields; position starts as "-1", the rest null.
 */
package com.telrato.android.tracking;

class TrackingEvent
{
  final AwwTracker tracker;
  String timestamp;
  String position;
  String type;
  String name;

  TrackingEvent(AwwTracker tracker)
  {
    this.tracker = tracker;
    timestamp = null;
    position = "-1"; 
    type = null;
    name = null;
  }
}
