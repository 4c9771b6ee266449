/*
 * Entry point installed in FragmentComponent; Hilt_MyItemFragment.injectIfNeeded casts its
 * component to this type to perform injection into a MyItemFragment.
 */
package com.elrivik.zepeto.ui.main.myitem;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MyItemFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MyItemFragment_GeneratedInjector {
  void injectMyItemFragment(MyItemFragment myItemFragment);
}
