/*
 * Integer message-code constants, each named after its own value. The values are sparse, falling
 * in 1537–1572 and 1793–1798 with gaps, so a code outside this list matches none of them.
 */
package com.baidu.ks.voice.utils;

public class MessageCodes {
    public static final int MSG_1537 = 1537;
    public static final int MSG_1538 = 1538;
    public static final int MSG_1539 = 1539;
    public static final int MSG_1540 = 1540;
    public static final int MSG_1541 = 1541;
    public static final int MSG_1542 = 1542;
    public static final int MSG_1543 = 1543;
    public static final int MSG_1544 = 1544;
    public static final int MSG_1553 = 1553;
    public static final int MSG_1557 = 1557;
    public static final int MSG_1558 = 1558;
    public static final int MSG_1560 = 1560;
    public static final int MSG_1561 = 1561;
    public static final int MSG_1568 = 1568;
    public static final int MSG_1569 = 1569;
    public static final int MSG_1570 = 1570;
    public static final int MSG_1572 = 1572;
    public static final int MSG_1793 = 1793;
    public static final int MSG_1794 = 1794;
    public static final int MSG_1795 = 1795;
    public static final int MSG_1796 = 1796;
    public static final int MSG_1797 = 1797;
    public static final int MSG_1798 = 1798;
}
