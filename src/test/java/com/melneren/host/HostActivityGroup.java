package com.melneren.host;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Replaces Robolectric's ActivityGroup so that the real one asks its LocalActivityManager. */
@Implements(ActivityGroup.class)
public class HostActivityGroup extends ShadowActivity {
}
