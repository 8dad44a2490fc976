/*
 * Stand-in for Sophix hot-fix (com.taobao.sophix), which no registry serves and whose service can't be reached here:
 * it accepts the calls and does nothing else (no patch is ever loaded).
 */
package com.taobao.sophix;

public class SophixManager {

    private static final SophixManager INSTANCE = new SophixManager();

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public void queryAndLoadNewPatch() {
    }
}
