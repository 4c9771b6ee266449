/*
 * A TrimSlider seek-done callback that ignores the dragged thumb.
 */
package ly.img.android.pesdk.ui.widgets

object TrimSliderOnSeekDoneLambda : (TrimSlider.DraggedThump) -> Unit {
  override fun invoke(p1: TrimSlider.DraggedThump) {}
}
