/*
 * Completes a MonitoringModuleProcessingStep after its @Inject constructor has run, by setting
 * four inherited members through the static helpers of TypeCheckingProcessingStep_MembersInjector.
 * The constructor only stores providers, and values are fetched when injectMembers is called, with
 * one get() per provider per call. It matches ModuleProcessingStep_MembersInjector, so both steps
 * receive their shared base-class dependencies the same way.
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
public final class MonitoringModuleProcessingStep_MembersInjector implements MembersInjector<MonitoringModuleProcessingStep> {
  public final Provider<XMessager> messagerProvider;

  public final Provider<CompilerOptions> compilerOptionsProvider;

  public final Provider<SuperficialValidator> superficialValidatorProvider;

  public final Provider<MonitoringModules> monitoringModulesProvider;

  /**
   * Stores the providers without calling get(), so building the injector resolves no dependency.
   */
  public MonitoringModuleProcessingStep_MembersInjector(Provider<XMessager> messagerProvider,
      Provider<CompilerOptions> compilerOptionsProvider,
      Provider<SuperficialValidator> superficialValidatorProvider,
      Provider<MonitoringModules> monitoringModulesProvider) {
    this.messagerProvider = messagerProvider;
    this.compilerOptionsProvider = compilerOptionsProvider;
    this.superficialValidatorProvider = superficialValidatorProvider;
    this.monitoringModulesProvider = monitoringModulesProvider;
  }

  /**
   * Static counterpart of the constructor that returns the injector typed as MembersInjector.
   */
  public static MembersInjector<MonitoringModuleProcessingStep> create(
      Provider<XMessager> messagerProvider, Provider<CompilerOptions> compilerOptionsProvider,
      Provider<SuperficialValidator> superficialValidatorProvider,
      Provider<MonitoringModules> monitoringModulesProvider) {
    return new MonitoringModuleProcessingStep_MembersInjector(messagerProvider, compilerOptionsProvider, superficialValidatorProvider,
        monitoringModulesProvider);
  }

  @Override
  public void injectMembers(MonitoringModuleProcessingStep instance) {
    // The injection order is messager, compiler options, superficial validator, then monitoring
    // modules. A failing get() stops the sequence, and the later members keep whatever value they
    // had before.
    TypeCheckingProcessingStep_MembersInjector.injectMessager(instance, messagerProvider.get());
    TypeCheckingProcessingStep_MembersInjector.injectCompilerOptions(instance, compilerOptionsProvider.get());
    TypeCheckingProcessingStep_MembersInjector.injectSuperficialValidator(instance, superficialValidatorProvider.get());
    TypeCheckingProcessingStep_MembersInjector.injectMonitoringModules(instance, monitoringModulesProvider.get());
  }
}
