/*
 * Adapts a SwitchingProviderInstanceSupplier_Factory to the
 * SwitchingProviderInstanceSupplier.Factory interface, so a caller holding the interface reaches
 * the delegate's get with the binding it passes. The static methods wrap one new adapter in an
 * InstanceFactory, which provides that same adapter each time.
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
public final class SwitchingProviderInstanceSupplier_Factory_Impl implements SwitchingProviderInstanceSupplier.Factory {
  public final SwitchingProviderInstanceSupplier_Factory delegateFactory;

  public SwitchingProviderInstanceSupplier_Factory_Impl(
      SwitchingProviderInstanceSupplier_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SwitchingProviderInstanceSupplier create(ContributionBinding binding) {
    return delegateFactory.get(binding);
  }

  public static Provider<SwitchingProviderInstanceSupplier.Factory> create(
      SwitchingProviderInstanceSupplier_Factory delegateFactory) {
    return InstanceFactory.create(new SwitchingProviderInstanceSupplier_Factory_Impl(delegateFactory));
  }

  // Builds the same wrapper as the method above and differs only in the declared provider type it
  // returns.
  public static dagger.internal.Provider<SwitchingProviderInstanceSupplier.Factory> createFactoryProvider(
      SwitchingProviderInstanceSupplier_Factory delegateFactory) {
    return InstanceFactory.create(new SwitchingProviderInstanceSupplier_Factory_Impl(delegateFactory));
  }
}
