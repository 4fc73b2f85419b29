/*
 * Stands in for LocalActivityManager under Robolectric. startActivity builds one child per id with
 * an ActivityController, attaches it to the parent and keeps it in mChildren, and later calls for
 * that id reuse it. The parent's dispatch calls are passed on to the children: resume and pause
 * reach only the current child, while stop and destroy reach every child. mResumed and mStopped
 * record each child's state so that no lifecycle step runs twice in a row. mParentResumed lets a
 * tab started while the parent is already resumed be resumed at once.
 */
package com.melneren.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The system's part of a tab host: starts each child activity inside its parent, as a phone
 * does, and moves the current child through the parent's resume, pause, stop and destroy.
 */
@Implements(LocalActivityManager.class)
public class HostLocalActivityManager {
    private Activity mParent;
    private final Map<String, ActivityController<? extends Activity>> mChildren =
            new LinkedHashMap<String, ActivityController<? extends Activity>>();
    private final Set<String> mResumed = new HashSet<String>();
    private final Set<String> mStopped = new HashSet<String>();
    private String mCurrentId;
    private boolean mParentResumed;

    @Implementation
    protected void __constructor__(Activity parent, boolean singleMode) {
        mParent = parent;
    }

    @Implementation
    protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
        // Switching to another id pauses the old child first; starting the current id again does
        // not pause it.
        if (mCurrentId != null && !mCurrentId.equals(id)) {
            pause(mCurrentId);
        }
        mCurrentId = id;
        ActivityController<? extends Activity> child = mChildren.get(id);
        // On the first start for an id, the class comes from the intent's component name, so the
        // intent must name a component.
        if (child == null) {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            child = Robolectric.buildActivity(type, intent);
            mChildren.put(id, child);
            child.create();
            // The parent is set both on Activity's field and on the shadow after create and before
            // start, so the child's getParent() returns the host from onStart onward.
            ReflectionHelpers.setField(Activity.class, child.get(), "mParent", mParent);
            shadowOf(child.get()).setParent(mParent);
            child.start().postCreate(null);
        }
        // A child started while the parent is paused stays unresumed until dispatchResume.
        if (mParentResumed) {
            resume(id);
        }
        return child.get().getWindow();
    }

    @Implementation
    protected Activity getActivity(String id) {
        // Unknown ids, including a null current id before any start, give null.
        return mChildren.containsKey(id) ? mChildren.get(id).get() : null;
    }

    @Implementation
    protected Activity getCurrentActivity() {
        return getActivity(mCurrentId);
    }

    @Implementation
    protected String getCurrentId() {
        return mCurrentId;
    }

    @Implementation
    protected void dispatchResume() {
        mParentResumed = true;
        if (mCurrentId != null) {
            resume(mCurrentId);
        }
    }

    @Implementation
    protected void dispatchPause(boolean finishing) {
        mParentResumed = false;
        if (mCurrentId != null) {
            pause(mCurrentId);
        }
    }

    @Implementation
    protected void dispatchStop() {
        // Stops each child once; a child already in mStopped is skipped until resume removes it.
        for (String id : mChildren.keySet()) {
            if (mStopped.add(id)) {
                mChildren.get(id).stop();
            }
        }
    }

    @Implementation
    protected void dispatchDestroy(boolean finishing) {
        for (String id : mChildren.keySet()) {
            // Every child goes through pause and then stop before destroy, in insertion order,
            // skipping any step it has already had.
            pause(id);
            if (mStopped.add(id)) {
                mChildren.get(id).stop();
            }
            mChildren.get(id).destroy();
        }
        mChildren.clear();
    }

    private void resume(String id) {
        // A child the parent stopped goes through restart before resume and postResume, so
        // onRestart runs first, as on a device.
        if (mStopped.remove(id)) {
            mChildren.get(id).restart();
        }
        if (mResumed.add(id)) {
            mChildren.get(id).resume().postResume();
        }
    }

    private void pause(String id) {
        // Only a child in mResumed is paused, so repeated pause calls have no further effect.
        if (mResumed.remove(id)) {
            mChildren.get(id).pause();
        }
    }
}
