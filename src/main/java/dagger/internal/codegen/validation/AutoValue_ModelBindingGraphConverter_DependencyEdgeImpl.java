/*
 * Holds one dependency edge as an immutable value: the DependencyRequest it carries, whether it is
 * an entry point, and the BindingGraph.DependencyEdge kept as delegate. equals and hashCode are
 * built from these three fields.
 */
package dagger.internal.codegen.validation;

import dagger.internal.codegen.model.BindingGraph;
import dagger.model.DependencyRequest;

public final class AutoValue_ModelBindingGraphConverter_DependencyEdgeImpl extends ModelBindingGraphConverter.DependencyEdgeImpl {

  public final DependencyRequest dependencyRequest;

  public final boolean isEntryPoint;

  public final BindingGraph.DependencyEdge delegate;

  /**
   * Rejects a null dependencyRequest or delegate with a NullPointerException that names the field.
   * isEntryPoint accepts both values.
   */
  public AutoValue_ModelBindingGraphConverter_DependencyEdgeImpl(
      DependencyRequest dependencyRequest,
      boolean isEntryPoint,
      BindingGraph.DependencyEdge delegate) {
    if (dependencyRequest == null) {
      throw new NullPointerException("Null dependencyRequest");
    }
    this.dependencyRequest = dependencyRequest;
    this.isEntryPoint = isEntryPoint;
    if (delegate == null) {
      throw new NullPointerException("Null delegate");
    }
    this.delegate = delegate;
  }

  @Override
  public DependencyRequest dependencyRequest() {
    return dependencyRequest;
  }

  @Override
  public boolean isEntryPoint() {
    return isEntryPoint;
  }

  @Override
  public BindingGraph.DependencyEdge delegate() {
    return delegate;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any DependencyEdgeImpl through its accessors; two edges with the same request and
    // delegate still differ if only one is an entry point.
    if (o instanceof ModelBindingGraphConverter.DependencyEdgeImpl) {
      ModelBindingGraphConverter.DependencyEdgeImpl that = (ModelBindingGraphConverter.DependencyEdgeImpl) o;
      return this.dependencyRequest.equals(that.dependencyRequest())
          && this.isEntryPoint == that.isEntryPoint()
          && this.delegate.equals(that.delegate());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the three fields in equals order, multiplying by 1000003 before each XOR; isEntryPoint
    // adds 1231 when true and 1237 when false.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= dependencyRequest.hashCode();
    h$ *= 1000003;
    h$ ^= isEntryPoint ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= delegate.hashCode();
    return h$;
  }

}
