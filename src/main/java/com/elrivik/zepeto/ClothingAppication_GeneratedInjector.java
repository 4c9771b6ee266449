/*
 * Declares the injector method that the singleton component must provide for the application
 * class.
 */
package com.elrivik.zepeto;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ClothingAppication.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface ClothingAppication_GeneratedInjector {
  /**
   * Dagger implements this in SingletonC to fill the injected fields of the given application
   * instance.
   */
  void injectClothingAppication(ClothingAppication clothingAppication);
}
