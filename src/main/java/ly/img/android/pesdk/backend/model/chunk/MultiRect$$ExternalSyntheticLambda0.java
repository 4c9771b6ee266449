package ly.img.android.pesdk.backend.model.chunk;

import kotlin.jvm.functions.Function0;

/**
 * Function0 that builds a fresh MultiRect on every invoke; both constructors do nothing and the
 * int argument is ignored.
 */
public final /* synthetic */ class MultiRect$$ExternalSyntheticLambda0 implements Function0 {
  public MultiRect$$ExternalSyntheticLambda0() {
  }

  public MultiRect$$ExternalSyntheticLambda0(int unused) {
  }

  @Override
  public final Object invoke() {
    return new MultiRect();
  }
}
