/*
 * Shares process-wide static state: LinkedList-backed FIFO queues of Integer and BadgeAlert
 * values, plus one boolean flag.
 */
package com.samsung.th.galaxyappcenter;

import com.samsung.th.galaxyappcenter.bean.BadgeAlert;

import java.util.LinkedList;
import java.util.Queue;

public class LibData {
	public static Queue<Integer> QUEUE_POINTS = new LinkedList<Integer>();
	public static Queue<BadgeAlert> QUEUE_BADGEALERTS = new LinkedList<BadgeAlert>();
	public static boolean gIsAnimatingBadgeAlert = false;
}
