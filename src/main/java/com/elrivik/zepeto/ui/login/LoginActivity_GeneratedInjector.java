/*
 * Hilt entry point in the activity component; Hilt_LoginActivity's inject casts the component to
 * this type and calls injectLoginActivity to fill LoginActivity's injected members.
 */
package com.elrivik.zepeto.ui.login;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LoginActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
