/*
 * Fetches the balance on a worker thread. It first posts message 1000 so the handler shows the
 * progress dialog, then posts the getBalance result as message 0 for the handler to parse.
 */
package com.lordaria.yiaclient.activity.personalpage.wallet;

/**
 * 获取余额异步任务
 *
 */
class BalanceFetcher implements Runnable
{
    /**
     * 钱包页
     */
    final WalletActivity activity;

    /**
     * 构造函数
     *
     * @param activity 钱包页
     */
    BalanceFetcher(final WalletActivity activity)
    {
        this.activity = activity;
    }

    /**
     * 获取余额
     *
     * @see java.lang.Runnable#run()
     */
    public void run()
    {
        activity.handler.sendEmptyMessage(1000);
        activity.handler
            .obtainMessage(0,
                activity.bankCardService.getBalance()).sendToTarget();
    }
}
