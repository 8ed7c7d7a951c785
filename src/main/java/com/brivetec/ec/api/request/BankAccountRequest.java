/*
 * Carries a bank account's details: account number and name, bank and branch codes and names,
 * phone and remark, each set through its own setter. The class has no getters and no validation,
 * so any field never set stays null.
 */
package com.brivetec.ec.api.request;

public final class BankAccountRequest {
    private String Account;
    private String AccountName;
    private String BankCode;
    private String BankName;
    private String BranchCode;
    private String BranchName;
    private String Phone;
    private String Remark;

    /**
     * Setters accept any string, null included, and store it unchanged.
     */
    public final void setBankCode(String bankCode) {
        BankCode = bankCode;
    }

    public final void setBankName(String bankName) {
        BankName = bankName;
    }

    public final void setBranchName(String branchName) {
        BranchName = branchName;
    }

    public final void setBranchCode(String branchCode) {
        BranchCode = branchCode;
    }

    public final void setAccountName(String accountName) {
        AccountName = accountName;
    }

    public final void setAccount(String account) {
        Account = account;
    }

    public final void setPhone(String phone) {
        Phone = phone;
    }

    public final void setRemark(String remark) {
        Remark = remark;
    }
}
