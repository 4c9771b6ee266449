/*
 * Adapts ProviderInstanceSupplier_Factory to ProviderInstanceSupplier.Factory, the
 * @AssistedFactory interface, where create(binding) forwards to the delegate's get(binding). The
 * static methods each wrap a new adapter in an InstanceFactory and differ only in the declared
 * provider type.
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
public final class ProviderInstanceSupplier_Factory_Impl implements ProviderInstanceSupplier.Factory {
  public final ProviderInstanceSupplier_Factory delegateFactory;

  public ProviderInstanceSupplier_Factory_Impl(ProviderInstanceSupplier_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  // Returns a new ProviderInstanceSupplier on every call; nothing is cached by binding.
  @Override
  public ProviderInstanceSupplier create(ContributionBinding binding) {
    return delegateFactory.get(binding);
  }

  public static Provider<ProviderInstanceSupplier.Factory> create(
      ProviderInstanceSupplier_Factory delegateFactory) {
    return InstanceFactory.create(new ProviderInstanceSupplier_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<ProviderInstanceSupplier.Factory> createFactoryProvider(
      ProviderInstanceSupplier_Factory delegateFactory) {
    return InstanceFactory.create(new ProviderInstanceSupplier_Factory_Impl(delegateFactory));
  }
}
