/*
 * Wraps one XProcessingEnv as a DaggerProcessingEnv value. Its equals, hashCode and toString each
 * depend only on that environment object.
 */
package dagger.internal.codegen.model;

import dagger.spi.internal.shaded.androidx.room.compiler.processing.XProcessingEnv;

public final class AutoValue_DaggerProcessingEnv extends DaggerProcessingEnv {

  public final XProcessingEnv xprocessing;

  public AutoValue_DaggerProcessingEnv(
      XProcessingEnv xprocessing) {
    // Failing fast on null keeps equals, hashCode and toString free of null handling.
    if (xprocessing == null) {
      throw new NullPointerException("Null xprocessing");
    }
    this.xprocessing = xprocessing;
  }

  @Override
  public XProcessingEnv xprocessing() {
    return xprocessing;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DaggerProcessingEnv) {
      DaggerProcessingEnv that = (DaggerProcessingEnv) o;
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

  @Override
  public String toString() {
    // Renders as DaggerProcessingEnv{xprocessing=...}, with the inner part taken from the
    // environment's own toString.
    return "DaggerProcessingEnv{"
        + "xprocessing=" + this.xprocessing
        + "}";
  }

}
