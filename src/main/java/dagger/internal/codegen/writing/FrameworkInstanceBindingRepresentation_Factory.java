/*
 * Builds FrameworkInstanceBindingRepresentation objects for one ContributionBinding at a time by
 * joining it with eight dependencies taken from providers. These are the binding graph, the
 * component implementation, five request-representation factories and a producer-from-provider
 * creation-expression factory. The constructor or create only stores the providers; get reads all
 * eight and passes them to newInstance, which casts the six factory arguments to their interface
 * types and calls the constructor. The DerivedFromFrameworkInstanceRequestRepresentation.Factory
 * slot takes the same provider type that the adapter class shown earlier returns from its create.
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
public final class FrameworkInstanceBindingRepresentation_Factory {
  /**
   * Supplies the graph that newInstance receives as its second argument.
   */
  public final Provider<BindingGraph> graphProvider;

  public final Provider<ComponentImplementation> componentImplementationProvider;

  /**
   * This and the five factory providers after it are each read once per get, and their results are
   * passed in this field order, which matches the constructor's parameter order after the
   * component implementation.
   */
  public final Provider<DelegateRequestRepresentation.Factory> delegateRequestRepresentationFactoryProvider;

  /**
   * Its type matches what DerivedFromFrameworkInstanceRequestRepresentation_Factory_Impl.create
   * returns, so that provider can be passed here without conversion.
   */
  public final Provider<DerivedFromFrameworkInstanceRequestRepresentation.Factory> derivedFromFrameworkInstanceRequestRepresentationFactoryProvider;

  public final Provider<ImmediateFutureRequestRepresentation.Factory> immediateFutureRequestRepresentationFactoryProvider;

  public final Provider<ProducerNodeInstanceRequestRepresentation.Factory> producerNodeInstanceRequestRepresentationFactoryProvider;

  public final Provider<ProviderInstanceRequestRepresentation.Factory> providerInstanceRequestRepresentationFactoryProvider;

  /**
   * This provider, unlike the five factory providers above it, yields a factory for a creation
   * expression rather than a request representation, and its result is passed as the last
   * constructor argument.
   */
  public final Provider<ProducerFromProviderCreationExpression.Factory> producerFromProviderCreationExpressionFactoryProvider;

  /**
   * No provider is called here, so building this factory resolves none of the dependencies. A null
   * provider surfaces only as a NullPointerException when get runs.
   */
  public FrameworkInstanceBindingRepresentation_Factory(Provider<BindingGraph> graphProvider,
      Provider<ComponentImplementation> componentImplementationProvider,
      Provider<DelegateRequestRepresentation.Factory> delegateRequestRepresentationFactoryProvider,
      Provider<DerivedFromFrameworkInstanceRequestRepresentation.Factory> derivedFromFrameworkInstanceRequestRepresentationFactoryProvider,
      Provider<ImmediateFutureRequestRepresentation.Factory> immediateFutureRequestRepresentationFactoryProvider,
      Provider<ProducerNodeInstanceRequestRepresentation.Factory> producerNodeInstanceRequestRepresentationFactoryProvider,
      Provider<ProviderInstanceRequestRepresentation.Factory> providerInstanceRequestRepresentationFactoryProvider,
      Provider<ProducerFromProviderCreationExpression.Factory> producerFromProviderCreationExpressionFactoryProvider) {
    this.graphProvider = graphProvider;
    this.componentImplementationProvider = componentImplementationProvider;
    this.delegateRequestRepresentationFactoryProvider = delegateRequestRepresentationFactoryProvider;
    this.derivedFromFrameworkInstanceRequestRepresentationFactoryProvider = derivedFromFrameworkInstanceRequestRepresentationFactoryProvider;
    this.immediateFutureRequestRepresentationFactoryProvider = immediateFutureRequestRepresentationFactoryProvider;
    this.producerNodeInstanceRequestRepresentationFactoryProvider = producerNodeInstanceRequestRepresentationFactoryProvider;
    this.providerInstanceRequestRepresentationFactoryProvider = providerInstanceRequestRepresentationFactoryProvider;
    this.producerFromProviderCreationExpressionFactoryProvider = producerFromProviderCreationExpressionFactoryProvider;
  }

  /**
   * Static equivalent of the constructor, taking the eight providers in the same order.
   */
  public static FrameworkInstanceBindingRepresentation_Factory create(
      Provider<BindingGraph> graphProvider,
      Provider<ComponentImplementation> componentImplementationProvider,
      Provider<DelegateRequestRepresentation.Factory> delegateRequestRepresentationFactoryProvider,
      Provider<DerivedFromFrameworkInstanceRequestRepresentation.Factory> derivedFromFrameworkInstanceRequestRepresentationFactoryProvider,
      Provider<ImmediateFutureRequestRepresentation.Factory> immediateFutureRequestRepresentationFactoryProvider,
      Provider<ProducerNodeInstanceRequestRepresentation.Factory> producerNodeInstanceRequestRepresentationFactoryProvider,
      Provider<ProviderInstanceRequestRepresentation.Factory> providerInstanceRequestRepresentationFactoryProvider,
      Provider<ProducerFromProviderCreationExpression.Factory> producerFromProviderCreationExpressionFactoryProvider) {
    return new FrameworkInstanceBindingRepresentation_Factory(graphProvider, componentImplementationProvider, delegateRequestRepresentationFactoryProvider, derivedFromFrameworkInstanceRequestRepresentationFactoryProvider, immediateFutureRequestRepresentationFactoryProvider, producerNodeInstanceRequestRepresentationFactoryProvider, providerInstanceRequestRepresentationFactoryProvider, producerFromProviderCreationExpressionFactoryProvider);
  }

  /**
   * Six parameters are typed Object and cast one by one in argument order. The first argument that
   * isn't of its expected interface stops construction with a ClassCastException, so the later
   * casts are not reached.
   */
  public static FrameworkInstanceBindingRepresentation newInstance(ContributionBinding binding,
      BindingGraph graph, ComponentImplementation componentImplementation,
      Object delegateRequestRepresentationFactory,
      Object derivedFromFrameworkInstanceRequestRepresentationFactory,
      Object immediateFutureRequestRepresentationFactory,
      Object producerNodeInstanceRequestRepresentationFactory,
      Object providerInstanceRequestRepresentationFactory,
      Object producerFromProviderCreationExpressionFactory) {
    return new FrameworkInstanceBindingRepresentation(binding, graph, componentImplementation, (DelegateRequestRepresentation.Factory) delegateRequestRepresentationFactory, (DerivedFromFrameworkInstanceRequestRepresentation.Factory) derivedFromFrameworkInstanceRequestRepresentationFactory, (ImmediateFutureRequestRepresentation.Factory) immediateFutureRequestRepresentationFactory, (ProducerNodeInstanceRequestRepresentation.Factory) producerNodeInstanceRequestRepresentationFactory, (ProviderInstanceRequestRepresentation.Factory) providerInstanceRequestRepresentationFactory, (ProducerFromProviderCreationExpression.Factory) producerFromProviderCreationExpressionFactory);
  }

  /**
   * Reads all eight providers in field order on every call and calls new, so two calls build two
   * distinct representations even for the same binding. If a provider throws, the later providers
   * are not read and nothing is built.
   */
  public FrameworkInstanceBindingRepresentation get(ContributionBinding binding) {
    return newInstance(binding, graphProvider.get(), componentImplementationProvider.get(), delegateRequestRepresentationFactoryProvider.get(), derivedFromFrameworkInstanceRequestRepresentationFactoryProvider.get(), immediateFutureRequestRepresentationFactoryProvider.get(), producerNodeInstanceRequestRepresentationFactoryProvider.get(), providerInstanceRequestRepresentationFactoryProvider.get(), producerFromProviderCreationExpressionFactoryProvider.get());
  }
}
