/*
 * Builds AssistedInjectProcessingStep objects in two phases. get() first passes a messager and an
 * inject validator to the constructor through newInstance. It then hands four more provided values
 * to the static injectors on TypeCheckingProcessingStep_MembersInjector. Every provider is queried
 * again on each get() call, and two providers share the XMessager type, one for the constructor
 * and one for member injection.
 */
package dagger.internal.codegen.processingstep;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.codegen.binding.MonitoringModules;
import dagger.internal.codegen.compileroption.CompilerOptions;
import dagger.internal.codegen.validation.InjectValidator;
import dagger.spi.internal.shaded.androidx.room.compiler.processing.XMessager;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AssistedInjectProcessingStep_Factory implements Factory<AssistedInjectProcessingStep> {
  public final Provider<XMessager> messagerProvider;

  public final Provider<InjectValidator> injectValidatorProvider;

  /**
   * Kept apart from messagerProvider even though both yield XMessager: this one feeds only the
   * member-injection phase, after construction.
   */
  public final Provider<XMessager> messagerProvider2;

  public final Provider<CompilerOptions> compilerOptionsProvider;

  public final Provider<SuperficialValidator> superficialValidatorProvider;

  public final Provider<MonitoringModules> monitoringModulesProvider;

  public AssistedInjectProcessingStep_Factory(Provider<XMessager> messagerProvider,
      Provider<InjectValidator> injectValidatorProvider,
      Provider<XMessager> messagerProvider2,
      Provider<CompilerOptions> compilerOptionsProvider,
      Provider<SuperficialValidator> superficialValidatorProvider,
      Provider<MonitoringModules> monitoringModulesProvider) {
    // Providers are stored without null checks, so a null one fails with a NullPointerException
    // only when get() calls it.
    this.messagerProvider = messagerProvider;
    this.injectValidatorProvider = injectValidatorProvider;
    this.messagerProvider2 = messagerProvider2;
    this.compilerOptionsProvider = compilerOptionsProvider;
    this.superficialValidatorProvider = superficialValidatorProvider;
    this.monitoringModulesProvider = monitoringModulesProvider;
  }

  @Override
  public AssistedInjectProcessingStep get() {
    // Construction has to come first because the member injectors below need an existing instance
    // to act on.
    AssistedInjectProcessingStep instance = newInstance(messagerProvider.get(), injectValidatorProvider.get());
    TypeCheckingProcessingStep_MembersInjector.injectMessager(instance, messagerProvider2.get());
    TypeCheckingProcessingStep_MembersInjector.injectCompilerOptions(instance, compilerOptionsProvider.get());
    TypeCheckingProcessingStep_MembersInjector.injectSuperficialValidator(instance, superficialValidatorProvider.get());
    TypeCheckingProcessingStep_MembersInjector.injectMonitoringModules(instance, monitoringModulesProvider.get());
    return instance;
  }

  public static AssistedInjectProcessingStep_Factory create(
      Provider<XMessager> messagerProvider, Provider<InjectValidator> injectValidatorProvider,
      Provider<XMessager> messagerProvider2,
      Provider<CompilerOptions> compilerOptionsProvider,
      Provider<SuperficialValidator> superficialValidatorProvider,
      Provider<MonitoringModules> monitoringModulesProvider) {
    // Argument order must match the constructor exactly; the two XMessager providers have the same
    // type, so swapping them would still compile.
    return new AssistedInjectProcessingStep_Factory(messagerProvider, injectValidatorProvider, messagerProvider2, compilerOptionsProvider, superficialValidatorProvider, monitoringModulesProvider);
  }

  public static AssistedInjectProcessingStep newInstance(XMessager messager,
      InjectValidator injectValidator) {
    // No member-injection calls happen here, so a caller that uses this instead of get() must
    // supply the four member values itself.
    return new AssistedInjectProcessingStep(messager, injectValidator);
  }
}
