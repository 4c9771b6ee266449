/*
 * Entry point installed in the activity component whose one method fills the injected fields of a
 * MakeDetailActivity; Hilt_MakeDetailActivity.inject() casts the component to this interface to
 * reach it.
 */
package com.elrivik.zepeto.ui.main.make.detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MakeDetailActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MakeDetailActivity_GeneratedInjector {
  void injectMakeDetailActivity(MakeDetailActivity makeDetailActivity);
}
