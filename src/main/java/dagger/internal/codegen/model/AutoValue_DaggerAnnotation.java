/*
 * Holds one Guava Equivalence wrapper around an XAnnotation and gives it value semantics as a
 * DaggerAnnotation. Equality and hash code come only from that wrapper, so two annotations match
 * when the wrapper's equivalence says they do, not when the XAnnotation objects are equal.
 */
package dagger.internal.codegen.model;

import com.google.common.base.Equivalence;

import dagger.spi.internal.shaded.androidx.room.compiler.processing.XAnnotation;

public final class AutoValue_DaggerAnnotation extends DaggerAnnotation {

  public final Equivalence.Wrapper<XAnnotation> equivalenceWrapper;

  public AutoValue_DaggerAnnotation(
      Equivalence.Wrapper<XAnnotation> equivalenceWrapper) {
    // A null is rejected here, so equals and hashCode can use the field without further checks.
    if (equivalenceWrapper == null) {
      throw new NullPointerException("Null equivalenceWrapper");
    }
    this.equivalenceWrapper = equivalenceWrapper;
  }

  @Override
  public Equivalence.Wrapper<XAnnotation> equivalenceWrapper() {
    return equivalenceWrapper;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DaggerAnnotation) {
      DaggerAnnotation that = (DaggerAnnotation) o;
      return this.equivalenceWrapper.equals(that.equivalenceWrapper());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.equivalenceWrapper.hashCode();
    return h$;
  }

}
