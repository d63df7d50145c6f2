/*
 * One bankcard of the wallet, known only by the id the server sent.
 */
package com.norsatec.mm.plugin.wallet.model;

public class Bankcard {
    public String bankcardId;
}
