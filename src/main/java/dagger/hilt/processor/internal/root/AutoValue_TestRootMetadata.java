/*
 * An immutable pair of a test type element and its base type element. The constructor rejects null
 * for either one, and both values drive toString, equals and hashCode.
 */
package dagger.hilt.processor.internal.root;

import dagger.spi.internal.shaded.androidx.room.compiler.processing.XTypeElement;

public final class AutoValue_TestRootMetadata extends TestRootMetadata {

  public final XTypeElement testElement;

  public final XTypeElement baseElement;

  public AutoValue_TestRootMetadata(
      XTypeElement testElement,
      XTypeElement baseElement) {
    if (testElement == null) {
      throw new NullPointerException("Null testElement");
    }
    this.testElement = testElement;
    if (baseElement == null) {
      throw new NullPointerException("Null baseElement");
    }
    this.baseElement = baseElement;
  }

  @Override
  public XTypeElement testElement() {
    return testElement;
  }

  @Override
  public XTypeElement baseElement() {
    return baseElement;
  }

  @Override
  public String toString() {
    return "TestRootMetadata{"
        + "testElement=" + testElement + ", "
        + "baseElement=" + baseElement
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TestRootMetadata) {
      // Matches any TestRootMetadata through its accessors, and the order matters: testElement and
      // baseElement are each compared with their own counterpart, never with each other.
      TestRootMetadata that = (TestRootMetadata) o;
      return this.testElement.equals(that.testElement())
          && this.baseElement.equals(that.baseElement());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Swapping the test and base elements normally changes the result, because the first hash is
    // multiplied by 1000003 before the second is XORed in.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= testElement.hashCode();
    h$ *= 1000003;
    h$ ^= baseElement.hashCode();
    return h$;
  }

}
