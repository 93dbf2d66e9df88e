/*
 * Builds a message by putting arguments into %s placeholders in turn, without failing on a bad
 * argument. A null template or argument becomes "null". An argument whose toString throws is
 * logged and shown by its class name and identity hash.
 */
package app.ipc;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.CheckForNull;

public final class LenientFormatter {
  public static String lenientFormat(@CheckForNull String template, @CheckForNull Object... args) {
    template = String.valueOf(template); // null -> "null"

    // Each argument is converted to a string in place, so the caller's array is overwritten.
    for (int i = 0; i < args.length; i++) {
      Object o = args[i];
      if (o == null) {
        o = "null";
      } else {
        try {
          o = o.toString();
        } catch (Exception e) {
          // Default toString() behavior - see Object.toString()
          String objectToString =
              o.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(o));
          Logger.getLogger("com.google.common.base.Strings")
              .logp(
                  Level.WARNING,
                  "com.google.common.base.Strings",
                  "lenientToString",
                  "Exception during lenientFormat for " + objectToString,
                  e);
          o = "<"
              + objectToString
              + " threw "
              + e.getClass().getName()
              + ">";
        }
      }
      args[i] = o;
    }

    // start substituting the arguments into the '%s' placeholders
    StringBuilder builder = new StringBuilder(template.length() + (16 * args.length));
    int templateStart = 0;
    int i = 0;
    // Only %s counts as a placeholder. Once the placeholders run out, the remaining arguments are
    // kept for the bracket list, and unused placeholders stay as literal text, so lenientFormat("a
    // %s b %s", 1) gives "a 1 b %s".
    while (i < args.length) {
      int placeholderStart = template.indexOf("%s", templateStart);
      if (placeholderStart == -1) {
        break;
      }
      builder.append(template, templateStart, placeholderStart);
      builder.append(args[i++]);
      templateStart = placeholderStart + 2;
    }
    builder.append(template, templateStart, template.length());

    // if we run out of placeholders, append the extra args in square braces
    if (i < args.length) {
      // For example, lenientFormat("x %s", 1, 2, 3) gives "x 1 [2, 3]".
      builder.append(" [");
      builder.append(args[i++]);
      while (i < args.length) {
        builder.append(", ");
        builder.append(args[i++]);
      }
      builder.append(']');
    }

    return builder.toString();
  }
}
