/*
 * Holds four string criteria (city, area, longitude, latitude) for a request; each setter stores
 * its argument unchanged, with no parsing or range check, and the class offers no getters.
 */
package com.brivetec.ec.api.request;

public final class StoreListRequest {

    private String CityID;

    private String AreaID;

    private String LongitudeNo;

    private String LatitudeNo;


    public final void setCityID(final String cityID) {
        this.CityID = cityID;
    }


    public final void setAreaID(final String areaID) {
        this.AreaID = areaID;
    }


    public final void setLongitudeNo(final String longitudeNo) {
        this.LongitudeNo = longitudeNo;
    }


    public final void setLatitudeNo(final String latitudeNo) {
        this.LatitudeNo = latitudeNo;
    }
}
