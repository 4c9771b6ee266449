/*
 * Exposes DirectInstanceBindingRepresentation_Factory through the
 * DirectInstanceBindingRepresentation.Factory interface by forwarding each create(binding) to the
 * delegate's get. The two static methods differ only in the Provider type they return. Both wrap a
 * new adapter in InstanceFactory, which returns that adapter on every get.
 */
package dagger.internal.codegen.writing;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.codegen.binding.ContributionBinding;

import javax.inject.Provider;

@DaggerGenerated
public final class DirectInstanceBindingRepresentation_Factory_Impl implements DirectInstanceBindingRepresentation.Factory {
  public final DirectInstanceBindingRepresentation_Factory delegateFactory;

  public DirectInstanceBindingRepresentation_Factory_Impl(
      DirectInstanceBindingRepresentation_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DirectInstanceBindingRepresentation create(ContributionBinding binding) {
    return delegateFactory.get(binding);
  }

  public static Provider<DirectInstanceBindingRepresentation.Factory> create(
      DirectInstanceBindingRepresentation_Factory delegateFactory) {
    return InstanceFactory.create(new DirectInstanceBindingRepresentation_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<DirectInstanceBindingRepresentation.Factory> createFactoryProvider(
      DirectInstanceBindingRepresentation_Factory delegateFactory) {
    return InstanceFactory.create(new DirectInstanceBindingRepresentation_Factory_Impl(delegateFactory));
  }
}
