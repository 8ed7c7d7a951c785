/*
 * One list entry: its view type, its grid span size, and the payload its holder binds.
 */
package com.brivetec.ec.recycler;

public final class FlexibleData<T extends Object> {
	public int viewType;
	public int spanCount;
	public T data;

	@Override
	public final String toString() {

		return "FlexibleData{" +
				"viewType=" + viewType +
				", spanCount=" + spanCount +
				", data=" + data +
				'}';
	}
}
