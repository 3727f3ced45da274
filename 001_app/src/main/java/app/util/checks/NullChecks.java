/*
 * Null-checking helpers. They throw IllegalStateException for null values and
 * IllegalArgumentException for null parameters, naming the calling method. Every thrown exception
 * has its stack trace cut to start just below the last NullChecks frame, so it points at the
 * caller. areEqual is a null-safe equality test.
 */
package app.util.checks;

import java.util.Arrays;

public class NullChecks {


  private NullChecks() {
  }


  private static <T extends Throwable> T trimStackTrace(T before) {
    return trimStackTraceBelow(before, NullChecks.class.getName());
  }

  static <T extends Throwable> T trimStackTraceBelow(T before, String where) {
    StackTraceElement[] st = before.getStackTrace();
    int index = -1;
    // Scans every frame and keeps the last match. For a trace [NullChecks.throwParameterNull,
    // NullChecks.checkNotNullParameter, Caller.run, ...], index ends at 1 and the copy starts at
    // Caller.run. With no match, index stays -1 and the whole trace is kept.
    for (int i = 0, size = st.length; i < size; i++) {
      if (where.equals(st[i].getClassName())) {
        index = i;
      }
    }
    st = Arrays
        .copyOfRange(st, index + 1, st.length);
    before.setStackTrace(st);
    return before;
  }

  public static void checkNotNull(Object reference, String message) {
    if (reference == null) {
      IllegalStateException throwable = new IllegalStateException(message + " must not be null");
      throw trimStackTrace(throwable);
    }
  }

  private static void throwParameterNull(String parameterName) {
    // Index 3 skips getStackTrace, throwParameterNull and checkNotNullParameter, landing on the
    // method that passed the null. Calling this from any other depth would name the wrong method.
    StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
    String className = stackTraceElement.getClassName();
    String methodName = stackTraceElement.getMethodName();
    String message =
        "Parameter specified as non-null is null: method " + className + "." + methodName
            + ", parameter " + parameterName;
    IllegalArgumentException throwable = new IllegalArgumentException(message);
    throw trimStackTrace(throwable);
  }


  public static boolean areEqual(Object first, Object second) {
    if (first == null) {
      return second == null;
    }
    return first.equals(second);
  }

  public static void checkNotNullParameter(Object paramName, String parameterName) {
    if (paramName == null) {
      throwParameterNull(parameterName);
    }
  }
}
