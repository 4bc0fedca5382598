/*
 * Reads the authentication status from the activity's authService on the executor thread and
 * writes it straight into authStatus without posting a message, so authStatus stays null until
 * this finishes.
 */
package com.lordaria.yiaclient.activity.personalpage.wallet;

/**
 * 获取认证信息任务
 *
 */
class AuthStatusFetcher extends Thread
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
    AuthStatusFetcher(final WalletActivity activity)
    {
        this.activity = activity;
    }

    /**
     * 获取认证信息
     *
     * @see java.lang.Thread#run()
     */
    public void run()
    {
        activity.authStatus = activity.authService.getAuthStatus();
    }
}
