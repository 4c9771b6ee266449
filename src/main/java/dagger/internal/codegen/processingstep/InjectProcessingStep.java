/*
 * Registers injection bindings for elements that carry one of three injection annotations. For
 * each element passed to process, it checks whether the element is a constructor, a field or a
 * method and hands it to the matching try-register call on the InjectBindingRegistry. It then
 * remembers the element, so any later call for the same element does nothing.
 */
package dagger.internal.codegen.processingstep;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.squareup.javapoet.ClassName;

import dagger.internal.codegen.binding.InjectBindingRegistry;
import dagger.internal.codegen.javapoet.TypeNames;
import dagger.internal.codegen.xprocessing.XElements;
import dagger.spi.internal.shaded.androidx.room.compiler.processing.XElement;
import dagger.spi.internal.shaded.androidx.room.compiler.processing.XElementKt;

import java.util.Set;

import javax.inject.Inject;

/** Generates {@link dagger.internal.codegen.binding.InjectBinding} instances from annotations. */
public final class InjectProcessingStep extends TypeCheckingProcessingStep<XElement> {
  public final InjectBindingRegistry injectBindingRegistry;
  /**
   * Depends on XElement equality and hash codes; it lives as long as this step, so an element seen
   * in an earlier call is skipped.
   */
  public final Set<XElement> processedElements = Sets.newHashSet();

  @Inject
  public InjectProcessingStep(InjectBindingRegistry injectBindingRegistry) {
    this.injectBindingRegistry = injectBindingRegistry;
  }

  @Override
  public ImmutableSet<ClassName> annotationClassNames() {
    return ImmutableSet.of(TypeNames.INJECT, TypeNames.INJECT_JAVAX, TypeNames.ASSISTED_INJECT);
  }

  @Override
  public void process(XElement injectElement, ImmutableSet<ClassName> annotations) {
    // An element seen before returns at once, so the registry never receives the same element
    // twice from this step.
    if (processedElements.contains(injectElement)) {
      return;
    }
    if (XElementKt.isConstructor(injectElement)) {
      injectBindingRegistry.tryRegisterInjectConstructor(XElements.asConstructor(injectElement));
    } else if (XElementKt.isField(injectElement)) {
      injectBindingRegistry.tryRegisterInjectField(XElements.asField(injectElement));
    } else if (XElementKt.isMethod(injectElement)) {
      injectBindingRegistry.tryRegisterInjectMethod(XElements.asMethod(injectElement));
    }
    // The element is recorded even when it was none of the three kinds, and only after
    // registration returns, so an exception from the registry leaves it unrecorded.
    processedElements.add(injectElement);
  }
}
