/*
 * Holds a single url, fixed when the request is made.
 */
package com.norsatec.mm.plugin.wallet.ui;

public class WalletImageRequest {
    public final String url;

    public WalletImageRequest(String url) {
        this.url = url;
    }
}
