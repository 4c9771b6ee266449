/*
 * Declares the activity-scoped Hilt entry point whose method fills the injected members of a
 * ComposeMainActivity instance.
 */
package com.elrivik.zepeto.compose;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(value = {ActivityComponent.class})
@OriginatingElement(topLevelClass = ComposeMainActivity.class)
@GeneratedEntryPoint()
public abstract interface ComposeMainActivity_GeneratedInjector {
    
    // Called by inject() in Hilt_ComposeMainActivity, at most once per activity.
    public abstract void injectComposeMainActivity(ComposeMainActivity composeMainActivity);
}
