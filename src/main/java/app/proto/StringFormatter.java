/*
 * Two text helpers. format fills "%s" placeholders in a template with the string forms of its
 * arguments, tolerating toString failures and extra arguments. escapeBytes renders a byte sequence
 * as text, with backslash escapes for control, quote and backslash bytes and octal escapes for
 * other non-printable bytes.
 */
package app.proto;

import bytes.ByteStringCursor;
import java.util.logging.Level;
import java.util.logging.Logger;
import lifecycle.Concatenator;
import lifecycle.Strings;

public final class StringFormatter {
    /**
     * rawArgs is overwritten in place with each argument's string form before any template text is
     * read.
     */
    public static String format(String template, Object... rawArgs) {
        int i = 0;
        int argIndex = 0;
        while (argIndex < rawArgs.length) {
            Object arg = rawArgs[argIndex];
            String errorMessage;
            // A null argument prints as the literal text null.
            if (arg == null) {
                errorMessage = "null";
            } else {
                try {
                    errorMessage = arg.toString();
                } catch (Exception e) {
                    // A throwing toString is replaced by the class name, '@' and the hex identity
                    // hash. The failure is logged at WARNING instead of propagating.
                    String name = arg.getClass().getName();
                    String identityHashCode = Integer.toHexString(System.identityHashCode(arg));
                    int capacity = Strings.lengthPlus(identityHashCode, name.length() + 1);
                    String unknownToStringString = new StringBuilder(capacity).append(name).append('@').append(identityHashCode).toString();
                    Logger logger = Logger.getLogger("com.google.common.base.Strings");
                    Level warning = Level.WARNING;
                    String message = String.valueOf(unknownToStringString);
                    logger.logp(warning, "com.google.common.base.Strings", "lenientToString", message.length() != 0 ? "Exception during lenientFormat for ".concat(message) : new String("Exception during lenientFormat for "), e);
                    String exceptionName = e.getClass().getName();
                    int prefixLength = Strings.lengthPlus(unknownToStringString, 9);
                    // The substitute is built from "<", that name@hash text, " threw " and the
                    // exception's class name, closed with ">".
                    errorMessage = Concatenator.concat(exceptionName.length() + prefixLength, "<", unknownToStringString, " threw ", exceptionName).append(">").toString();
                }
            }
            rawArgs[argIndex] = errorMessage;
            argIndex++;
        }
        int templateLength = template.length();
        StringBuilder builder = new StringBuilder(rawArgs.length * 16 + templateLength);
        int templateStart = 0;
        // Each "%s" found consumes one argument. The loop stops when the arguments run out,
        // leaving any later "%s" as literal text, so format("%s%s", "x") returns "x%s".
        while (i < rawArgs.length) {
            int placeholderIndex = template.indexOf("%s", templateStart);
            if (placeholderIndex == -1) {
                break;
            }
            builder.append(template, templateStart, placeholderIndex);
            builder.append(rawArgs[i]);
            templateStart = placeholderIndex + 2;
            i++;
        }
        builder.append(template, templateStart, template.length());
        // Arguments with no placeholder left are appended in brackets: format("a %s b", 1, 2)
        // returns "a 1 b [2]".
        if (i < rawArgs.length) {
            builder.append(" [");
            builder.append(rawArgs[i]);
            int placeholderStart = i + 1;
            while (placeholderStart < rawArgs.length) {
                builder.append(", ");
                builder.append(rawArgs[placeholderStart]);
                placeholderStart++;
            }
            builder.append(']');
        }
        return builder.toString();
    }

    public static String escapeBytes(ByteSequence bytes) {
        ByteStringCursor cursor = new ByteStringCursor(bytes);
        StringBuilder builder = new StringBuilder(bytes.size());
        int iterator = 0;
        while (iterator < ((ByteSequence) cursor.source).size()) {
            byte openBytesClose = ((ByteSequence) cursor.source).byteAt(iterator);
            // Bell, backspace, tab, newline, vertical tab, form feed, carriage return, double
            // quote, single quote and backslash get two-character escapes.
            switch (openBytesClose) {
                case 7:
                    builder.append("\\a");
                    break;
                case 8:
                    builder.append("\\b");
                    break;
                case 9:
                    builder.append("\\t");
                    break;
                case 10:
                    builder.append("\\n");
                    break;
                case 11:
                    builder.append("\\v");
                    break;
                case 12:
                    builder.append("\\f");
                    break;
                case 13:
                    builder.append("\\r");
                    break;
                case 34:
                    builder.append("\\\"");
                    break;
                case 39:
                    builder.append("\\'");
                    break;
                case 92:
                    builder.append("\\\\");
                    break;
                default:
                    // Printable ASCII from space through tilde is copied as is.
                    if (openBytesClose >= 32 && openBytesClose <= 126) {
                        builder.append((char) openBytesClose);
                        break;
                    }
                    // non-printable bytes become three-digit octal escapes
                    builder.append('\\');
                    // Each octal digit takes three bits of the byte, from high to low: byte -1
                    // (0xFF) gives \377 and byte 0 gives \000.
                    builder.append((char) (((openBytesClose >>> 6) & 3) + 48));
                    builder.append((char) (((openBytesClose >>> 3) & 7) + 48));
                    builder.append((char) ((openBytesClose & 7) + 48));
                    break;
            }
            iterator++;
        }
        return builder.toString();
    }
}
