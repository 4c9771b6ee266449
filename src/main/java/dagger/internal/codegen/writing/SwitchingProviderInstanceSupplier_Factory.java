/*
 * Creates SwitchingProviderInstanceSupplier objects by pairing a binding given on each call with a
 * graph, a component implementation and a request-representation factory taken from three stored
 * providers. get pulls a value from each provider on every call and passes them, with the binding,
 * to newInstance. create is a static way to build the factory from the three providers.
 */
package dagger.internal.codegen.writing;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.codegen.binding.BindingGraph;
import dagger.internal.codegen.binding.ContributionBinding;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SwitchingProviderInstanceSupplier_Factory {
  public final Provider<BindingGraph> graphProvider;

  public final Provider<ComponentImplementation> componentImplementationProvider;

  public final Provider<UnscopedDirectInstanceRequestRepresentationFactory> unscopedDirectInstanceRequestRepresentationFactoryProvider;

  public SwitchingProviderInstanceSupplier_Factory(Provider<BindingGraph> graphProvider,
      Provider<ComponentImplementation> componentImplementationProvider,
      Provider<UnscopedDirectInstanceRequestRepresentationFactory> unscopedDirectInstanceRequestRepresentationFactoryProvider) {
    this.graphProvider = graphProvider;
    this.componentImplementationProvider = componentImplementationProvider;
    this.unscopedDirectInstanceRequestRepresentationFactoryProvider = unscopedDirectInstanceRequestRepresentationFactoryProvider;
  }

  public SwitchingProviderInstanceSupplier get(ContributionBinding binding) {
    // The providers are called in argument order: graph, then component implementation, then
    // representation factory.
    return newInstance(binding, graphProvider.get(), componentImplementationProvider.get(), unscopedDirectInstanceRequestRepresentationFactoryProvider.get());
  }

  public static SwitchingProviderInstanceSupplier_Factory create(
      Provider<BindingGraph> graphProvider,
      Provider<ComponentImplementation> componentImplementationProvider,
      Provider<UnscopedDirectInstanceRequestRepresentationFactory> unscopedDirectInstanceRequestRepresentationFactoryProvider) {
    return new SwitchingProviderInstanceSupplier_Factory(graphProvider, componentImplementationProvider, unscopedDirectInstanceRequestRepresentationFactoryProvider);
  }

  // The representation factory is typed Object here and cast back in the body, so a value of any
  // other type fails with ClassCastException at that cast.
  public static SwitchingProviderInstanceSupplier newInstance(ContributionBinding binding,
      BindingGraph graph, ComponentImplementation componentImplementation,
      Object unscopedDirectInstanceRequestRepresentationFactory) {
    return new SwitchingProviderInstanceSupplier(binding, graph, componentImplementation, (UnscopedDirectInstanceRequestRepresentationFactory) unscopedDirectInstanceRequestRepresentationFactory);
  }
}
