/*
 * Adapts ProductionBindingRepresentation_Factory to the ProductionBindingRepresentation.Factory
 * interface, where create(binding) forwards to the delegate's get(binding). The two static methods
 * wrap a fresh adapter in an InstanceFactory so it can be handed out as a provider.
 */
package dagger.internal.codegen.writing;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.codegen.binding.ContributionBinding;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProductionBindingRepresentation_Factory_Impl implements ProductionBindingRepresentation.Factory {
  public final ProductionBindingRepresentation_Factory delegateFactory;

  public ProductionBindingRepresentation_Factory_Impl(
      ProductionBindingRepresentation_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ProductionBindingRepresentation create(ContributionBinding binding) {
    return delegateFactory.get(binding);
  }

  public static Provider<ProductionBindingRepresentation.Factory> create(
      ProductionBindingRepresentation_Factory delegateFactory) {
    return InstanceFactory.create(new ProductionBindingRepresentation_Factory_Impl(delegateFactory));
  }

  // Builds the same wrapper as create(delegateFactory); only the declared return type differs,
  // naming dagger.internal.Provider instead of javax.inject.Provider.
  public static dagger.internal.Provider<ProductionBindingRepresentation.Factory> createFactoryProvider(
      ProductionBindingRepresentation_Factory delegateFactory) {
    return InstanceFactory.create(new ProductionBindingRepresentation_Factory_Impl(delegateFactory));
  }
}
