/*
 * Builds ProviderInstanceRequestRepresentation objects for a ContributionBinding that the caller
 * supplies. The constructor stores providers for three supplier factories, the
 * ComponentImplementation and the XProcessingEnv, and these are invoked only when get(binding)
 * runs, once each per call. newInstance then casts the three supplier factories from Object to
 * their types. It passes everything, binding first, to the ProviderInstanceRequestRepresentation
 * constructor. ProviderInstanceRequestRepresentation_Factory_Impl calls get(binding) to implement
 * ProviderInstanceRequestRepresentation.Factory.
 */
package dagger.internal.codegen.writing;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.codegen.binding.ContributionBinding;
import dagger.spi.internal.shaded.androidx.room.compiler.processing.XProcessingEnv;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProviderInstanceRequestRepresentation_Factory {
  // All three supplier-factory providers are resolved on each get call and passed on together;
  // which one the built representation uses is left to the ProviderInstanceRequestRepresentation
  // constructor.
  public final Provider<SwitchingProviderInstanceSupplier.Factory> switchingProviderInstanceSupplierFactoryProvider;

  public final Provider<StaticFactoryInstanceSupplier.Factory> staticFactoryInstanceSupplierFactoryProvider;

  public final Provider<ProviderInstanceSupplier.Factory> providerInstanceSupplierFactoryProvider;

  public final Provider<ComponentImplementation> componentImplementationProvider;

  public final Provider<XProcessingEnv> processingEnvProvider;

  public ProviderInstanceRequestRepresentation_Factory(
      Provider<SwitchingProviderInstanceSupplier.Factory> switchingProviderInstanceSupplierFactoryProvider,
      Provider<StaticFactoryInstanceSupplier.Factory> staticFactoryInstanceSupplierFactoryProvider,
      Provider<ProviderInstanceSupplier.Factory> providerInstanceSupplierFactoryProvider,
      Provider<ComponentImplementation> componentImplementationProvider,
      Provider<XProcessingEnv> processingEnvProvider) {
    this.switchingProviderInstanceSupplierFactoryProvider = switchingProviderInstanceSupplierFactoryProvider;
    this.staticFactoryInstanceSupplierFactoryProvider = staticFactoryInstanceSupplierFactoryProvider;
    this.providerInstanceSupplierFactoryProvider = providerInstanceSupplierFactoryProvider;
    this.componentImplementationProvider = componentImplementationProvider;
    this.processingEnvProvider = processingEnvProvider;
  }

  // Provider calls run in field order (switching, static-factory, provider, component, processing
  // environment), which is also the argument order newInstance expects after the binding.
  public ProviderInstanceRequestRepresentation get(ContributionBinding binding) {
    return newInstance(binding, switchingProviderInstanceSupplierFactoryProvider.get(), staticFactoryInstanceSupplierFactoryProvider.get(), providerInstanceSupplierFactoryProvider.get(), componentImplementationProvider.get(), processingEnvProvider.get());
  }

  // Returns a new factory on each call; like the constructor, it only stores the providers.
  public static ProviderInstanceRequestRepresentation_Factory create(
      Provider<SwitchingProviderInstanceSupplier.Factory> switchingProviderInstanceSupplierFactoryProvider,
      Provider<StaticFactoryInstanceSupplier.Factory> staticFactoryInstanceSupplierFactoryProvider,
      Provider<ProviderInstanceSupplier.Factory> providerInstanceSupplierFactoryProvider,
      Provider<ComponentImplementation> componentImplementationProvider,
      Provider<XProcessingEnv> processingEnvProvider) {
    return new ProviderInstanceRequestRepresentation_Factory(switchingProviderInstanceSupplierFactoryProvider, staticFactoryInstanceSupplierFactoryProvider, providerInstanceSupplierFactoryProvider, componentImplementationProvider, processingEnvProvider);
  }

  // Only the three supplier factories arrive as Object and are cast; ComponentImplementation and
  // XProcessingEnv are already typed, so a wrong supplier object fails here with
  // ClassCastException.
  public static ProviderInstanceRequestRepresentation newInstance(ContributionBinding binding,
      Object switchingProviderInstanceSupplierFactory,
      Object staticFactoryInstanceSupplierFactory,
      Object providerInstanceSupplierFactory,
      ComponentImplementation componentImplementation, XProcessingEnv processingEnv) {
    return new ProviderInstanceRequestRepresentation(binding, (SwitchingProviderInstanceSupplier.Factory) switchingProviderInstanceSupplierFactory, (StaticFactoryInstanceSupplier.Factory) staticFactoryInstanceSupplierFactory, (ProviderInstanceSupplier.Factory) providerInstanceSupplierFactory, componentImplementation, processingEnv);
  }
}
