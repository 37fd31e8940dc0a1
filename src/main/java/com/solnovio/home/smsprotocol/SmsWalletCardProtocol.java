/*
 * Opens the wallet card page from a parameterless link and builds that link.
 */
package com.solnovio.home.smsprotocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.solnovio.home.helper.JumpHelper;

public class SmsWalletCardProtocol extends JianYePlusProtoocol{
    @Override
    public String host() {
        return SmsProtocol.WALLET_CARD;
    }

    @Override
    public void handleUrl(ActivityFrame activity, UrlParser urlParser) {
        // Needs no context or parameters; the parsed URL is ignored.
        JumpHelper.walletCard();
    }

    public static String createLink() {
        return String.format("%1$s://%2$s", "zhongfangplus", SmsProtocol.WALLET_CARD);
    }
}
