/*
 * Entry point installed in the activity component, with one method that fills the injected fields
 * of a MainActivity; Hilt_MainActivity.inject() casts the component to this type in order to call
 * it.
 */
package com.elrivik.zepeto.ui.main;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MainActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
