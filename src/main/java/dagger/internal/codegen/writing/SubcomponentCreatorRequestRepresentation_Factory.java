/*
 * Builds SubcomponentCreatorRequestRepresentation objects from a binding given on each call plus a
 * ComponentImplementation drawn from a stored provider. get passes the binding and the provider's
 * value to newInstance, which calls the constructor, while create is a static way to wrap a
 * provider in a new factory.
 */
package dagger.internal.codegen.writing;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.codegen.binding.SubcomponentCreatorBinding;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SubcomponentCreatorRequestRepresentation_Factory {
  public final Provider<ComponentImplementation> componentImplementationProvider;

  public SubcomponentCreatorRequestRepresentation_Factory(
      Provider<ComponentImplementation> componentImplementationProvider) {
    this.componentImplementationProvider = componentImplementationProvider;
  }

  // Calls componentImplementationProvider.get() on every invocation, so whatever that provider
  // yields at call time is paired with this binding.
  public SubcomponentCreatorRequestRepresentation get(SubcomponentCreatorBinding binding) {
    return newInstance(binding, componentImplementationProvider.get());
  }

  public static SubcomponentCreatorRequestRepresentation_Factory create(
      Provider<ComponentImplementation> componentImplementationProvider) {
    return new SubcomponentCreatorRequestRepresentation_Factory(componentImplementationProvider);
  }

  public static SubcomponentCreatorRequestRepresentation newInstance(
      SubcomponentCreatorBinding binding, ComponentImplementation componentImplementation) {
    return new SubcomponentCreatorRequestRepresentation(binding, componentImplementation);
  }
}
