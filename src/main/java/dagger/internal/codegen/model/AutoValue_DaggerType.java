/*
 * Holds a Guava Equivalence wrapper around an XType. DaggerType equality and hashing therefore
 * follow that wrapper: types match when they share the same equivalence and it judges them
 * equivalent, regardless of XType's own equals.
 */
package dagger.internal.codegen.model;

import com.google.common.base.Equivalence;

import dagger.spi.internal.shaded.androidx.room.compiler.processing.XType;

public final class AutoValue_DaggerType extends DaggerType {

  public final Equivalence.Wrapper<XType> equivalenceWrapper;

  public AutoValue_DaggerType(
      Equivalence.Wrapper<XType> equivalenceWrapper) {
    if (equivalenceWrapper == null) {
      throw new NullPointerException("Null equivalenceWrapper");
    }
    this.equivalenceWrapper = equivalenceWrapper;
  }

  @Override
  public Equivalence.Wrapper<XType> equivalenceWrapper() {
    return equivalenceWrapper;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The other side is read through equivalenceWrapper(), so any DaggerType implementation
    // holding an equal wrapper matches from this side.
    if (o instanceof DaggerType) {
      DaggerType that = (DaggerType) o;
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
