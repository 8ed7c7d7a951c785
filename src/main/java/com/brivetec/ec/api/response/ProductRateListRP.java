/*
 * Returns a list of product reviews, each with an int star level, plus an int Next beside the
 * list.
 */
package com.brivetec.ec.api.response;

import java.util.List;

/**
 * 商品評論Response
 */
public class ProductRateListRP {
	
	public List<ProductRate> ProductRateList;
	public int Next;

	public final class ProductRate{
		public String ProductID;                 // 商品編號
		public int RateLevel;                // 評價星等
		public String Comment;                   // 評論內容
	}
}
