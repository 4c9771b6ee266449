/*
 * Builds MonitoringModuleGenerator instances from three providers. get() asks each provider for a
 * value, in the order filer, processing environment, monitoring modules, and passes them to
 * newInstance, which calls the generator's constructor. No instance is cached here, so every get()
 * call yields a new generator.
 */
package dagger.internal.codegen.processingstep;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.codegen.binding.MonitoringModules;
import dagger.spi.internal.shaded.androidx.room.compiler.processing.XFiler;
import dagger.spi.internal.shaded.androidx.room.compiler.processing.XProcessingEnv;

import javax.inject.Provider;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class MonitoringModuleGenerator_Factory implements Factory<MonitoringModuleGenerator> {
  public final Provider<XFiler> filerProvider;

  public final Provider<XProcessingEnv> processingEnvProvider;

  public final Provider<MonitoringModules> monitoringModulesProvider;

  public MonitoringModuleGenerator_Factory(Provider<XFiler> filerProvider,
      Provider<XProcessingEnv> processingEnvProvider,
      Provider<MonitoringModules> monitoringModulesProvider) {
    this.filerProvider = filerProvider;
    this.processingEnvProvider = processingEnvProvider;
    this.monitoringModulesProvider = monitoringModulesProvider;
  }

  @Override
  public MonitoringModuleGenerator get() {
    // Providers are queried in argument order; if any of them throws, no generator is built.
    return newInstance(filerProvider.get(), processingEnvProvider.get(), monitoringModulesProvider.get());
  }

  public static MonitoringModuleGenerator_Factory create(Provider<XFiler> filerProvider,
      Provider<XProcessingEnv> processingEnvProvider,
      Provider<MonitoringModules> monitoringModulesProvider) {
    return new MonitoringModuleGenerator_Factory(filerProvider, processingEnvProvider, monitoringModulesProvider);
  }

  /**
   * Lets callers that already hold the three values build a generator without going through
   * providers or this factory's fields.
   */
  public static MonitoringModuleGenerator newInstance(XFiler filer, XProcessingEnv processingEnv,
      MonitoringModules monitoringModules) {
    return new MonitoringModuleGenerator(filer, processingEnv, monitoringModules);
  }
}
