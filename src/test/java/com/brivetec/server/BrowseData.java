package com.brivetec.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Test data of the browse-and-find tests, stored into the running replacement server (once per JVM):
 * products found only by their own keyword (no category, tag or promotion), reviews on one of them,
 * and old event messages; and, taken off again by the test that adds it, a home AD block or an
 * empty category.
 */
public final class BrowseData {

	private BrowseData() {
	}

	/** Products "<word> 1".."<word> n" with SaleIDs "<word>-i", prices 100+i. */
	public static void products(ShopServer server, String word, int n) {
		ShopState st = server.state;
		synchronized (st) {
			for (int i = 1; i <= n; i++) {
				// SaleIDs already present are skipped, so a repeated call in the same JVM adds
				// nothing.
				if (st.products.containsKey(word + "-" + i)) {
					continue;
				}
				ShopState.Product p = new ShopState.Product();
				p.SaleID = word + "-" + i;
				// For word "ab" and i 3: SaleID "ab-3", ProductID "PAB3", price 103, original 203.
				p.ProductID = "P" + word.toUpperCase() + i;
				p.Title = word + " " + i;
				p.Price = 100 + i;
				p.Original = 200 + i;
				p.Stock = 10;
				// The product goes into both the seed list and the lookup map by SaleID.
				st.seed.Products.add(p);
				st.products.put(p.SaleID, p);
			}
		}
	}

	/** n reviews "<comment> i" on the product of this SaleID, the newest being 1. */
	public static void reviews(ShopServer server, String saleId, String comment, int n) {
		ShopState st = server.state;
		synchronized (st) {
			ShopState.Product p = st.product(saleId);
			// Any existing review on the product ends the call, so later calls add nothing
			// whatever n is.
			for (ShopState.Review r : st.reviews) {
				if (r.ProductID.equals(p.ProductID)) {
					return;
				}
			}
			for (int i = 1; i <= n; i++) {
				ShopState.Review r = new ShopState.Review();
				r.ProductID = p.ProductID;
				// Levels cycle 2, 3, 4, 5, 1 for i = 1..5.
				r.RateLevel = 1 + i % 5;
				r.Comment = comment + " " + i;
				r.DaysAgo = i;
				r.date = st.ago(i);
				st.reviews.add(r);
			}
		}
	}

	/** n event messages "<title> i" for every device, older than the seeded ones. */
	public static void eventMessages(ShopServer server, String title, int n) {
		ShopState st = server.state;
		synchronized (st) {
			for (ShopState.Push p : st.seed.PushMessages) {
				if (p.title.startsWith(title)) {
					return;
				}
			}
			for (int i = 1; i <= n; i++) {
				ShopState.Push p = new ShopState.Push();
				p.pushID = "NX" + i;
				p.PushType = 1;
				p.title = title + " " + i;
				p.body = title;
				p.objectID = "";
				// i = 1 is 401 days old, so these sort after the seeded messages.
				p.DaysAgo = 400 + i;
				p.date = st.ago(p.DaysAgo);
				st.seed.PushMessages.add(p);
			}
		}
	}

	/** Adds an AD block of these products to the home page, its image of this size; answers the step that takes it off again. */
	public static Runnable homeAdBlock(ShopServer server, int width, int height, String... saleIds) {
		ShopState st = server.state;
		JsonObject block = new JsonObject();
		block.addProperty("Img", "ad_test");
		block.addProperty("W", width);
		block.addProperty("H", height);
		JsonArray ids = new JsonArray();
		for (String id : saleIds) {
			ids.add(id);
		}
		block.add("SaleIDs", ids);
		// The block is built outside the lock; only the change to the shared list is locked.
		synchronized (st) {
			st.seed.Home.getAsJsonArray("ADBlocks").add(block);
		}
		return () -> {
			synchronized (st) {
				// The runnable takes this block off again.
				st.seed.Home.getAsJsonArray("ADBlocks").remove(block);
			}
		};
	}

	/** Adds a top category without sub-categories or products; answers the step that takes it off again. */
	public static Runnable emptyCategory(ShopServer server, String id, String title) {
		ShopState st = server.state;
		JsonObject category = new JsonObject();
		category.addProperty("CategoryID", id);
		category.addProperty("CategoryTitle", title);
		synchronized (st) {
			st.seed.Categories.add(category);
		}
		return () -> {
			synchronized (st) {
				st.seed.Categories.remove(category);
			}
		};
	}
}
