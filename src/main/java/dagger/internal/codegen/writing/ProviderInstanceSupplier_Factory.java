/*
 * Builds ProviderInstanceSupplier objects for a ContributionBinding that the caller supplies. Each
 * time get(binding) runs, it resolves the ComponentImplementation, the unscoped
 * creation-expression factory and the BindingRepresentations from stored providers. newInstance
 * casts the last two from Object and calls the ProviderInstanceSupplier constructor, which does
 * the scope wrapping and field-initializer setup at once. ProviderInstanceSupplier_Factory_Impl
 * uses get(binding) to implement ProviderInstanceSupplier.Factory.
 */
package dagger.internal.codegen.writing;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.codegen.binding.ContributionBinding;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProviderInstanceSupplier_Factory {
  public final Provider<ComponentImplementation> componentImplementationProvider;

  public final Provider<UnscopedFrameworkInstanceCreationExpressionFactory> unscopedFrameworkInstanceCreationExpressionFactoryProvider;

  public final Provider<BindingRepresentations> bindingRepresentationsProvider;

  // Only stores the providers; none is called until get.
  public ProviderInstanceSupplier_Factory(
      Provider<ComponentImplementation> componentImplementationProvider,
      Provider<UnscopedFrameworkInstanceCreationExpressionFactory> unscopedFrameworkInstanceCreationExpressionFactoryProvider,
      Provider<BindingRepresentations> bindingRepresentationsProvider) {
    this.componentImplementationProvider = componentImplementationProvider;
    this.unscopedFrameworkInstanceCreationExpressionFactoryProvider = unscopedFrameworkInstanceCreationExpressionFactoryProvider;
    this.bindingRepresentationsProvider = bindingRepresentationsProvider;
  }

  // The ProviderInstanceSupplier constructor builds its initializer immediately, so every call
  // here does that work anew; two calls with the same binding give two separate suppliers.
  public ProviderInstanceSupplier get(ContributionBinding binding) {
    return newInstance(binding, componentImplementationProvider.get(), unscopedFrameworkInstanceCreationExpressionFactoryProvider.get(), bindingRepresentationsProvider.get());
  }

  public static ProviderInstanceSupplier_Factory create(
      Provider<ComponentImplementation> componentImplementationProvider,
      Provider<UnscopedFrameworkInstanceCreationExpressionFactory> unscopedFrameworkInstanceCreationExpressionFactoryProvider,
      Provider<BindingRepresentations> bindingRepresentationsProvider) {
    return new ProviderInstanceSupplier_Factory(componentImplementationProvider, unscopedFrameworkInstanceCreationExpressionFactoryProvider, bindingRepresentationsProvider);
  }

  // A wrong type in either Object argument throws ClassCastException here, before the
  // ProviderInstanceSupplier constructor runs.
  public static ProviderInstanceSupplier newInstance(ContributionBinding binding,
      ComponentImplementation componentImplementation,
      Object unscopedFrameworkInstanceCreationExpressionFactory,
      Object bindingRepresentations) {
    return new ProviderInstanceSupplier(binding, componentImplementation, (UnscopedFrameworkInstanceCreationExpressionFactory) unscopedFrameworkInstanceCreationExpressionFactory, (BindingRepresentations) bindingRepresentations);
  }
}
