/*
 * Hilt entry point installed in the singleton component. The generated component implements it, so
 * its one method field-injects a ClothingApplication instance.
 */
package com.elrivik.zepeto;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ClothingApplication.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface ClothingApplication_GeneratedInjector {
  void injectClothingApplication(ClothingApplication clothingApplication);
}
