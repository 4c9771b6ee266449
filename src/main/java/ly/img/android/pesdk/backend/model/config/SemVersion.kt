package ly.img.android.pesdk.backend.model.config

import java.text.ParseException
import kotlin.jvm.JvmStatic

/**
 * This is a simple implementation of semantic versions.
 */
open class SemVersion
/**
 * Fields are mutable and set() overwrites them in place, which changes hashCode. Mutating an
 * instance held in a hash-based collection breaks lookups.
 */
constructor(
    /**
     * The major version number. Major version zero (0.y.z) is for initial development.
     * Anything may change at any time.
     * The public API should not be considered stable.
     *
     */
    var major: Int = 0,
    /**
     * The minor number. Increment the minor version number if new add functionality in a backward-compatible manner.
     *
     */
    var minor: Int = 0,
    /**
     * A patch version which number indicate that are made backward-compatible bug fixes.
     *
     */
    var patch: Int = 0
) : Comparable<SemVersion> {


  /**
   * Compare a [SemVersion] by there version number.
   *
   *  * [major] is compared first.
   *  * If [major] is equal, then [minor] is evaluated with the same result.
   *  * If [minor] is also equal, then [patch] is evaluated with the same results.
   *  * If all three are equal, this returns 0.
   *
   *
   * @param other the compared [SemVersion]
   * @return the result. (-1 small then, 0  equals, 1 big then other)
   * @see .equals
   */
  override fun compareTo(other: SemVersion): Int = if (this.major < other.major) -1
  else if (this.major > other.major) 1
  else if (this.minor < other.minor) -1
  else if (this.minor > other.minor) 1
  else if (this.patch < other.patch) -1
  else if (this.patch > other.patch) 1
  else 0

  // Equal exactly when compareTo returns 0, for objects of the same class. A subclass instance
  // never equals a plain SemVersion.
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (javaClass != other?.javaClass) {
      return false
    }

    other as SemVersion
    return if (major != other.major) {
      false
    } else (minor == other.minor
        && patch == other.patch)
  }

  // Example: 1.2.3 gives (1 * 31 + 2) * 31 + 3 = 1026.
  override fun hashCode(): Int {
    var result = major
    result = 31 * result + minor
    result = 31 * result + patch
    return result
  }

  /**
   * Set a version string to this version object.
   *
   * The resulted version is [.major] = `major`,
   * [.minor] = `minor` and [.patch] = `patch`.
   *
   *
   * @param version String in the format `[Major].[Minor].[Patch]`.
   * @throws ParseException if version string is in a wrong format
   */
  @Throws(ParseException::class)
  fun set(version: String) {
    // find() matches anywhere in the string, so "v1.2.3-beta" parses as 1.2.3. Empty groups become
    // 0, so "1.2" gives 1.2.0. A number too large for Int also falls back to 0. When nothing
    // matches, the exception is thrown before any field changes.
    REGEX.find(version)?.groupValues?.let {
      major = it[1].toIntOrNull() ?: 0
      minor = it[2].toIntOrNull() ?: 0
      patch = it[3].toIntOrNull() ?: 0
    } ?: throw ParseException("Version string \"$version\" is not in SemVersion Format", 0)
  }

  /**
   * Returns the version string.
   *
   * @return [.major].[.minor].[.patch]
   */
  override fun toString(): String = "$major.$minor.$patch"

  // Dots in the pattern are optional and the first group is greedy, so "12" parses as 12.0.0. The
  // first digits present always become the major version.
  companion object {
    /**
     * A Semantic Version format.
     * @see .parse
     */
    private val REGEX = "([0-9]+)[.]?([0-9]*)[.]?([0-9]*)".toRegex()

    /**
     * Parses the version, given string as a `SemVersion` resulted type.
     *
     * @param version String in the format `[Major].[Minor].[Patch]`
     * @return [SemVersion] object representing the given version string.
     * @throws ParseException if version string is in a wrong format
     */
    @JvmStatic
    @Throws(ParseException::class)
    fun parse(version: String): SemVersion = SemVersion().apply { set(version) }
  }
}
