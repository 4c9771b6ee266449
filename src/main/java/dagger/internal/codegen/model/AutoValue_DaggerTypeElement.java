/*
 * Wraps one XTypeElement as a DaggerTypeElement value. Equality and hash code delegate directly to
 * that type element.
 */
package dagger.internal.codegen.model;

import dagger.spi.internal.shaded.androidx.room.compiler.processing.XTypeElement;

public final class AutoValue_DaggerTypeElement extends DaggerTypeElement {

  public final XTypeElement xprocessing;

  public AutoValue_DaggerTypeElement(
      XTypeElement xprocessing) {
    // A null is rejected at construction, so the field is non-null for the object's life.
    if (xprocessing == null) {
      throw new NullPointerException("Null xprocessing");
    }
    this.xprocessing = xprocessing;
  }

  @Override
  public XTypeElement xprocessing() {
    return xprocessing;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any DaggerTypeElement is accepted, not only this class, and its element is compared through
    // the accessor.
    if (o instanceof DaggerTypeElement) {
      DaggerTypeElement that = (DaggerTypeElement) o;
      return this.xprocessing.equals(that.xprocessing());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.xprocessing.hashCode();
    return h$;
  }

}
