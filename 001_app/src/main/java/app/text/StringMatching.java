/*
 * Suffix and region matching on strings, with an optional case-insensitive mode. Every string
 * parameter is null-checked first, and a null throws IllegalArgumentException.
 */
package app.text;

import app.util.checks.NullChecks;

class StringMatching extends StringBase {

  public static final boolean regionMatches(
      String $receiver,
      int thisOffset,
      String other,
      int otherOffset,
      int length,
      boolean ignoreCase) {
    NullChecks.checkNotNullParameter($receiver, "$this$regionMatches");
    NullChecks.checkNotNullParameter(other, "other");
    return !ignoreCase ? $receiver.regionMatches(thisOffset, other, otherOffset, length)
        : $receiver.regionMatches(ignoreCase, thisOffset, other, otherOffset, length);
  }

  public static final boolean endsWith(String $receiver, String suffix, boolean ignoreCase) {
    NullChecks.checkNotNullParameter($receiver, "$this$endsWith");
    NullChecks.checkNotNullParameter(suffix, "suffix");
    // The case-insensitive path compares the last suffix.length() characters. For example,
    // "FILE.APK" with ".apk" starts at offset 8 - 4 = 4. A suffix longer than the string gives a
    // negative offset, and String.regionMatches rejects that by returning false.
    return !ignoreCase ? $receiver.endsWith(suffix)
        : regionMatches($receiver, $receiver.length() - suffix.length(), suffix,
            0, suffix.length(), true);
  }

  // Bit 2 of the mask means ignoreCase was not given and defaults to false.
  public static boolean endsWith(String $receiver, String suffix, boolean ignoreCase, int mask, Object marker) {
    return endsWith($receiver, suffix, ((mask & 2) != 0) ? false : ignoreCase);
  }
}
