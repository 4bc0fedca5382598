/*
 * Submits an evaluation and reports progress through the fragment's handler. It sends empty
 * message 0 before the call, then message 1 whose obj is the service's result, so the handler can
 * tell start from finish.
 */
package com.lordaria.yiaclient.fragement;

import android.os.Message;

class EvaluateRunnable implements Runnable {
    final ActorEvaluateFragment fragment;
    final String first, second, third, fourth;

    EvaluateRunnable(ActorEvaluateFragment fragmentArg, String value1, String value2, String value3, String value4) {
      fragment = fragmentArg;
      first = value1;
      second = value2;
      third = value3;
      fourth = value4;
    }

    @Override
    public void run() {
      fragment.handler.sendEmptyMessage(0);
      // Argument order matters: first follows yqlsId, evaluateLevel sits between first and second,
      // and yqUid comes last.
      Object result = fragment.evaluateService.submitEvaluation(fragment.yqId, fragment.yqlsId, first,
              fragment.evaluateLevel, second, third, fourth, fragment.yqUid);
      Message msg = fragment.handler.obtainMessage(1, result);
      msg.sendToTarget();
    }
  }
