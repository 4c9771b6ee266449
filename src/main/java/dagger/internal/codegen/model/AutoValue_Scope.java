/*
 * Wraps the DaggerAnnotation that marks a scope. Two Scope values are equal when their annotations
 * are equal, so scope comparison is delegated entirely to the annotation's equals.
 */
package dagger.internal.codegen.model;

public final class AutoValue_Scope extends Scope {

  public final DaggerAnnotation scopeAnnotation;

  public AutoValue_Scope(
      DaggerAnnotation scopeAnnotation) {
    // A null is rejected up front, so equals and hashCode can use the annotation directly.
    if (scopeAnnotation == null) {
      throw new NullPointerException("Null scopeAnnotation");
    }
    this.scopeAnnotation = scopeAnnotation;
  }

  @Override
  public DaggerAnnotation scopeAnnotation() {
    return scopeAnnotation;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Scope) {
      Scope that = (Scope) o;
      return this.scopeAnnotation.equals(that.scopeAnnotation());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.scopeAnnotation.hashCode();
    return h$;
  }

}
