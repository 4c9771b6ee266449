/*
 * Passes componentPath, key and delegate to its parent constructor, then adds a cached hash code
 * and an equality test that compares hashes before deferring to the parent's equals.
 */
package dagger.internal.codegen.validation;

import com.google.errorprone.annotations.concurrent.LazyInit;

import dagger.internal.codegen.model.BindingGraph;
import dagger.model.ComponentPath;
import dagger.model.Key;

public final class AutoValue_ModelBindingGraphConverter_MissingBindingImpl extends $AutoValue_ModelBindingGraphConverter_MissingBindingImpl {

  public AutoValue_ModelBindingGraphConverter_MissingBindingImpl(
      ComponentPath componentPath,
      Key key,
      BindingGraph.MissingBinding delegate) {
    super(componentPath, key, delegate);
  }

  /**
   * Both cache fields are transient, so a deserialized copy starts with the flag false and
   * computes the hash again. Being volatile, a flag set by one thread is seen by others.
   */
  @LazyInit
  public transient volatile boolean hashCode$Memoized;
  @LazyInit
  public transient volatile int hashCode;

  @Override
  public int hashCode() {
    // Double-checked locking: after the first computation, calls skip the lock entirely. The inner
    // recheck stops a second thread from recomputing, and the hash is written before the flag, so
    // any thread that sees the flag true reads the finished value.
    if (!hashCode$Memoized) {
      synchronized (this) {
        if (!hashCode$Memoized) {
          hashCode = super.hashCode();
          hashCode$Memoized = true;
        }
      }
    }
    return hashCode;
  }

  @Override
  public boolean equals(Object that) {
    if (this == that) {
      return true;
    }
    // Only this exact class can match. Comparing the cached hashes first rejects most unequal
    // pairs cheaply, and super.equals decides only when the hashes agree.
    if (that instanceof AutoValue_ModelBindingGraphConverter_MissingBindingImpl) {
      AutoValue_ModelBindingGraphConverter_MissingBindingImpl thatAutoValueMissingBindingImpl = (AutoValue_ModelBindingGraphConverter_MissingBindingImpl) that;
      return this.hashCode() == thatAutoValueMissingBindingImpl.hashCode()
          && super.equals(that);
    }
    return false;
  }

}
