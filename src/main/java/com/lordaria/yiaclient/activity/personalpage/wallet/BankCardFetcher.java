/*
 * Follows the pattern of BalanceFetcher for bank cards: message 1000 shows the progress dialog,
 * then the getBankCards list goes to the handler as message 1, which opens withdrawal with the
 * first card.
 */
package com.lordaria.yiaclient.activity.personalpage.wallet;

/**
 * 获取银行卡异步任务
 */
class BankCardFetcher implements Runnable {
    /**
     * 钱包页
     */
    final WalletActivity activity;

    /**
     * 构造函数
     * 
     * @param activity 钱包页
     */
    BankCardFetcher(final WalletActivity activity) {
        this.activity = activity;
    }

    /**
     * 获取银行卡列表
     * 
     * @see java.lang.Runnable#run()
     */
    public void run() {
        activity.handler.sendEmptyMessage(1000);
        activity.handler
                .obtainMessage(1,
                        activity.bankCardService.getBankCards()).sendToTarget();
    }
}
