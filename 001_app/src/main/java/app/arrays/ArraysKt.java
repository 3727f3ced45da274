/*
 * Public entry that forwards to the package-private first-or-null array helper.
 */
package app.arrays;

public final class ArraysKt extends ArrayHelpers {

  public static <T> T firstOrNull(T[] array) {
    return ArrayHelpers.firstOrNull(array);
  }
}
