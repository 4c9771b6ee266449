/*
 * Fills in the four inherited dependencies of a ComponentProcessingStep that already exists. The
 * four providers are stored at construction. Each injectMembers call then takes one value from
 * every provider and passes it, with the instance, to the matching static helper on
 * TypeCheckingProcessingStep_MembersInjector. No step is created here, so the caller must
 * construct the instance first. The providers are read again on every call, not cached.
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
public final class ComponentProcessingStep_MembersInjector implements MembersInjector<ComponentProcessingStep> {
  public final javax.inject.Provider<XMessager> messagerProvider;

  public final javax.inject.Provider<CompilerOptions> compilerOptionsProvider;

  public final javax.inject.Provider<SuperficialValidator> superficialValidatorProvider;

  public final javax.inject.Provider<MonitoringModules> monitoringModulesProvider;

  /**
   * Only stores the providers and calls none of them, so no dependency is resolved until
   * injectMembers runs.
   */
  public ComponentProcessingStep_MembersInjector(
      javax.inject.Provider<XMessager> messagerProvider,
      javax.inject.Provider<CompilerOptions> compilerOptionsProvider,
      javax.inject.Provider<SuperficialValidator> superficialValidatorProvider,
      javax.inject.Provider<MonitoringModules> monitoringModulesProvider) {
    this.messagerProvider = messagerProvider;
    this.compilerOptionsProvider = compilerOptionsProvider;
    this.superficialValidatorProvider = superficialValidatorProvider;
    this.monitoringModulesProvider = monitoringModulesProvider;
  }

  /**
   * Static equivalent of the constructor; it returns the MembersInjector interface type, so
   * callers never name this class.
   */
  public static MembersInjector<ComponentProcessingStep> create(
      javax.inject.Provider<XMessager> messagerProvider,
      javax.inject.Provider<CompilerOptions> compilerOptionsProvider,
      javax.inject.Provider<SuperficialValidator> superficialValidatorProvider,
      javax.inject.Provider<MonitoringModules> monitoringModulesProvider) {
    return new ComponentProcessingStep_MembersInjector(messagerProvider, compilerOptionsProvider, superficialValidatorProvider, monitoringModulesProvider);
  }

  @Override
  public void injectMembers(ComponentProcessingStep instance) {
    // The order is messager, compiler options, validator, monitoring modules; if one provider
    // throws, the members after it stay unset on the instance.
    TypeCheckingProcessingStep_MembersInjector.injectMessager(instance, messagerProvider.get());
    TypeCheckingProcessingStep_MembersInjector.injectCompilerOptions(instance, compilerOptionsProvider.get());
    TypeCheckingProcessingStep_MembersInjector.injectSuperficialValidator(instance, superficialValidatorProvider.get());
    TypeCheckingProcessingStep_MembersInjector.injectMonitoringModules(instance, monitoringModulesProvider.get());
  }
}
