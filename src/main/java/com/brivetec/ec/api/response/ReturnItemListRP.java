/*
 * Lists return or refund reasons as ID and title string pairs, read through getReturnItemList.
 */
package com.brivetec.ec.api.response;

import java.util.List;

/**
 * 退貨/退款原因Response
 */
public class ReturnItemListRP {
	
	List<ReturnItem> ReturnItemList;

	public List<ReturnItem> getReturnItemList() {
	  return ReturnItemList;
	}

	public final class ReturnItem{
		public String ID;
		public String Title;
	}
}
