/*
 * Carries one page of discount coupons with a PageInfo whose Next field sits beside the list;
 * coupon dates and status are plain strings.
 */
package com.brivetec.ec.api.response;

import java.util.List;

/**
 * Response
 */
public class DisCouponListRP {
    public PageInfo PageInfo;
    public List<DisCoupon> ListDisCoupon;

    public final class PageInfo {
        public int Next;
    }
	
	public final class DisCoupon{
		/**
		 * Held as a long, unlike the string fields around it.
		 */
		public long DisCouponValue;
		public String DisCouponID;
		public String DisCouponName;
		public String DisCouponType;
		public String DisCouponStartDate;
		public String DisCouponEndDate;
		public String StatusTitle;
		public String Description;
		public String Status;
	}
}
