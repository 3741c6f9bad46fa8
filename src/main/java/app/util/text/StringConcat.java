/*
 * Joins the four arguments in order into one string. The TableInfo values are appended through
 * their toString, and a null argument appends "null".
 */
package app.util.text;

public final class StringConcat {
    public static java.lang.String concat(java.lang.String textSport, androidx.room.util.TableInfo sport, java.lang.String formattedText, androidx.room.util.TableInfo sport2) {
        java.lang.StringBuilder builder = new java.lang.StringBuilder();
        builder.append(textSport);
        builder.append(sport);
        builder.append(formattedText);
        builder.append(sport2);
        return builder.toString();
    }
}
