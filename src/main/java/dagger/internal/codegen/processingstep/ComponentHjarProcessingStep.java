/*
 * Validates root component and root component creator types, and generates source for root
 * components that pass validation. process compares an element's annotations against each root
 * annotation set. An element carrying both kinds takes both paths, with the component path first.
 * Creators are only validated and their messages printed, while a component also gets a descriptor
 * built and passed to the generator. Every report goes through the same injected messager.
 */
package dagger.internal.codegen.processingstep;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.squareup.javapoet.ClassName;

import dagger.internal.codegen.base.ComponentAnnotation;
import dagger.internal.codegen.base.ComponentCreatorAnnotation;
import dagger.internal.codegen.base.SourceFileGenerator;
import dagger.internal.codegen.binding.ComponentDescriptor;
import dagger.internal.codegen.validation.ComponentCreatorValidator;
import dagger.internal.codegen.validation.ComponentValidator;
import dagger.internal.codegen.validation.ValidationReport;
import dagger.spi.internal.shaded.androidx.room.compiler.processing.XMessager;
import dagger.spi.internal.shaded.androidx.room.compiler.processing.XTypeElement;

import java.util.Collections;
import java.util.Set;

import javax.inject.Inject;

/**
 * Only the component path uses the descriptor factory and the generator; the creator path uses
 * only the creator validator.
 */
public final class ComponentHjarProcessingStep
    extends TypeCheckingProcessingStep<XTypeElement> {
  public final XMessager messager;
  public final ComponentValidator componentValidator;
  public final ComponentCreatorValidator creatorValidator;
  public final ComponentDescriptor.Factory componentDescriptorFactory;
  public final SourceFileGenerator<ComponentDescriptor> componentGenerator;

  @Inject
  public ComponentHjarProcessingStep(
      XMessager messager,
      ComponentValidator componentValidator,
      ComponentCreatorValidator creatorValidator,
      ComponentDescriptor.Factory componentDescriptorFactory,
      SourceFileGenerator<ComponentDescriptor> componentGenerator) {
    this.messager = messager;
    this.componentValidator = componentValidator;
    this.creatorValidator = creatorValidator;
    this.componentDescriptorFactory = componentDescriptorFactory;
    this.componentGenerator = componentGenerator;
  }

  /**
   * Guava's Sets.union gives a view over both sets, so the step claims any element carrying a root
   * component or a root creator annotation.
   */
  @Override
  public Set<ClassName> annotationClassNames() {
    return Sets.union(
        ComponentAnnotation.rootComponentAnnotations(),
        ComponentCreatorAnnotation.rootComponentCreatorAnnotations());
  }

  @Override
  public void process(
      XTypeElement element, ImmutableSet<ClassName> annotations) {
    // disjoint is false once any annotation on the element is a root component annotation; an
    // element with only a creator annotation skips this branch.
    if (!Collections.disjoint(annotations, ComponentAnnotation.rootComponentAnnotations())) {
      processRootComponent(element);
    }
    // This is a separate if, not an else, so an element with both kinds of annotation is also
    // checked as a creator.
    if (!Collections.disjoint(annotations,
        ComponentCreatorAnnotation.rootComponentCreatorAnnotations())) {
      processRootCreator(element);
    }
  }

  /**
   * Messages are printed before the check, so problems are reported even when nothing is
   * generated.
   */
  public final void processRootComponent(XTypeElement element) {
    ValidationReport report = componentValidator.validate(element);
    report.printMessagesTo(messager);
    // The descriptor is built and source generated only for a clean report; otherwise the printed
    // messages are the only output.
    if (report.isClean()) {
      ComponentDescriptor componentDescriptor =
          componentDescriptorFactory.rootComponentDescriptor(element);
      componentGenerator.generate(componentDescriptor, messager);
    }
  }

  /**
   * Creators are validated here, but no source is generated for them.
   */
  public final void processRootCreator(XTypeElement element) {
    ValidationReport report = creatorValidator.validate(element);
    report.printMessagesTo(messager);
  }
}
