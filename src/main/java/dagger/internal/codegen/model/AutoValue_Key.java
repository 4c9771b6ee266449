/*
 * Adds a cached hash code to the Key value class and an equals that compares cached hashes before
 * the superclass's field-by-field check.
 */
package dagger.internal.codegen.model;

import com.google.errorprone.annotations.concurrent.LazyInit;

import java.util.Optional;

public final class AutoValue_Key extends $AutoValue_Key {
  /**
   * Written only inside the synchronized block, with the hash stored before the flag is set.
   * Because both fields are volatile, a thread that sees the flag true also sees the stored hash.
   * Transient keeps both out of serialized form.
   */
  @LazyInit public transient volatile int hashCode;
  @LazyInit public transient volatile boolean hashCode$Memoized;

  public AutoValue_Key(
      Optional<DaggerAnnotation> qualifier,
      DaggerType type,
      Optional<Key.MultibindingContributionIdentifier> multibindingContributionIdentifier) {
    super(qualifier, type, multibindingContributionIdentifier);
  }

  // The trailing int parameter is unused; it only distinguishes this constructor.
  public AutoValue_Key(
      Optional qualifier,
      DaggerType type,
      Optional multibindingContributionIdentifier,
      int unused) {
    super(qualifier, type, multibindingContributionIdentifier);
  }

  @Override
  public boolean equals(Object that) {
    if (this == that) {
      return true;
    }
    if (that instanceof AutoValue_Key) {
      AutoValue_Key thatKey = (AutoValue_Key) that;
      // Equal keys always have equal hashes, so checking the cached hashes first can only cut
      // short unequal keys, never reject a true match. Only AutoValue_Key instances are compared
      // this way.
      return this.hashCode() == thatKey.hashCode()
          && super.equals(thatKey);
    }
    return false;
  }

  @Override
  public int hashCode() {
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

}
