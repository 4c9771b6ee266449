/*
 * Fills the inherited dependencies of a ModuleProcessingStep once it exists. The constructor holds
 * four providers, and injectMembers pulls one value from each and hands it to the matching static
 * helper on TypeCheckingProcessingStep_MembersInjector. Nothing is resolved until injectMembers
 * runs, so a provider that cannot supply its value only fails at that point, not when the injector
 * is built.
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
public final class ModuleProcessingStep_MembersInjector implements MembersInjector<ModuleProcessingStep> {
  /**
   * Providers are kept instead of values, so each injectMembers call asks them again; whether the
   * same instance comes back each time is up to the provider.
   */
  public final Provider<XMessager> messagerProvider;

  public final Provider<CompilerOptions> compilerOptionsProvider;

  public final Provider<SuperficialValidator> superficialValidatorProvider;

  public final Provider<MonitoringModules> monitoringModulesProvider;

  public ModuleProcessingStep_MembersInjector(Provider<XMessager> messagerProvider,
      Provider<CompilerOptions> compilerOptionsProvider,
      Provider<SuperficialValidator> superficialValidatorProvider,
      Provider<MonitoringModules> monitoringModulesProvider) {
    this.messagerProvider = messagerProvider;
    this.compilerOptionsProvider = compilerOptionsProvider;
    this.superficialValidatorProvider = superficialValidatorProvider;
    this.monitoringModulesProvider = monitoringModulesProvider;
  }

  /**
   * Static entry point that does the same as the constructor but returns the injector as the
   * MembersInjector interface.
   */
  public static MembersInjector<ModuleProcessingStep> create(Provider<XMessager> messagerProvider,
      Provider<CompilerOptions> compilerOptionsProvider,
      Provider<SuperficialValidator> superficialValidatorProvider,
      Provider<MonitoringModules> monitoringModulesProvider) {
    return new ModuleProcessingStep_MembersInjector(messagerProvider, compilerOptionsProvider, superficialValidatorProvider,
        monitoringModulesProvider);
  }

  @Override
  public void injectMembers(ModuleProcessingStep instance) {
    // The order is messager, compiler options, superficial validator, then monitoring modules, and
    // each get() runs once per call. If one get() throws, the members after it are not set.
    TypeCheckingProcessingStep_MembersInjector.injectMessager(instance, messagerProvider.get());
    TypeCheckingProcessingStep_MembersInjector.injectCompilerOptions(instance, compilerOptionsProvider.get());
    TypeCheckingProcessingStep_MembersInjector.injectSuperficialValidator(instance, superficialValidatorProvider.get());
    TypeCheckingProcessingStep_MembersInjector.injectMonitoringModules(instance, monitoringModulesProvider.get());
  }
}
