/*
 * Builds the SourceFileGenerator for contribution bindings. It resolves a FactoryGenerator, the
 * CompilerOptions and the XProcessingEnv, then hands all three to
 * SourceFileGeneratorsModule.factoryGenerator. get() uses the stored providers, while the static
 * factoryGenerator method does the same work with values the caller already has.
 */
package dagger.internal.codegen;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.codegen.base.SourceFileGenerator;
import dagger.internal.codegen.binding.ContributionBinding;
import dagger.internal.codegen.compileroption.CompilerOptions;
import dagger.internal.codegen.writing.FactoryGenerator;
import dagger.spi.internal.shaded.androidx.room.compiler.processing.XProcessingEnv;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DelegateComponentProcessor_SourceFileGeneratorsModule_FactoryGeneratorFactory implements Factory<SourceFileGenerator<ContributionBinding>> {
  public final Provider<FactoryGenerator> generatorProvider;

  public final Provider<CompilerOptions> compilerOptionsProvider;

  public final Provider<XProcessingEnv> processingEnvProvider;

  public DelegateComponentProcessor_SourceFileGeneratorsModule_FactoryGeneratorFactory(
      Provider<FactoryGenerator> generatorProvider, Provider<CompilerOptions> compilerOptionsProvider,
      Provider<XProcessingEnv> processingEnvProvider) {
    this.generatorProvider = generatorProvider;
    this.compilerOptionsProvider = compilerOptionsProvider;
    this.processingEnvProvider = processingEnvProvider;
  }

  // Nothing is cached here. Every get() resolves all three providers again and calls the module
  // method once more, so sharing one result is left to whatever wraps this factory.
  @Override
  public SourceFileGenerator<ContributionBinding> get() {
    return factoryGenerator(generatorProvider.get(), compilerOptionsProvider.get(), processingEnvProvider.get());
  }

  public static DelegateComponentProcessor_SourceFileGeneratorsModule_FactoryGeneratorFactory create(
      Provider<FactoryGenerator> generatorProvider, Provider<CompilerOptions> compilerOptionsProvider,
      Provider<XProcessingEnv> processingEnvProvider) {
    return new DelegateComponentProcessor_SourceFileGeneratorsModule_FactoryGeneratorFactory(generatorProvider, compilerOptionsProvider, processingEnvProvider);
  }

  public static SourceFileGenerator<ContributionBinding> factoryGenerator(
      FactoryGenerator generator, CompilerOptions compilerOptions, XProcessingEnv processingEnv) {
    // checkNotNullFromProvides turns a null from the module method into an immediate exception.
    // Without it, the null would only fail later where the generator is used.
    return Preconditions.checkNotNullFromProvides(DelegateComponentProcessor.SourceFileGeneratorsModule.factoryGenerator(generator, compilerOptions, processingEnv));
  }
}
