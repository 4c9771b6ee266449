/*
 * Connects MonitoringModuleGenerator to annotation processing for types that carry the production
 * component or production subcomponent annotation. Each such type element reaches process, which
 * hands it and the messager to the generator. The base-class members are set separately by
 * MonitoringModuleProcessingStep_MembersInjector.
 */
package dagger.internal.codegen.processingstep;

import com.google.common.collect.ImmutableSet;
import com.squareup.javapoet.ClassName;

import dagger.internal.codegen.javapoet.TypeNames;
import dagger.spi.internal.shaded.androidx.room.compiler.processing.XMessager;
import dagger.spi.internal.shaded.androidx.room.compiler.processing.XTypeElement;

import javax.inject.Inject;

/** A processing step that generates monitoring modules for production components and subcomponents. */
public final class MonitoringModuleProcessingStep extends TypeCheckingProcessingStep<XTypeElement> {

  public final XMessager messager;
  public final MonitoringModuleGenerator monitoringModuleGenerator;

  @Inject
  public MonitoringModuleProcessingStep(
      XMessager messager,
      MonitoringModuleGenerator monitoringModuleGenerator) {
    this.messager = messager;
    this.monitoringModuleGenerator = monitoringModuleGenerator;
  }

  @Override
  public ImmutableSet<ClassName> annotationClassNames() {
    // Both annotations get the same handling, because process does not tell them apart.
    return ImmutableSet.of(TypeNames.PRODUCTION_COMPONENT, TypeNames.PRODUCTION_SUBCOMPONENT);
  }

  @Override
  public void process(
      XTypeElement componentElement,
      ImmutableSet<com.squareup.javapoet.ClassName> annotations) {
    // The annotations argument is not consulted; the generator gets the messager for any reporting
    // it does.
    monitoringModuleGenerator.generate(componentElement, messager);
  }
}
