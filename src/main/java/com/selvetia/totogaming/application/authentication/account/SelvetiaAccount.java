/*
 * Holds an Android account with a fixed account type and the auth token given at construction,
 * plus a login that starts null and an integer status that starts at 0, both changed later through
 * the setters.
 */
package com.selvetia.totogaming.application.authentication.account;

import android.accounts.Account;

public class SelvetiaAccount extends Account {
    private String token;
    private String login = null;
    private int status = 0;

    public SelvetiaAccount(String name, String token) {
        super(name, "com.sportbet.sport");
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public int getStatus() {
        return status;
    }

    public String getLogin() {
        return login;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setLogin(String login) {
        this.login = login;
    }
}
