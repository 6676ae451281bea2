/*
 * Payment and access details for one item, held in public mutable fields; status and isUserBought
 * start at 0, token empty, vipTicketSize -1 and isForbidden "0".
 */
package com.letv.sdk.entity;

public class PayInfo implements Entity {
    private static final long serialVersionUID = 1L;
    public int status = 0;
    public String token = "";
    public String validDays;
    public int vipTicketSize = -1;
    public int isUserBought = 0;
    public int chargetType;
    public String uid;
    public String price;
    public int isOpenTVOD;
    public int tryLookTime;
    public int ticketType;

    public String isForbidden = "0";

    public int id;

}
