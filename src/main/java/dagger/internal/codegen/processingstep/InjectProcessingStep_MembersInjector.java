/*
 * Injects the four inherited dependencies into an InjectProcessingStep that was built elsewhere,
 * for example through InjectProcessingStep_Factory.newInstance, which runs only the constructor.
 * The providers are kept from construction. injectMembers reads each one once per call and passes
 * its value to the matching static helper on TypeCheckingProcessingStep_MembersInjector. The
 * registry is not involved here, because it is supplied only through the constructor.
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
public final class InjectProcessingStep_MembersInjector implements MembersInjector<InjectProcessingStep> {
  public final javax.inject.Provider<XMessager> messagerProvider;

  public final javax.inject.Provider<CompilerOptions> compilerOptionsProvider;

  public final javax.inject.Provider<SuperficialValidator> superficialValidatorProvider;

  public final javax.inject.Provider<MonitoringModules> monitoringModulesProvider;

  /**
   * Keeps the providers unread; resolution is deferred to each injectMembers call.
   */
  public InjectProcessingStep_MembersInjector(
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
   * Static equivalent of the constructor, typed as the MembersInjector interface.
   */
  public static MembersInjector<InjectProcessingStep> create(
      javax.inject.Provider<XMessager> messagerProvider,
      javax.inject.Provider<CompilerOptions> compilerOptionsProvider,
      javax.inject.Provider<SuperficialValidator> superficialValidatorProvider,
      javax.inject.Provider<MonitoringModules> monitoringModulesProvider) {
    return new InjectProcessingStep_MembersInjector(messagerProvider, compilerOptionsProvider, superficialValidatorProvider, monitoringModulesProvider);
  }

  @Override
  public void injectMembers(InjectProcessingStep instance) {
    // The same sequence InjectProcessingStep_Factory.get runs after construction; a throwing
    // provider stops the sequence and leaves the later members unset.
    TypeCheckingProcessingStep_MembersInjector.injectMessager(instance, messagerProvider.get());
    TypeCheckingProcessingStep_MembersInjector.injectCompilerOptions(instance, compilerOptionsProvider.get());
    TypeCheckingProcessingStep_MembersInjector.injectSuperficialValidator(instance, superficialValidatorProvider.get());
    TypeCheckingProcessingStep_MembersInjector.injectMonitoringModules(instance, monitoringModulesProvider.get());
  }
}
