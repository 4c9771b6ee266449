/*
 * Wraps one XElement as a DaggerElement whose equals and hashCode pass straight through to that
 * element's own equals and hashCode.
 */
package dagger.internal.codegen.model;

import dagger.spi.internal.shaded.androidx.room.compiler.processing.XElement;

public final class AutoValue_DaggerElement extends DaggerElement {

  public final XElement xprocessing;

  public AutoValue_DaggerElement(
      XElement xprocessing) {
    if (xprocessing == null) {
      throw new NullPointerException("Null xprocessing");
    }
    this.xprocessing = xprocessing;
  }

  @Override
  public XElement xprocessing() {
    return xprocessing;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any DaggerElement is accepted, and its element is read through xprocessing(), so from this
    // side an instance of another subclass holding an equal element compares equal.
    if (o instanceof DaggerElement) {
      DaggerElement that = (DaggerElement) o;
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
