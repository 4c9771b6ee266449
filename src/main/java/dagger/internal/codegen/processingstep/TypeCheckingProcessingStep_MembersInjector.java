/*
 * Injects the four fields declared on TypeCheckingProcessingStep for any element type E.
 * injectMembers calls get on each provider in a fixed order and hands the value to the matching
 * public static setter. The multibinding step's injector also uses these setters, so they take
 * Object and cast it themselves. Each @InjectedFieldSignature names the field its setter writes.
 */
package dagger.internal.codegen.processingstep;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import dagger.internal.codegen.binding.MonitoringModules;
import dagger.internal.codegen.compileroption.CompilerOptions;
import dagger.spi.internal.shaded.androidx.room.compiler.processing.XElement;
import dagger.spi.internal.shaded.androidx.room.compiler.processing.XMessager;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TypeCheckingProcessingStep_MembersInjector<E extends XElement> implements MembersInjector<TypeCheckingProcessingStep<E>> {
  public final Provider<XMessager> messagerProvider;

  public final Provider<CompilerOptions> compilerOptionsProvider;

  public final Provider<SuperficialValidator> superficialValidatorProvider;

  public final Provider<MonitoringModules> monitoringModulesProvider;

  // Stores the providers without resolving them; values are fetched only inside injectMembers.
  public TypeCheckingProcessingStep_MembersInjector(Provider<XMessager> messagerProvider,
      Provider<CompilerOptions> compilerOptionsProvider,
      Provider<SuperficialValidator> superficialValidatorProvider,
      Provider<MonitoringModules> monitoringModulesProvider) {
    this.messagerProvider = messagerProvider;
    this.compilerOptionsProvider = compilerOptionsProvider;
    this.superficialValidatorProvider = superficialValidatorProvider;
    this.monitoringModulesProvider = monitoringModulesProvider;
  }

  // E is inferred at the call site, and because generics are erased the same injector code serves
  // every element type.
  public static <E extends XElement> MembersInjector<TypeCheckingProcessingStep<E>> create(
      Provider<XMessager> messagerProvider, Provider<CompilerOptions> compilerOptionsProvider,
      Provider<SuperficialValidator> superficialValidatorProvider,
      Provider<MonitoringModules> monitoringModulesProvider) {
    return new TypeCheckingProcessingStep_MembersInjector<E>(messagerProvider, compilerOptionsProvider, superficialValidatorProvider, monitoringModulesProvider);
  }

  // Each call fetches new values from all four providers and overwrites any earlier values in the
  // instance's fields.
  @Override
  public void injectMembers(TypeCheckingProcessingStep<E> instance) {
    injectMessager(instance, messagerProvider.get());
    injectCompilerOptions(instance, compilerOptionsProvider.get());
    injectSuperficialValidator(instance, superficialValidatorProvider.get());
    injectMonitoringModules(instance, monitoringModulesProvider.get());
  }

  // The cast to TypeCheckingProcessingStep is checked at runtime, so any other object throws
  // ClassCastException, while the E argument is erased and goes unchecked.
  @InjectedFieldSignature("dagger.internal.codegen.processingstep.TypeCheckingProcessingStep.compilerOptions")
  public static <E extends XElement> void injectCompilerOptions(Object instance,
      CompilerOptions compilerOptions) {
    ((TypeCheckingProcessingStep<E>) instance).compilerOptions = compilerOptions;
  }

  @InjectedFieldSignature("dagger.internal.codegen.processingstep.TypeCheckingProcessingStep.messager")
  public static <E extends XElement> void injectMessager(Object instance, XMessager messager) {
    ((TypeCheckingProcessingStep<E>) instance).messager = messager;
  }

  // A null from the provider is stored as is, because no setter here checks its argument.
  @InjectedFieldSignature("dagger.internal.codegen.processingstep.TypeCheckingProcessingStep.monitoringModules")
  public static <E extends XElement> void injectMonitoringModules(Object instance,
      MonitoringModules monitoringModules) {
    ((TypeCheckingProcessingStep<E>) instance).monitoringModules = monitoringModules;
  }

  // The parameter is typed Object and cast to SuperficialValidator at the write, so a value of
  // another type throws ClassCastException here, while null passes the cast and is stored.
  @InjectedFieldSignature("dagger.internal.codegen.processingstep.TypeCheckingProcessingStep.superficialValidator")
  public static <E extends XElement> void injectSuperficialValidator(Object instance,
      Object superficialValidator) {
    ((TypeCheckingProcessingStep<E>) instance).superficialValidator = (SuperficialValidator) superficialValidator;
  }
}
