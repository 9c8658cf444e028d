// Stand-in for the Easemob/Hyphenate chat SDK (not served here): chat options. The in-process
// chat server has no contacts or groups, so no invitation ever comes and the options do nothing.
package com.hyphenate.chat;

public class EMOptions {
    public void setAcceptInvitationAlways(boolean value) {
    }

    public void setAutoAcceptGroupInvitation(boolean value) {
    }
}
