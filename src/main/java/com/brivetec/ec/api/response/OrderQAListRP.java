/*
 * Lists the questions raised on an order, each with a subject, question, reply and two timestamps,
 * all kept as strings.
 */
package com.brivetec.ec.api.response;

import java.util.List;

/**
 * 訂單提問列表Response
 */
public class OrderQAListRP {
	
	public List<OrderQA> OrderQAList;

	public final class OrderQA{
		public String QuestionSubject;           // 提問項目
		public String QuestionContent;           // 顧客問題
		public String AnswerContent;             // 客服回覆
		public String CreatedDatetime;           // 提問時間
		public String ReplyDatetime;             // 回覆時間
	}
}
