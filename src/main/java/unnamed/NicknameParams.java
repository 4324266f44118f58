/*
 * Adds a nickname parameter only when the nickname is neither null nor empty.
 */
package unnamed;

import android.text.TextUtils;

public final class NicknameParams extends RequestParams2 {
    public NicknameParams(String nickname) {
        if (!TextUtils.isEmpty(nickname)) {
            addParam("nickname", nickname);
        }
    }
}
