/*
 * Supplies four values to an AssistedInjectProcessingStep that already exists. injectMembers
 * fetches each value from its provider and passes it, with the instance, to the matching static
 * injector on TypeCheckingProcessingStep_MembersInjector. It repeats the member phase of
 * AssistedInjectProcessingStep_Factory.get() but never constructs the object, so the caller must
 * provide one.
 */
package dagger.internal.codegen.processingstep;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.codegen.binding.MonitoringModules;
import dagger.internal.codegen.compileroption.CompilerOptions;
import dagger.spi.internal.shaded.androidx.room.compiler.processing.XMessager;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class AssistedInjectProcessingStep_MembersInjector implements MembersInjector<AssistedInjectProcessingStep> {
  public final Provider<XMessager> messagerProvider;

  public final Provider<CompilerOptions> compilerOptionsProvider;

  public final Provider<SuperficialValidator> superficialValidatorProvider;

  public final Provider<MonitoringModules> monitoringModulesProvider;

  public AssistedInjectProcessingStep_MembersInjector(Provider<XMessager> messagerProvider,
      Provider<CompilerOptions> compilerOptionsProvider,
      Provider<SuperficialValidator> superficialValidatorProvider,
      Provider<MonitoringModules> monitoringModulesProvider) {
    // Providers are stored without null checks; a null one fails only when injectMembers calls it.
    this.messagerProvider = messagerProvider;
    this.compilerOptionsProvider = compilerOptionsProvider;
    this.superficialValidatorProvider = superficialValidatorProvider;
    this.monitoringModulesProvider = monitoringModulesProvider;
  }

  public static MembersInjector<AssistedInjectProcessingStep> create(
      Provider<XMessager> messagerProvider, Provider<CompilerOptions> compilerOptionsProvider,
      Provider<SuperficialValidator> superficialValidatorProvider,
      Provider<MonitoringModules> monitoringModulesProvider) {
    // Returned as the MembersInjector interface, so callers depend only on injectMembers; the
    // argument order matches the constructor.
    return new AssistedInjectProcessingStep_MembersInjector(messagerProvider, compilerOptionsProvider, superficialValidatorProvider, monitoringModulesProvider);
  }

  @Override
  public void injectMembers(AssistedInjectProcessingStep instance) {
    // Every call to injectMembers queries each provider again, in the order messager, compiler
    // options, superficial validator, monitoring modules.
    TypeCheckingProcessingStep_MembersInjector.injectMessager(instance, messagerProvider.get());
    TypeCheckingProcessingStep_MembersInjector.injectCompilerOptions(instance, compilerOptionsProvider.get());
    TypeCheckingProcessingStep_MembersInjector.injectSuperficialValidator(instance, superficialValidatorProvider.get());
    TypeCheckingProcessingStep_MembersInjector.injectMonitoringModules(instance, monitoringModulesProvider.get());
  }
}
