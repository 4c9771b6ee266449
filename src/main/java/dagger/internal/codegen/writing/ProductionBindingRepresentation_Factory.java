/*
 * Builds ProductionBindingRepresentation objects for a ContributionBinding that the caller
 * supplies, pairing that binding with five collaborators taken from stored providers. The
 * constructor and create only store the providers and do not call them. Each get(binding) then
 * calls every provider once and passes the results, with the binding, to newInstance. newInstance
 * casts the four Object-typed collaborators and calls the ProductionBindingRepresentation
 * constructor. ProductionBindingRepresentation_Factory_Impl reaches this class through
 * get(binding) to satisfy ProductionBindingRepresentation.Factory.
 */
package dagger.internal.codegen.writing;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.codegen.binding.ContributionBinding;

import javax.inject.Provider;

/**
 * Holds only providers, not resolved values, so one instance can serve many bindings; nothing is
 * kept between calls to get.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProductionBindingRepresentation_Factory {
  // Supplies the ComponentImplementation given to every built representation; it is the only
  // collaborator newInstance takes already typed rather than as Object.
  public final Provider<ComponentImplementation> componentImplementationProvider;

  public final Provider<DerivedFromFrameworkInstanceRequestRepresentation.Factory> derivedFromFrameworkInstanceRequestRepresentationFactoryProvider;

  public final Provider<ProducerNodeInstanceRequestRepresentation.Factory> producerNodeInstanceRequestRepresentationFactoryProvider;

  public final Provider<UnscopedFrameworkInstanceCreationExpressionFactory> unscopedFrameworkInstanceCreationExpressionFactoryProvider;

  public final Provider<BindingRepresentations> bindingRepresentationsProvider;

  // Stores the five providers in the same order as the ProductionBindingRepresentation
  // constructor's trailing arguments; no provider is invoked here.
  public ProductionBindingRepresentation_Factory(
      Provider<ComponentImplementation> componentImplementationProvider,
      Provider<DerivedFromFrameworkInstanceRequestRepresentation.Factory> derivedFromFrameworkInstanceRequestRepresentationFactoryProvider, Provider<ProducerNodeInstanceRequestRepresentation.Factory> producerNodeInstanceRequestRepresentationFactoryProvider,
      Provider<UnscopedFrameworkInstanceCreationExpressionFactory> unscopedFrameworkInstanceCreationExpressionFactoryProvider, Provider<BindingRepresentations> bindingRepresentationsProvider) {
    this.componentImplementationProvider = componentImplementationProvider;
    this.derivedFromFrameworkInstanceRequestRepresentationFactoryProvider = derivedFromFrameworkInstanceRequestRepresentationFactoryProvider;
    this.producerNodeInstanceRequestRepresentationFactoryProvider = producerNodeInstanceRequestRepresentationFactoryProvider;
    this.unscopedFrameworkInstanceCreationExpressionFactoryProvider = unscopedFrameworkInstanceCreationExpressionFactoryProvider;
    this.bindingRepresentationsProvider = bindingRepresentationsProvider;
  }

  // Each call asks all five providers again, so the representation gets whatever they return at
  // that moment; the binding passes through unchanged as the first argument.
  public ProductionBindingRepresentation get(ContributionBinding binding) {
    return newInstance(binding, componentImplementationProvider.get(), derivedFromFrameworkInstanceRequestRepresentationFactoryProvider.get(), producerNodeInstanceRequestRepresentationFactoryProvider.get(), unscopedFrameworkInstanceCreationExpressionFactoryProvider.get(), bindingRepresentationsProvider.get());
  }

  // Static counterpart of the constructor, returning a new factory around the same five providers
  // on each call.
  public static ProductionBindingRepresentation_Factory create(
      Provider<ComponentImplementation> componentImplementationProvider,
      Provider<DerivedFromFrameworkInstanceRequestRepresentation.Factory> derivedFromFrameworkInstanceRequestRepresentationFactoryProvider, Provider<ProducerNodeInstanceRequestRepresentation.Factory> producerNodeInstanceRequestRepresentationFactoryProvider,
      Provider<UnscopedFrameworkInstanceCreationExpressionFactory> unscopedFrameworkInstanceCreationExpressionFactoryProvider, Provider<BindingRepresentations> bindingRepresentationsProvider) {
    return new ProductionBindingRepresentation_Factory(componentImplementationProvider, derivedFromFrameworkInstanceRequestRepresentationFactoryProvider, producerNodeInstanceRequestRepresentationFactoryProvider, unscopedFrameworkInstanceCreationExpressionFactoryProvider, bindingRepresentationsProvider);
  }

  // Each Object argument is cast to its collaborator type before the constructor runs, so an
  // object of the wrong type fails here with ClassCastException rather than later; a null passes
  // the cast unchanged.
  public static ProductionBindingRepresentation newInstance(ContributionBinding binding,
      ComponentImplementation componentImplementation,
      Object derivedFromFrameworkInstanceRequestRepresentationFactory, Object producerNodeInstanceRequestRepresentationFactory, Object unscopedFrameworkInstanceCreationExpressionFactory, Object bindingRepresentations) {
    return new ProductionBindingRepresentation(binding, componentImplementation, (DerivedFromFrameworkInstanceRequestRepresentation.Factory) derivedFromFrameworkInstanceRequestRepresentationFactory, (ProducerNodeInstanceRequestRepresentation.Factory) producerNodeInstanceRequestRepresentationFactory, (UnscopedFrameworkInstanceCreationExpressionFactory) unscopedFrameworkInstanceCreationExpressionFactory, (BindingRepresentations) bindingRepresentations);
  }
}
