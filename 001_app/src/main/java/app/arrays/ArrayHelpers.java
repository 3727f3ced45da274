/*
 * Returns an array's first element, or null when the array is empty.
 */
package app.arrays;

import app.util.checks.NullChecks;

class ArrayHelpers {

  public static <T> T firstOrNull(T[] before) {
    NullChecks.checkNotNullParameter(before, "$this$firstOrNull");
    return before.length == 0 ? null : before[0];

  }
}
