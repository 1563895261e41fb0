/*
 * Joins a list's elements into one string with the separator between elements, never before the
 * first or after the last. An empty list gives an empty string.
 */
package app.text;

import java.util.List;

public abstract class Joiner {
    public static String join(String separator, List<?> list) {
        StringBuilder sb = new StringBuilder();
        sb.append("");
        int size = list.size();
        int count = 0;
        for (int index = 0; index < size; index++) {
            Object element = list.get(index);
            count++;
            if (count > 1) {
                sb.append(separator);
            }
            // StringBuilder appends a null element as the text "null". CharSequence and Character
            // elements are appended directly, and anything else goes through String.valueOf, so
            // ["a", null, 'b'] with "," gives "a,null,b".
            if (element == null || (element instanceof CharSequence)) {
                sb.append((CharSequence) element);
            } else if (element instanceof Character) {
                sb.append(((Character) element).charValue());
            } else {
                sb.append(String.valueOf(element));
            }
        }
        sb.append("");
        return sb.toString();
    }
}
