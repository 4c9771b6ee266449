/*
 * Pairs a brush face with an ordered array of vectors. Equality and hashing look at the array's
 * contents, so two paths with equal points in the same order are equal.
 */
package ly.img.android.serializer._3._0._0

class PESDKFilePath {

  lateinit var brush: PESDKFileBrushFace
  lateinit var points: Array<PESDKFileVector>

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PESDKFilePath

    if (brush != other.brush) return false
    // contentEquals compares element by element, while a plain != on arrays would compare only
    // references.
    if (!points.contentEquals(other.points)) return false

    return true
  }

  override fun hashCode(): Int {
    var result = brush.hashCode()
    result = 31 * result + points.contentHashCode()
    return result
  }

  override fun toString(): String {
    return "PESDKFilePath(brush=$brush, points=${points.contentToString()})"
  }
}
