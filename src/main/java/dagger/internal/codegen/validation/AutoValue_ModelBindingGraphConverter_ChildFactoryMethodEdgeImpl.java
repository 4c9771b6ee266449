/*
 * Pairs an ExecutableElement for a factory method with a BindingGraph.ChildFactoryMethodEdge as an
 * immutable value whose equality and hash depend on both fields.
 */
package dagger.internal.codegen.validation;

import dagger.internal.codegen.model.BindingGraph;

import javax.lang.model.element.ExecutableElement;

public final class AutoValue_ModelBindingGraphConverter_ChildFactoryMethodEdgeImpl extends ModelBindingGraphConverter.ChildFactoryMethodEdgeImpl {

  public final ExecutableElement factoryMethod;

  public final BindingGraph.ChildFactoryMethodEdge delegate;

  /**
   * Throws a NullPointerException that names whichever argument is null, checking factoryMethod
   * before delegate.
   */
  public AutoValue_ModelBindingGraphConverter_ChildFactoryMethodEdgeImpl(
      ExecutableElement factoryMethod,
      BindingGraph.ChildFactoryMethodEdge delegate) {
    if (factoryMethod == null) {
      throw new NullPointerException("Null factoryMethod");
    }
    this.factoryMethod = factoryMethod;
    if (delegate == null) {
      throw new NullPointerException("Null delegate");
    }
    this.delegate = delegate;
  }

  @Override
  public ExecutableElement factoryMethod() {
    return factoryMethod;
  }

  @Override
  public BindingGraph.ChildFactoryMethodEdge delegate() {
    return delegate;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any ChildFactoryMethodEdgeImpl subclass, since the other side is read through its
    // accessors; a null argument returns false.
    if (o instanceof ModelBindingGraphConverter.ChildFactoryMethodEdgeImpl) {
      ModelBindingGraphConverter.ChildFactoryMethodEdgeImpl that = (ModelBindingGraphConverter.ChildFactoryMethodEdgeImpl) o;
      return this.factoryMethod.equals(that.factoryMethod())
          && this.delegate.equals(that.delegate());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same multiply-by-1000003-then-XOR fold, with factoryMethod first and delegate
    // second, matching the order in equals.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= factoryMethod.hashCode();
    h$ *= 1000003;
    h$ ^= delegate.hashCode();
    return h$;
  }

}
