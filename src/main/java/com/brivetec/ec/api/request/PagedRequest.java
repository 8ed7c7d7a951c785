/*
 * Plain paging parameters in public fields, starting at StartRow 0 and PageSize 30.
 */
package com.brivetec.ec.api.request;

public final class PagedRequest {

    public int StartRow;
    public int PageSize;

    public PagedRequest() {
        StartRow = 0;
        PageSize = 30;
    }
}
