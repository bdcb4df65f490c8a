// Stand-in for the JPush client (cn.jpush.android.api), which no registry here serves: the answer
// to setAliasAndTags (code 0 is success).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
