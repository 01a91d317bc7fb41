package com.calrelio.ultimate.Event;

/**
 * Posted when the user's collection may have changed.
 */
public class MyCollectEvent {
}
