/*
 * Implements ProviderInstanceRequestRepresentation.Factory by forwarding create(binding) to the
 * delegate factory's get(binding), so each call builds a new representation from freshly fetched
 * collaborators. The static methods wrap one new adapter in an InstanceFactory, whose provider
 * hands back that single adapter.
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
public final class ProviderInstanceRequestRepresentation_Factory_Impl implements ProviderInstanceRequestRepresentation.Factory {
  public final ProviderInstanceRequestRepresentation_Factory delegateFactory;

  public ProviderInstanceRequestRepresentation_Factory_Impl(
      ProviderInstanceRequestRepresentation_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ProviderInstanceRequestRepresentation create(ContributionBinding binding) {
    return delegateFactory.get(binding);
  }

  public static Provider<ProviderInstanceRequestRepresentation.Factory> create(
      ProviderInstanceRequestRepresentation_Factory delegateFactory) {
    return InstanceFactory.create(new ProviderInstanceRequestRepresentation_Factory_Impl(delegateFactory));
  }

  // Identical to create(delegateFactory) apart from the declared return type, which names
  // dagger.internal.Provider.
  public static dagger.internal.Provider<ProviderInstanceRequestRepresentation.Factory> createFactoryProvider(
      ProviderInstanceRequestRepresentation_Factory delegateFactory) {
    return InstanceFactory.create(new ProviderInstanceRequestRepresentation_Factory_Impl(delegateFactory));
  }
}
