package com.melneren.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Replaces Robolectric's fake TabHost so that the real one runs. */
@Implements(TabHost.class)
public class HostTabHost extends ShadowViewGroup {
}
