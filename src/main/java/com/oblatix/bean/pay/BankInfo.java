package com.oblatix.bean.pay;

/**
 * The account to pay by bank transfer.
 */
public class BankInfo {
    /**
     * The holder name, account number and bank name of the transfer account.
     */
    private String accountName;
    private String account;
    private String bankName;

    public String getAccountName() {
        return accountName;
    }

    public String getAccount() {
        return account;
    }

    public String getBankName() {
        return bankName;
    }
}
