/*
 * Supplies the GeneratedImplementation for a component by reading a ComponentImplementation, a
 * ComponentWrapperImplementation and the CompilerOptions from their providers. It hands all three
 * to the module method on
 * CurrentImplementationSubcomponent.ChildComponentImplementationFactoryModule, which decides the
 * result. The get() method is a thin wrapper over the static method, so code that already has the
 * three values can call that method directly. The class holds no state beyond its three provider
 * references, which are fixed at construction.
 */
package dagger.internal.codegen.componentgenerator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.codegen.compileroption.CompilerOptions;
import dagger.internal.codegen.writing.ComponentImplementation;
import dagger.internal.codegen.writing.ComponentWrapperImplementation;
import dagger.internal.codegen.writing.GeneratedImplementation;

import javax.inject.Provider;

/**
 * This qualifier metadata ties the produced GeneratedImplementation to the TopLevel qualifier,
 * keeping this binding apart from any unqualified GeneratedImplementation binding.
 */
@ScopeMetadata
@QualifierMetadata("dagger.internal.codegen.writing.TopLevel")
@DaggerGenerated
public final class CurrentImplementationSubcomponent_ChildComponentImplementationFactoryModule_ProvideTopLevelImplementationFactory implements Factory<GeneratedImplementation> {
  public final Provider<ComponentImplementation> componentImplementationProvider;

  public final Provider<ComponentWrapperImplementation> componentWrapperImplementationProvider;

  public final Provider<CompilerOptions> compilerOptionsProvider;

  public CurrentImplementationSubcomponent_ChildComponentImplementationFactoryModule_ProvideTopLevelImplementationFactory(
      Provider<ComponentImplementation> componentImplementationProvider,
      Provider<ComponentWrapperImplementation> componentWrapperImplementationProvider,
      Provider<CompilerOptions> compilerOptionsProvider) {
    this.componentImplementationProvider = componentImplementationProvider;
    this.componentWrapperImplementationProvider = componentWrapperImplementationProvider;
    this.compilerOptionsProvider = compilerOptionsProvider;
  }

  @Override
  public GeneratedImplementation get() {
    // All three providers are read on every call, in argument order, even if the module method
    // ends up using only some of the values.
    return provideTopLevelImplementation(componentImplementationProvider.get(), componentWrapperImplementationProvider.get(), compilerOptionsProvider.get());
  }

  public static CurrentImplementationSubcomponent_ChildComponentImplementationFactoryModule_ProvideTopLevelImplementationFactory create(
      Provider<ComponentImplementation> componentImplementationProvider,
      Provider<ComponentWrapperImplementation> componentWrapperImplementationProvider,
      Provider<CompilerOptions> compilerOptionsProvider) {
    return new CurrentImplementationSubcomponent_ChildComponentImplementationFactoryModule_ProvideTopLevelImplementationFactory(componentImplementationProvider, componentWrapperImplementationProvider, compilerOptionsProvider);
  }

  /**
   * Delegates unchanged to the module method; checkNotNullFromProvides makes a null result fail
   * here instead of being returned to the caller.
   */
  public static GeneratedImplementation provideTopLevelImplementation(
      ComponentImplementation componentImplementation,
      ComponentWrapperImplementation componentWrapperImplementation,
      CompilerOptions compilerOptions) {
    return Preconditions.checkNotNullFromProvides(CurrentImplementationSubcomponent.ChildComponentImplementationFactoryModule.provideTopLevelImplementation(componentImplementation, componentWrapperImplementation, compilerOptions));
  }
}
