/*
 * Nests payment options three deep: each country lists its payment methods, and each payment
 * method lists its delivery options, all identified by string codes and display names.
 */
package com.brivetec.ec.api.response;

import java.util.List;

/**
 * 付款及物流國家列表response
 */
public class PaymentCountryListRP {

    public List<Country> PaymentCountryList;

    public final class Country {

        public String CountryID;
        public String CountryTitle;
        public List<Payment> PaymentList;

    }

    public final class Payment {

        public String PaymentCode;
        public String PaymentName;
        public List<Delivery> DeliveryList;


    }

    public final class Delivery {

        public String DeliveryCode;
        public String DeliveryName;

    }
}
