/*
 * Builds ProvisionBindingRepresentation objects for a ContributionBinding that the caller
 * supplies. It combines that binding with factories for direct-instance and framework-instance
 * representations, the BindingGraph and the ComponentImplementation. The constructor stores the
 * four providers, and get(binding) calls each of them once per call. newInstance casts the two
 * representation factories from Object and passes everything, binding first, to the
 * ProvisionBindingRepresentation constructor.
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
public final class ProvisionBindingRepresentation_Factory {
  // Both representation factories are handed to each built representation; choosing between them
  // is left to ProvisionBindingRepresentation.
  public final Provider<DirectInstanceBindingRepresentation.Factory> directInstanceBindingRepresentationFactoryProvider;

  public final Provider<FrameworkInstanceBindingRepresentation.Factory> frameworkInstanceBindingRepresentationFactoryProvider;

  // The graph and component providers are also resolved on each get call, after the two factories.
  public final Provider<BindingGraph> graphProvider;

  public final Provider<ComponentImplementation> componentImplementationProvider;

  public ProvisionBindingRepresentation_Factory(
      Provider<DirectInstanceBindingRepresentation.Factory> directInstanceBindingRepresentationFactoryProvider,
      Provider<FrameworkInstanceBindingRepresentation.Factory> frameworkInstanceBindingRepresentationFactoryProvider,
      Provider<BindingGraph> graphProvider,
      Provider<ComponentImplementation> componentImplementationProvider) {
    this.directInstanceBindingRepresentationFactoryProvider = directInstanceBindingRepresentationFactoryProvider;
    this.frameworkInstanceBindingRepresentationFactoryProvider = frameworkInstanceBindingRepresentationFactoryProvider;
    this.graphProvider = graphProvider;
    this.componentImplementationProvider = componentImplementationProvider;
  }

  // Provider order here (direct, framework, graph, component) must match newInstance's parameter
  // order after the binding. Because the two factory arguments are typed Object, swapping them
  // would surface only as a ClassCastException at run time, not as a compile error.
  public ProvisionBindingRepresentation get(ContributionBinding binding) {
    return newInstance(binding, directInstanceBindingRepresentationFactoryProvider.get(), frameworkInstanceBindingRepresentationFactoryProvider.get(), graphProvider.get(), componentImplementationProvider.get());
  }

  public static ProvisionBindingRepresentation_Factory create(
      Provider<DirectInstanceBindingRepresentation.Factory> directInstanceBindingRepresentationFactoryProvider,
      Provider<FrameworkInstanceBindingRepresentation.Factory> frameworkInstanceBindingRepresentationFactoryProvider,
      Provider<BindingGraph> graphProvider,
      Provider<ComponentImplementation> componentImplementationProvider) {
    return new ProvisionBindingRepresentation_Factory(directInstanceBindingRepresentationFactoryProvider, frameworkInstanceBindingRepresentationFactoryProvider, graphProvider, componentImplementationProvider);
  }

  // BindingGraph and ComponentImplementation arrive as typed parameters; only the two factory
  // arguments are cast.
  public static ProvisionBindingRepresentation newInstance(ContributionBinding binding,
      Object directInstanceBindingRepresentationFactory,
      Object frameworkInstanceBindingRepresentationFactory,
      BindingGraph graph, ComponentImplementation componentImplementation) {
    return new ProvisionBindingRepresentation(binding, (DirectInstanceBindingRepresentation.Factory) directInstanceBindingRepresentationFactory, (FrameworkInstanceBindingRepresentation.Factory) frameworkInstanceBindingRepresentationFactory, graph, componentImplementation);
  }
}
