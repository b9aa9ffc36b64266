/*
 * Pairs a Friend with the RelativeLayout that shows its invite.
 */
package com.samsung.th.galaxyappcenter.bean;

import android.widget.RelativeLayout;

public class TagInvite {
    public Friend friend;
    public RelativeLayout layoutInvite;
}
