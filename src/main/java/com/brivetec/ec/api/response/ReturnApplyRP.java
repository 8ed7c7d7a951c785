/*
 * Describes one return or refund application: buyer details, date, reason text and an int total
 * amount, with item lines that reuse the refund commodity type nested in OrderRefundListRP.
 */
package com.brivetec.ec.api.response;

import java.util.List;

/**
 * 退貨/退款申請Response
 */
public class ReturnApplyRP {
    public String ReturnApplyID;                 // 退貨申請單號
    public String ShopperName;                   // 購買者名稱
    public String CellPhoneNumber;               // 購買者手機號碼
    public String ReturnApplyDate;               // 退貨申請時間
    public String Reason;                        // 退貨原因中文說明
    public String Remark;                        // 其他說明
    public int TotalAmount;                      // 商品退貨總金額
    public List<OrderRefundListRP.RefundCommodity> ListReturnDetail; // 商品退貨明細
}
