// Stand-in for the Easemob/Hyphenate chat SDK (not served here): groups. The in-process chat
// server has no groups, so there are none to load.
package com.hyphenate.chat;

public class EMGroupManager {
    public void loadAllGroups() {
    }
}
