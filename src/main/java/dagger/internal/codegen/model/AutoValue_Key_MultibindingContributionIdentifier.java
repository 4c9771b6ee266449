/*
 * Pairs a contributing module's type element with a binding method's executable element, forming a
 * value that identifies one multibinding contribution. Two identifiers are equal only when both
 * parts are equal, and the hash mixes both parts in a fixed order.
 */
package dagger.internal.codegen.model;

public final class AutoValue_Key_MultibindingContributionIdentifier extends Key.MultibindingContributionIdentifier {

  public final DaggerTypeElement contributingModule;

  public final DaggerExecutableElement bindingMethod;

  public AutoValue_Key_MultibindingContributionIdentifier(
      DaggerTypeElement contributingModule,
      DaggerExecutableElement bindingMethod) {
    // Arguments are checked in order. A null contributingModule throws before bindingMethod is
    // looked at, and no partially built object escapes.
    if (contributingModule == null) {
      throw new NullPointerException("Null contributingModule");
    }
    this.contributingModule = contributingModule;
    if (bindingMethod == null) {
      throw new NullPointerException("Null bindingMethod");
    }
    this.bindingMethod = bindingMethod;
  }

  @Override
  public DaggerExecutableElement bindingMethod() {
    return bindingMethod;
  }

  @Override
  public DaggerTypeElement contributingModule() {
    return contributingModule;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any Key.MultibindingContributionIdentifier is accepted, and its parts are read through the
    // accessors.
    if (o instanceof Key.MultibindingContributionIdentifier) {
      Key.MultibindingContributionIdentifier that = (Key.MultibindingContributionIdentifier) o;
      return this.contributingModule.equals(that.contributingModule())
          && this.bindingMethod.equals(that.bindingMethod());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash is ((1 * 1000003) XOR moduleHash) * 1000003 XOR methodHash, with int overflow
    // wrapping silently. The multiply between the XORs makes the result depend on field order, so
    // swapping the two parts' hashes usually changes it.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.contributingModule.hashCode();
    h$ *= 1000003;
    h$ ^= this.bindingMethod.hashCode();
    return h$;
  }

}
