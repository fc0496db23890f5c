/*
 * Answers the interception question from the safe-mode flag at each call, so the answer changes as
 * soon as safe mode ends.
 */
package elrerex;

import com.qihoo.utils.SafeModeChecker;

public class InternetPolicy {
    /**
     * Until the user agrees to the privacy terms (safe mode), nothing talks to a plugin.
     */
    public static boolean shouldInterceptInternet() {
        return SafeModeChecker.isSafeMode();
    }
}
