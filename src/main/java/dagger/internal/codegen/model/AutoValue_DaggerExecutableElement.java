/*
 * Wraps one XExecutableElement as a DaggerExecutableElement value, with equality and hashing taken
 * only from that element.
 */
package dagger.internal.codegen.model;

import dagger.spi.internal.shaded.androidx.room.compiler.processing.XExecutableElement;

public final class AutoValue_DaggerExecutableElement extends DaggerExecutableElement {

  public final XExecutableElement xprocessing;

  public AutoValue_DaggerExecutableElement(
      XExecutableElement xprocessing) {
    if (xprocessing == null) {
      throw new NullPointerException("Null xprocessing");
    }
    this.xprocessing = xprocessing;
  }

  @Override
  public XExecutableElement xprocessing() {
    return xprocessing;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DaggerExecutableElement) {
      DaggerExecutableElement that = (DaggerExecutableElement) o;
      return this.xprocessing.equals(that.xprocessing());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash is (1 * 1000003) XOR the element's hash. It depends on nothing but the element,
    // which keeps it consistent with equals.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.xprocessing.hashCode();
    return h$;
  }

}
