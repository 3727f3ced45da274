/*
 * Public entry that passes the masked endsWith overload through to StringMatching unchanged.
 */
package app.text;

public final class StringsKt extends StringMatching {

  public static boolean endsWith(
      String $receiver,
      String suffix,
      boolean ignoreCase,
      int mask,
      Object marker) {
    return StringMatching.endsWith($receiver, suffix, ignoreCase, mask, marker);
  }
}
