/*
 * Implements the MembersInjectionBindingRepresentation.Factory interface by forwarding each create
 * call to a wrapped MembersInjectionBindingRepresentation_Factory, whose get supplies the injected
 * dependency. The static methods wrap a new implementation around the given delegate in an
 * InstanceFactory, so callers receive a provider that hands out that one factory object.
 */
package dagger.internal.codegen.writing;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.codegen.binding.MembersInjectionBinding;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MembersInjectionBindingRepresentation_Factory_Impl implements MembersInjectionBindingRepresentation.Factory {
  public final MembersInjectionBindingRepresentation_Factory delegateFactory;

  public MembersInjectionBindingRepresentation_Factory_Impl(
      MembersInjectionBindingRepresentation_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public MembersInjectionBindingRepresentation create(MembersInjectionBinding binding) {
    return delegateFactory.get(binding);
  }

  public static Provider<MembersInjectionBindingRepresentation.Factory> create(
      MembersInjectionBindingRepresentation_Factory delegateFactory) {
    return InstanceFactory.create(new MembersInjectionBindingRepresentation_Factory_Impl(delegateFactory));
  }

  // Same as the create method above, but typed as dagger.internal.Provider instead of
  // javax.inject.Provider; each call builds a separate implementation object.
  public static dagger.internal.Provider<MembersInjectionBindingRepresentation.Factory> createFactoryProvider(
      MembersInjectionBindingRepresentation_Factory delegateFactory) {
    return InstanceFactory.create(new MembersInjectionBindingRepresentation_Factory_Impl(delegateFactory));
  }
}
