/*
 * Produces a SourceFileGenerator for component descriptors by reading an XProcessingEnv and a
 * ComponentHjarGenerator from their providers and passing both to
 * ComponentGeneratorModule.componentHjarGenerator. The get() method and the static method share
 * one path, so callers holding both values can skip the providers.
 */
package dagger.internal.codegen.componentgenerator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.codegen.base.SourceFileGenerator;
import dagger.internal.codegen.binding.ComponentDescriptor;
import dagger.spi.internal.shaded.androidx.room.compiler.processing.XProcessingEnv;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ComponentGeneratorModule_ComponentHjarGeneratorFactory implements Factory<SourceFileGenerator<ComponentDescriptor>> {
  public final Provider<XProcessingEnv> processingEnvProvider;

  public final Provider<ComponentHjarGenerator> hjarGeneratorProvider;

  public ComponentGeneratorModule_ComponentHjarGeneratorFactory(
      Provider<XProcessingEnv> processingEnvProvider,
      Provider<ComponentHjarGenerator> hjarGeneratorProvider) {
    this.processingEnvProvider = processingEnvProvider;
    this.hjarGeneratorProvider = hjarGeneratorProvider;
  }

  @Override
  public SourceFileGenerator<ComponentDescriptor> get() {
    // Both providers are read on every call and nothing is cached here, so whether repeated calls
    // yield the same generator depends on the providers and the module method.
    return componentHjarGenerator(processingEnvProvider.get(), hjarGeneratorProvider.get());
  }

  public static ComponentGeneratorModule_ComponentHjarGeneratorFactory create(
      Provider<XProcessingEnv> processingEnvProvider,
      Provider<ComponentHjarGenerator> hjarGeneratorProvider) {
    return new ComponentGeneratorModule_ComponentHjarGeneratorFactory(processingEnvProvider, hjarGeneratorProvider);
  }

  /**
   * The generator arrives typed as Object and is cast before delegation, so any other type throws
   * ClassCastException; checkNotNullFromProvides rejects a null module result instead of returning
   * it.
   */
  public static SourceFileGenerator<ComponentDescriptor> componentHjarGenerator(
      XProcessingEnv processingEnv, Object hjarGenerator) {
    return Preconditions.checkNotNullFromProvides(ComponentGeneratorModule.componentHjarGenerator(processingEnv, (ComponentHjarGenerator) hjarGenerator));
  }
}
