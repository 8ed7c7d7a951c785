package com.brivetec.server;

/** Test data of the order tests, set in the running replacement server: orders whose items have no photo. */
public final class OrderData {

	private OrderData() {
	}

	/** Takes the photo off every item of this order, as for products that have none. */
	public static void withoutPhotos(ShopServer server, String orderId) {
		// Locked on the state, as the other test data changes are. The order must exist.
		synchronized (server.state) {
			for (ShopState.OrderLine l : server.state.orders.get(orderId).lines) {
				l.photo = null;
			}
		}
	}
}
