/*
 * Holds the list of banks that money can be transferred to. The class has no constructor or
 * setters, so BankList and each Bank's name and code are only read here, and two Bank objects
 * count as equal when both their code and their name match.
 */
package com.brivetec.ec.api.response;

import java.util.List;

/**
 * 取得可以轉帳的銀行列表
 */
public class BankListRP {

    private List<Bank> BankList;


    public List<Bank> getBankList() {
        return BankList;
    }

    public final class Bank {

        String  BankName;

        String  BankCode;

        public final String getBankName() {

            return BankName;

        }

        public final String getBankCode() {

            return BankCode;

        }

        @Override
        public final boolean equals(Object object) {

            if ( null != object && object.getClass().getName().equals( getClass().getName() ) ) {

                Bank n = ( Bank ) object;

                if ( n.getBankCode().equals( BankCode ) && n.getBankName().equals( BankName ) ) {

                    return true;

                }

            }

            return false;

        }


    }

}
