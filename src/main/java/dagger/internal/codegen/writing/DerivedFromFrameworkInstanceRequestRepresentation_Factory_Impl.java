/*
 * Adapts the factory above to the DerivedFromFrameworkInstanceRequestRepresentation.Factory
 * interface, so code that depends on the interface gets objects built by the delegate's get. The
 * static methods wrap a new adapter in InstanceFactory, which gives a provider that hands back
 * that one adapter on every get.
 */
package dagger.internal.codegen.writing;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.codegen.binding.ContributionBinding;
import dagger.internal.codegen.binding.FrameworkType;
import dagger.internal.codegen.model.RequestKind;

import javax.inject.Provider;

@DaggerGenerated
public final class DerivedFromFrameworkInstanceRequestRepresentation_Factory_Impl implements DerivedFromFrameworkInstanceRequestRepresentation.Factory {
  public final DerivedFromFrameworkInstanceRequestRepresentation_Factory delegateFactory;

  public DerivedFromFrameworkInstanceRequestRepresentation_Factory_Impl(
      DerivedFromFrameworkInstanceRequestRepresentation_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  /**
   * Forwards all four arguments unchanged, while the delegate adds the processing environment and
   * type checker from its own providers.
   */
  @Override
  public DerivedFromFrameworkInstanceRequestRepresentation create(ContributionBinding binding,
      RequestRepresentation frameworkRequestRepresentation, RequestKind requestKind,
      FrameworkType frameworkType) {
    return delegateFactory.get(binding, frameworkRequestRepresentation, requestKind, frameworkType);
  }

  public static Provider<DerivedFromFrameworkInstanceRequestRepresentation.Factory> create(
      DerivedFromFrameworkInstanceRequestRepresentation_Factory delegateFactory) {
    return InstanceFactory.create(new DerivedFromFrameworkInstanceRequestRepresentation_Factory_Impl(delegateFactory));
  }

  /**
   * Same as create but typed as Dagger's own Provider instead of javax.inject.Provider, and each
   * call builds a separate adapter.
   */
  public static dagger.internal.Provider<DerivedFromFrameworkInstanceRequestRepresentation.Factory> createFactoryProvider(
      DerivedFromFrameworkInstanceRequestRepresentation_Factory delegateFactory) {
    return InstanceFactory.create(new DerivedFromFrameworkInstanceRequestRepresentation_Factory_Impl(delegateFactory));
  }
}
