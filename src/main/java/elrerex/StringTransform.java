/*
 * Parses HTML with flags on API 24 and later; older versions ignore the flags and use the
 * one-argument form.
 */
package elrerex;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public class StringTransform {
    public static Spanned fromHtml(String source, int flags) {
        if (Build.VERSION.SDK_INT >= 24) {
            return Html.fromHtml(source, flags);
        }
        return Html.fromHtml(source);
    }
}
