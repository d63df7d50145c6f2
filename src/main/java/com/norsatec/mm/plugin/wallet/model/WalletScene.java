package com.norsatec.mm.plugin.wallet.model;

import com.norsatec.mm.network.MMScene;

/** A scene of the wallet's server; WalletBaseUI hands its end to onWalletSceneEnd. */
public abstract class WalletScene extends MMScene {
}
