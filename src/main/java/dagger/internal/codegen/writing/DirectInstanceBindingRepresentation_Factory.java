/*
 * Assembles DirectInstanceBindingRepresentation objects by pairing one ContributionBinding with
 * six dependencies taken from providers: the binding graph, the component implementation and four
 * request-representation factories. The constructor or create only stores the providers. get reads
 * every provider on each call, and newInstance casts the four factory arguments to their interface
 * types before calling the constructor. Only the binding varies between calls, and everything else
 * comes from the providers.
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
public final class DirectInstanceBindingRepresentation_Factory {
  /**
   * Supplies the BindingGraph that newInstance receives as its second argument on every get.
   */
  public final Provider<BindingGraph> graphProvider;

  public final Provider<ComponentImplementation> componentImplementationProvider;

  /**
   * This and the three factory providers after it are each read once per get, and their results
   * are passed in this field order after the graph and the component implementation.
   */
  public final Provider<ComponentMethodRequestRepresentation.Factory> componentMethodRequestRepresentationFactoryProvider;

  public final Provider<ImmediateFutureRequestRepresentation.Factory> immediateFutureRequestRepresentationFactoryProvider;

  public final Provider<PrivateMethodRequestRepresentation.Factory> privateMethodRequestRepresentationFactoryProvider;

  public final Provider<UnscopedDirectInstanceRequestRepresentationFactory> unscopedDirectInstanceRequestRepresentationFactoryProvider;

  /**
   * Stores the providers without calling them, so nothing is resolved until get runs. A null
   * provider shows up only as a NullPointerException inside get.
   */
  public DirectInstanceBindingRepresentation_Factory(Provider<BindingGraph> graphProvider,
      Provider<ComponentImplementation> componentImplementationProvider,
      Provider<ComponentMethodRequestRepresentation.Factory> componentMethodRequestRepresentationFactoryProvider,
      Provider<ImmediateFutureRequestRepresentation.Factory> immediateFutureRequestRepresentationFactoryProvider,
      Provider<PrivateMethodRequestRepresentation.Factory> privateMethodRequestRepresentationFactoryProvider,
      Provider<UnscopedDirectInstanceRequestRepresentationFactory> unscopedDirectInstanceRequestRepresentationFactoryProvider) {
    this.graphProvider = graphProvider;
    this.componentImplementationProvider = componentImplementationProvider;
    this.componentMethodRequestRepresentationFactoryProvider = componentMethodRequestRepresentationFactoryProvider;
    this.immediateFutureRequestRepresentationFactoryProvider = immediateFutureRequestRepresentationFactoryProvider;
    this.privateMethodRequestRepresentationFactoryProvider = privateMethodRequestRepresentationFactoryProvider;
    this.unscopedDirectInstanceRequestRepresentationFactoryProvider = unscopedDirectInstanceRequestRepresentationFactoryProvider;
  }

  /**
   * Static equivalent of the constructor, taking the six providers in the same order.
   */
  public static DirectInstanceBindingRepresentation_Factory create(
      Provider<BindingGraph> graphProvider,
      Provider<ComponentImplementation> componentImplementationProvider,
      Provider<ComponentMethodRequestRepresentation.Factory> componentMethodRequestRepresentationFactoryProvider,
      Provider<ImmediateFutureRequestRepresentation.Factory> immediateFutureRequestRepresentationFactoryProvider,
      Provider<PrivateMethodRequestRepresentation.Factory> privateMethodRequestRepresentationFactoryProvider,
      Provider<UnscopedDirectInstanceRequestRepresentationFactory> unscopedDirectInstanceRequestRepresentationFactoryProvider) {
    return new DirectInstanceBindingRepresentation_Factory(graphProvider, componentImplementationProvider, componentMethodRequestRepresentationFactoryProvider, immediateFutureRequestRepresentationFactoryProvider, privateMethodRequestRepresentationFactoryProvider, unscopedDirectInstanceRequestRepresentationFactoryProvider);
  }

  /**
   * The last four parameters are typed Object and cast to their factory interfaces in argument
   * order. The first argument that isn't of its expected type stops construction with a
   * ClassCastException.
   */
  public static DirectInstanceBindingRepresentation newInstance(ContributionBinding binding,
      BindingGraph graph, ComponentImplementation componentImplementation,
      Object componentMethodRequestRepresentationFactory,
      Object immediateFutureRequestRepresentationFactory,
      Object privateMethodRequestRepresentationFactory,
      Object unscopedDirectInstanceRequestRepresentationFactory) {
    return new DirectInstanceBindingRepresentation(binding, graph, componentImplementation, (ComponentMethodRequestRepresentation.Factory) componentMethodRequestRepresentationFactory, (ImmediateFutureRequestRepresentation.Factory) immediateFutureRequestRepresentationFactory, (PrivateMethodRequestRepresentation.Factory) privateMethodRequestRepresentationFactory, (UnscopedDirectInstanceRequestRepresentationFactory) unscopedDirectInstanceRequestRepresentationFactory);
  }

  /**
   * Each call reads all six providers in constructor-argument order and calls new, so two calls
   * build two distinct representations even for the same binding. If a provider throws, the
   * providers after it are not read.
   */
  public DirectInstanceBindingRepresentation get(ContributionBinding binding) {
    return newInstance(binding, graphProvider.get(), componentImplementationProvider.get(), componentMethodRequestRepresentationFactoryProvider.get(), immediateFutureRequestRepresentationFactoryProvider.get(), privateMethodRequestRepresentationFactoryProvider.get(), unscopedDirectInstanceRequestRepresentationFactoryProvider.get());
  }
}
