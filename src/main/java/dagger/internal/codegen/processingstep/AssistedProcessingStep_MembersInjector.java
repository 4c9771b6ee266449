/*
 * Supplies a messager, compiler options, a superficial validator and monitoring modules to an
 * AssistedProcessingStep that already exists. injectMembers reads each provider once per call and
 * forwards the value, with the instance, to the matching static method on
 * TypeCheckingProcessingStep_MembersInjector. Those are the same four methods the other injectors
 * in this package use. Nothing is constructed here.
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
public final class AssistedProcessingStep_MembersInjector implements MembersInjector<AssistedProcessingStep> {
  public final Provider<XMessager> messagerProvider;

  public final Provider<CompilerOptions> compilerOptionsProvider;

  public final Provider<SuperficialValidator> superficialValidatorProvider;

  public final Provider<MonitoringModules> monitoringModulesProvider;

  public AssistedProcessingStep_MembersInjector(Provider<XMessager> messagerProvider,
      Provider<CompilerOptions> compilerOptionsProvider,
      Provider<SuperficialValidator> superficialValidatorProvider,
      Provider<MonitoringModules> monitoringModulesProvider) {
    // No null checks are made, so a missing provider shows up only as a NullPointerException
    // inside injectMembers.
    this.messagerProvider = messagerProvider;
    this.compilerOptionsProvider = compilerOptionsProvider;
    this.superficialValidatorProvider = superficialValidatorProvider;
    this.monitoringModulesProvider = monitoringModulesProvider;
  }

  public static MembersInjector<AssistedProcessingStep> create(Provider<XMessager> messagerProvider,
      Provider<CompilerOptions> compilerOptionsProvider,
      Provider<SuperficialValidator> superficialValidatorProvider,
      Provider<MonitoringModules> monitoringModulesProvider) {
    // Gives the same result as calling the constructor, typed as the MembersInjector interface;
    // the parameters are passed in the same order.
    return new AssistedProcessingStep_MembersInjector(messagerProvider, compilerOptionsProvider, superficialValidatorProvider, monitoringModulesProvider);
  }

  @Override
  public void injectMembers(AssistedProcessingStep instance) {
    // The four injections run in a fixed order, and each provider is asked for a value on every
    // call rather than once.
    TypeCheckingProcessingStep_MembersInjector.injectMessager(instance, messagerProvider.get());
    TypeCheckingProcessingStep_MembersInjector.injectCompilerOptions(instance, compilerOptionsProvider.get());
    TypeCheckingProcessingStep_MembersInjector.injectSuperficialValidator(instance, superficialValidatorProvider.get());
    TypeCheckingProcessingStep_MembersInjector.injectMonitoringModules(instance, monitoringModulesProvider.get());
  }
}
