package com.adschedule;

/** Stand-in for the ad network SDK's countdown material (an outside SDK that is not here): only native code reads it. */
public class TimerItem {
}
