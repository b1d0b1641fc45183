package com.youku.interaction.interfaces;

/**
 * A screen showing web pages that a payment page can keep open: bcSkipFinish asks it not to close
 * itself when the page returns from the payment.
 */
public interface IWebViewActivity {
    void bcSkipFinish();
}
